/*
 * Client-side access point to the remote service registered as "hips_service". getInstance lazily
 * creates a single instance, which forwards each call to a binder proxy that is looked up on first
 * use and cached in a static field. Some methods let RemoteException reach the caller, while
 * others catch any exception, print it and fall back to a fixed value. Null maps returned by the
 * service become empty HashMaps.
 */
package android.permission;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlymeHipsServiceManager {

    /**
     * volatile lets the double-checked locking in getInstance publish the fully constructed
     * instance to other threads.
     */
    private static volatile FlymeHipsServiceManager mHipsServiceManager;
    /**
     * Static and unsynchronized: concurrent first calls may each look up the service, and the last
     * assignment wins.
     */
    private static IFlymeHipsService mFlymeHipsService;

    private FlymeHipsServiceManager() {
    }

    private IFlymeHipsService getFlymeHipsService() {
        // The lookup runs only while the cached proxy is null, so a null result is retried on the
        // next call and a non-null proxy is reused for every later call.
        if (mFlymeHipsService == null) {
            IBinder b = ServiceManager.getService("hips_service");
            mFlymeHipsService = IFlymeHipsService.Stub.asInterface(b);
        }
        return mFlymeHipsService;
    }

    public static FlymeHipsServiceManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (mHipsServiceManager == null) {
            synchronized (FlymeHipsServiceManager.class) {
                if (mHipsServiceManager == null) {
                    mHipsServiceManager = new FlymeHipsServiceManager();
                }
            }
        }
        return mHipsServiceManager;
    }

    public boolean isInSecurityMargin() throws RemoteException {
        return getFlymeHipsService().isInSecurityMargin();
    }

    public int getIfwVersion() {
        try {
            return getFlymeHipsService().getIfwVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public void reportIfwEvent(int userId, String appPkg, int caller, String target, int action,
                               String package_name_one, String package_name_two, String security_margin,
                               boolean isDefSecurity1, boolean isDefSecurity2, int isDefSecurity3,
                               String launch_info, boolean isDefSecurity5, boolean isDefSecurity6)
            throws RemoteException {
        getFlymeHipsService().reportIfwEvent(userId, appPkg, caller, target, action,
                package_name_one, package_name_two, security_margin, isDefSecurity1,
                isDefSecurity2, isDefSecurity3, launch_info, isDefSecurity5, isDefSecurity6);
    }

    public void reportProcessStartEvent(int userId, String appPkg, int caller, String target,
                                        int action, boolean defSecurity1, String security2,
                                        boolean isDefSecurity3, boolean isDefSecurity4) {
        try {
            // Fixed values fill the fields not taken here: both package names and security_margin
            // are null, isDefSecurity2 is false and isDefSecurity3 is 0, while security2 is passed
            // as launch_info. Any exception is printed and dropped.
            reportIfwEvent(userId, appPkg, caller, target, action, null, null, null,
                    defSecurity1, false, 0, security2, isDefSecurity3, isDefSecurity4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> queryIfwStats(String opPkg, long startTime, long endTime)
            throws RemoteException {
        return getFlymeHipsService().queryIfwStats(opPkg, startTime, endTime);
    }

    public Map<?, ?> getSecurityMarginItems() throws RemoteException {
        // A null map from the service becomes a new empty HashMap, so callers can iterate without
        // a null check; RemoteException still propagates.
        Map result = getFlymeHipsService().getSecurityMarginItems();
        return result == null ? new HashMap() : result;
    }

    public int getSecurityMarginVersion() throws RemoteException {
        return getFlymeHipsService().getSecurityMarginVersion();
    }

    public int setSecurityMarginList(List<String> typeList) throws RemoteException {
        return getFlymeHipsService().setSecurityMarginList(typeList);
    }

    public boolean getSecurityMarginSwitchState() throws RemoteException {
        return getFlymeHipsService().getSecurityMarginSwitchState();
    }

    public void setSecurityMarginSwitchState(boolean isDefSecurity) throws RemoteException {
        getFlymeHipsService().setSecurityMarginSwitchState(isDefSecurity);
    }

    public long getSecurityMarginTimeStamp() throws RemoteException {
        return getFlymeHipsService().getSecurityMarginTimeStamp();
    }

    public void setSecurityMarginTimeStamp(long timeStamp) throws RemoteException {
        getFlymeHipsService().setSecurityMarginTimeStamp(timeStamp);
    }

    public int checkIfwRuleByUser(int pId, String pkg, String className, boolean enable) {
        try {
            return getFlymeHipsService().checkIfwRuleByUser(pId, pkg, className, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void updateIfwRuleByUser(int pId, int itemId, String subItem, String status,
                                    boolean isDefSecurity) {
        try {
            // Failures are printed and swallowed, so the caller gets no sign that the update was
            // not applied.
            getFlymeHipsService().updateIfwRuleByUser(pId, itemId, subItem, status, isDefSecurity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<?, ?> getUsbInstallInfo() throws RemoteException {
        // Follows the same null-to-empty-map rule as getSecurityMarginItems.
        Map result = getFlymeHipsService().getUsbInstallInfo();
        return result == null ? new HashMap() : result;
    }

    public int getUsbInstallSwitchState() throws RemoteException {
        return getFlymeHipsService().getUsbInstallSwitchState();
    }

    public void setUsbInstallSwitchState(boolean isDefSecurity) throws RemoteException {
        getFlymeHipsService().setUsbInstallSwitchState(isDefSecurity);
    }

    public int isStopUsbInstall(String pkgName) throws RemoteException {
        return getFlymeHipsService().isStopUsbInstall(pkgName);
    }

    public void setUsbInstallItemState(int type, String pkg, String desc, int status)
            throws RemoteException {
        getFlymeHipsService().setUsbInstallItemState(type, pkg, desc, status);
    }

    /**
     * 获取密码模式开关信息
     */
    public boolean getPasswordModeSwitchState() throws RemoteException {
        return getFlymeHipsService().getPasswordModeSwitchState();
    }

    /**
     * 设置密码模式开关状态
     */
    public void setPasswordModeSwitchState(boolean enabled) throws RemoteException {
        getFlymeHipsService().setPasswordModeSwitchState(enabled);
    }

    /**
     * 是否当前在密码模式
     */
    public boolean isInPasswordMode() throws RemoteException {
        return getFlymeHipsService().isInPasswordMode();
    }

    /**
     * Lets RemoteException through; the input-method hook isSecurityKbSwitchOn catches it and
     * treats the switch as off.
     */
    public boolean isSecurityKBSwitchOn() throws RemoteException {
        return getFlymeHipsService().isSecurityKBSwitchOn();
    }
}
