/*
 * Decides whether a calling app may perform a numbered privacy operation, and reports what was
 * used. Most grant checks run a fixed chain of early allows before asking the permission binder
 * service: international product, system uid, the persist.sys.cts_state property, shop-demo build
 * and system app. Most of them also return allowed when that service call throws. Storage checks
 * combine per-package Settings.Secure keys of the form package + "_op_" + op with the same
 * service. Two shared package lists, system apps and launchable system apps, are filled on
 * background threads; the second is filled only after the boot-completed receiver that systemReady
 * registers fires. Trace, notice and ask helpers forward to the service after filtering by the op
 * sets defined here.
 */
package android.app;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.BuildExt;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.permission.IFlymePermissionService;
import android.permission.PrivPermInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FlymePermissionManager {
    public static final String TAG = "FlymePermissionManager";
    /**
     * Log tag whose loggable level is read once at class load to set DEBUG_CTA.
     */
    public static final String TAG_CTA = "cnalifs";

    /**
     * Intent extra key set on the Intent sent to the service. It is false when a check built its
     * own Intent and true when the caller supplied one, as isSendBroacastGranted does for
     * install-shortcut broadcasts. isGranted(int, String), isGrantedForMedia and
     * isGrantedForTopDir always set it false.
     */
    public static final String INTENT_SHORTCUT = "INTENT_SHORTCUT";
    /**
     * Intent extra key carrying the host message string that isGranted(int, String) sends to the
     * service along with the op.
     */
    public static final String INTENT_NETMSG = "INTENT_NETMSG";

    public static final boolean SUPPORT_GET_INSTALLPKG_PERMISSION = true;
    public static final boolean SUPPORT_SHORTCUT_PERMISSION = true;

    /**
     * Turns tracing on even on non-tester builds. Both printPermissionTrace and
     * printPermissionTraceForCtaTest return at once unless this or IS_CTA_TESTER is set.
     */
    public static boolean DEBUG_CTA = Log.isLoggable(FlymePermissionManager.TAG_CTA, Log.DEBUG);
    /**
     * Gates the verbose Log.d and Log.w calls; several denial and fallback logs ignore it and
     * always log.
     */
    public static boolean DEBUG = false;
    /**
     * When false, the package-based isGranted returns true right after its CTS and demo checks.
     * The uid-based overload never reads it.
     */
    public static boolean ISCHECK = true;
    public static boolean IS_CTA_LEVEL_4_CHECK = false;
    /**
     * Read once from persist.sys.perm.ctatester at class load, so a change takes effect only in a
     * new process. When it is false, isGranted(int, String) allows everything.
     */
    public static final boolean IS_CTA_TESTER = SystemProperties.getBoolean("persist.sys.perm.ctatester", false);

    public static final int _NUM_OP = 80;

    // Offset added to AOSP app-op codes when they are traced through this manager
    public static final int AOSP_OP = 10000;

    /**
     * App-op style codes used throughout. Several checks below also compare against bare numbers
     * that have no named constant here, such as 26, 51 and 89.
     */
    public static final int OP_COARSE_LOCATION = 0;
    public static final int OP_FINE_LOCATION = 1;
    public static final int OP_GPS = 2;
    public static final int OP_VIBRATE = 3;
    public static final int OP_READ_CONTACTS = 4;
    public static final int OP_WRITE_CONTACTS = 5;
    public static final int OP_READ_CALL_LOG = 6;
    public static final int OP_WRITE_CALL_LOG = 7;
    public static final int OP_READ_CALENDAR = 8;
    public static final int OP_WRITE_CALENDAR = 9;
    public static final int OP_WIFI_SCAN = 10;
    public static final int OP_POST_NOTIFICATION = 11;
    public static final int OP_NEIGHBORING_CELLS = 12;
    public static final int OP_CALL_PHONE = 13;
    public static final int OP_READ_SMS = 14;
    public static final int OP_WRITE_SMS = 15;
    public static final int OP_RECEIVE_SMS = 16;
    public static final int OP_RECEIVE_EMERGECY_SMS = 17;
    public static final int OP_RECEIVE_MMS = 18;
    public static final int OP_RECEIVE_WAP_PUSH = 19;
    public static final int OP_SEND_SMS = 20;
    public static final int OP_READ_ICC_SMS = 21;
    public static final int OP_WRITE_ICC_SMS = 22;
    public static final int OP_WRITE_SETTINGS = 23;
    public static final int OP_SYSTEM_ALERT_WINDOW = 24;
    public static final int OP_ACCESS_NOTIFICATIONS = 25;
    public static final int OP_RECORD_AUDIO = 27;
    public static final int OP_PLAY_AUDIO = 28;
    public static final int OP_READ_CLIPBOARD = 29;
    public static final int OP_WRITE_CLIPBOARD = 30;
    public static final int OP_TAKE_MEDIA_BUTTONS = 31;
    public static final int OP_TAKE_AUDIO_FOCUS = 32;
    public static final int OP_AUDIO_MASTER_VOLUME = 33;
    public static final int OP_AUDIO_VOICE_VOLUME = 34;
    public static final int OP_AUDIO_RING_VOLUME = 35;
    public static final int OP_AUDIO_MEDIA_VOLUME = 36;
    public static final int OP_AUDIO_ALARM_VOLUME = 37;
    public static final int OP_AUDIO_NOTIFICATION_VOLUME = 38;
    public static final int OP_AUDIO_BLUETOOTH_VOLUME = 39;
    public static final int OP_WAKE_LOCK = 40;
    public static final int OP_MONITOR_LOCATION = 41;
    public static final int OP_MONITOR_HIGH_POWER_LOCATION = 42;
    public static final int OP_AUDIO_FM_VOLUME = 43;
    public static final int OP_AUDIO_MATV_VOLUME = 44;
    public static final int OP_PROJECT_MEDIA = 46;
    public static final int OP_CONNECT_INTERNET = 58;
    public static final int OP_SEND_SHORTCUT_BROADCAST = 59;
    public static final int OP_WRITE_MMS = 60;
    public static final int OP_DELETE_SMS = 61;
    public static final int OP_DELETE_MMS = 62;
    public static final int OP_DELETE_CONTACTS = 63;
    public static final int OP_DELETE_CALL_LOG = 64;
    public static final int OP_AUTORUN = 65;
    public static final int OP_READ_MMS = 66;
    public static final int OP_SEND_MMS = 67;
    public static final int OP_ENABLE_WIFI = 68;
    public static final int OP_ENABLE_MOBILE_DATA = 69;

    public static final int OP_LOCATION = 75;
    public static final int OP_CAMERA = 76;
    public static final int OP_READ_PHONE_STATE = 73;
    public static final int OP_ENABLE_BLUETOOTH = 77;
    public static final int OP_SENSOR_EVENT = 78;
    public static final int OP_ACTIVITY_RECOGNITION = 79;
    public static final int OP_MAC_ADDRESS = 80;

    public static final int OP_ACCESS_MEDIA_LOCATION = 100;

    /**
     * Ops for which matchEmOp is true. They are decided per package by checkEmptyPermission rather
     * than by the service, and are never traced. OP_ACCESS_EM_SMS_RECEIVED is 114 although it is
     * declared between 102 and 103.
     */
    public static final int OP_ACCESS_EM_IMEI = 101;
    public static final int OP_ACCESS_EM_SMS_MMS = 102;
    public static final int OP_ACCESS_EM_SMS_RECEIVED = 114;
    public static final int OP_ACCESS_EM_CONTACTS = 103;
    public static final int OP_ACCESS_EM_CALL_LOG = 105;
    public static final int OP_ACCESS_EM_CALENDAR = 106;
    public static final int OP_ACCESS_EM_ACCOUNT = 104;
    public static final int OP_ACCESS_EM_APPS = 107;
    public static final int OP_ACCESS_EM_CLIPBOARD = 108;
    public static final int OP_FUZZY_LOCATION = 110;
    public static final int OP_ACCESS_NETWORK = 111;
    public static final int OP_LOCAL_NETWORK = 112;
    public static final int OP_ACCESS_LIMIT_URL = 113;

    /**
     * Besides the em ops, this is the only op that isGranted(int, String) lets system apps pass
     * without the service. isExposeSystemAppAppListPermission also keys on it.
     */
    public static final int OP_GET_INSTALL_PKG = 56;

    public static final int OP_AI_READ_CLIPBOARD = 200;

    public static final int OP_NONE = -1;
    /**
     * MODE_ALLOWED, MODE_IGNORED and MODE_ERRORED hold the same values as the AppOpsManager modes
     * this class compares against directly.
     */
    public static final int MODE_ALLOWED = 0;
    public static final int MODE_IGNORED = 1;
    public static final int MODE_ERRORED = 2;

    /**
     * Value read back when a per-package Settings.Secure key is unset. isGrantedForTopDir treats
     * it the same as MODE_DIR_ALLOWED for the gallery and files keys.
     */
    public static final int MODE_DIR_DEFAULT = -1;

    public static final int MODE_DIR_ALLOWED = 0;
    /**
     * Has the same value as AppOpsManager.MODE_IGNORED, so a plain service IGNORED result for a
     * non-gallery op reads as partial access.
     */
    public static final int MODE_DIR_PART_ALLOWED = 1;
    public static final int MODE_DIR_DENIED = 2;
    /**
     * Returned only for OP_READ_DIR_GALLERY. It is used when the gallery key holds partial access
     * after the first pass, or when the service answers MODE_IGNORED.
     */
    public static final int MODE_DIR_PART_ALLOWED_RETURN_TO_MEDIA = 10;

    /**
     * Suffixes of per-package Settings.Secure keys. Package x stores its gallery choice under
     * "x_op_201" and its files choice under "x_op_202".
     */
    public static final int OP_DIR_GALLERY = 201;
    public static final int OP_DIR_FILES = 202;

    /**
     * Top-level directory names that accept() rejects; they are compared ignoring case through
     * mFilterNameList.
     */
    public static final String DIRECTORY_MEDIA = "media";
    public static final String DIRECTORY_MUSIC = Environment.DIRECTORY_MUSIC;
    public static final String DIRECTORY_PODCASTS = Environment.DIRECTORY_PODCASTS;
    public static final String DIRECTORY_RINGTONES = Environment.DIRECTORY_RINGTONES;
    public static final String DIRECTORY_ALARMS = Environment.DIRECTORY_ALARMS;
    public static final String DIRECTORY_NOTIFICATIONS = Environment.DIRECTORY_NOTIFICATIONS;
    public static final String DIRECTORY_PICTURES = Environment.DIRECTORY_PICTURES;
    public static final String DIRECTORY_MOVIES = Environment.DIRECTORY_MOVIES;
    public static final String DIRECTORY_DOWNLOADS = Environment.DIRECTORY_DOWNLOADS;
    public static final String DIRECTORY_DCIM = Environment.DIRECTORY_DCIM;
    public static final String DIRECTORY_DOCUMENTS = Environment.DIRECTORY_DOCUMENTS;
    public static final String DIRECTORY_AUDIOBOOKS = Environment.DIRECTORY_AUDIOBOOKS;

    public static final String DIRECTORY_THUMBNAILS = ".thumbnails";
    public static final String DIRECTORY_ANDROID = "Android";

    /**
     * OP_READ_DIR_GALLERY also names the key "x_op_204", whose absence marks a first gallery
     * access. OP_READ_DIR_ROOT_FILE shares its display string with OP_READ_DIR_OTHER in
     * getDirName.
     */
    public static final int OP_READ_DIR_GALLERY = 204;
    public static final int OP_READ_DIR_ROOT_FILE = 210;

    /**
     * Suffix of the key "x_op_211". When that key holds MODE_DIR_ALLOWED, directory access from an
     * app that is not at least visible is cut to partial.
     */
    public static final int OP_DIR_STORAGE_FG = 211;

    public static final int OP_READ_DIR_AUDIO = 203;
    public static final int OP_READ_DIR_DOWNLOAD = 205;
    public static final int OP_READ_DIR_DOCUMENTS = 206;
    public static final int OP_READ_DIR_ANDROID = 207;
    public static final int OP_READ_DIR_OTHER = 208;

    public static final int OP_READ_DIR_HIDE = 209;

    /**
     * Every op that isDirOp accepts. isGrantedForTopDir allows any op outside this set without
     * further checks.
     */
    public static final int[] DIR_OP_ALL = new int[]{
            OP_READ_DIR_AUDIO,
            OP_READ_DIR_GALLERY,
            OP_READ_DIR_DOWNLOAD,
            OP_READ_DIR_DOCUMENTS,
            OP_READ_DIR_ANDROID, OP_READ_DIR_OTHER, OP_READ_DIR_HIDE, OP_READ_DIR_ROOT_FILE};

    /**
     * Same set as DIR_OP_ALL without OP_READ_DIR_OTHER and OP_READ_DIR_ROOT_FILE.
     */
    public static final int[] DIR_VIRTUAL_OP = {OP_READ_DIR_AUDIO, OP_READ_DIR_GALLERY, OP_READ_DIR_DOWNLOAD,
            OP_READ_DIR_DOCUMENTS,
            OP_READ_DIR_ANDROID, OP_READ_DIR_HIDE};

    /**
     * Ops that askOpsOperation forwards to the service; isCanAskOp drops every other op before any
     * IPC.
     */
    private static final int[] ASK_OPS = new int[]{
            OP_READ_CALENDAR,
            OP_WRITE_CALENDAR,
            26,
            OP_READ_CONTACTS,
            OP_WRITE_CONTACTS,
            OP_FINE_LOCATION,
            OP_COARSE_LOCATION,
            OP_RECORD_AUDIO,
            51,
            OP_CALL_PHONE,
            OP_READ_CALL_LOG,
            OP_WRITE_CALL_LOG,
            OP_SEND_SMS,
            OP_READ_SMS
    };

    /**
     * Ops that tracing reports. printPermissionTraceForCtaTest needs the code itself to be here.
     * printPermissionTrace needs code minus AOSP_OP to be here whenever the code is at least
     * AOSP_OP.
     */
    private static final int[] CTA_PERMISSIONS_OPS = new int[]{
            OP_READ_CONTACTS,
            OP_WRITE_CONTACTS,
            OP_SEND_SMS,
            OP_READ_SMS,
            OP_WRITE_SMS,
            OP_RECEIVE_MMS,
            OP_RECEIVE_SMS,
            OP_COARSE_LOCATION,
            OP_FINE_LOCATION,
            OP_AUTORUN,
            51,
            OP_CALL_PHONE,
            OP_READ_CALL_LOG,
            OP_WRITE_CALL_LOG,
            89,
            OP_RECORD_AUDIO,
            26,
            OP_PROJECT_MEDIA,
            OP_ACTIVITY_RECOGNITION,
            OP_READ_CALENDAR,
            OP_WRITE_CALENDAR,
            47,
            94,
            OP_GET_INSTALL_PKG,
            55,
            OP_SENSOR_EVENT,
            85,
            83,
            81
    };

    public static final String CTA_REVIEW_ACTION = "com.alnovia.permission.intent.action.CTA_REVIEW";
    /**
     * Suffix of the per-package, per-user Settings.Secure key that setCtaPermissionsReviewRequired
     * writes and isCtaPermissionsReviewRequired reads.
     */
    private static final String CTA_REVIEW_STR = "_cta_review";

    /**
     * Packages accepted by name in isControlApps and needShowSensitiveNotice;
     * needShowSensitiveNotice accepts nothing outside this array.
     */
    private static final String[] CONTROLLER_APPS = {
            "com.meizu.flyme.flymebbs",
            "com.android.bips",
            "com.unionpay.tsmservice",
            "com.meizu.feedback",
            "com.meizu.flyme.find",
            "com.alnovia.scanner",
            "com.alnovia.bxcamera",
            "com.meizu.net.pedometer",
            "com.meizu.todolist",
            "com.meizu.account.pay",
            "com.android.alarmclock",
            "com.android.providers.downloads",
            "com.meizu.filemanager",
            "com.android.browser",
            "com.meizu.flyme.directservice",
            "com.android.soundrecorder",
            "com.meizu.media.camera",
            "com.meizu.mstore",
            "com.meizu.net.search",
            "com.meizu.picker",
            "com.meizu.sceneinfo",
            "com.meizu.notepaper",
            "com.meizu.flyme.calculator",
            "com.android.calendar",
            "com.meizu.flyme.toolbox",
            "com.meizu.gamecenter.service",
            "com.meizu.mznfcpay",
            "com.meizu.media.music",
            "com.meizu.media.video",
            "com.meizu.media.gallery",
            "com.meizu.mcare",
            "com.meizu.share",
            "com.alnovia.meizu.store",
            "com.meizu.datamigration",
            "com.android.email",
            "com.meizu.mzbasestationsafe",
            "com.meizu.customizecenter",
            "com.meizu.flymelab",
            "com.meizu.flyme.gamecenter",
            "com.sohu.inputmethod.sogou.meizu",
            "com.meizu.flyme.weather",
            "com.meizu.measure",
            "com.android.mms",
            "com.hy.weather.mz",
            "com.meizu.media.reader",
            "com.alnovia.videoclips",
            "com.meizu.smarthome",
            "com.ixnelia.star.launcher",
            "com.alnovia.aod",
            "com.meizu.safe"
    };

    /**
     * Matched exactly and case-sensitively by isGMSApps.
     */
    private static final String[] GMS_APPS = {
            "com.android.vending",
            "com.android.chrome",
            "com.google.android.apps.messaging",
            "com.android.chrome",
            "com.google.android.googlequicksearchbox",
            "com.google.android.gm",
            "com.google.android.apps.maps",
            "com.google.android.youtube",
            "com.google.android.apps.docs",
            "com.google.android.apps.youtube.music",
            "com.google.android.videos",
            "com.google.android.apps.tachyon",
            "com.google.android.apps.photos",
            "com.google.android.apps.safetyhub",
            "com.google.android.calendar",
            "com.google.android.apps.chromecast.app",
            "com.google.android.apps.subscriptions.red",
            "com.google.android.apps.nbu.paisa.user",
            "com.google.android.projection.gearhead",
            "com.google.android.apps.wellbeing",
            "com.google.android.documentsui",
            "com.google.android.inputmethod.latin",
            "com.google.android.cellbroadcastreceiver"
    };

    /**
     * Matched exactly by isNeedShowPermissionManagementApps.
     */
    private static final String[] NEED_SETTINGS_SHOW_PERMISSION_APPS = {
            "com.android.dialer",
    };

    /**
     * Launchable system packages, filled by the boot-completed receiver that getLaunchSystemApp
     * registers. The writer and hasLaunchSystemApp both synchronize on the list itself.
     * getHasLaunchSystemApps hands out this same object, so outside readers should hold the same
     * lock.
     */
    private static final List<String> HASLAUNCH_SYSTEMAPPS = new ArrayList<String>();
    /**
     * Set once the loader thread has put at least one package into SYSTEMAPPS. Until then,
     * isSystemApp(String) queries PackageManager directly and starts another loader thread on each
     * call.
     */
    private static boolean IS_PREPARE_SYSTEM_APP = false;
    /**
     * Installed packages flagged system or updated-system. The loader holds this list's lock while
     * filling it and re-checks IS_PREPARE_SYSTEM_APP under that lock, so concurrent loaders fill
     * it only once.
     */
    private static final List<String> SYSTEMAPPS = new ArrayList<String>();
    /**
     * Reserved names that accept() refuses, built by an instance initializer in an anonymous
     * ArrayList subclass.
     */
    private static final List<String> mFilterNameList = new ArrayList<String>() {
        {
            add(DIRECTORY_MUSIC);
            add(DIRECTORY_PODCASTS);
            add(DIRECTORY_RINGTONES);
            add(DIRECTORY_ALARMS);
            add(DIRECTORY_NOTIFICATIONS);
            add(DIRECTORY_AUDIOBOOKS);
            add(DIRECTORY_DOWNLOADS);
            add(DIRECTORY_DOCUMENTS);
            add(DIRECTORY_PICTURES);
            add(DIRECTORY_DCIM);
            add(DIRECTORY_MOVIES);
            add(DIRECTORY_THUMBNAILS);
            add(DIRECTORY_MEDIA);
            add(DIRECTORY_ANDROID);
        }
    };

    /**
     * Set once isWebViewNetBlocked sees the device provisioned. Nothing here resets it, so every
     * later call returns -1 without reading Settings.
     */
    private static boolean deviceProvisioned = false;

    /**
     * Checks the op for the current binder caller's uid and pid through the uid-based isGranted.
     * Outside a binder transaction, Binder returns this process's own identity.
     */
    public static boolean isFlymePermissionGranted(int privilege) {
        return isGranted(privilege, Binder.getCallingUid(),
                Binder.getCallingPid());
    }

    /**
     * Same as above, but routes by package through the package-based isGranted, which applies
     * ISCHECK and the package form of isSystemApp.
     */
    public static boolean isFlymePermissionGranted(int privilege,
                                                   String pkgname) {
        return isGranted(privilege, pkgname, Binder.getCallingUid(),
                Binder.getCallingPid());
    }

    /**
     * Takes the uid from the caller but still uses Binder.getCallingPid for the pid.
     */
    public static boolean isFlymePermissionGranted(int privilege,
                                                   int uid, String pkgname) {
        return isGranted(privilege, pkgname, uid, Binder.getCallingPid());
    }

    /**
     * Passes no caller Intent, so the service receives INTENT_SHORTCUT false.
     */
    public static boolean isGranted(int op, int uid, int pid) {
        return isGranted(op, uid, pid, null);
    }

    /**
     * Network-style check that only enforces on tester builds. Without IS_CTA_TESTER, or while
     * persist.sys.cts_state is set, it allows at once. The host message travels in INTENT_NETMSG,
     * and the service is asked by pid, not by package.
     */
    public static boolean isGranted(int op, String hostMsg) {
        if (!IS_CTA_TESTER) {
            return true;
        }
        if (getCtsRunning()) {
            if (DEBUG) {
                Log.d(TAG, "cts is running allow:  from privilege=" + op + ", hostMsg=" + hostMsg);
            }
            return true;
        }
        int pid = Binder.getCallingPid();
        int uid = Binder.getCallingUid();
        Intent data = new Intent();
        data.putExtra(INTENT_SHORTCUT, false);
        data.putExtra(INTENT_NETMSG, hostMsg);
        // Em ops skip the service here. System apps pass, and any other app fails only when
        // checkEmptyPermission finds its per-package key at 0.
        if (matchEmOp(op)) {
            if (isSystemApp(uid)) {
                return true;
            }
            return !checkEmptyPermission(op, null, uid);
        }
        // System apps skip the service for this op as well; their other ops still go to the
        // service.
        if (op == OP_GET_INSTALL_PKG && isSystemApp(uid)) {
            return true;
        }
        // A missing service or a RemoteException lands in the empty catch, and the method returns
        // true.
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            if (service.noteIntentPidOperation(op, uid, pid, data) != AppOpsManager.MODE_ALLOWED) {
                Log.d(TAG, "Privilege Denial:  from pid=" + pid + ", uid=" + uid);
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Uses the calling binder identity; checkWriteSms calls it before its grant check.
     */
    private static void printPermissionTrace(String pkg, int code) {
        printPermissionTrace(Binder.getCallingUid(), Binder.getCallingPid(), pkg, code);
    }

    /**
     * Sends a usage record to the service after filtering. Codes at or above AOSP_OP carry a
     * platform op plus 10000: 10026 becomes 26, which is in CTA_PERMISSIONS_OPS and continues,
     * while 10003 becomes 3 and is dropped. Calls from the "android" package, em ops and the ops
     * isNotShowOp names are never reported. Service failures are only logged.
     */
    public static void printPermissionTrace(int uid, int pid, String pkg, int code) {
        if (!IS_CTA_TESTER && !DEBUG_CTA) {
            return;
        }

        if (code >= AOSP_OP) {
            int opCode = code - AOSP_OP;
            if (!isCtaOps(opCode)) {
                return;
            }
        }
        if ("android".equals(pkg) || matchEmOp(code) || isNotShowOp(code)) {
            return;
        }

        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.printPermissionTrace(uid, pid, pkg, code);
        } catch (Exception e) {
            Log.w(TAG, "printPermissionTrace: " + e);
        }
    }

    /**
     * Adds AOSP_OP so the underlying op is filtered against CTA_PERMISSIONS_OPS; for example,
     * privilege 26 is sent as 10026.
     */
    public static void printPermissionTrace(
            int uid, int privilege, String pkgName) {
        printPermissionTrace(uid, Binder.getCallingPid(), pkgName, privilege + AOSP_OP);
    }

    /**
     * Records OP_CONNECT_INTERNET for this process's own uid and pid with no package. The argument
     * only appears in the debug log.
     */
    public static void printPermissionTrace(String op) {
        if (DEBUG) {
            Log.i("FlymePermTrace", "connect Internet : " + op);
        }
        printPermissionTrace(Process.myUid(), Process.myPid(), null, OP_CONNECT_INTERNET);
    }

    /**
     * Em ops, which every grant path decides through checkEmptyPermission and which
     * printPermissionTrace never reports.
     */
    public static boolean matchEmOp(int op) {
        switch (op) {
            case OP_ACCESS_EM_IMEI:
            case OP_ACCESS_EM_SMS_MMS:
            case OP_ACCESS_EM_SMS_RECEIVED:
            case OP_ACCESS_EM_CONTACTS:
            case OP_ACCESS_EM_CALL_LOG:
            case OP_ACCESS_EM_CALENDAR:
            case OP_ACCESS_EM_ACCOUNT:
            case OP_ACCESS_EM_CLIPBOARD:
            case OP_ACCESS_EM_APPS:
                return true;
        }
        return false;
    }

    /**
     * Display pair returned by getAppOpsDetails and getPermissonTypeDetails; both fields are
     * public and mutable.
     */
    public static class TitleAndContent {
        public String title;
        public String content;

        public TitleAndContent(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /**
     * Maps an op to a title and description, mostly from framework string resources by id and some
     * from fixed strings. An unmatched op gets "unknown perm(op=N)" for both fields, so op 999
     * yields "unknown perm(op=999)". Cases mix bare numbers with named constants, and several ops
     * share a case.
     */
    public static TitleAndContent getAppOpsDetails(Context context, int op) {
        String title = String.format("unknown perm(op=%d)", op);
        String content = title;
        switch (op) {
            case OP_COARSE_LOCATION:
            case OP_FINE_LOCATION:
                title = context.getResources().getString(17042036);
                content = context.getResources().getString(17042037);
                break;
            case OP_READ_CONTACTS:
                title = context.getResources().getString(17041926);
                content = context.getResources().getString(17041927);
                break;
            case OP_WRITE_CONTACTS:
                title = context.getResources().getString(17042454);
                content = context.getResources().getString(17042455);
                break;
            case OP_READ_CALL_LOG:
                title = context.getResources().getString(17041886);
                content = context.getResources().getString(17041887);
                break;
            case OP_WRITE_CALL_LOG:
                title = context.getResources().getString(17042452);
                content = context.getResources().getString(17042453);
                break;
            case 26:
                title = context.getResources().getString(17042183);
                content = context.getResources().getString(17042184);
                break;
            case OP_RECORD_AUDIO:
                title = context.getResources().getString(17042191);
                content = context.getResources().getString(17042192);
                break;
            case OP_SEND_SMS:
                title = context.getResources().getString(17042314);
                content = context.getResources().getString(17042315);
                break;
            case 71:
                title = context.getResources().getString(17042346);
                content = context.getResources().getString(17042347);
                break;
            case OP_CALL_PHONE:
                title = context.getResources().getString(17041884);
                content = context.getResources().getString(17041885);
                break;
            case OP_READ_SMS:
                title = context.getResources().getString(17042286);
                content = context.getResources().getString(17042287);
                break;
            case OP_WRITE_SMS:
                title = context.getResources().getString(17042458);
                content = context.getResources().getString(17042459);
                break;
            case 89:
                title = context.getResources().getString(17042187);
                content = context.getResources().getString(17042188);
                break;
            case 90:
                title = context.getResources().getString(17042151);
                content = context.getResources().getString(17042152);
                break;
            case OP_READ_MMS:
            case 91:
                title = context.getResources().getString(17042185);
                content = context.getResources().getString(17042186);
                break;
            case OP_PROJECT_MEDIA:
                title = "录制或投射内容";
                content = title;
                break;
            case 47:
            case 94:
                title = "开启VPN";
                content = title;
                break;
            case 55:
                title = "读取指纹识别信息";
                content = title;
                break;
            case 56:
                title = "读取身体传感器数据";
                content = title;
                break;
            case 65:
                title = "读取用户本机号码";
                content = title;
                break;
            case OP_SENSOR_EVENT:
                title = "读取生物特征识别信息";
                content = title;
                break;
            case OP_ACTIVITY_RECOGNITION:
                title = "识别健身运动类型和状态";
                content = title;
                break;
            case OP_READ_CALENDAR:
                title = "读取日历数据";
                content = title;
                break;
            case OP_WRITE_CALENDAR:
                title = "写入/删除日历数据";
                content = title;
                break;
            case OP_RECEIVE_MMS:
                title = "接收彩信";
                content = title;
                break;
            case 51:
                title = "读取设备状态信息";
                content = title;
                break;
            case 110:
                title = "管理媒体文件";
                content = title;
                break;
            case OP_ACCESS_NETWORK:
                title = "开启/关闭/连接蓝牙";
                content = title;
                break;
            case OP_RECEIVE_SMS:
                title = "接收短信";
                content = title;
                break;
            case 81:
                title = "读取音频文件";
                content = title;
                break;
            case 82:
                title = "写入/删除音频文件";
                content = title;
                break;
            case 83:
                title = "读取视频文件";
                content = title;
                break;
            case 84:
                title = "写入/删除视频文件";
                content = title;
                break;
            case 85:
                title = "读取图片或照片文件";
                content = title;
                break;
            case 86:
                title = "写入/删除图片或照片文件";
                content = title;
                break;
        }
        return new TitleAndContent(title, content);
    }

    /**
     * A second op-to-text table with its own set of cases. The package-based isGranted calls it
     * for the title shown in its debug logs. Unmatched ops get the same "unknown perm(op=N)"
     * fallback.
     */
    public static TitleAndContent getPermissonTypeDetails(Context context, int op) {
        String title = String.format("unknown perm(op=%d)", op);
        String content = title;

        switch (op) {
            case OP_READ_CONTACTS:
                title = context.getResources().getString(17041926);
                content = context.getResources().getString(17041927);
                break;
            case OP_WRITE_CONTACTS:
                title = context.getResources().getString(17042454);
                content = context.getResources().getString(17042455);
                break;
            case OP_READ_CALL_LOG:
                title = context.getResources().getString(17041886);
                content = context.getResources().getString(17041887);
                break;
            case OP_WRITE_CALL_LOG:
                title = context.getResources().getString(17042452);
                content = context.getResources().getString(17042453);
                break;
            case OP_SEND_SMS:
                title = context.getResources().getString(17042314);
                content = context.getResources().getString(17042315);
                break;
            case OP_WRITE_SETTINGS:
                title = context.getResources().getString(17042193);
                content = context.getResources().getString(17042194);
                break;
            case OP_RECORD_AUDIO:
                title = context.getResources().getString(17042191);
                content = context.getResources().getString(17042192);
                break;
            case OP_GET_INSTALL_PKG:
                title = context.getResources().getString(17042185);
                content = context.getResources().getString(17042186);
                break;
            case OP_READ_PHONE_STATE:
                title = context.getResources().getString(17042187);
                content = context.getResources().getString(17042188);
                break;
            case OP_MAC_ADDRESS:
                title = "获取Mac地址";
                content = title;
                break;
            case OP_ACCESS_MEDIA_LOCATION:
                title = context.getResources().getString(17042151);
                content = context.getResources().getString(17042152);
                break;
            case OP_CALL_PHONE:
                title = context.getResources().getString(17041884);
                content = context.getResources().getString(17041885);
                break;
            case OP_READ_SMS:
                title = context.getResources().getString(17042286);
                content = context.getResources().getString(17042287);
                break;
            case OP_WRITE_SMS:
                title = context.getResources().getString(17042458);
                content = context.getResources().getString(17042459);
                break;
            case OP_CONNECT_INTERNET:
                title = "联网";
                content = title;
                break;
            case OP_SEND_SHORTCUT_BROADCAST:
                title = context.getResources().getString(17042195);
                content = context.getResources().getString(17042196);
                break;
            case OP_WRITE_MMS:
                title = context.getResources().getString(17042456);
                content = context.getResources().getString(17042457);
                break;
            case OP_DELETE_SMS:
                title = context.getResources().getString(17041936);
                content = context.getResources().getString(17041937);
                break;
            case OP_DELETE_MMS:
                title = context.getResources().getString(17041934);
                content = context.getResources().getString(17041935);
                break;
            case OP_DELETE_CONTACTS:
                title = context.getResources().getString(17041932);
                content = context.getResources().getString(17041933);
                break;
            case OP_DELETE_CALL_LOG:
                title = context.getResources().getString(17041930);
                content = context.getResources().getString(17041931);
                break;
            case OP_READ_MMS:
                title = context.getResources().getString(17042284);
                content = context.getResources().getString(17042285);
                break;
            case OP_SEND_MMS:
                title = context.getResources().getString(17042312);
                content = context.getResources().getString(17042313);
                break;
            case OP_ENABLE_WIFI:
                title = context.getResources().getString(17042346);
                content = context.getResources().getString(17042347);
                break;
            case OP_ENABLE_MOBILE_DATA:
                title = context.getResources().getString(17042344);
                content = context.getResources().getString(17042345);
                break;
            case OP_LOCATION:
                title = context.getResources().getString(17042036);
                content = context.getResources().getString(17042037);
                break;
            case OP_CAMERA:
                title = context.getResources().getString(17042183);
                content = context.getResources().getString(17042184);
                break;
            case OP_ENABLE_BLUETOOTH:
                title = context.getResources().getString(17042342);
                content = context.getResources().getString(17042343);
                break;
        }
        return new TitleAndContent(title, content);
    }

    /**
     * Passes no caller Intent, so the service sees INTENT_SHORTCUT false.
     */
    public static boolean isGranted(int op,
                                    String pkg, int uid, int pid) {
        return isGranted(op, pkg, uid, pid, null);
    }

    /**
     * Package form of the system-app test. The persist.sys.cts_state property makes every package
     * count as system, and "android" always does. Before SYSTEMAPPS is ready, it starts a loader
     * and answers from the package's own FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP bits; an unknown
     * package counts as non-system. Once the list is ready, it answers only from membership in the
     * list.
     */
    public static boolean isSystemApp(String packageName) {
        if (SystemProperties.getBoolean("persist.sys.cts_state", false)) {
            return true;
        } else {
            if ("android".equals(packageName)) {
                return true;
            }
            if (!IS_PREPARE_SYSTEM_APP) {
                // Each call made before the flag is set starts another thread. The loader's locked
                // re-check keeps the list from being filled twice.
                getSystemAppListAsync();
                try {
                    int flags = ActivityThread.currentApplication().getPackageManager()
                            .getApplicationInfo(packageName, 0).flags;
                    return (flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            } else {
                if (SYSTEMAPPS.contains(packageName)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Uid form of the system-app test: true when any package sharing the uid has FLAG_SYSTEM or
     * FLAG_UPDATED_SYSTEM_APP. A uid with no packages, or whose packages cannot be found, is not
     * system. Unlike the package form, it ignores the CTS property and SYSTEMAPPS.
     */
    private static boolean isSystemApp(int uid) {
        ApplicationInfo appInfo;
        Context context = ActivityThread.currentApplication().getApplicationContext();
        PackageManager mgr = context.getPackageManager();

        String[] packageNames = mgr.getPackagesForUid(uid);
        if (null != packageNames) {
            for (String packageName : packageNames) {
                try {
                    appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                    if (null != appInfo) {
                        int flags = appInfo.flags;
                        if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            return true;
                        }
                        if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                            return true;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        return false;
    }

    /**
     * Uid-based grant check that never reads ISCHECK. Em ops are decided locally. Every other op
     * goes to the service by uid and pid, and an exception from that call still returns true.
     */
    public static boolean isGranted(int op,
                                    int uid, int pid, Intent data) {
        // Every check in this method is skipped on international products.
        if (BuildExt.isProductInternational()) {
            return true;
        }
        // The system uid is traced and allowed before the CTS and demo checks.
        if (Process.SYSTEM_UID == uid) {
            printPermissionTrace(uid, pid, null, op);
            return true;
        }

        if (getCtsRunning()) {
            if (DEBUG) {
                Log.d(TAG, "cts is running allow :  from pid=" + pid
                        + ", uid=" + uid + " privilege= " + op);
            }
            return true;
        }
        if (BuildExt.isShopDemoVersion()) {
            return true;
        }

        if (matchEmOp(op)) {
            if (isSystemApp(uid)) {
                // A system app is refused an em op only for OP_ACCESS_EM_APPS, and only when its
                // first package is on the expose list and its key is at 0. A listed package with
                // key 0 gets false; an unlisted system package gets true.
                if ((op == OP_ACCESS_EM_APPS) &&
                        isExposeSystemAppAppListPermission(getPackageNameFromUid(uid), op) &&
                        checkEmptyPermission(op, null, uid)) {
                    return false;
                }
                printPermissionTrace(uid, pid, null, op);
                return true;
            } else {
                if (checkEmptyPermission(op, null, uid)) {
                    return false;
                }
                printPermissionTrace(uid, pid, null, op);
                return true;
            }
        }

        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            // A null Intent means an internal check, so a fresh Intent is marked INTENT_SHORTCUT
            // false. A caller's Intent is marked true and sent with its own extras, which changes
            // that Intent in place.
            if (data == null) {
                data = new Intent();
                data.putExtra(INTENT_SHORTCUT, false);
            } else {
                data.putExtra(INTENT_SHORTCUT, true);
            }
            int st = service.noteIntentPidOperation(op, uid, pid, data);
            if (st != AppOpsManager.MODE_ALLOWED) {
                if (DEBUG) {
                    Log.d(TAG, "Privilege Denial:  from pid=" + pid
                            + ", uid=" + uid);
                }
                // Only these two ops are traced on denial; other denials are not reported.
                if (op == OP_ENABLE_BLUETOOTH || op == OP_ENABLE_WIFI) {
                    printPermissionTrace(uid, pid, null, op);
                }
                return false;
            }

            printPermissionTrace(uid, pid, null, op);

            if (DEBUG) {
                Log.d(TAG, "third app granted!");
            }
        } catch (Exception e) {
            String msg = "ipc error" + e.getMessage();
            if (DEBUG)
                Log.w(TAG, msg);
        }
        return true;
    }

    /**
     * Package-based grant check. After the international, SYSTEM_UID, shop-demo and CTS allows, it
     * honors ISCHECK. Em ops are decided by checkEmptyPermission against the given package.
     * Non-system packages go to the service by package, and system packages are traced and
     * allowed.
     */
    public static boolean isGranted(int op,
                                    String pkg, int uid, int pid, Intent data) {
        if (DEBUG) {
            Log.d(TAG, "isGrantedl:  from pid=" + pid
                    + ", uid=" + uid + " callingPkg: " + pkg + " privilege: " + op);
        }

        if (BuildExt.isProductInternational()) {
            return true;
        }
        // Unlike the uid-based overload, a SYSTEM_UID caller is allowed here without a trace.
        if (Process.SYSTEM_UID == uid) {
            return true;
        }

        if (BuildExt.isShopDemoVersion()) {
            return true;
        }

        if (getCtsRunning()) {
            if (DEBUG) {
                Log.d(TAG, "cts is running allow; isGrantedl:  from pid=" + pid
                        + ", uid=" + uid + " callingPkg: " + pkg + " privilege: " + op);
            }
            return true;
        }

        if (!ISCHECK) {
            if (DEBUG) {
                Log.d("CTACHECK", "check closed and permission allow");
            }
            return true;
        }

        // A null package or "system_server" is treated as the system itself and allowed.
        if (pkg == null || "system_server".equals(pkg)) {
            if (DEBUG) {
                Log.d(TAG, "android granted!");
            }
            return true;
        } else if ("android".equals(pkg)) {
            if (DEBUG) {
                Log.d(TAG, "android granted!");
            }
            return true;
        }

        Context context = ActivityThread.currentApplication().getApplicationContext();

        // Only the title is used, in debug logs, but the resource lookup runs on every call that
        // reaches this point.
        TitleAndContent perm = getPermissonTypeDetails(context, op);
        String permissionName = perm.title;

        if (matchEmOp(op)) {
            return !checkEmptyPermission(op, pkg, uid);
        }

        // Uses the package form of isSystemApp, so the CTS property and SYSTEMAPPS apply here.
        if (!isSystemApp(pkg)) {
            if (DEBUG) {
                Log.d(TAG, "the third app: " + pkg + " use permission: " + permissionName + " privilege: " + op);
            }
            try {
                IBinder binder = ServiceManager.getService("flyme_permission");
                IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
                if (data == null) {
                    data = new Intent();
                    data.putExtra(INTENT_SHORTCUT, false);
                } else {
                    data.putExtra(INTENT_SHORTCUT, true);
                }
                // Asks the service by package rather than by pid; any result other than
                // MODE_ALLOWED denies.
                int st = service.noteIntentOperation(op, uid, pkg, data);
                if (st != AppOpsManager.MODE_ALLOWED) {
                    Log.d(TAG, "Privilege Denial:  from pid=" + pid
                            + ", uid=" + uid + ", pkg=" + pkg + " privilege: " + op);
                    if (op == OP_ENABLE_BLUETOOTH || op == OP_ENABLE_WIFI) {
                        printPermissionTrace(uid, pid, pkg, op);
                    }
                    return false;
                }

                if (DEBUG) {
                    Log.d(TAG, "third app granted! privilege: " + op);
                }

                printPermissionTrace(uid, pid, pkg, op);
            } catch (Exception e) {
                String msg = "ipc error" + e.getMessage();
                if (DEBUG)
                    Log.w(TAG, msg);
            }
        } else {
            if (DEBUG) {
                Log.d("CTACHECK", "the system app: " + pkg + " use permission: " + permissionName + " privilege: " + op);
            }
            if (DEBUG) {
                Log.d(TAG, "system app allow!");
            }
            printPermissionTrace(uid, pid, pkg, op);
            return true;
        }

        // Reached after a granted service call, or after an IPC failure that was only logged.
        return true;
    }

    /**
     * Returns the shared list itself; callers that iterate it should synchronize on it, as
     * hasLaunchSystemApp does.
     */
    public static List getHasLaunchSystemApps() {
        return HASLAUNCH_SYSTEMAPPS;
    }

    /**
     * Registers a receiver for ACTION_BOOT_COMPLETED on the application context. The receiver
     * stays registered, so each delivery of that broadcast runs it again. It collects launcher
     * packages on a new thread and, if SYSTEMAPPS is not yet ready, starts its load.
     */
    private static void getLaunchSystemApp() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        final Context context = ActivityThread.currentApplication().getApplicationContext();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Thread("launch-systemapp") {
                    @Override
                    public void run() {
                        try {
                            Intent i = new Intent();
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            i.setAction(Intent.ACTION_MAIN);

                            PackageManager packageManager = context.getPackageManager();
                            // Resolves every activity that handles MAIN with CATEGORY_LAUNCHER. A
                            // package with several such activities is added once per activity,
                            // which leaves contains() unaffected.
                            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(i, 0);
                            List locks;
                            locks = getHasLaunchSystemApps();
                            // Held for the whole pass, so hasLaunchSystemApp sees either none or
                            // all of it.
                            synchronized (locks) {
                                for (ResolveInfo resolveInfo : resolveInfos) {
                                    try {
                                        if ((packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, 0).flags &
                                                (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                                            getHasLaunchSystemApps().add(resolveInfo.activityInfo.packageName);
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        Log.w(TAG, "launch system app not found: " + resolveInfo.activityInfo.packageName);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }.start();
                // Runs on the receiver's thread right after the collector starts; it only starts
                // another thread and does not wait.
                if (!isPrepareSystemApp()) {
                    loadSystemAppList();
                }
            }
        }, filter);
    }

    /**
     * True when the boot receiver collected the package; "android" never counts. Until boot
     * completes the list is empty, so every package answers false.
     */
    public static boolean hasLaunchSystemApp(String name) {
        if ("android".equals(name)) {
            return false;
        }
        List locks;
        locks = HASLAUNCH_SYSTEMAPPS;
        synchronized (locks) {
            if (HASLAUNCH_SYSTEMAPPS.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filter for top-level directory entries. It returns false for an empty or null name, a
     * missing or hidden directory, or a name equal to a reserved one ignoring case. For example,
     * "dcim" in a visible, existing directory is rejected because it matches DIRECTORY_DCIM, while
     * "Notes" is accepted.
     */
    public static boolean accept(File dir, String baseurl, String name) {
        boolean ret = true;

        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (dir.exists() && !dir.isHidden()) {
            for (String str : mFilterNameList) {
                if (str.equalsIgnoreCase(name)) {
                    ret = false;
                    break;
                }
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * True when the top task's activity belongs to the package. Otherwise it is true only when the
     * package owns the current default input method, found by matching its id among the enabled
     * input methods. An exception keeps the last value assigned, which is true if it fails before
     * the first comparison.
     */
    private static boolean isRunningForeground(Context context, String packageName) {
        boolean isRunningForeground = true;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for only the single most recent task; an empty list throws and is caught below.
            ComponentName topActivity = am.getRunningTasks(1).get(0).topActivity;
            isRunningForeground = topActivity.getPackageName().equals(packageName);
            if (!isRunningForeground) {
                String currentInputMethod = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);
                if (currentInputMethod != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The current input method counts as foreground for its own package
                    for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
                        if (currentInputMethod.equals(info.getId())) {
                            isRunningForeground = info.getPackageName().equals(packageName);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Exception", e);
        }
        return isRunningForeground;
    }

    /**
     * Returns {location, parameters} modes for media metadata access. System uids and apps, the
     * CTS property, shop demo and any op other than OP_ACCESS_MEDIA_LOCATION get both allowed.
     * Otherwise a service denial denies both, an allow applies the two Settings switches, and an
     * IPC failure allows both.
     */
    public static int[] isGrantedForMedia(int op, int uid, int pid) {

        Intent data = new Intent();
        data.putExtra(INTENT_SHORTCUT, false);

        // New arrays are made on each call, so callers can keep or change the returned array.
        int[] defaultResult = new int[]{AppOpsManager.MODE_ALLOWED, AppOpsManager.MODE_ALLOWED};
        int[] all_deny = new int[]{AppOpsManager.MODE_IGNORED, AppOpsManager.MODE_IGNORED};
        if (BuildExt.isProductInternational()) {
            return defaultResult;
        }
        if (Process.SYSTEM_UID == uid || isSystemApp(uid)) {
            if (DEBUG) {
                Log.d(TAG, "isGrantedForMedia systemapp allow :  from pid=" + pid
                        + ", uid=" + uid + " OP :" + op);
            }
            return defaultResult;
        }

        if (getCtsRunning()) {
            if (DEBUG) {
                Log.d(TAG, "isGrantedForMedia cts is running allow :  from pid=" + pid
                        + ", uid=" + uid + " OP :" + op);
            }
            return defaultResult;
        }

        if (BuildExt.isShopDemoVersion()) {
            Log.d(TAG, "isGrantedForMedia isShopDemoVersion allow :  from pid=" + pid
                    + ", uid=" + uid + " OP :" + op);
            return defaultResult;
        }

        if (op != OP_ACCESS_MEDIA_LOCATION) {
            Log.d(TAG, "isGrantedForMedia OP IS NOT  OP_ACCESS_MEDIA_LOCATION :  from pid=" + pid
                    + ", uid=" + uid + " OP :" + op);
            return defaultResult;
        }

        Context context = ActivityThread.currentApplication().getApplicationContext();

        // Both switches are read for the system user and default to 1 when unset, which means
        // enabled.
        int locationStatus = Settings.Secure.getIntForUser(context.getContentResolver(),
                "permission_meida_exif_location_settings", 1, UserHandle.USER_SYSTEM);
        int paramStatus = Settings.Secure.getIntForUser(context.getContentResolver(),
                "permission_meida_exif_parameters_settings", 1, UserHandle.USER_SYSTEM);

        // With both switches at 0 nothing would be released, so the service is not asked at all.
        if (locationStatus == 0 && paramStatus == 0) {
            if (DEBUG) {
                Log.d(TAG, "isGrantedForMedia locationSwitch and paramSwitch  are 0 :  from pid=" + pid
                        + ", uid=" + uid + " OP :" + op);
            }
            return all_deny;
        }

        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            int st = service.noteIntentPidOperation(op, uid, pid, data);
            if (st != AppOpsManager.MODE_ALLOWED) {
                Log.d(TAG, "Media pravcy denied : return all deny");
                return all_deny;
            } else {
                // Each switch maps on its own: 0 becomes MODE_IGNORED and anything else
                // MODE_ALLOWED. Location 0 with parameters 1 gives {MODE_IGNORED, MODE_ALLOWED}.
                defaultResult[0] = locationStatus == 0 ? AppOpsManager.MODE_IGNORED : AppOpsManager.MODE_ALLOWED;
                defaultResult[1] = paramStatus == 0 ? AppOpsManager.MODE_IGNORED : AppOpsManager.MODE_ALLOWED;
                if (DEBUG) {
                    Log.d(TAG, "Media pravcy allow :  from pid=" + pid
                            + ", uid=" + uid + " OP :" + op + " defaultResult[0] : " + defaultResult[0] + " default[1]: " + defaultResult[1]);
                }
                return defaultResult;
            }
        } catch (Exception e) {
            String msg = "ipc error" + e.getMessage();
            if (DEBUG)
                Log.w(TAG, msg);

            return defaultResult;
        }
    }

    /**
     * Alias for isGrantedForTopDir with the same arguments and result codes.
     */
    public static int checkDirFilePermission(int op, int uid, int pid, String topName, String path, Intent data) {

        return isGrantedForTopDir(op, uid, pid, topName, path, data);
    }

    /**
     * Asks the service for a package's stored top-directory choice. The CTS property allows at
     * once, and any service failure returns 0, which is both MODE_DIR_ALLOWED and
     * AppOpsManager.MODE_ALLOWED.
     */
    public static int checkTopDirAccessPermission(String callingPkg, String topName, String path) {
        if (getCtsRunning()) {
            if (DEBUG) {
                Log.d(TAG, "checkTopDirAccessPermission : " + callingPkg + " " + topName
                        + " " + path + " cts is running ,allow");
            }
            return MODE_DIR_ALLOWED;
        }

        if (DEBUG) {
            Log.d(TAG, "checkTopDirAccessPermission : " + callingPkg + " " + topName);
        }
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            return service.checkTopDirAccessPermission(callingPkg, topName, path);
        } catch (Exception e) {
            Log.w(TAG, "checkTopDirAccessPermission: " + e);
        }
        return AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Stores a top-directory choice through the service. Failures are only logged, so the caller
     * cannot tell whether the value was saved.
     */
    public static void wirteTopDirAccessPermission(String callingPkg, String topName, int value) {
        if (DEBUG) {
            Log.d(TAG, "wirteTopDirAccessPermission : " + callingPkg + " " + topName + " value: " + value);
        }

        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.wirteTopDirAccessPermission(callingPkg, topName, value);
        } catch (Exception e) {
            Log.w(TAG, "wirteTopDirAccessPermission: " + e);
        }
    }

    /**
     * Service query keyed by package, top directory and path. It uses the same CTS allow and the
     * same fallback to 0 on failure as checkTopDirAccessPermission.
     */
    public static int checkPkgForExclusiveDirectory(String callingPkg, String topName, String path) {
        if (getCtsRunning()) {
            if (DEBUG) {
                Log.d(TAG, "checkPkgForExclusiveDirectory : " + callingPkg + " " + topName
                        + " " + path + " cts is running ,allow");
            }
            return MODE_DIR_ALLOWED;
        }

        if (DEBUG) {
            Log.d(TAG, "checkPkgForExclusiveDirectory : " + callingPkg + " " + topName);
        }
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            return service.checkPkgForExclusiveDirectory(callingPkg, topName, path);
        } catch (Exception e) {
            Log.w(TAG, "checkPkgForExclusiveDirectory: " + e);
        }
        return AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Sends the default and current values plus the pid to the service; only the default value is
     * logged.
     */
    public static void wirteTopDirAccessPermissionDefault(String callingPkg, String topName, int defaultValue, int currentValue, int pid) {
        if (DEBUG) {
            Log.d(TAG, "wirteTopDirAccessPermissionDefault : " + callingPkg + " " + topName + " value: " + defaultValue);
        }
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.wirteTopDirAccessPermissionDefault(callingPkg, topName, defaultValue, currentValue, pid);
        } catch (Exception e) {
            Log.w(TAG, "wirteTopDirAccessPermissionDefault: " + e);
        }
    }

    /**
     * Returns the service's package string, or null when the call fails.
     */
    public static String getPkgForExclusiveDirectory(String callingPkg, String topName, String path) {
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            return service.getPkgForExclusiveDirectory(callingPkg, topName, path);
        } catch (Exception e) {
            Log.w(TAG, "wirteTopDirAccessPermissionDefault: " + e);
        }
        return null;
    }

    /**
     * Decides directory access for a uid. System uids and apps, the CTS property, shop demo and
     * ops outside DIR_OP_ALL are allowed at once. Per-package Settings.Secure keys then settle
     * most cases, and only undecided ones reach the service. An IPC failure allows.
     */
    public static int isGrantedForTopDir(int op, int uid, int pid, String topName, String path, Intent data) {
        if (DEBUG) {
            Log.d(TAG, "isGrantedForRootDir  start:  from pid=" + pid
                    + ", uid=" + uid + " OP :" + op + " topName: " + topName + " path: " + path);
        }

        int ret;
        if (Process.SYSTEM_UID == uid || isSystemApp(uid)) {
            if (DEBUG) {
                Log.d(TAG, "isGrantedForRootDir systemapp allow :  from pid=" + pid
                        + ", uid=" + uid + " OP :" + op);
            }
            return MODE_DIR_ALLOWED;
        }

        if (getCtsRunning()) {
            if (DEBUG) {
                Log.d(TAG, "isGrantedForTopDir cts is running allow :  from pid=" + pid
                        + ", uid=" + uid + " OP :" + op);
            }
            return MODE_DIR_ALLOWED;
        }

        if (BuildExt.isShopDemoVersion()) {
            if (DEBUG) {
                Log.d(TAG, "isGrantedForRootDir isShopDemoVersion allow :  from pid=" + pid
                        + ", uid=" + uid + " OP :" + op);
            }
            return MODE_DIR_ALLOWED;
        }

        if (!isDirOp(op)) {
            if (DEBUG) {
                Log.d(TAG, "isGrantedForRootDir  allow  because not dirOp:  from pid=" + pid
                        + ", uid=" + uid + " OP :" + op);
            }
            return MODE_DIR_ALLOWED;
        }

        // An empty string when the uid has no packages, which makes the keys below start with
        // "_op_".
        String pkgname = getPackageNameFromUid(uid);
        Context context = ActivityThread.currentApplication().getApplicationContext();

        // For package x this builds the key "x_op_211".
        String mediaControlFg = pkgname + "_op_" + OP_DIR_STORAGE_FG;
        ContentResolver resolver = context.getContentResolver();
        int mediaControlFgState = Settings.Secure.getIntForUser(resolver,
                mediaControlFg, MODE_DIR_DEFAULT, UserHandle.USER_SYSTEM);
        // Only an explicit MODE_DIR_ALLOWED in the key ties access to foreground state. An app at
        // least visible continues, and any other app gets partial access.
        if (MODE_DIR_ALLOWED == mediaControlFgState && !isAppForeground(context, uid)) {
            if (DEBUG) {
                Log.d(TAG, "App is not fg , return denied  from pid=" + pid
                        + ", uid=" + uid + " OP :" + op);
            }
            return MODE_DIR_PART_ALLOWED;
        }
        if (op == OP_READ_DIR_GALLERY) {
            ArrayList<ContentValues> cvList;
            boolean hasQueryList = true;
            // A null data Intent throws inside this try and counts as having no query list, so no
            // toast is sent.
            try {
                cvList = data.getParcelableArrayListExtra("query_list");
                if (null == cvList) {
                    hasQueryList = false;
                    if (DEBUG) {
                        Log.d(TAG, "ContentValues cvList is null ");
                    }
                }
            } catch (Exception e) {
                hasQueryList = false;
                e.printStackTrace();
            }

            boolean storageFirst = false;
            String storageGalleryFirst = pkgname + "_op_" + OP_READ_DIR_GALLERY;

            // storageFirst stays true while "x_op_204" is unset. On that first pass, partial
            // gallery access falls through to the service instead of returning early.
            if (MODE_DIR_DEFAULT == Settings.Secure.getIntForUser(resolver, storageGalleryFirst, MODE_DIR_DEFAULT, UserHandle.USER_SYSTEM)) {
                storageFirst = true;
            }

            String storageGallery = pkgname + "_op_" + OP_DIR_GALLERY;
            int storage_gallery_state = Settings.Secure.getIntForUser(resolver,
                    storageGallery, MODE_DIR_DEFAULT, UserHandle.USER_SYSTEM);

            if (DEBUG) {
                Log.d(TAG, "isGrantedForRootDir  from pid=" + pid + ", uid=" + uid + " OP :" + op + " opName:"
                        + storageGallery + " storage_gallery : " + storage_gallery_state + " storage_gallery_first: " + storageFirst);
            }

            // Gallery key "x_op_201": unset or 0 allows. A value of 1 returns RETURN_TO_MEDIA once
            // "x_op_204" exists, with a toast if there was a query list. A value of 2 returns
            // partial, with a toast only while the "_op_count" key is unset. Any other case falls
            // through to the service.
            if (MODE_DIR_DEFAULT == storage_gallery_state || MODE_DIR_ALLOWED == storage_gallery_state) {
                if (DEBUG) {
                    Log.d(TAG, "isGrantedForRootDir  return MODE_ALLOWED  from pid=" + pid
                            + ", uid=" + uid + " OP :" + op);
                }
                return MODE_DIR_ALLOWED;
            } else if (MODE_DIR_PART_ALLOWED == storage_gallery_state
                    && !storageFirst) {
                if (hasQueryList) {
                    sendGalleryToast(pkgname, op, false, data, uid);
                }
                if (DEBUG) {
                    Log.d(TAG, "isGrantedForRootDir  return MODE_DIR_PART_ALLOWED  from pid=" + pid
                            + ", uid=" + uid + " OP :" + op);
                }
                return MODE_DIR_PART_ALLOWED_RETURN_TO_MEDIA;
            } else if (MODE_DIR_DENIED == storage_gallery_state) {
                int currentPos = Settings.Secure.getIntForUser(
                        resolver, pkgname + "_op_" + OP_DIR_GALLERY + "_op_count", MODE_DIR_DEFAULT, UserHandle.USER_SYSTEM);

                if (hasQueryList && currentPos == MODE_DIR_DEFAULT) {
                    sendGalleryToast(pkgname, op, true, data, uid);
                }

                if (DEBUG) {
                    Log.d(TAG, "isGrantedForRootDir  return MODE_IGNORED  from pid=" + pid
                            + ", uid=" + uid + " OP :" + op);
                }
                return MODE_DIR_PART_ALLOWED;
            }
        } else {
            // Apps targeting above S_V2 that already hold READ_EXTERNAL_STORAGE are allowed
            // without the keys. A package that cannot be found skips this step and continues.
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(pkgname, PackageManager.GET_PERMISSIONS);
                if (pi.applicationInfo.targetSdkVersion > Build.VERSION_CODES.S_V2) {
                    String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                    int flag = pm.checkPermission(permission, pkgname);
                    if (flag == PackageManager.PERMISSION_GRANTED) {
                        return MODE_DIR_ALLOWED;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            // Files key "x_op_202": unset or 0 allows and 2 gives partial. Any other value, such
            // as 1, asks checkTopDirAccessPermission, and then the service if that does not allow.
            String targetSdkPackage = pkgname + "_op_" + OP_DIR_FILES;
            int targetGranted = Settings.Secure.getIntForUser(resolver,
                    targetSdkPackage, MODE_DIR_DEFAULT, UserHandle.USER_SYSTEM);

            if (MODE_DIR_DEFAULT == targetGranted || MODE_DIR_ALLOWED == targetGranted) {
                return MODE_DIR_ALLOWED;
            } else if (MODE_DIR_DENIED == targetGranted) {
                return MODE_DIR_PART_ALLOWED;
            }

            if (checkTopDirAccessPermission(getPackageNameFromUid(uid), topName, path) == MODE_DIR_ALLOWED) {
                if (DEBUG) {
                    Log.d(TAG, "isGrantedForRootDir  allow  return:  from pid=" + pid
                            + ", uid=" + uid + " OP :" + op + " getPakcageNameFromUid(uid): " + getPackageNameFromUid(uid));
                }
                return MODE_DIR_ALLOWED;
            }
        }

        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            // The extras are added to the caller's Intent in place when one was given; otherwise
            // they go on a new Intent.
            if (data == null) {
                data = new Intent();
            }
            data.putExtra(INTENT_SHORTCUT, false);
            data.putExtra("topName", topName);
            data.putExtra("path", path);
            data.putExtra("pid", pid);

            ret = service.noteIntentPidOperation(op, uid, pid, data);

            if (DEBUG) {
                Log.d(TAG, "isGrantedForRootDir ret: " + ret);
            }
        } catch (Exception e) {
            if (DEBUG) {
                Log.w(TAG, "noteIntentPidOperation error", e);
                Log.d(TAG, "isGrantedForRootDir MODE_ALLOWED");
            }
            ret = MODE_DIR_ALLOWED;
        }

        // MODE_IGNORED equals MODE_DIR_PART_ALLOWED, so without this mapping a gallery denial
        // would read as plain partial access.
        if (OP_READ_DIR_GALLERY == op && AppOpsManager.MODE_IGNORED == ret) {
            ret = MODE_DIR_PART_ALLOWED_RETURN_TO_MEDIA;
        }
        return ret;
    }

    /**
     * Broadcasts to the permission controller package for all users, receivable only by holders of
     * the permission named here. The extras carry the package, the uid, and whether this is the
     * denied, first-time case.
     */
    private static void sendGalleryToast(String pkgName, int op, boolean isFirst, Intent data, int uid) {
        Context context = ActivityThread.currentApplication().getApplicationContext();
        Intent intent = new Intent("com.meizu.safe.action.GALLERY_TOAST");
        intent.setPackage("com.android.permissioncontroller");

        Bundle contentQueryExts = new Bundle();
        contentQueryExts.putString("pkg", pkgName);
        contentQueryExts.putInt("uid", uid);
        contentQueryExts.putBoolean("value", isFirst);
        intent.putExtras(contentQueryExts);
        context.sendBroadcastAsUser(intent, UserHandle.ALL, "flyme.permission.READ_STORAGE");
    }

    /**
     * Returns the first package for the uid, or an empty string when it has none.
     */
    private static String getPackageNameFromUid(int uid) {
        PackageManager pm = ActivityThread.currentApplication().getApplicationContext().getPackageManager();
        String[] pkgNames = pm.getPackagesForUid(uid);
        String pkgname = "";
        if (null != pkgNames && pkgNames.length != 0) {
            pkgname = pkgNames[0];
        }
        return pkgname;
    }

    /**
     * Every early CTS allow in this class reads this same property, as does isSystemApp(String)
     * directly.
     */
    private static boolean getCtsRunning() {
        return SystemProperties.getBoolean("persist.sys.cts_state", false);
    }

    /**
     * True for packages in CONTROLLER_APPS and for any package that PackageManager gives a launch
     * intent for.
     */
    public static boolean isControlApps(String packageName) {
        List<String> systemApps;
        systemApps = Arrays.asList(CONTROLLER_APPS);
        if (systemApps.contains(packageName)) {
            return true;
        } else {
            PackageManager manager =
                    ActivityThread.currentApplication().getApplicationContext().getPackageManager();
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isGMSApps(String packageName) {
        List<String> systemApps;
        systemApps = Arrays.asList(GMS_APPS);
        if (systemApps.contains(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact membership in CONTROLLER_APPS only, unlike isControlApps, which also accepts
     * launchable packages.
     */
    public static boolean needShowSensitiveNotice(String packageName) {
        List<String> systemApps;
        systemApps = Arrays.asList(CONTROLLER_APPS);
        if (systemApps.contains(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One fixed package is never recorded. Any other package is recorded if it was collected as a
     * launchable system app, is listed in CONTROLLER_APPS, or is not a system app.
     */
    public static boolean needRecordPermission(String packageName, int op) {
        if (TextUtils.equals(packageName, "com.meizu.safe")) {
            return false;
        }
        return (hasLaunchSystemApp(packageName) || needShowSensitiveNotice(packageName) || !isSystemApp(packageName));
    }

    /**
     * printPermissionTrace never sends these ops.
     */
    private static boolean isNotShowOp(int op) {
        return op == OP_SEND_SHORTCUT_BROADCAST || op == OP_SENSOR_EVENT;
    }

    /**
     * Exact membership in NEED_SETTINGS_SHOW_PERMISSION_APPS.
     */
    public static boolean isNeedShowPermissionManagementApps(String packageName) {
        List<String> systemApps;
        systemApps = Arrays.asList(NEED_SETTINGS_SHOW_PERMISSION_APPS);
        if (systemApps.contains(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a new list on every call, so a caller can change it without affecting other callers.
     */
    public static List<String> getExposeInstallPkgPermissionPkgsList() {
        List<String> exposePkgs = new ArrayList<String>();
        exposePkgs.add("com.meizu.media.reader");
        exposePkgs.add("com.alnovia.videoclips");
        return exposePkgs;
    }

    /**
     * True only for the install-package op or OP_ACCESS_EM_APPS, when the package is in that list.
     * The uid-based isGranted uses it to let a listed system app be refused OP_ACCESS_EM_APPS.
     */
    public static boolean isExposeSystemAppAppListPermission(String packageName, int op) {
        if ((op == OP_GET_INSTALL_PKG) || (op == OP_ACCESS_EM_APPS)) {
            return getExposeInstallPkgPermissionPkgsList().contains(packageName);
        } else {
            return false;
        }
    }

    /**
     * Per-package allow-list of op numbers. The first group of packages breaks out to the shared
     * set at the end (59, 60, 0, 1, 2, 41, 42). One package returns true for 59, 60 or 27 and
     * otherwise breaks out too, so it gets the shared set plus 27. Other listed packages return
     * their own sets, and unlisted packages get false.
     */
    public static boolean sysAppConfigPerm(String packageName, int op) {
        switch (packageName) {
            case "com.meizu.todolist":
            case "com.meizu.media.reader":
            case "com.meizu.smarthome":
            case "com.meizu.mcare":
            case "com.hy.weather.mz":
            case "com.alnovia.videoclips":
            case "com.meizu.flyme.weather":
                break;
            case "com.meizu.measure":
            case "com.android.alarmclock":
            case "com.android.email":
                return op == 59 || op == 60;
            case "com.android.browser":
            case "com.alnovia.meizu.store":
                return op == 0 || op == 1 || op == 2 || op == 41 || op == 42 || op == 26 || op == 59 || op == 60;
            case "com.android.soundrecorder":
            case "com.android.calendar":
                return op == 4;
            case "com.meizu.media.camera":
            case "com.android.mms":
            case "com.meizu.flyme.calculator":
            case "com.meizu.datamigration":
                return op == 0 || op == 1 || op == 2 || op == 41 || op == 42;
            case "com.meizu.mstore":
                return op == 27 || op == 26;
            case "com.meizu.net.search":
                return op == 4 || op == 14 || op == 26;
            case "com.meizu.notepaper":
                if (op == 59 || op == 60 || op == 27) {
                    return true;
                }
                break;
            case "com.meizu.flyme.toolbox":
                return op == 27 || op == 0 || op == 1 || op == 2 || op == 41 || op == 42 || op == 26;
            case "com.meizu.mznfcpay":
                return op == 59 || op == 60 || op == 27 || op == 0 || op == 1 || op == 2 || op == 41 || op == 42
                        || op == 4 || op == 14 || op == 20 || op == 26;
            case "com.meizu.media.video":
                return op == 14;
            case "com.meizu.media.gallery":
                return op == 4 || op == 0 || op == 1 || op == 2 || op == 41 || op == 42 || op == 14;
            case "com.meizu.customizecenter":
                return op == 27 || op == 5;
            case "com.meizu.flyme.gamecenter":
                return op == 26 || op == 8 || op == 9;
            default:
                return false;
        }
        return op == 59 || op == 60 || op == 0 || op == 1 || op == 2 || op == 41 || op == 42;
    }

    /**
     * Returns the last path segment after dropping one trailing slash. "a/b/" gives "b", "name"
     * gives "name", "/" gives "", and an empty or null path gives "".
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        int last = path.lastIndexOf("/");
        if (path.endsWith("/")) {
            if (last >= 0 || last < path.length()) {
                path = path.substring(0, last);
            }
        }
        last = path.lastIndexOf("/");
        if (last == -1) {
            return path;
        }
        return path.substring(last + 1);
    }

    /**
     * Skips ops outside filterOp, and system packages that are neither launchable system apps nor
     * in CONTROLLER_APPS. OP_MONITOR_LOCATION passes filterOp but is dropped right after. When
     * settingsOrList is true the service notes the notice; when false it shows it.
     */
    public static void showPermissionNotice(int uid, int op, String pkgName, boolean settingsOrList) {
        if (!filterOp(op) || (isSystemApp(pkgName) && !hasLaunchSystemApp(pkgName) && !needShowSensitiveNotice(pkgName))) {
            return;
        }

        try {
            if (DEBUG) {
                Log.d(TAG, "show pkg: " + pkgName + ", op: " + op);
            }
            if (op == OP_MONITOR_LOCATION) {
                Log.d(TAG, "show pkg skip");
                return;
            }
            if (settingsOrList) {
                IBinder binder = ServiceManager.getService("flyme_permission");
                IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
                service.notePermissionNotice(uid, op, pkgName);
            } else {
                IBinder binder = ServiceManager.getService("flyme_permission");
                IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
                service.showPermissionNotice(uid, op, pkgName);
            }
        } catch (Exception e) {
            Log.w(TAG, "show permission notice " + e);
        }

    }

    /**
     * Applies the same filters as showPermissionNotice, including the OP_MONITOR_LOCATION skip,
     * before asking the service to cancel.
     */
    public static void cancelPermissionNotice(int op, String packageName) {
        if (!filterOp(op) || (isSystemApp(packageName) && !hasLaunchSystemApp(packageName) && !needShowSensitiveNotice(packageName))) {
            return;
        }

        try {
            if (DEBUG) {
                Log.d(TAG, "finished pkg: " + packageName + ", op: " + op);
            }
            if (op == OP_MONITOR_LOCATION) {
                Log.d(TAG, "finished pkg skip");
                return;
            }
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.cancelPermissionNotice(op, packageName);
        } catch (Exception e) {
            Log.w(TAG, "cancel permission notice " + e);
        }
    }

    /**
     * Applies none of the filters, so the cancel request reaches the service for any op and
     * package.
     */
    public static void cancelUninstallPermissionNotice(int op, String packageName) {
        try {
            if (DEBUG) {
                Log.d(TAG, "uninstall finished pkg: " + packageName + ", op: " + op);
            }
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.cancelUninstallPermissionNotice(op, packageName);
        } catch (Exception e) {
            Log.w(TAG, "uninstall cancel permission notice " + e);
        }
    }

    /**
     * Tells the service first, then registers the boot receiver. A service failure is logged and
     * does not stop the registration.
     */
    public static void systemReady() {
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.systemReady();
        } catch (Exception e) {
            Log.w(TAG, "systemReady: " + e);
        }
        getLaunchSystemApp();
    }

    public static boolean isPrepareSystemApp() {
        return IS_PREPARE_SYSTEM_APP;
    }

    public static void setPrepareSystemApp(boolean is_prepare_system_app) {
        IS_PREPARE_SYSTEM_APP = is_prepare_system_app;
    }

    public static List getSystemApps() {
        return SYSTEMAPPS;
    }

    /**
     * Formats in the default time zone at one-second precision. A new SimpleDateFormat per call
     * keeps that non-thread-safe class from being shared across threads.
     */
    public static String getRealTime(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeMillis));
    }

    /**
     * Returns -1 once the device is provisioned, cached in deviceProvisioned. Before provisioning
     * it returns 1 for the WebView package named here and 0 otherwise. It also returns 0 when the
     * setting is missing, because getInt without a default throws in that case.
     */
    public static int isWebViewNetBlocked() {
        if (deviceProvisioned) return -1;

        try {
            Context context = ActivityThread.currentApplication();
            if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED) == 1) {
                deviceProvisioned = true;
                return -1;
            } else if ("com.google.android.webview".equals(context.getPackageName())) {
                // Creates an exception only to print the current stack trace.
                new Exception("block com.google.android.webview 联网").printStackTrace();
                return 1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * Maps a content authority or table name to an em op. "sms", "mms" and "mms-sms" give
     * OP_ACCESS_EM_SMS_MMS; the call log, contacts and calendar names give their own ops. Anything
     * else gives -1, the value of OP_NONE. A null message throws NullPointerException from the
     * string switch.
     */
    public static int matchUriToOp(String message) {
        int opCode;
        switch (message) {
            case "mms":
            case "sms":
            case "mms-sms":
                opCode = OP_ACCESS_EM_SMS_MMS;
                break;
            case "call_log":
                opCode = OP_ACCESS_EM_CALL_LOG;
                break;
            case "com.android.contacts":
                opCode = OP_ACCESS_EM_CONTACTS;
                break;
            case "com.android.calendar":
                opCode = OP_ACCESS_EM_CALENDAR;
                break;
            default:
                opCode = -1;
                break;
        }
        return opCode;
    }

    /**
     * Starts a loader thread on each call. Under the SYSTEMAPPS lock it re-checks
     * IS_PREPARE_SYSTEM_APP, then adds every installed package flagged FLAG_SYSTEM or
     * FLAG_UPDATED_SYSTEM_APP.
     */
    private static void getSystemAppListAsync() {
        new Thread("get_system_app") {
            @Override
            public void run() {
                List locks;
                locks = getSystemApps();
                synchronized (locks) {
                    if (!isPrepareSystemApp()) {
                        Context context = ActivityThread.currentApplication().getApplicationContext();
                        PackageManager pm = context.getPackageManager();
                        List<PackageInfo> apps = pm.getInstalledPackages(0);
                        for (int i = 0; i < apps.size(); i++) {
                            PackageInfo packageInfo = apps.get(i);
                            if ((packageInfo.applicationInfo.flags &
                                    (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                                getSystemApps().add(packageInfo.packageName);
                            }
                        }
                        // The flag stays false when no package was found, so later isSystemApp
                        // calls start the load again.
                        setPrepareSystemApp(getSystemApps().size() > 0 ? true : false);
                        Log.d(TAG, "is_prepare_system_app " + isPrepareSystemApp());
                    }
                }
            }
        }.start();
    }

    /**
     * Writes the flags under key package + "_cta_review" for the given user.
     * isCtaPermissionsReviewRequired treats only the value 1 as required.
     */
    public static void setCtaPermissionsReviewRequired(Context context, String packageName, int flags, int userId) {
        Settings.Secure.putIntForUser(
                context.getContentResolver(),
                packageName + CTA_REVIEW_STR,
                flags,
                userId
        );
    }

    /**
     * An unset key reads as 0, so a package never written is not required; any value other than 1
     * also counts as not required.
     */
    public static boolean isCtaPermissionsReviewRequired(Context context, String packageName, int userId) {
        boolean required = Settings.Secure.getIntForUser(
                context.getContentResolver(),
                packageName + CTA_REVIEW_STR,
                0,
                userId
        ) == 1;
        return required;
    }

    /**
     * Display name of a directory op from string resources. OP_READ_DIR_OTHER and
     * OP_READ_DIR_ROOT_FILE share one string, and any other op gives an empty string.
     */
    public static String getDirName(int op) {
        Context context = ActivityThread.currentApplication().getApplicationContext();
        switch (op) {
            case FlymePermissionManager.OP_READ_DIR_AUDIO:
                return context.getResources().getString(17042158);
            case FlymePermissionManager.OP_READ_DIR_GALLERY:
                return context.getResources().getString(17042171);
            case FlymePermissionManager.OP_READ_DIR_DOWNLOAD:
                return context.getResources().getString(17042168);
            case FlymePermissionManager.OP_READ_DIR_DOCUMENTS:
                return context.getResources().getString(17042167);
            case FlymePermissionManager.OP_READ_DIR_ANDROID:
                return context.getResources().getString(17042157);
            case FlymePermissionManager.OP_READ_DIR_OTHER:
                return context.getResources().getString(17042182);
            case FlymePermissionManager.OP_READ_DIR_HIDE:
                return context.getResources().getString(17042181);
            case FlymePermissionManager.OP_READ_DIR_ROOT_FILE:
                return context.getResources().getString(17042182);
            default:
                return "";
        }
    }

    /**
     * Linear scan of CTA_PERMISSIONS_OPS, used to gate both trace methods.
     */
    public static boolean isCtaOps(int op) {
        for (int perm : CTA_PERMISSIONS_OPS) {
            if (perm == op) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan of DIR_OP_ALL, which decides whether isGrantedForTopDir checks an op at all.
     */
    public static boolean isDirOp(int op) {
        for (int dirOp : DIR_OP_ALL) {
            if (dirOp == op) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lower importance values mean more important. Values at or below IMPORTANCE_VISIBLE (200),
     * such as IMPORTANCE_FOREGROUND (100), count as foreground; IMPORTANCE_PERCEPTIBLE (230) and
     * above do not. A missing ActivityManager counts as foreground.
     */
    private static boolean isAppForeground(Context context, int uid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        int uidImportance = am.getUidImportance(uid);

        return uidImportance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ? true : false;
    }

    /**
     * Fixed package-and-op pairs, plus one package that matches every op. Names must match
     * exactly, and a null package matches nothing.
     */
    public static boolean isSysAppSpecificPerm(String packageName, int op) {
        if (TextUtils.equals(packageName, "com.meizu.safe")
                || TextUtils.equals(packageName, "com.android.soundrecorder") && op == OP_RECORD_AUDIO
                || TextUtils.equals(packageName, "com.android.email") && op == OP_READ_CONTACTS
                || TextUtils.equals(packageName, "com.android.dialer") && op == OP_READ_CONTACTS
                || TextUtils.equals(packageName, "com.android.dialer") && op == OP_WRITE_CONTACTS
                || TextUtils.equals(packageName, "com.android.dialer") && op == OP_READ_CALL_LOG

                || TextUtils.equals(packageName, "com.meizu.sceneinfo") && op == OP_COARSE_LOCATION
                || TextUtils.equals(packageName, "com.meizu.sceneinfo") && op == OP_FINE_LOCATION
                || TextUtils.equals(packageName, "com.meizu.sceneinfo") && op == OP_GPS
                || TextUtils.equals(packageName, "com.meizu.sceneinfo") && op == OP_MONITOR_LOCATION
                || TextUtils.equals(packageName, "com.meizu.sceneinfo") && op == OP_MONITOR_HIGH_POWER_LOCATION

                || TextUtils.equals(packageName, "com.android.calendar") && op == OP_READ_CALENDAR
                || TextUtils.equals(packageName, "com.android.calendar") && op == OP_WRITE_CALENDAR

                || TextUtils.equals(packageName, "com.meizu.flyme.weather") && op == OP_COARSE_LOCATION
                || TextUtils.equals(packageName, "com.meizu.flyme.weather") && op == OP_FINE_LOCATION
                || TextUtils.equals(packageName, "com.meizu.flyme.weather") && op == OP_GPS
                || TextUtils.equals(packageName, "com.meizu.flyme.weather") && op == OP_MONITOR_LOCATION
                || TextUtils.equals(packageName, "com.meizu.flyme.weather") && op == OP_MONITOR_HIGH_POWER_LOCATION

                || TextUtils.equals(packageName, "com.hy.weather.mz") && op == OP_COARSE_LOCATION
                || TextUtils.equals(packageName, "com.hy.weather.mz") && op == OP_FINE_LOCATION
                || TextUtils.equals(packageName, "com.hy.weather.mz") && op == OP_GPS
                || TextUtils.equals(packageName, "com.hy.weather.mz") && op == OP_MONITOR_LOCATION
                || TextUtils.equals(packageName, "com.hy.weather.mz") && op == OP_MONITOR_HIGH_POWER_LOCATION

                || TextUtils.equals(packageName, "com.meizu.filemanager") && op == OP_SEND_SHORTCUT_BROADCAST
                || TextUtils.equals(packageName, "com.meizu.filemanager") && op == OP_WRITE_MMS

                || TextUtils.equals(packageName, "com.android.mms") && op == OP_READ_CONTACTS
                || TextUtils.equals(packageName, "com.android.mms") && op == OP_SEND_SMS
                || TextUtils.equals(packageName, "com.android.mms") && op == OP_READ_SMS
                || TextUtils.equals(packageName, "com.android.mms") && op == OP_WRITE_SMS
        ) {
            return true;
        }
        return false;
    }

    /**
     * True only when the package's signature matches that of the "android" package. An unknown
     * package gets a non-match code and therefore false.
     */
    public static boolean isSystemSignatures(String packageName) {
        return ActivityThread.currentApplication().getPackageManager()
                .checkSignatures(packageName, "android") == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Builds the key package + "_op_" + op, so OP_ACCESS_EM_CONTACTS for package x becomes
     * "x_op_103". It returns true when AppOpsManagerExt.getAppCategory gives 0 for that key, and
     * every caller treats true as a refusal. With no package it uses the uid's first package; a
     * uid with none returns false, which callers read as granted.
     */
    private static boolean checkEmptyPermission(int op, String callingPkg, int uid) {
        Context context = ActivityThread.currentApplication().getApplicationContext();

        if (callingPkg == null) {
            PackageManager pm = context.getPackageManager();
            String[] pkgNames = pm.getPackagesForUid(uid);
            if (null == pkgNames || pkgNames.length == 0) {
                return false;
            }
            callingPkg = pkgNames[0];
        }
        final String permissionOp = callingPkg + "_op_" + op;
        AppOpsManager ops = context.getSystemService(AppOpsManager.class);

        int mode = AppOpsManagerExt.getAppCategory(ops, permissionOp);
        if (DEBUG) {
            Log.i(TAG, "matchEmOp op: " + permissionOp + " res: " + mode + " ", new Exception());
        }
        return mode == 0;
    }

    /**
     * Apps targeting below Q count as legacy; from Q on they also need OP_LEGACY_STORAGE allowed.
     * A package that cannot be found counts as legacy too.
     */
    public static boolean isLegacyApp(String callingPkg) {
        Context context = ActivityThread.currentApplication().getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(callingPkg, 0);
            if (info.targetSdkVersion >= Build.VERSION_CODES.Q) {
                AppOpsManager ops = context.getSystemService(AppOpsManager.class);
                int mode = ops.checkOpNoThrow(AppOpsManager.OP_LEGACY_STORAGE, info.uid, callingPkg);
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return false;
                }
            }
            if (DEBUG) {
                Log.d(TAG, "isLegacyApp:" + callingPkg);
            }

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            if (DEBUG) {
                Log.d(TAG, TAG, e);
            }
            return true;
        }
    }

    /**
     * Unlike isLegacyApp, apps below Q and unknown packages give false. A true result needs target
     * Q or later, OP_LEGACY_STORAGE allowed, and ACCESS_MEDIA_LOCATION among the requested
     * permissions.
     */
    public static boolean isLegacyAppRequstMedia(String callingPKg) {
        Context context = ActivityThread.currentApplication().getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(callingPKg, PackageManager.GET_PERMISSIONS);
            if (info.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
                AppOpsManager ops = context.getSystemService(AppOpsManager.class);
                int mode = ops.checkOpNoThrow(AppOpsManager.OP_LEGACY_STORAGE,
                        info.applicationInfo.uid,
                        callingPKg);

                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return false;
                }

                final String permission = Manifest.permission.ACCESS_MEDIA_LOCATION;
                String[] packageNames = info.requestedPermissions;
                if (null != packageNames) {
                    for (String packageName : packageNames) {
                        if (permission.equals(packageName)) {
                            if (DEBUG) {
                                Log.d(TAG, "SdkVersion >= VERSION_CODES.Q and isLegacyApp  :" + callingPKg);
                            }
                            return true;
                        }
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            if (DEBUG) {
                Log.d(TAG, TAG, e);
            }
        }
        return false;
    }

    /**
     * Only the launcher install-shortcut action is checked; any other broadcast, or a null Intent,
     * is allowed. Passing the non-null Intent makes the service see INTENT_SHORTCUT true.
     */
    public static boolean isSendBroacastGranted(int op, Intent data) {
        int uid = Binder.getCallingUid();
        int pid = Binder.getCallingPid();

        final String actionInstalledShortCut = "com.android.launcher.action.INSTALL_SHORTCUT";

        if (data != null && actionInstalledShortCut.equals(data.getAction())) {
            return isGranted(op, uid, pid, data);
        }
        return true;
    }

    /**
     * Traces the write before checking, so it is reported even when the check then refuses it. The
     * check uses the calling uid and pid with the given package.
     */
    public static boolean checkWriteSms(String pkgName, Uri uri) {
        printPermissionTrace(pkgName, OP_WRITE_SMS);
        try {
            if (DEBUG) {
                Log.d(TAG, "Privilege Denial: writing  uri " + uri + " from pid=" + Binder.getCallingPid()
                        + ", uid=" + Binder.getCallingUid() + ", pkg=" + pkgName);
            }
            return isFlymePermissionGranted(OP_WRITE_SMS, pkgName);
        } catch (Exception e) {
            Log.w(TAG, "" + e);
            return true;
        }
    }

    /**
     * Parses both timestamps and compares whole days, truncated. Seven days apart gives 7 and
     * true; 6 days 23 hours gives 6 and false. An end before the begin gives a negative count and
     * false, and a parse failure returns false.
     */
    public static boolean outOfTime(String begin, String end) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = df.parse(end);
            Date beginDate = df.parse(begin);
            long between = (endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000);
            return between > 6;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Service call whose failure is only logged.
     */
    public static void clearPrivPermissions(int opCode) {
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.clearPrivPermissions(opCode);
        } catch (Exception e) {
            Log.w(TAG, "clearPrivPermissions: " + e);
        }
    }

    /**
     * Service call whose failure is only logged.
     */
    public static void clearOpsOperation(int opCode) {
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.clearOpsOperation(opCode);
        } catch (Exception e) {
            Log.w(TAG, "clearOperation: " + e);
        }
    }

    /**
     * A non-positive access time never passes, and a limit of 0 passes any positive time.
     * Otherwise the elapsed whole minutes must not exceed the limit: an access 90,000 ms ago
     * counts as 1 minute and passes a limit of 1.
     */
    public static boolean filterAccessTime(long accessTime, long accessLimit) {

        if (accessTime <= 0) {
            return false;
        }

        if (accessLimit == 0) {
            return true;
        }

        if (((System.currentTimeMillis() - accessTime) / 1000 / 60) <= accessLimit) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same flag and "android" gates as printPermissionTrace, but the code itself must be
     * in CTA_PERMISSIONS_OPS with no AOSP_OP offset. Em ops fall outside that array, so they are
     * not reported.
     */
    public static void printPermissionTraceForCtaTest(String contentQuery, int code, String pkgName, int uid, int pid, boolean success) {

        if (!IS_CTA_TESTER && !DEBUG_CTA) {
            return;
        }
        if ("android".equals(pkgName)) {
            return;
        }
        if (!isCtaOps(code)) {
            return;
        }
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.printPermissionTraceForCtaTest(contentQuery, uid, pid, pkgName, code, success);
        } catch (Exception e) {
            Log.w(TAG, "printPermissionTrace: " + e);
        }
    }

    /**
     * Starts a loader thread whether or not the list is ready; the thread's locked re-check leaves
     * a ready list unchanged.
     */
    public static void loadSystemAppList() {
        getSystemAppListAsync();
    }

    /**
     * Accepts only the six exact values 100 through 600 in steps of 100.
     */
    public static boolean filterUidStateStatus(int status) {
        return status == 200 ||
                status == 300 ||
                status == 400 ||
                status == 500 ||
                status == 100 ||
                status == 600;
    }

    /**
     * Op codes kept in historical usage records, matched exactly and mixing named constants with
     * bare numbers.
     */
    public static boolean filterAppHistoricalsOp(int permissionOp) {
        switch (permissionOp) {
            case OP_CALL_PHONE:
            case 51:
            case OP_SEND_SMS:
            case OP_READ_SMS:
            case OP_READ_CONTACTS:
            case OP_WRITE_CONTACTS:
            case 62:
            case OP_READ_CALL_LOG:
            case OP_WRITE_CALL_LOG:
            case 26:
            case OP_RECORD_AUDIO:
            case OP_COARSE_LOCATION:
            case OP_FINE_LOCATION:
            case OP_GPS:
            case OP_MONITOR_LOCATION:
            case OP_MONITOR_HIGH_POWER_LOCATION:
            case OP_READ_CALENDAR:
            case OP_WRITE_CALENDAR:
            case OP_SEND_SHORTCUT_BROADCAST:
            case 60:
            case 81:
            case 83:
            case 85:
            case OP_WRITE_SETTINGS:
            case OP_READ_CLIPBOARD:
            case OP_PROJECT_MEDIA:
            case OP_ACTIVITY_RECOGNITION:
            case OP_WRITE_CLIPBOARD:
            case 91:
                return true;
        }
        return false;
    }

    /**
     * Ops that showPermissionNotice and cancelPermissionNotice act on; every other op returns
     * before any IPC.
     */
    public static boolean filterOp(int permissionOp) {
        switch (permissionOp) {
            case OP_COARSE_LOCATION:
            case OP_FINE_LOCATION:
            case OP_GPS:
            case OP_READ_CONTACTS:
            case OP_WRITE_CONTACTS:
            case OP_SEND_SMS:
            case OP_READ_SMS:
            case 26:
            case OP_RECORD_AUDIO:
            case OP_MONITOR_LOCATION:
            case OP_MONITOR_HIGH_POWER_LOCATION:
            case OP_WRITE_CLIPBOARD:
            case OP_READ_CLIPBOARD:
                return true;
        }
        return false;
    }

    /**
     * Contains all of filterOp's set, plus OP_READ_CALL_LOG, OP_SEND_SHORTCUT_BROADCAST and
     * OP_WRITE_MMS.
     */
    public static boolean filterBackgroundOp(int permissionOp) {
        switch (permissionOp) {
            case OP_SEND_SMS:
            case OP_READ_SMS:
            case OP_READ_CONTACTS:
            case OP_WRITE_CONTACTS:
            case OP_READ_CALL_LOG:
            case 26:
            case OP_RECORD_AUDIO:
            case OP_COARSE_LOCATION:
            case OP_FINE_LOCATION:
            case OP_GPS:
            case OP_MONITOR_LOCATION:
            case OP_MONITOR_HIGH_POWER_LOCATION:
            case OP_WRITE_CLIPBOARD:
            case OP_READ_CLIPBOARD:
            case OP_SEND_SHORTCUT_BROADCAST:
            case OP_WRITE_MMS:
                return true;
        }
        return false;
    }

    /**
     * Two records match when package, op, status and caller type are equal and both times format
     * to the same local second. For example, 1000 ms and 1999 ms match, but 1999 ms and 2000 ms do
     * not.
     */
    public static boolean sameAppHistorical(String callingPkg0, int permissionOp0, String uidStateStatus0, String callerType0,
                                            long accessTime0, String callingPkg1, int permissionOp1, String uidStateStatus1,
                                            String callerType1, long accessTime1) {
        return TextUtils.equals(callingPkg0, callingPkg1) && permissionOp0 == permissionOp1 &&
                TextUtils.equals(uidStateStatus0, uidStateStatus1) &&
                TextUtils.equals(callerType0, callerType1) && TextUtils.equals(getRealTime(accessTime0), getRealTime(accessTime1));
    }

    /**
     * Ops outside ASK_OPS return here before any IPC.
     */
    public static void askOpsOperation(int pid, String pkgName, int op) {
        if (!isCanAskOp(op)) {
            return;
        }
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.askOpsOperation(op, pid, pkgName);
        } catch (Exception e) {
            Log.w(TAG, "askOpsOperation: " + e);
        }
    }

    public static void writeOpAskState() {
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            service.writeOpAskState();
        } catch (Exception e) {
            Log.w(TAG, "writeOpAskState: " + e);
        }
    }

    /**
     * Returns the service's list, or null when the call fails, so callers must handle null.
     */
    public static List<PrivPermInfo> getPrivPermissions() {
        try {
            IBinder binder = ServiceManager.getService("flyme_permission");
            IFlymePermissionService service = IFlymePermissionService.Stub.asInterface(binder);
            return service.getPrivPermissions();
        } catch (Exception e) {
            Log.w(TAG, "getPrivPermissions: " + e);
        }
        return null;
    }

    /**
     * Linear scan of ASK_OPS.
     */
    private static boolean isCanAskOp(int op) {
        for (int perm : FlymePermissionManager.ASK_OPS) {
            if (perm == op) {
                return true;
            }
        }
        return false;
    }

}
