/*
 * Attaches a per-intent extension record to each intent and keeps it in step as the intent is
 * copied, filled in, parcelled and printed. The record holds a flag word, a second flag word,
 * several package, label and class strings and an optional embedded app id. The static helpers
 * find the record through IntentExtField, while the instance methods read and change its bits and
 * strings. writeIntentExt and readIntentExt must keep the same field order, since the record
 * travels as two ints followed by six strings. When the writer runs in an app process, the app id
 * is recomputed from the intent's extras just before it is written.
 */
package android.content;

import android.compat.annotation.UnsupportedAppUsage;
import android.os.Parcel;
import android.os.UserHandle;

import flyme.hook.Inject;

public class IntentExt implements Inject.Extend {

    /**
     * The MZ intent for clear all notifications.
     *
     */
    public static final String MZ_ACTION_CLEAR_ALL_NOTIFICATION = "meizu.intent.action.CLEAR_ALL_NOTIFICATIONS";
    public static final String MZ_ACTION_PACKAGE_CHANGED = "flyme.intent.action.PACKAGE_CHANGED";
    public static final String MZ_ACTION_WINDOW_MODE_VISIBLE = "meizu.intent.action.WINDOW_MODE_VISIBLE";
    public static final String MZ_ACTION_FULLSCREEN_WIN_CHANGED = "meizu.intent.action.FULLSCREEN_WIN_CHANGED";
    public static final String MZ_ACTION_WINDOW_MODE_CHANGED = "meizu.intent.action.WINDOW_MODE_CHANGED";
    public static final String MZ_ACTION_FLYME_FINDPHONE_LOCK = "meizu.intent.action.FLYME_FINDPHONE_LOCK";
    public static final String MZ_ACTION_FLYME_FINDPHONE_UNLOCK = "meizu.intent.action.FLYME_FINDPHONE_UNLOCK";
    public static final String MZ_ACTION_FLYME_FINDPHONE_MESSAGE = "meizu.intent.action.FLYME_FINDPHONE_MESSAGE";
    public static final String MZ_ACTION_PACKAGE_FIRST_LAUNCH = "meizu.intent.action.PACKAGE_FIRST_LAUNCH";
    public static final String MZ_ACTION_TOO_MUCH_NOTIFICATIONS = "meizu.intent.action.TOO_MUCH_NOTIFICATIONS";
    public static final String MZ_ACTION_DO_NOT_DISTURB_START = "meizu.intent.action.DO_NOT_DISTURB_START";
    public static final String MZ_ACTION_DO_NOT_DISTURB_END = "meizu.intent.action.DO_NOT_DISTURB_END";
    public static final String MZ_ACTION_THEME_CHANGED = "meizu.intent.action.THEME_CHANGED";

    /**
     * Meizu action for meizu core app.
     *
     */
    public static final String MZ_ACTION_DRIVER_MODE_START = "meizu.intent.action.DRIVE_MODE_START";
    public static final String MZ_ACTION_DRIVER_MODE_STOP = "meizu.intent.action.DRIVE_MODE_STOP";
    public static final String MZ_ACTION_SCAN_EXTERNAL_VOLUME = "meizu.intent.action.SCAN_EXTERNAL_VOLUME";
    public static final String MZ_ACTION_MTP_OPEN = "meizu.intent.action.MTP_OPEN";
    public static final String MZ_ACTION_MTP_LOCK= "meizu.intent.action.MTPLOCK";
    public static final String MZ_ACTION_MTP_START_SERVICE = "meizu.intent.action.MTP_START_SERVICE";
    public static final String MZ_ACTION_MEIZU_FILE_CHANGED = "meizu.intent.action.MEIZU_FILE_CHANGED";
    public static final String MZ_ACTION_SCHEDULED_POWEROFF = "meizu.intent.action.SCHEDULED_POWEROFF";
    public static final String MZ_ACTION_SCHEDULED_POWERON = "meizu.intent.action.SCHEDULED_POWERON";
    public static final String MZ_ACTION_WIFIP2P_SENDFILE_MODE = "meizu.intent.action.WIFIP2P_SENDFILE_MODE";
    public static final String MZ_ACTION_WIFI_DISPLAY_DISPLAY_DISCONNCET = "meizu.intent.action.WIFI_DISPLAY_DISPLAY_DISCONNCET";

    /**
     * Meizu action for bluetooth mode
     */
    public static final String MZ_ACTION_DEVICE_CONNECTION_STATE_CHANGED = "meizu.intent.action.DEVICE_CONNECTION_STATE_CHANGED";
    public static final String MZ_ACTION_SET_BLUETOOTH_HANDFREE_AUDIO_ONOFF = "meizu.intent.action.SET_BLUETOOTH_HANDFREE_AUDIO_ONOFF";
    public static final String MZ_ACTION_SET_BLUETOOTH_AT_PERSONAL_INFO_ACCESS_ABILITY = "meizu.intent.action.SET_BLUETOOTH_AT_PERSONAL_INFO_ACCESS_ABILITY";

    /**
     * Meizu action to send NFC text.
     *
     */
    public static final String MZ_ACTION_SEND_NFC_TEXT = "meizu.intent.action.SEND_NFC_TEXT";

    /*
     * The meizu intent for the app download prompt.
     */
    public static final String MZ_ACTION_APP_DOWN_PROMPT = "meizu.intent.action.APP_DOWNLOAD_PROMPT";

    /*
    * Others
    */
    public static final String MZ_EXTRA_PHONE_RECORDER_MODE_CHANGED = "meizu.intent.extra.phone_recorder_mode_changed";
    public static final String MZ_ACTION_MEIZU_PHONE_RECORDER_MODE_CHANGED = "meizu.intent.action.phone_recorder_mode_changed";

    public static final String MZ_EXTRA_LONGPRESSKEY = "meizu.intent.extra.LONGPRESSKEY";
    public static final String MZ_EXTRA_VOICEASSISTANT = "meizu.intent.extra.VOICEASSISTANT";
    public static final String MZ_ACTION_CAMERA_CLOSE = "meizu.intent.action.CAMERA_CLOSE";
    public static final String MZ_ACTION_CAMERA_OPEN = "meizu.intent.action.CAMERA_OPEN";
    public static final String MZ_ACTION_FLASHLIGHT_STATE_CHANGE = "meizu.intent.action.flashlight_state_change";
    public static final String MZ_ACTION_VIDEO_MODE_CHANGE = "meizu.intent.action.VideoModeChange";
    public static final String MZ_ACTION_HDR_MODE = "meizu.intent.action.HDRModeSwitch";
    public static final String MZ_ACTION_SETTINGS_TETHER_BOOT = "meizu.intent.action.SETTINGS_TETHER_BOOT";
    public static final String MZ_ACTION_SETTINGS_TETHER_STATE_SWITCH = "meizu.intent.action.SETTINGS_TETHER_STATE_SWITCH";
    public static final String MZ_ACTION_FINDPHONE_STATE_CHANGED = "meizu.intent.action.FINDPHONE_STATE_CHANGED";
    public static final String MZ_ACTION_FOLDER_SEND = "meizu.intent.action.FOLDER_SEND";
    public static final String MZ_ACTION_FOLDER_SEND_MULTIPLE = "meizu.intent.action.FOLDER_SEND_MULTIPLE";
    public static final String MZ_ACTION_HANDOVER_SEND = "meizu.intent.action.HANDOVER_SEND";
    public static final String MZ_ACTION_HANDOVER_SEND_MULTIPLE = "meizu.intent.action.HANDOVER_SEND_MULTIPLE";
    public static final String MZ_ACTION_REVIEW_PERMISSIONS = "flyme.intent.action.REVIEW_PERMISSIONS";
    public static final String MZ_ACTION_DISPLAY_RESET = "flyme.intent.action.display_reset";
    public static final String MZ_ACTION_DISPLAY_RESTORE = "flyme.intent.action.display_restore";
    public static final String MZ_ACTION_FLYME_RESTART = "meizu.intent.action.FLYME_RESTART";
    public static final String MZ_ACTION_MEIZU_DEVICE_NAME_CHANGE = "meizu.intent.action.ACTION_MEIZU_DEVICE_NAME_CHANGE";
    public static final String MZ_ACTION_MEIZU_STK_INSTALLED = "meizu.intent.action.stk_installed";
    public static final String MZ_ACTION_VPN_PROFILE_CHANGED = "meizu.intent.action.VPN_PROFILE_CHANGED";
    public static final String MZ_ACTION_VPN_STATE_CHANGED = "meizu.intent.action.VPN_STATE_CHANGED";
    public static final String MZ_ACTION_VPN_STATE_SWITCH = "meizu.intent.action.VPN_STATE_SWITCH";
    public static final String MZ_ACTION_SWITCH_CHILD_MODE = "flyme.intent.action.SWITCH_CHILD_MODE";
    public static final String MZ_ACTION_SWITCH_SYSTEM_MODE = "flyme.intent.action.SWITCH_SYSTEM_MODE";

    public static final String MZ_ACTION_REQUEST_TRANSIENT_STATUSBAR = "meizu.intent.action.REQUEST_TRANSIENT_STATUSBAR";

    //common
    public static final String ACTION_RECOMMEND = "meizu.intent.action.RECOMMEND";

    public static final String FLYME_ACTION_LOCK_WALLPAPER_CHANGED = "flyme.intent.action.LOCK_WALLPAPER_CHANGED";
    public static final String ACTION_LOCK_WALLPAPER_CHANGED = "android.intent.action.LOCK_WALLPAPER_CHANGED";



    public static final String ACTION_SUB_DISPLAY_SCREEN_ON = "flyme.intent.action.SUB_DISPLAY_SCREEN_ON";
    public static final String ACTION_SUB_DISPLAY_SCREEN_OFF = "flyme.intent.action.SUB_DISPLAY_SCREEN_OFF";
    public static final String ACTION_PROXIMITY_SCREEN_OFF = "flyme.intent.action.PROXIMITY_SCREEN_OFF";

    public static final String ACTION_SCREEN_ON_FOR_FINGERPRINT="android.intent.action.SCREEN_ON_FOR_FINGERPRINT";
    public static final String ACTION_SCREEN_OFF_FOR_FINGERPRINT="android.intent.action.SCREEN_OFF_FOR_FINGERPRINT";

    public static final String EXTRA_REQUEST_RESULT_FROM_CHOOSERACTIVITY = "android.intent.extra.requset_result";
    /**
     * The flag bits below share one int word, and each is tested with a bitwise and, so adding or
     * removing one leaves the others unchanged.
     */
    public static final int MEIZU_FLAG_PAUSE_FULL_TASK = 0x00000400;
    @UnsupportedAppUsage
    public static final int MEIZU_FLAG_FORCE_FULL_SCREEN = 0x00000200;

    /**
     * 256 is 0x100, the bit between 0x80 and 0x200 used by the flags nearby.
     */
    public static final int MEIZU_FLAG_START_FORM_APP_SWITCH = 256;

    /**
     * This is the sign bit, so a word carrying it is negative and Integer.toHexString prints it as
     * 80000000; test it with a bitwise and, not by comparing the word with zero.
     */
    public static final int MEIZU_FLAG_DISABLE_SNAPSHOT = 1 << 31;

    /*
     * Flag of un-resize task.
     *
     */
    public static final int MEIZU_FLAG_UN_RESIZE_TASK = 0x00000800;

    public static final int MEIZU_FLAG_STOP_RECOMMEND = 0x00000800;

    public static final int MEIZU_FLAG_ACTIVITY_SECURITY_START = 0x00000080;

    public static final int MEIZU_FLAG_REMOVE_SECOND_ACTIVITY = 0x00000040;

    public static final int MEIZU_FLAG_ACTIVITY_FAST_STARTING = 0x00000020;

    public static final int MEIZU_FLAG_KEEP_SHOW_FOR_KEYGUARD = 0x00100000;

    public static final int MEIZU_FLAG_ACTIVITY_START_FROM_KEYGUARD = 0x00000010;

    public static final int MEIZU_FLAG_PREVIEW_ON_KEYGUARD = 0x00020000;
    public static final int MEIZU_FLAG_LAUNCH_APP_BEHIND = 0x20000000;

    public static final int MEIZU_FLAG_LAUNCH_APP_BEHIND_HIDE_RECENT = 0x40000000;

    public static final int MEIZU_FLAG_IMMEDIATE_BROADCAST = 0x10000000;

    public static final int MEIZU_FLAG_START_FROM_SYNC_SERVICE = 0x00001000;
    public static final int MEIZU_FLAG_START_FROM_ALARM = 0x00002000;
    public static final int MEIZU_FLAG_START_FROM_LAUNCHER = 0x00040000;
    public static final int MEIZU_FLAG_START_FROM_REMOTE = 0x00080000;
    public static final int MEIZU_FLAG_START_FROM_NOTIFICATION = 0x00200000;
    public static final int MEIZU_FLAG_CLICK_NOTIFICATION_START_ACTION = 0x08000000;
    public static final int MEIZU_FLAG_START_FROM_JOB_SERVICE = 0x00400000;
    public static final int MEIZU_FLAG_WINDOW_MODE_APP = 0x00800000;
    public static final int MEIZU_FLAG_UNINSTALL = 0x01000000;
    public static final int MEIZU_FLAG_ACTIVITYINFO_BLACKLIST = 0x02000000;
    public static final int MEIZU_FLAG_ACTIVITYINFO_WHITELIST = 0x04000000;
    public static final int MEIZU_FLAG_SPLIT_MODE = 0x00010000;

    public static final String EXTRA_PREFERRED_NWM_PADDING = "android.intent.extra.MEIZU_PREFERRED_NWM_PADDING";

    public static final String ACTION_MEIZU_PREFERRED_NWM_PENDDING = "android.intent.action.MEIZU_PREFERRED_NWM_PADDING";
    public static final String ACTION_MEIZU_REMOVE_UNREAD_MMS = "android.intent.action.MEIZU_REMOVE_UNREAD_MMS";

    /**
     * The access fields hold a package, its label, and a source package and class; they travel
     * with the intent through copyIntent and the parcel helpers.
     */
    public String mAccessPackageName;
    public String mAccessPackageLabel;
    public String mAccessSrcPackageName;
    public String mAccessSrcClassName;
    /**
     * Holds the MEIZU_FLAG_ bits; it is the only field copyMeizuFlag copies and the only one
     * toShortStringForMeizuFlag prints.
     */
    public int mMeizuFlags;
    public int mAccessSrcFlags;
    //通知拦截
    public String mInterceptSrcPackageName;
    /**
     * Both default to null and, unlike the intercept package name above, are copied and parcelled;
     * mMiniAppId may be overwritten on each write from an app process.
     */
    public String resetRelaunchStatePackage = null;
    public String mMiniAppId = null;
    public IntentExt() {
    }

    /**
     * Returns the record stored on the intent when it has this type; otherwise returns a new empty
     * record that this method does not store, so changes to it do not reach the intent through
     * here.
     */
    public static IntentExt getIntentExt(Intent intent) {
        return IntentExtField.get(intent) instanceof IntentExt
                ? (IntentExt)IntentExtField.get(intent) : new IntentExt();
    }

    /**
     * Copies every field except the intercept package name; if to holds no record, the values land
     * in a new unstored object and the target intent is left unchanged.
     */
    public static void copyIntent(Intent src, Intent to) {
        final IntentExt dst = IntentExt.getIntentExt(to);
        final IntentExt srcExt = IntentExt.getIntentExt(src);
        dst.mMeizuFlags = srcExt.mMeizuFlags;
        dst.mAccessSrcFlags = srcExt.mAccessSrcFlags;
        dst.mAccessPackageName = srcExt.mAccessPackageName;
        dst.mAccessPackageLabel = srcExt.mAccessPackageLabel;
        dst.mAccessSrcPackageName = srcExt.mAccessSrcPackageName;
        dst.mAccessSrcClassName = srcExt.mAccessSrcClassName;
        dst.resetRelaunchStatePackage = srcExt.resetRelaunchStatePackage;
        dst.mMiniAppId = srcExt.mMiniAppId;
    }


    /**
     * Writes exactly two ints and then six strings, the order readIntentExt reads them back in; a
     * new field must go in the same place in both methods, or every later value is read from the
     * wrong offset.
     */
    public static void writeIntentExt(Parcel dest, Intent in) {
        final IntentExt ext = IntentExt.getIntentExt(in);
        dest.writeInt(ext.mMeizuFlags);
        dest.writeInt(ext.mAccessSrcFlags);
        dest.writeString(ext.mAccessPackageName);
        dest.writeString(ext.mAccessPackageLabel);
        dest.writeString(ext.mAccessSrcPackageName);
        dest.writeString(ext.mAccessSrcClassName);
        dest.writeString(ext.resetRelaunchStatePackage);
        // Only under an app uid is the app id recomputed; any exception while parsing is
        // swallowed, and because getMiniAppId clears the field first, null is then written.
        // Outside an app uid the value already held is written.
        if (UserHandle.isApp(android.os.Process.myUid())) {
            try {
                ext.getMiniAppId(in);
            } catch (Exception e) {
            }
        }
        dest.writeString(ext.mMiniAppId);
    }
    /**
     * Clears mMiniAppId, then sets it only when the component class name contains a particular
     * class name and a particular extra is present, using the text of that extra's toString. It
     * finds "appId", the next "=" after it and the next "," after that, and keeps what lies
     * between them, minus one character after the "=" and one before the ",". For example, in
     * appId='ab12', x the "=" is at 5 and the comma at 12, so substring(7, 11) gives ab12.
     */
    private void getMiniAppId(Intent in) {
        mMiniAppId = null;
        // Missing extras, component or class name leave the field null.
        if (in.getExtras() == null || in.getComponent() == null || in.getComponent().getClassName() == null) {
            return;
        }
        String miniAppConfig = "";//微信小程序id获取
        if (in.getComponent().getClassName().contains("com.tencent.mm.plugin.appbrand.ui.AppBrandUI")) {
            Object initConfig = in.getExtras().get("key_appbrand_init_config");
            if (initConfig != null) {
                miniAppConfig = initConfig.toString();
            }
        }
        // With no class match the search text is empty and indexOf returns -1, so the field stays
        // null.
        int indexOfAppId = miniAppConfig.indexOf("appId");
        if (indexOfAppId >= 0) {
            int indexEq = miniAppConfig.indexOf("=", indexOfAppId);
            // If no comma follows, indexComma is -1 and substring throws; writeIntentExt catches
            // this and writes null.
            int indexComma = miniAppConfig.indexOf(",", indexEq + 1);
            mMiniAppId = miniAppConfig.substring(indexEq + 2, indexComma - 1);
        }
    }

    /**
     * Reads the values in the order writeIntentExt wrote them, overwriting every field except the
     * intercept package name.
     */
    public static void readIntentExt(Parcel parcel, Intent in) {
        final IntentExt ext = IntentExt.getIntentExt(in);
        ext.mMeizuFlags = parcel.readInt();
        ext.mAccessSrcFlags = parcel.readInt();
        ext.mAccessPackageName = parcel.readString();
        ext.mAccessPackageLabel = parcel.readString();
        ext.mAccessSrcPackageName = parcel.readString();
        ext.mAccessSrcClassName = parcel.readString();
        ext.resetRelaunchStatePackage = parcel.readString();
        ext.mMiniAppId = parcel.readString();
    }

    /**
     * Copies only the flag word; the access strings and app id already on to are kept.
     */
    public static void copyMeizuFlag(Intent from, Intent to){
        final IntentExt dst = getIntentExt(to);
        final IntentExt src = getIntentExt(from);
        dst.mMeizuFlags = src.mMeizuFlags;
    }

    /**
     * Expects the intent to hold an IntentExt already, since the stored field is cast without a
     * type check. Appends the flag word in hex only when it is nonzero, with a leading space
     * unless nothing was printed before. For example, flags 0x600 with first false append "
     * meizuflg=0x600" and return false, while a zero word appends nothing and returns first
     * unchanged.
     */
    public static boolean toShortStringForMeizuFlag(Intent intent, StringBuilder b, boolean first) {
        final IntentExt ext = (IntentExt) IntentExtField.get(intent);
        if (ext.mMeizuFlags != 0) {
            if (!first) {
                b.append(' ');
            }
            b.append("meizuflg=0x");
            b.append(Integer.toHexString(ext.mMeizuFlags));
            return false;
        }
        return first;
    }

    /**
     * Force mode is stored as the MEIZU_FLAG_UNINSTALL bit, 0x01000000, not as a separate field.
     */
    public boolean getForceMode() {
        return (getMeizuFlags() & IntentExt.MEIZU_FLAG_UNINSTALL) != 0;
    }

    /**
     * ORs the bits in, so adding a bit that is already set changes nothing.
     */
    public void addMeizuFlags(int flag) {
        mMeizuFlags |= flag;
    }
    /**
     * Replaces the whole word, dropping any bit not in meizuFlags.
     */
    public void setMeizuFlags(int meizuFlags) {
        mMeizuFlags = meizuFlags;
    }

    /**
     * Clears only the given bits; for example, 0x600 with flag 0x200 becomes 0x400.
     */
    public void deleteMeizuFlags(int flag) {
        mMeizuFlags = mMeizuFlags & ~flag;
    }

    public int getMeizuFlags() {
        return mMeizuFlags;
    }

    public void setAccessSrcFlags(int accessSrcFlags) {
        mAccessSrcFlags = accessSrcFlags;
    }

    /**
     * ORs bits into the second word, as addMeizuFlags does for the first.
     */
    public void addAccessSrcFlags(int accessSrcFlags) {
        mAccessSrcFlags |= accessSrcFlags;
    }

    public int getAccessSrcFlags() {
        return mAccessSrcFlags;
    }

    public void setAccessPackageName(String accessPackageName) {
        mAccessPackageName = accessPackageName;
    }

    public String getAccessPackageName() {
        return mAccessPackageName;
    }

    public void setAccessPackageLabel(String accessPackageLabel) {
        mAccessPackageLabel = accessPackageLabel;
    }

    public String getAccessPackageLabel() {
        return mAccessPackageLabel;
    }

    public void setAccessSrcPackageName(String accessSrcPackageName) {
        mAccessSrcPackageName = accessSrcPackageName;
    }

    /**
     * This name stays on this object alone: copyIntent, copyMeizuFlag and the parcel helpers never
     * touch it.
     */
    public void setInterceptPackageName(String packageName){
        mInterceptSrcPackageName = packageName;
    }

    public String getInterceptSrcPackageName(){
        return mInterceptSrcPackageName;
    }

    public String getAccessSrcPackageName() {
        return mAccessSrcPackageName;
    }


    public void setAccessSrcClassName(String accessSrcClassName) {
        mAccessSrcClassName = accessSrcClassName;
    }

    public String getAccessSrcClassName() {
        return mAccessSrcClassName;
    }

    /**
     * True ORs in MEIZU_FLAG_UNINSTALL, and false clears just that bit and keeps the other flags,
     * so getForceMode reports the value set last.
     */
    public void setForceMode(boolean forceMode) {
        if(forceMode) {
            addMeizuFlags(IntentExt.MEIZU_FLAG_UNINSTALL);
        }else{
            setMeizuFlags(getMeizuFlags()& ~IntentExt.MEIZU_FLAG_UNINSTALL);
        }
    }
}
