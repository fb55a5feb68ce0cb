/*
 * Client-side wrapper around a remote access-control service, plus two static checks that a
 * content provider can run on an incoming call. The instance methods each forward one call to the
 * service given to the constructor, and turn any exception into a fixed fallback value: false,
 * null or -1. isCurentLockApp looks the service up by name itself. It combines the per-package
 * unlock state with resources and meta-data of the provider's package to decide whether that app
 * counts as locked for the caller. isUriReadAllow maps the URI authority to an op and asks whether
 * the caller holds it. getAccessControlIntent builds the intent for ACCESS_CONTROL_INTENT, tagged
 * with one package.
 */
package android.app;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.permission.IAccessControlManager;

import java.util.List;

public class AccessControlManager {
    public static final String ACCESS_CONTROL_INTENT = "meizu.intent.action.CONFIRM_PASSWORD";
    private static final boolean DEBUG = false;
    public static final String KEY_PACKAGE_NAME = "meizu.security:access.package";
    public static final String KEY_PASSWORD_FROM = "password_from";
    public static final int PASSWORD_FROM_APP_LOCK = 2;
    private static final String TAG = "AppLocker";
    private final Context mContext;
    /**
     * Not final and may be null; every instance method reads it on each call.
     */
    private IAccessControlManager mService;

    /**
     * Holder for a shared template Intent. Its static block runs once, when this nested class is
     * first used, so the template is built on the first getAccessControlIntent call. sInstance is
     * shared and can be changed, so callers copy it rather than adding extras to it.
     */
    public static class AccessControlIntent {
        static Intent sInstance;

        private AccessControlIntent() {
        }

        static {
            sInstance = new Intent(AccessControlManager.ACCESS_CONTROL_INTENT);
            sInstance.setFlags(65536);
        }
    }

    /**
     * The service is stored as given and is not checked here; a null service is handled per call
     * by the wrappers below.
     */
    public AccessControlManager(Context context, IAccessControlManager service) {
        this.mContext = context;
        this.mService = service;
    }

    private static void logw(String msg) {
    }

    /**
     * Returns a new copy of the shared Intent on every call, with the package and source extras
     * set on that copy only, so each caller keeps its own package.
     */
    public static Intent getAccessControlIntent(String packagename) {
        Intent intent = new Intent(AccessControlIntent.sInstance);
        intent.putExtra(KEY_PACKAGE_NAME, packagename);
        // The literal key equals KEY_PASSWORD_FROM and 2 equals PASSWORD_FROM_APP_LOCK, so a
        // reader using the constants sees the same pair.
        intent.putExtra("password_from", 2);
        return intent;
    }

    /**
     * Returns true only when the provider's app is locked for this caller and no exemption clears
     * it. Every early exit, and any RemoteException from the service, gives false. The calling uid
     * is compared with myprocess, so a call from the provider's own app is never locked.
     */
    public static boolean isCurentLockApp(ContentProvider provider, Uri uri, String callingPkg, int myprocess) {
        int i;
        ProviderInfo providerInfo = null;
        int uid = Binder.getCallingUid();
        try {
            IAccessControlManager mAccessControlManager = IAccessControlManager.Stub.asInterface(ServiceManager.getService("access_control"));
            if (UserHandle.isSameApp(uid, myprocess)) {
                return false;
            }
            if (mAccessControlManager == null) {
                logw("R isCurentLockApp mAccessControlManager == null  uri:" + uri + "  callingPkg : " + callingPkg + " mMyUid: " + myprocess);
                return false;
            } else if (!mAccessControlManager.getSwitchStatus()) {
                logw("R isCurentLockApp mAccessControlManager.getSwitchStatus() == false  uri:" + uri + "  callingPkg : " + callingPkg + " mMyUid: " + myprocess);
                return false;
            } else {
                String name = uri.getAuthority();
                if (name == null) {
                    logw("R isCurentLockApp name == null  uri:" + uri + "  callingPkg : " + callingPkg + " mMyUid: " + myprocess);
                    return false;
                }
                try {
                    // A RemoteException leaves providerInfo null, and an authority that resolves
                    // to nothing does too; both end in false below.
                    providerInfo = AppGlobals.getPackageManager().resolveContentProvider(name, 0L, UserHandle.myUserId());
                } catch (RemoteException remoteEx) {
                    logw("remoteEx: " + remoteEx);
                }
                if (providerInfo == null) {
                    return false;
                }
                boolean islock;
                // getIdentifier returns 0 when the provider's package defines no ownerPackage
                // string, so ownerPkg then stays null.
                int id = provider.getContext().getResources().getIdentifier("ownerPackage", "string", providerInfo.packageName);
                String ownerPkg = null;
                if (id > 0) {
                    ownerPkg = provider.getContext().getResources().getString(id);
                }
                // The service answers with a byte. 1 means unlocked and -1 defers to the owner
                // package, where -1 or 1 count as unlocked; any other value counts as locked.
                // Example: the provider package gives -1 and the owner gives 0, so islock is true.
                // If the provider package gives 0, islock is true whatever the owner would say.
                byte islocked = mAccessControlManager.isAppUnlocked(providerInfo.packageName);
                if (-1 == islocked) {
                    byte ownerRet = mAccessControlManager.isAppUnlocked(ownerPkg);
                    if (-1 == ownerRet || 1 == ownerRet) {
                        islock = false;
                    } else {
                        islock = true;
                    }
                } else if (1 == islocked) {
                    islock = false;
                } else {
                    islock = true;
                }
                // A caller whose package equals the declared owner package is let through; a null
                // on either side keeps the current result.
                if (!(ownerPkg == null || !ownerPkg.equals(callingPkg) || callingPkg == null)) {
                    islock = false;
                }
                // From here on each check can only clear islock and none sets it, so their order
                // does not change the outcome. One fixed authority and package pair, and the fixed
                // packages below, always end in false.
                if ("com.tencent.mm.sdk.plugin.provider".equalsIgnoreCase(name) && "com.tencent.mm".equalsIgnoreCase(providerInfo.packageName)) {
                    islock = false;
                }
                if ("com.meizu.safe".equalsIgnoreCase(providerInfo.packageName)) {
                    islock = false;
                }
                if ("com.android.mms".equalsIgnoreCase(providerInfo.packageName) || "com.android.providers.telephony".equalsIgnoreCase(providerInfo.packageName)) {
                    islock = false;
                }
                // GET_META_DATA asks for the meta-data that is read next. An app opts out by setting
                // needAccessData to false; a missing key counts as true. If the info cannot be
                // read, the earlier result stands.
                try {
                    ApplicationInfo ai = provider.getContext().getPackageManager().getApplicationInfo(providerInfo.packageName, PackageManager.GET_META_DATA);
                    if (ai != null) {
                        BaseBundle bundle = ai.metaData;
                        if (bundle != null && !bundle.getBoolean("needAccessData", true)) {
                            islock = false;
                        }
                    }
                } catch (Exception e) {
                    // keep the current result when the app info cannot be read
                }
                // Packages listed in the provider app's believePackages string array are exempt.
                // The match is exact and case-sensitive, and a null callingPkg never matches.
                int believepkgs = provider.getContext().getResources().getIdentifier("believePackages", "array", providerInfo.packageName);
                if (believepkgs > 0) {
                    String[] pkgs = provider.getContext().getResources().getStringArray(believepkgs);
                    if (pkgs != null) {
                        for (i = 0; i < pkgs.length; i++) {
                            if (pkgs[i].equals(callingPkg)) {
                                islock = false;
                            }
                        }
                    }
                }
                return islock;
            }
        } catch (RemoteException e) {
            logw("isCurentLockApp RemoteException " + e.getMessage());
        }
        return false;
    }

    /**
     * Same-app calls, URIs without an authority, and authorities that map to no op (-1) are all
     * allowed. Only a mapped op is checked, against the caller's package, uid and pid. Unlike
     * isCurentLockApp, the default here is to allow.
     */
    public static boolean isUriReadAllow(ContentProvider provider, Uri uri, String callingPkg, int myProcess) {
        if (UserHandle.isSameApp(Binder.getCallingUid(), myProcess)) {
            return true;
        }
        String name = uri.getAuthority();
        if (name == null) {
            return true;
        }
        int op = FlymePermissionManager.matchUriToOp(name);
        if (op == -1) {
            return true;
        }
        int uid = Binder.getCallingUid();
        return FlymePermissionManager.isGranted(op, callingPkg, uid, Binder.getCallingPid());
    }

    /**
     * Each instance method from here forwards one call to mService and maps any exception, remote
     * or not, to its fallback. The null check only logs, so a null service still reaches the call;
     * the resulting NullPointerException is caught and the fallback is returned.
     */
    public boolean addClassName(String classname) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.addClassName(classname);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean addPackageName(String packagename) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.addPackageName(packagename);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Makes the same remote call as isAppProtected, so the two give the same answer.
     */
    public boolean checkAccessControl(String packageName) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.isAppProtected(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean delClassName(String classname) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.delClassName(classname);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean delPackageName(String packagename) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.delPackageName(packagename);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null rather than an empty list when the call fails, so callers must check for null
     * before iterating.
     */
    public List<String> getPackageName() {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fails the same way as getPackageName: null, not an empty list.
     */
    public List<String> getPackageNameWithStatus() {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.getPackageNameWithStatus();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean getSwitchStatus() {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.getSwitchStatus();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isAppProtected(String packageName) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.isAppProtected(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isAppProtected2(String packageName) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.isAppProtected2(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Falls back to -1 on failure. That is the value isCurentLockApp treats as deferring to the
     * owner package.
     */
    public byte isAppUnlocked(String packageName) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.isAppUnlocked(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return (byte) -1;
        }
    }

    public boolean isPopupUnlockingActivity(String clsName, Intent intent) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.isPopupUnlockingActivity(clsName, intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean resetStatus() {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.resetStatus();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean saveAppList() {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.saveAppList();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean setSwitchStatus(boolean mark) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.setSwitchStatus(mark);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateStatus(String packagename) {
        if (this.mService == null) {
            logw("AccessControlService not running");
        }
        try {
            return this.mService.updateStatus(packagename);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
