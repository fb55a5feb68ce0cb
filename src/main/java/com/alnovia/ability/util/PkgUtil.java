/*
 * Wraps `PackageManager` and settings queries used to find and check the ability server package
 * and to read facts about installed apps. These facts include manifest meta-data, a
 * signing-certificate digest, enabled state, the system flag, labels and version names.
 * `getServerInfo` first resolves the service bound by `ABILITY_SERVICE_ACTION` for the current
 * user, and falls back to a global setting holding a user id and a package name. Nearly every
 * query catches any `Throwable`, logs it through `Slog`, and returns null or false instead of
 * throwing.
 */
package com.alnovia.ability.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnovia.ability.reflect.ActivityManagerReflect;
import com.alnovia.ability.reflect.PackageManagerReflect;

import java.security.MessageDigest;
import java.util.List;

@SuppressWarnings({"unused"})
public class PkgUtil {

    private static final String TAG = "PkgUtil";
    // Global setting read by `getServerInfoFromGlobalSettings`; its value is a user id and a
    // package name joined by a colon.
    public static final String KEY_ABILITY_SERVER_INFO = "ability_server_info";

    // Secure setting read by `isServerEnabled`; only the integer 1 counts as enabled.
    public static final String KEY_ABILITY_SERVICE_ENABLED = "ability_service_enabled";

    // One of the only two package names `isServer` accepts; a resolved service from any other
    // package is discarded.
    public static final String PHONE_SERVER_PKG_NAME = "com.alnovia.ability";

    public static final String CAR_SERVER_PKG_NAME = "com.alnovia.auto.ability";

    // Intent action used by `resolveServerPackageName` to look up the server's service.
    public static final String ABILITY_SERVICE_ACTION = "com.alnovia.ability.action.BIND_ABILITY_SERVICE";

    public static final String ABILITY_CLIENT_ACTION = "com.alnovia.ability.CLIENT_SERVICE_ACTION";

    public static final String FLYME_LINK_PKG = "com.ixnelia.starrynet";

    public static final String META_KEY_APP_ID = "flyme_app_id";

    // Reads the caller's own manifest meta-data under `META_KEY_APP_ID`.
    public static String getAppId(Context context) {
        if (context != null) {
            return getMetaString(context, META_KEY_APP_ID);
        }
        return null;
    }

    // Same lookup as `getAppId(Context)`, but in the meta-data of another package.
    public static String getAppId(Context context, String packageName) {
        if (context != null) {
            return getMetaString(context, packageName, META_KEY_APP_ID);
        }
        return null;
    }

    @Nullable
    public static String getMetaString(@NonNull Context context, @NonNull String key) {
        if (context != null) {
            return getMetaString(context, context.getPackageName(), key);
        }
        return null;
    }

    @Nullable
    public static String getMetaString(@NonNull Context context, @Nullable String packageName,
        @NonNull String key) {
        // Only the context is checked here; any other failure, such as a package that is not
        // installed, is logged by the catch and yields null.
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String value = BundleUtil.getString(appInfo.metaData, key);
            Slog.d(TAG, "getMetaString for key: " + key + "=>" + value);
            return value;
        } catch (Throwable t) {
            Slog.w(TAG, "getMetaString for key: " + key + " error: " + t.getMessage());
        }
        return null;
    }

    /**
     * @return get signature string
     */
    public static String getSignature(Context context) {
        // Digests the caller's own package; unlike the two-argument overload, this dereferences
        // `context` before any null check.
        return getSignature(context, context.getPackageName());
    }

    /**
     * get signature string
     *
     * @return MD5 signature string of the package, or null if unavailable
     */
    @SuppressLint("NewApi")
    public static String getSignature(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        String sign = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            // Only the first current APK signer is digested, so with several signers the rest are
            // ignored; if none is present, null is returned.
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null && signingInfo.getApkContentsSigners() != null
                    && signingInfo.getApkContentsSigners().length > 0) {
                sign = getSignatureString(signingInfo.getApkContentsSigners()[0], "MD5");
                return sign;
            }
        } catch (Throwable throwable) {
            Slog.w(TAG, "getSignature error", throwable);
        }
        return sign;
    }

    /**
     * compare signature
     *
     * @param signature server signature
     * @return true if right signature else false
     */
    public static boolean checkSignature(Context context, String signature) {
        // Compares against the caller's own digest. `TextUtils.equals` treats two nulls as equal,
        // so a null argument matches when no digest can be read.
        return TextUtils.equals(getSignature(context), signature);
    }

    // Turns an enabled-state constant into a name used only in log lines; any other value becomes
    // `UNKNOWN`.
    private static String componentStateToString(int state) {
        String componentState;
        switch (state) {
            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
                componentState = "DEFAULT";
                break;
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                componentState = "ENABLED";
                break;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                componentState = "DISABLED";
                break;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                componentState = "DISABLED_USER";
                break;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                componentState = "DISABLED_UNTIL_USED";
                break;
            default:
                componentState = "UNKNOWN";
                break;
        }
        return componentState;
    }

    // Flags of 0 request no extra data; any failure, including an unknown package, returns null.
    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Throwable throwable) {
            Slog.w(TAG, "getApplicationInfo error", throwable);
            return null;
        }
    }

    public static CharSequence getApplicationLabel(Context context, String packageName) {
        CharSequence applicationLabel = null;
        // A null context or an empty name returns null without querying.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return applicationLabel;
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            applicationLabel = applicationInfo.loadLabel(pm);
        } catch (Throwable throwable) {
            Slog.w(TAG, "getApplicationLabel error", throwable);
        }
        return applicationLabel;
    }

    // String form of `getApplicationLabel`; null when the label could not be loaded.
    public static String getApplicationName(Context context, String packageName) {
        String result = null;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        CharSequence applicationLabel = getApplicationLabel(context, packageName);
        if (applicationLabel != null) {
            result = applicationLabel.toString();
        }
        return result;
    }

    @Nullable
    public static String getApplicationVersionName(@NonNull Context context,
        @NonNull String packageName) {
        String versionName = null;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return versionName;
        }
        try {
            // Any failure is caught below and leaves `versionName` null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Throwable throwable) {
            Slog.w(TAG, "getApplicationVersionName error", throwable);
        }
        return versionName;
    }

    // `MATCH_DISABLED_COMPONENTS` lets a disabled launcher activity still be found. When several
    // match, the first in the returned list is used; if none match, null is returned.
    public static ComponentName getLauncherComponent(Context context, String mPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(mPackageName);
            // request resolved activities
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(
                intent,
                PackageManager.MATCH_DISABLED_COMPONENTS);
            if (!resolveInfos.isEmpty()) {
                ResolveInfo resolveInfo = resolveInfos.get(0);
                return new ComponentName(mPackageName, resolveInfo.activityInfo.name);
            }
        } catch (Throwable t) {
            Slog.d(TAG, "getLauncherComponent error", t);
        }
        return null;
    }

    // Reads a Boolean from the caller's own meta-data. Any exception thrown while reading or
    // logging the value is caught, and the method then returns null.
    public static @Nullable Boolean getMetaBoolean(@NonNull Context context, @NonNull String key) {
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager()
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Boolean value = BundleUtil.getBoolean(appInfo.metaData, key);
            Slog.d(TAG, "getMetaBoolean for key: " + key + "=>" + value.booleanValue());
            return value;
        } catch (Throwable t) {
            Slog.w(TAG, "getMetaBoolean for key: " + key + " error", t);
        }
        return null;
    }

    // The user id comes from the current user. The package comes from service resolution, or else
    // from the global setting. With resolution failing and a setting of "0:pkg", a current user of
    // -1 gives (0, "pkg"), while a current user of 10 gives (10, "pkg"). The setting's user id is
    // used only when the current user is -1. Its package is not checked against `isServer`. If
    // both sources fail, the package in the pair is null.
    public static Pair<Integer, String> getServerInfo(Context context) {
        int userId = ActivityManagerReflect.getCurrentUser();
        String packageName = resolveServerPackageName(context, userId);
        if (TextUtils.isEmpty(packageName)) {
            Pair<Integer, String> pair = getServerInfoFromGlobalSettings(context);
            if (pair != null) {
                if (userId == -1) {
                    userId = pair.first;
                }
                packageName = pair.second;
            }
        }
        Slog.w(TAG, "server userId: " + userId + ", server package name: " + packageName);
        return new Pair<>(userId, packageName);
    }

    @Nullable
    private static Pair<Integer, String> getServerInfoFromGlobalSettings(Context context) {
        try {
            // The expected format is "userId:packageName". For example, "0:com.alnovia.ability"
            // gives (0, "com.alnovia.ability"). Segments after the second are ignored. A non-numeric
            // user id throws inside the try and yields null.
            String serverInfo = Settings.Global.getString(context.getContentResolver(),
                KEY_ABILITY_SERVER_INFO);
            if (!TextUtils.isEmpty(serverInfo)) {
                // `String.split` drops trailing empty pieces, so a value like "0:" has one piece
                // and returns null.
                String[] split = serverInfo.split(":");
                if (split.length > 1) {
                    return new Pair<>(Integer.parseInt(split[0]), split[1]);
                }
            }
        } catch (Throwable t) {
            Slog.d(TAG, "getServerInfoFromGlobalSettings error: " + t.getMessage());
        }
        return null;
    }

    // Uses service resolution only, with no fallback to the global setting, so it can return null
    // where `getServerInfo` finds a package.
    public static String getServerPackageName(Context context) {
        return resolveServerPackageName(context, ActivityManagerReflect.getCurrentUser());
    }

    // Hashes the certificate bytes with the named algorithm and returns uppercase hex, two
    // characters per digest byte. An unavailable algorithm is caught and gives null.
    private static String getSignatureString(Signature signature, String algorithm) {
        byte[] cert = signature.toByteArray();
        String sign = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] digest = md.digest(cert);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 0x100 forces exactly three hex digits, so taking characters 1 to 3 keeps
                // a leading zero. For byte 0x0A, 0x10A gives "10a", then "0a", which is appended
                // as "0A".
                String appendString = Integer.toHexString(0xFF & b | 0x100).substring(1, 3);
                builder.append(appendString.toUpperCase());
            }
            sign = builder.toString();
        } catch (Exception e) {
            Slog.w(TAG, "getSignatureString error", e);
        }
        return sign;
    }

    public static boolean isApplicationDisabled(Context context, String packageName) {
        try {
            int enabled = context.getPackageManager().getApplicationEnabledSetting(packageName);
            Slog.w(TAG, packageName + " enabled state: " + componentStateToString(enabled));
            // The three disabled states count as disabled; `DEFAULT` and `ENABLED` do not.
            return enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (Throwable t) {
            Slog.w(TAG, "getApplicationEnabledSetting error: " + t.getMessage());
        }
        // Failure returns false here and in `isApplicationEnabled`, so the two methods are not
        // complements when the query throws.
        return false;
    }

    public static boolean isApplicationEnabled(Context context, String packageName) {
        try {
            int enabled = context.getPackageManager().getApplicationEnabledSetting(packageName);
            Slog.w(TAG, packageName + " enabled state: " + componentStateToString(enabled));
            // `DEFAULT` counts as enabled, because a package left in its default state is treated
            // here as enabled.
            return (enabled == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                    || (enabled == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        } catch (Throwable t) {
            Slog.w(TAG, "getApplicationEnabledSetting error: " + t.getMessage());
        }
        return false;
    }

    public static boolean isCar(String packageName) {
        return TextUtils.equals(PkgUtil.CAR_SERVER_PKG_NAME, packageName);
    }

    // Returns false only for the three disabled states; `DEFAULT`, `ENABLED`, other values and a
    // failing query all yield true.
    public static boolean isComponentEnabled(Context context, ComponentName componentName) {
        try {
            int state = context.getPackageManager().getComponentEnabledSetting(componentName);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                return false;
            } else if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            } else if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Throwable t) {
            Slog.d(TAG, "isComponentEnabled error", t);
        }
        return true;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isPackageExist(Context context, String packageName) {
        try {
            // An uninstalled package makes `getPackageInfo` throw, which the catch turns into
            // false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            boolean ret = packageInfo != null ? true : false;
            Slog.d(TAG, "package: " + packageName + " exist: " + ret);
            return ret;
        } catch (Throwable t) {
            Slog.w(TAG, "package: " + packageName + " not installed");
        }
        return false;
    }

    public static boolean isPhone(String packageName) {
        return TextUtils.equals(PkgUtil.PHONE_SERVER_PKG_NAME, packageName);
    }

    public static boolean isServer(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        return isServer(context.getPackageName());
    }

    public static boolean isServer(@Nullable String packageName) {
        return PHONE_SERVER_PKG_NAME.equals(packageName) || CAR_SERVER_PKG_NAME.equals(packageName);
    }

    /**
     * @return whether the installed ability server app (phone, else car) is a system app
     */
    public static boolean isSystemApp(Context context) {
        ApplicationInfo info = getApplicationInfo(context, PHONE_SERVER_PKG_NAME);
        if (info == null) {
            info = getApplicationInfo(context, CAR_SERVER_PKG_NAME);
        }
        return isSystemApp(info);
    }

    public static boolean isSystemApp(Context context, String packageName) {
        ApplicationInfo info = getApplicationInfo(context, packageName);
        return isSystemApp(info);
    }

    private static boolean isSystemApp(ApplicationInfo info) {
        if (info != null) {
            // Tests the `FLAG_SYSTEM` bit; a null info, meaning the lookup failed, is not a system
            // app.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServerEnabled(Context context) {
        if (context == null) {
            Slog.d(TAG, "isServerEnabled, context is null");
            return false;
        }
        try {
        	// A missing setting reads as the default 0, which is not enabled.
        	return Settings.Secure.getInt(context.getContentResolver(), KEY_ABILITY_SERVICE_ENABLED, 0) == 1;
        } catch (Throwable t) {
            Slog.w(TAG, "isServerEnabled error: " + t.getMessage());
        }
        return false;
    }

    @SuppressLint("NewApi")
    private static String resolveServerPackageName(Context context, int userId) {
        String packageName = null;
        Intent intent = new Intent(ABILITY_SERVICE_ACTION);
        // `MATCH_SYSTEM_ONLY` limits the lookup to system apps, and `MATCH_DISABLED_COMPONENTS`
        // still finds a disabled service. The query is made for the given user through the
        // reflection helper.
        ResolveInfo info = PackageManagerReflect.resolveServiceAsUser(context.getPackageManager(), intent,
            PackageManager.MATCH_SYSTEM_ONLY | PackageManager.MATCH_DISABLED_COMPONENTS,
            userId);
        if (info != null && info.serviceInfo != null) {
            packageName = info.serviceInfo.packageName;
            // A service found in a package other than the two server names is treated as not
            // found.
            if (!isServer(packageName)) {
                packageName = null;
            }
        }
        Slog.d(TAG, "resolveServerPackageName userId: " + userId + ", package: " + packageName);
        return packageName;
    }

    // Returns true only when it actually switched the package to `ENABLED`. A package already
    // `ENABLED` or `DEFAULT` returns false without changes, as does a failed set. `DONT_KILL_APP`
    // keeps the app's process running during the change.
    public static boolean setApplicationEnabled(Context context, String packageName) {
        if (isApplicationEnabled(context, packageName)) {
            return false;
        }
        try {
            context.getPackageManager().setApplicationEnabledSetting(packageName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            return true;
        } catch (Throwable t) {
            Slog.w(TAG, "setApplicationEnabledSetting error: " + t.getMessage());
        }
        return false;
    }

    private PkgUtil() {}
}
