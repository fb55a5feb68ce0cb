/*
 * Tests two permission clients against in-process binder stubs whose answers come from plain Java
 * collections that the test fills. The first test registers its stub with Robolectric's
 * ShadowServiceManager so that the permission manager's static methods can reach it. The stub
 * captures the map and set, so entries added after registration change the later answers. The
 * second test wraps its stub in the generated Proxy before handing it to AccessControlManager, so
 * every call and result goes through a Parcel.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.permission.IAccessControlManager;
import android.permission.IFlymePermissionService;
import android.permission.PrivPermInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The ROM's permission and access-control services are handed in as system services; these are in-memory ones. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagersTest {

    @Test
    public void permissionManagerGrantsQueriesAndChecksThroughTheService() {
        // Folder grants keyed "package/folder", for example "com.example.cam/DCIM". A key that was
        // never written answers MODE_DEFAULT.
        Map<String, Integer> dirs = new HashMap<>();
        // Denied operations, keyed "uid:op" or "package:op". Any pair not in the set is answered
        // MODE_ALLOWED.
        Set<String> denied = new HashSet<>();
        // The "flyme_permission" service: folder grants by package and folder, denied ops by uid or package.
        ShadowServiceManager.addBinderService("flyme_permission", IFlymePermissionService.class, new IFlymePermissionService.Stub() {
            // The uid-keyed check ignores the pid and the intent, so only the uid and the op
            // decide the mode.
            public int noteIntentPidOperation(int op, int uid, int pid, Intent data) { return denied.contains(uid + ":" + op) ? AppOpsManager.MODE_IGNORED : AppOpsManager.MODE_ALLOWED; }
            // The package-keyed variant. The denial of "com.example.cam" below can only be found
            // through this key, so the package overload of isGranted must reach this method.
            public int noteIntentOperation(int op, int uid, String pkg, Intent data) { return denied.contains(pkg + ":" + op) ? AppOpsManager.MODE_IGNORED : AppOpsManager.MODE_ALLOWED; }
            public void printPermissionTrace(int uid, int pid, String pkg, int code) { }
            // The path argument plays no part in the lookup; only the package and folder pair
            // does.
            public int checkTopDirAccessPermission(String p, String t, String path) { return dirs.getOrDefault(p + "/" + t, AppOpsManager.MODE_DEFAULT); }
            // A second write to the same pair replaces the first, and the next check reads the new
            // value back.
            public void wirteTopDirAccessPermission(String p, String t, int v) { dirs.put(p + "/" + t, v); }
            public int checkPkgForExclusiveDirectory(String p, String t, String path) { return 0; }
            public void wirteTopDirAccessPermissionDefault(String p, String t, int d, int c, int pid) { }
            public String getPkgForExclusiveDirectory(String p, String t, String path) { return null; }
            public void notePermissionNotice(int uid, int op, String pkg) { }
            public void showPermissionNotice(int uid, int op, String pkg) { }
            public void cancelPermissionNotice(int op, String pkg) { }
            public void cancelUninstallPermissionNotice(int op, String pkg) { }
            public void systemReady() { }
            public void clearPrivPermissions(int opCode) { }
            public void clearOpsOperation(int opCode) { }
            public void printPermissionTraceForCtaTest(String q, int uid, int pid, String pkg, int code, boolean s) { }
            public void askOpsOperation(int op, int pid, String pkg) { }
            public void writeOpAskState() { }
            // Returns a new empty list on each call, which is why the manager's getPrivPermissions
            // is expected to report size 0.
            public List<PrivPermInfo> getPrivPermissions() { return new ArrayList<>(); }
        });

        // Round trip: the grant is stored under "com.example.cam/DCIM", and the following check
        // finds it under the same key.
        FlymePermissionManager.wirteTopDirAccessPermission("com.example.cam", "DCIM", AppOpsManager.MODE_ALLOWED);
        assertEquals(AppOpsManager.MODE_ALLOWED, FlymePermissionManager.checkTopDirAccessPermission("com.example.cam", "DCIM", "/sdcard/DCIM"));
        // Same package, different folder: there is no key, so the result is MODE_DEFAULT rather
        // than a refusal.
        assertEquals(AppOpsManager.MODE_DEFAULT, FlymePermissionManager.checkTopDirAccessPermission("com.example.cam", "Music", "/sdcard/Music"));

        // Only uid 10077 is denied WIFI, so uid 10078 asking for the same op shows that the denial
        // is per uid, not per op.
        denied.add("10077:" + FlymePermissionManager.OP_ENABLE_WIFI);
        // isGranted turns the stub's MODE_IGNORED into false and MODE_ALLOWED into true.
        assertFalse(FlymePermissionManager.isGranted(FlymePermissionManager.OP_ENABLE_WIFI, 10077, 4242, null));
        assertTrue(FlymePermissionManager.isGranted(FlymePermissionManager.OP_ENABLE_WIFI, 10078, 4243, null));
        // A third-party app is checked through the service, also before the system apps are loaded.
        denied.add("com.example.cam:" + FlymePermissionManager.OP_AUTORUN);
        assertFalse(FlymePermissionManager.isGranted(FlymePermissionManager.OP_AUTORUN, "com.example.cam", 10079, 4244));
        assertEquals(0, FlymePermissionManager.getPrivPermissions().size());
    }

    @Test
    public void accessControlManagerRecordsAndQueriesProtectedAppsAcrossTheBinder() {
        // The protected packages. add and remove return the Set's own results, so adding a
        // duplicate or removing an absent package would answer false.
        Set<String> locked = new HashSet<>();
        IAccessControlManager.Stub service = new IAccessControlManager.Stub() {
            public boolean isPopupUnlockingActivity(String s, Intent i) { return false; }
            // isAppProtected, isAppProtected2 and checkAccessControl all read this one set.
            public boolean isAppProtected(String pkg) { return locked.contains(pkg); }
            public boolean isAppProtected2(String pkg) { return locked.contains(pkg); }
            public byte isAppUnlocked(String pkg) { return 0; }
            public boolean getSwitchStatus() { return true; }
            public boolean setSwitchStatus(boolean b) { return true; }
            public boolean saveAppList() { return true; }
            public boolean updateStatus(String pkg) { return true; }
            public boolean resetStatus() { return true; }
            public boolean addPackageName(String pkg) { return locked.add(pkg); }
            public boolean delPackageName(String pkg) { return locked.remove(pkg); }
            public boolean addClassName(String s) { return true; }
            public boolean delClassName(String s) { return true; }
            // Builds a fresh copy on each call, so a list that was already returned does not
            // change with later adds.
            public List<String> getPackageName() { return new ArrayList<>(locked); }
            public List<String> getPackageNameWithStatus() { return new ArrayList<>(locked); }
            public boolean checkAccessControl(String pkg) { return locked.contains(pkg); }
        };
        // Through the proxy, so each call is parcelled and unparcelled by the binder code.
        AccessControlManager manager = new AccessControlManager(RuntimeEnvironment.getApplication(),
                new IAccessControlManager.Stub.Proxy(service));

        // True only because the set did not hold the package yet.
        assertTrue(manager.addPackageName("com.example.bank"));
        assertTrue(manager.checkAccessControl("com.example.bank"));
        // With one entry the set's iteration order does not matter. With more entries this list
        // comparison would depend on that order.
        assertEquals(List.of("com.example.bank"), manager.getPackageName());
        // remove answers true because the package was present; after that, checkAccessControl sees
        // an empty set.
        assertTrue(manager.delPackageName("com.example.bank"));
        assertFalse(manager.checkAccessControl("com.example.bank"));
    }
}
