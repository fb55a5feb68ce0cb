// Stand-in for the phone ROM's AppOpsManager.getAppCategory (absent from android-all): the ROM's app-ops
// service keeps a category mode per "<package>_op_<op>" key. This host has no such service, so no key has
// a category and every lookup answers MODE_DEFAULT.
package android.app;

public class AppOpsManagerExt {
    public static int getAppCategory(AppOpsManager ops, String key) {
        return AppOpsManager.MODE_DEFAULT;
    }
}
