/*
 * Decides once per process whether display info should be injected for window modes, and offers
 * helpers that read the top activity and its windowing mode. The static block sets
 * willInjectDisplay only when the process is not the system server, its uid is at least 10000, and
 * its uid differs from the system UI package's uid. injectAction and needInjectDisplayInfo return
 * false at once when willInjectDisplay is unset. getTopActivity picks an activity from
 * ActivityThread's activity map. getWindowingMode and getInjectDisplayId build on it to read a
 * mode, or a display id for a feature.
 */
package android.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.ConfigurationExt;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.ViewRootImplExt;
import android.view.Window;

import flyme.view.WindowManagerExt;

@TargetApi(26)
public class WindowModeHelper {
    public static final boolean isNotAppProcess;
    public static final boolean isSystemServer;
    public static final boolean isSystemUIProcess;
    public static final boolean willInjectDisplay;

    static {
        boolean injectDisplay = false;
        isSystemServer = ActivityThread.isSystem();
        boolean isSystemUI = false;
        boolean isFrameWork = false;
        int uid = android.os.Process.myUid();
        if (uid < 10000) {
            isFrameWork = true;
        } else {
            try {
                // Any exception while resolving the uid is caught and leaves isSystemUI false, so
                // the process is then treated as an app.
                if (uid == ActivityThread.currentApplication().getPackageManager().getPackageUid("com.android.systemui", 0)) {
                    isSystemUI = true;
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        isNotAppProcess = isFrameWork;
        isSystemUIProcess = isSystemUI;
        if (!(isSystemServer || isNotAppProcess || isSystemUIProcess)) {
            injectDisplay = true;
        }
        willInjectDisplay = injectDisplay;
    }

    public static Configuration getCurrentConfig(Activity activity) {
        return activity.mCurrentConfig;
    }

    /**
     * Returns -1 in the system process, when there is no top activity, when it sits on display 0,
     * or when the feature is not open on its display. Otherwise it returns the top activity's
     * display id.
     */
    public static int getInjectDisplayId(@WindowManagerExt.Feature int feature) {
        if (ActivityThread.isSystem()) {
            return -1;
        }
        Activity activity = getTopActivity(ActivityThread.currentActivityThread());
        if (activity != null) {
            int displayId = activity.getDisplayId();
            if (!(displayId == 0 || !WindowManagerExt.getInstance(activity).isFeatureOpen(displayId, feature))) {
                return displayId;
            }
        }
        return -1;
    }

    /**
     * Takes the map's last entry by index if it is resumed or has no activity. Otherwise it takes
     * the first resumed entry before it, and failing that the last entry anyway. Example: three
     * entries with the last paused and index 1 resumed return index 1. An empty map or a null last
     * record gives null.
     */
    public static Activity getTopActivity(ActivityThread at) {
        ArrayMap<IBinder, ActivityThread.ActivityClientRecord> activities = at.mActivities;
        if (activities.size() > 0) {
            int maxIndex = activities.size() - 1;
            if (activities.valueAt(maxIndex) != null) {
                Activity nextTop = activities.valueAt(maxIndex).activity;
                if (nextTop == null || nextTop.isResumed()) {
                    return nextTop;
                }
                for (int i = 0; i < maxIndex; i++) {
                    Activity activity = activities.valueAt(i).activity;
                    if (activity != null && activity.isResumed()) {
                        return activity;
                    }
                }
                return nextTop;
            }
        }
        return null;
    }

    /**
     * In a system thread only the given activity's configuration is read. Elsewhere a null
     * activity is replaced by the top one. The config's mode is the first guess, and a view root,
     * when the window has a decor view, overrides it with its last recorded mode. With no activity
     * or no config the result is 0.
     */
    public static int getWindowingMode(ActivityThread at, Activity activity) {
        if (at == null) {
            at = activity.mMainThread;
        }
        if (at.mSystemThread) {
            if (activity == null || activity.mCurrentConfig == null) {
                return 0;
            }
            return activity.mCurrentConfig.windowConfiguration.getWindowingMode();
        }
        int ret = 0;
        if (activity == null) {
            activity = getTopActivity(at);
        }
        if (activity == null) {
            return 0;
        }
        if (activity.mCurrentConfig != null) {
            ret = activity.mCurrentConfig.windowConfiguration.getWindowingMode();
        }
        Window w = activity.getWindow();
        if (!(w == null || w.peekDecorView() == null)) {
            ViewRootImpl viewRootImpl = w.peekDecorView().getViewRootImpl();
            if (viewRootImpl != null) {
                ret = ViewRootImplExt.getExt(viewRootImpl).mLastWindowMode;
            }
        }
        return ret;
    }

    /**
     * Past the first checks, a top activity on a non-zero display with isTopActivity set gets the
     * feature state of that display. Otherwise, with injectMode set, a mode accepted by
     * ConfigurationExt.isMzWindowMode, or mode 13, returns true. Everything else is false.
     */
    public static boolean injectAction(boolean isTopActivity, boolean injectMode, @WindowManagerExt.Feature int feature) {
        if (!willInjectDisplay) {
            return false;
        }
        ActivityThread at = ActivityThread.currentActivityThread();
        if (at.getApplication().getApplicationInfo().uid == 1000) {
            return false;
        }
        Activity activity = getTopActivity(at);
        if (activity != null) {
            int displayId = activity.getDisplayId();
            if (!(displayId == 0 || !isTopActivity)) {
                return WindowManagerExt.getInstance(activity).isFeatureOpen(displayId, feature);
            }
            if (injectMode) {
                int windowingMode = getWindowingMode(at, activity);
                if (ConfigurationExt.isMzWindowMode(windowingMode) || 13 == windowingMode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Configurations that isMzMagicWindow accepts always return true. Those that isMzWindowMode
     * accepts return true unless cts is set. With cts set, the system alert window op decides:
     * non-system apps pass on any mode but 0, and system apps pass only on 1 or 2. Example: a
     * non-system app with mode 2 returns true, and a system app with mode 0 returns false.
     */
    public static boolean needInjectDisplayInfo(Resources resources, boolean cts) {
        if (resources == null || !willInjectDisplay) {
            return false;
        }
        if (ConfigurationExt.isMzMagicWindow(resources.getConfiguration())) {
            return true;
        }
        if (ConfigurationExt.isMzWindowMode(resources.getConfiguration())) {
            if (cts) {
                boolean allowed = false;
                Context context = ActivityThread.currentApplication();
                int ret = context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
                ApplicationInfo info = context.getApplicationInfo();
                if (info == null || !info.isSystemApp()) {
                    if (ret != 0) {
                        allowed = true;
                    }
                    return allowed;
                } else if (ret == 1 || ret == 2) {
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
