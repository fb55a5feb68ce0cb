// Stand-in for the phone ROM's flyme.view.IWindowManagerExt (the "window_ext" system service's binder
// interface), with only the members that WindowManagerExt and QsActionManager call. Stub hands out a local
// service object; there is no cross-process transport.
package flyme.view;

import android.app.ActivityManager;
import android.app.ResultInfo;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.IWindow;
import android.window.ScreenCapture;
import android.window.TaskSnapshot;

import flyme.app.IAppEventListener;

import java.util.List;

/**
 * Declares the window-extension service's calls. Callers reach it by passing the service's binder
 * through Stub.asInterface, and every call can throw RemoteException. Stub implements none of the
 * calls itself, so a subclass must supply them all. The typed interfaces IDisplayUIListener,
 * IWindowModeCallback and IAppEventListener are passed to the register and unregister pairs. The
 * same instance has to be given to both calls of a pair to remove it.
 */
public interface IWindowManagerExt extends IInterface {
    IBinder getSubService(String name) throws RemoteException;
    void addRefreshRateRangeForPackage(String packageName, float min, float max) throws RemoteException;
    void captureDisplay(int displayId, ScreenCapture.CaptureArgs captureArgs, ScreenCapture.ScreenCaptureListener listener) throws RemoteException;
    List<ActivityManager.RunningTaskInfo> getFilteredTasks(int windowmode, boolean focusedOnly, boolean tasksAllowed, int displayAllowed) throws RemoteException;
    TaskSnapshot getTaskSnapshot(int taskId) throws RemoteException;
    void getWindowModeTouchOffset(IWindow token, float[] outTouchOffset) throws RemoteException;
    void importanceUXHint(int uid, int importance) throws RemoteException;
    boolean isUidWorkingState(int uid) throws RemoteException;
    void moveTaskToBackInDisplay(int taskId, int displayId, int position) throws RemoteException;
    void registerAppEventsListener(IAppEventListener listener, int flags) throws RemoteException;
    void unRegisterAppEventsListener(IAppEventListener listener) throws RemoteException;
    void registerDisplayUIListener(int displayId, IDisplayUIListener listener) throws RemoteException;
    void unregisterDisplayUIListener(int displayId, IDisplayUIListener listener) throws RemoteException;
    void registerInterceptPackages(IBinder token, int[] interceptUid) throws RemoteException;
    void removeForceFullScreenApp(int displayId, String packageName) throws RemoteException;
    void removeRefreshRateRangeForPackage(String packageName) throws RemoteException;
    void reportSurfaceControlLeaked(int displayId) throws RemoteException;
    void sendResultToActivity(ActivityInfo info, ResultInfo resultInfo) throws RemoteException;
    void setClipStatusBarMode(int displayId, String target, boolean allow) throws RemoteException;
    void setAppCustomDensityDpi(int displayId, int[] densityDpi) throws RemoteException;
    void setDisplayBackgroundColor(int displayId, int color) throws RemoteException;
    void setForceFullScreenApp(int displayId, String packageName, int userId) throws RemoteException;
    void setMagicWindowIcon(int displayId, Icon normal, Icon highlight) throws RemoteException;
    void setPendingForcedDensityForUser(int displayId, int density, int userId) throws RemoteException;
    void setStartPackageInDisplay(int displayId, String packageName, int times) throws RemoteException;
    void setTaskDeferResume(int taskId, boolean defer, String tag) throws RemoteException;
    void setVirtualImeHeight(int displayId, int height) throws RemoteException;
    void startFreezingDisplay() throws RemoteException;
    void stopFreezingDisplay() throws RemoteException;
    void addDisplayAccessUIDs(int displayId, int taskId, String target, int userId) throws RemoteException;
    void removeDisplayAccessUIDs(int displayId, int taskId, String target, int userId) throws RemoteException;
    void closeWindowMode(int userId, int taskId, int mode, boolean animate) throws RemoteException;
    Point covertWindowModeCoordinate(int userId, int taskId, int mode, Point globalPoint) throws RemoteException;
    void enterWindowMode(int userId, int taskId, int mode, int option, Rect target, float scale, boolean animate) throws RemoteException;
    void flingWindowMode(int userId, int taskId, int windowmode, float posX, float posY, Point curThreshold) throws RemoteException;
    Rect getWindowModeBound(int userId, int taskId, int labalMode) throws RemoteException;
    boolean hasVisibleWindow(String packageName, int userId) throws RemoteException;
    boolean isAppMuted(int userId, String packageName, int uid) throws RemoteException;
    boolean isFeatureOpen(int displayId, int userId, String target, int feature) throws RemoteException;
    boolean isLockOrientationForSensor(int displayId) throws RemoteException;
    boolean isWindowMode(int userId, int taskId, int mode, IBinder window) throws RemoteException;
    void moveWindowModeBound(int target, int subType, int windowmode, Rect point, float[] relative, boolean animate) throws RemoteException;
    void overrideTaskSnapshot(IBinder token, int taskId, Bitmap bitmap, boolean skippable, boolean notDraw) throws RemoteException;
    void registerWindowModeListener(int userId, int windowmode, IWindowModeCallback callback) throws RemoteException;
    void unregisterWindowModeListener(int userId, int windowmode, IWindowModeCallback callback) throws RemoteException;
    boolean removeTaskNotKillProcess(int userId, int target) throws RemoteException;
    void setAppAspectRatioList(int displayId, String packageName, float[] ratios) throws RemoteException;
    void setAppMuted(int userId, String taskId, int uid, boolean mute) throws RemoteException;
    void setDisplayHomePackage(int displayId, String packageName, String className, String activityName, Bundle extraRegistry) throws RemoteException;
    void setFeatureOpen(int displayId, int userId, String mask, int[] feature, boolean enable) throws RemoteException;
    void setLockOrientationForSensor(int displayId, boolean skipOrientationEvent) throws RemoteException;
    void setStartWindowMode(int displayId, String packageName, int windowmodeMode) throws RemoteException;
    void setTaskSnapshotBlurRegion(IBinder token, int windowMode, Rect blurRegion, int radius) throws RemoteException;
    void switchWindowModeToMaxMode(int userId, int displayId, int labalMode, boolean enabled) throws RemoteException;
    void updateWindowModeShowState(int userId, int taskId, int labalMode, boolean condition, boolean fullScreenOnly) throws RemoteException;

    /**
     * There is no onTransact override, unlike an AIDL-generated Stub. Binder's default handling
     * therefore sends transactions from another process to none of these methods.
     */
    abstract class Stub extends Binder implements IWindowManagerExt {
        public static final String DESCRIPTOR = "flyme.view.IWindowManagerExt";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process has no local interface under DESCRIPTOR, so this returns
         * null for it. An AIDL-generated Stub would return a proxy instead. Only a Stub subclass
         * in this process comes back as itself.
         */
        public static IWindowManagerExt asInterface(IBinder binder) {
            return binder == null ? null : (IWindowManagerExt) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
