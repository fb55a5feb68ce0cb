// Stand-in for the phone ROM's android.permission.IFlymePermissionService (the "flyme_permission" system
// service's binder interface), with only the members that FlymePermissionManager calls. Stub hands out a
// local service object; there is no cross-process transport.
package android.permission;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IFlymePermissionService extends IInterface {
    int noteIntentPidOperation(int op, int uid, int pid, Intent data) throws RemoteException;
    int noteIntentOperation(int op, int uid, String pkg, Intent data) throws RemoteException;
    void printPermissionTrace(int uid, int pid, String pkg, int code) throws RemoteException;
    int checkTopDirAccessPermission(String callingPkg, String topName, String path) throws RemoteException;
    void wirteTopDirAccessPermission(String callingPkg, String topName, int value) throws RemoteException;
    int checkPkgForExclusiveDirectory(String callingPkg, String topName, String path) throws RemoteException;
    void wirteTopDirAccessPermissionDefault(String callingPkg, String topName, int defaultValue, int currentValue, int pid) throws RemoteException;
    String getPkgForExclusiveDirectory(String callingPkg, String topName, String path) throws RemoteException;
    void notePermissionNotice(int uid, int op, String pkgName) throws RemoteException;
    void showPermissionNotice(int uid, int op, String pkgName) throws RemoteException;
    void cancelPermissionNotice(int op, String packageName) throws RemoteException;
    void cancelUninstallPermissionNotice(int op, String packageName) throws RemoteException;
    void systemReady() throws RemoteException;
    void clearPrivPermissions(int opCode) throws RemoteException;
    void clearOpsOperation(int opCode) throws RemoteException;
    void printPermissionTraceForCtaTest(String contentQuery, int uid, int pid, String pkgName, int code, boolean success) throws RemoteException;
    void askOpsOperation(int op, int pid, String pkgName) throws RemoteException;
    void writeOpAskState() throws RemoteException;
    List<PrivPermInfo> getPrivPermissions() throws RemoteException;

    /**
     * This Stub does not override onTransact, so transactions sent to it are not dispatched to the
     * interface methods. An AIDL-generated Stub does dispatch them.
     */
    abstract class Stub extends Binder implements IFlymePermissionService {
        public static final String DESCRIPTOR = "android.permission.IFlymePermissionService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder, for which queryLocalInterface gives null, yields null here. An
         * AIDL-generated Stub would wrap it in a Proxy instead.
         */
        public static IFlymePermissionService asInterface(IBinder binder) {
            return binder == null ? null : (IFlymePermissionService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
