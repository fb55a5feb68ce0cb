/*
 * Client-side wrapper that forwards window, task, display and feature requests to the system
 * service registered under the name "window_ext", and passes that service's callbacks on to app
 * listeners. A single process-wide instance from getInstance holds the binder proxy. Most methods
 * make one service call inside a try block that prints a RemoteException and returns a fallback of
 * null, false or nothing. Three listener kinds go through local binder stubs: one stub for all
 * app-event listeners, one per display for display UI listeners, and one per key built from user
 * and mode for window-mode listeners. Each stub is registered with the service when its first
 * listener is added and unregistered when its count falls to zero, while the overloads fill
 * defaults before calling the full form.
 */
package flyme.view;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.ResultInfo;
import android.compat.annotation.UnsupportedAppUsage;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.SparseArray;
import android.view.IWindow;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.window.ScreenCapture;
import android.window.TaskSnapshot;

import com.android.internal.view.AppearanceRegion;

import flyme.app.IAppEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Flyme's extension to {@link android.view.WindowManager}
 *
 * @hide
 */
public class WindowManagerExt {

    /**
     * setDisableAppRatio sends this list when disable is false. The final modifier fixes only the
     * array reference, so any write to its elements changes what every later call sends.
     */
    @UnsupportedAppUsage
    public static final float[] ENABLE_APP_ASPECT_RATIO_LIST = new float[]{0.33125f,
            1 / 2f, 0.66875f};
    /**
     * setDisableAppRatio sends this one-element list when disable is true, in place of the
     * three-element enable list.
     */
    @UnsupportedAppUsage
    public static final float[] DISABLE_APP_ASPECT_RATIO_LIST = new float[]{0.33125f};

    /**
     * Marks int parameters and int arrays that take FLYME_FEATURE_* values. It declares no
     * retention or target, so Java's default class retention applies, and nothing in the code
     * below checks that a passed value is one of those constants.
     */
    public @interface Feature {
    }

    /**
     * One binder stub serves every AppEventListener in the process. The outer class registers it
     * with the service for FLAG_EVENT_ALL when the first listener arrives and unregisters it when
     * the last one leaves. The private constructor means only the enclosing class creates it.
     */
    public static final class AppEventCallBack extends IAppEventListener.Stub {
        /**
         * This is a plain list, so a listener added twice is stored twice, called twice per event,
         * and counted twice in the size that decides registration. The list is also the lock for
         * every access.
         */
        private final ArrayList<AppEventListener> mListeners = new ArrayList();

        private AppEventCallBack() {
        }

        /**
         * Returns the size after the add. A result of 1 means the list was empty before, and the
         * outer class treats that as its cue to register this stub with the service.
         */
        public int addListener(AppEventListener listener) {
            synchronized (mListeners) {
                mListeners.add(listener);
                return mListeners.size();
            }
        }

        @Override
        public void onEvent(int eventType, Bundle bundle) {
            // Any eventType other than the two flag values falls through and is dropped. For
            // either handled type, a null bundle throws on the first getString before any listener
            // runs, and a missing key reaches listeners as a null string.
            switch (eventType) {
                case AppEventListener.FLAG_EVENT_ACTIVITY: {
                    // The activity event reads its package and class from the bundle under these
                    // exact keys, then passes the whole bundle on as the info argument.
                    final String packageName = bundle.getString("packageName");
                    final String className = bundle.getString("className");
                    // Listeners run while the list lock is held, over a copy of the list, so a
                    // listener may add or remove listeners from inside the callback. Other threads
                    // calling add or remove wait until dispatch ends.
                    synchronized (mListeners) {
                        for (AppEventListener listener : new ArrayList<>(mListeners)) {
                            listener.onActivityStateChange(packageName, className, bundle);
                        }
                    }

                }
                break;
                // Process events use the same copy-under-lock dispatch. They read the process name
                // under the "processName" key and again hand the full bundle to each listener.
                case AppEventListener.FLAG_EVENT_PROCESS: {
                    final String packageName = bundle.getString("packageName");
                    final String processName = bundle.getString("processName");
                    synchronized (mListeners) {
                        for (AppEventListener listener : new ArrayList<>(mListeners)) {
                            listener.onProcessStateChange(packageName, processName, bundle);
                        }
                    }
                }
                break;
            }
        }

        /**
         * ArrayList.remove drops only the first equal entry, so a listener added twice needs two
         * removes. A remove that matches nothing still returns the current size, so on an empty
         * list it returns 0.
         */
        public int removeListener(AppEventListener listener) {
            synchronized (mListeners) {
                mListeners.remove(listener);
                return mListeners.size();
            }
        }
    }

    /**
     * Binder stub for the listeners of one display. The outer class keeps one per displayId in
     * mDUICBs and registers it with the service under that id when its first listener is added.
     * Each service callback is fanned out to every listener in the list.
     */
    public static final class DisplayUICallback extends IDisplayUIListener.Stub {
        /**
         * As in the app-event stub, duplicates are kept, the list is its own lock, and the size
         * returned by add and remove drives service registration.
         */
        private final ArrayList<DisplayUIListener> mListeners = new ArrayList<>();

        private DisplayUICallback() {
        }

        public int addListener(DisplayUIListener listener) {
            synchronized (mListeners) {
                mListeners.add(listener);
                return mListeners.size();
            }
        }

        /**
         * The display id is passed through unchanged to each listener.
         */
        @Override
        public void onDisplayEmpty(int displayId) {
            // Listeners run under the list lock over a copy of the list, so a callback may add or
            // remove listeners without disturbing this dispatch.
            synchronized (mListeners) {
                for (DisplayUIListener listener : new ArrayList<>(mListeners)) {
                    listener.onDisplayEmpty(displayId);
                }
            }
        }

        /**
         * The old and new rotation values are passed through unchanged. The finish callback below
         * carries only the display id.
         */
        @Override
        public void onDisplayStartAsyncRotation(int displayId, int oldRotation, int newRotation) {
            synchronized (mListeners) {
                for (DisplayUIListener listener : new ArrayList<>(mListeners)) {
                    listener.onDisplayStartAsyncRotation(displayId, oldRotation, newRotation);
                }
            }
        }

        @Override
        public void onDisplayFinishAsyncRotation(int displayId) {
            synchronized (mListeners) {
                for (DisplayUIListener listener : new ArrayList<>(mListeners)) {
                    listener.onDisplayFinishAsyncRotation(displayId);
                }
            }
        }

        /**
         * The component and user id from the service reach each listener as they are, including a
         * null component if the service sends one.
         */
        @Override
        public void onTopActivityChanged(ComponentName topActivity, int userId) {
            synchronized (mListeners) {
                for (DisplayUIListener listener : new ArrayList<>(mListeners)) {
                    listener.onTopActivityChanged(topActivity, userId);
                }
            }
        }

        /**
         * The from, to and willBack values are forwarded unchanged, in the same order.
         */
        @Override
        public void onTaskWillBackStateChange(int from, int to, boolean willBack) {
            synchronized (mListeners) {
                for (DisplayUIListener listener : new ArrayList<>(mListeners)) {
                    listener.onTaskWillBackStateChange(from, to, willBack);
                }
            }
        }

        /**
         * Turns the raw system bar attributes into the simpler visibility callback, then also
         * hands every raw value to the deprecated callback so older listeners keep working.
         */
        @Override
        public void onSystemBarAttributesChanged(int displayId, int appearance,
                                                 AppearanceRegion[] appearanceRegions,
                                                 boolean navbarColorManagedByIme, int behavior,
                                                 int requestedVisibibleTypes,
                                                 String packageName) {
            // immersive is true only when behavior equals the swipe-to-show-transient-bars
            // constant. Any other behavior value gives false.
            boolean immersive = behavior
                    == WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
            // Each flag tests one bit of the requested visible types. If requestedVisibibleTypes
            // holds only the status bars bit, statusSource is true and navigationSource is false,
            // and a value of 0 makes both false.
            boolean statusSource = ((WindowInsets.Type.statusBars()
                    & requestedVisibibleTypes) != 0);
            boolean navigationSource = ((WindowInsets.Type.navigationBars()
                    & requestedVisibibleTypes) != 0);
            synchronized (mListeners) {
                // Each listener gets the derived callback before the deprecated one. The
                // packageName argument arrives as focusedApp in the first.
                for (DisplayUIListener listener : new ArrayList<>(mListeners)) {
                    listener.onSystemBarVisibleChanged(displayId, immersive, statusSource,
                            navigationSource, packageName);
                    listener.onSystemBarAttributesChanged(displayId, appearance,
                            appearanceRegions, navbarColorManagedByIme, behavior,
                            requestedVisibibleTypes, packageName);
                }
            }
        }

        /**
         * Same removal rule as the app-event stub: first equal entry only, with the remaining size
         * returned so the caller knows when to unregister from the service.
         */
        public int removeListener(DisplayUIListener listener) {
            synchronized (mListeners) {
                mListeners.remove(listener);
                return mListeners.size();
            }
        }
    }

    /**
     * All callbacks have empty default bodies, so an implementer overrides only the events it
     * cares about. Which one runs is chosen by the event type in AppEventCallBack.onEvent.
     */
    public interface AppEventListener {

        /**
         * notify activity's state change.
         */
        int FLAG_EVENT_ACTIVITY = 1;

        /**
         * notify process's state change.
         */
        int FLAG_EVENT_PROCESS = 1 << 1;

        /**
         * Sets all sixteen low bits, which covers both event flags. registerAppEventsListener
         * always registers with this mask, so the only filtering on the client side is the switch
         * in onEvent.
         */
        int FLAG_EVENT_ALL = 0xFFFF;

        /**
         * Called when activity state change.
         *
         * @param packageName its package name.
         * @param className   its class name.
         * @param info        event extras.
         */
        default void onActivityStateChange(String packageName, String className, Bundle info) {
        }

        /**
         * Called when process state change.
         *
         * @param packageName its processs's package name.
         * @param processName its process's name.
         * @param info        event extras.
         */
        default void onProcessStateChange(String packageName, String processName, Bundle info) {
        }

    }

    /**
     * Default no-op callbacks. DisplayUICallback calls each of these by the same name, except
     * onSystemBarVisibleChanged, whose three booleans DisplayUICallback works out itself from the
     * raw bar attributes.
     */
    public interface DisplayUIListener {
        default void onDisplayEmpty(int displayId) {
        }

        default void onDisplayStartAsyncRotation(int displayId, int oldRotation, int newRotation) {
        }

        default void onDisplayFinishAsyncRotation(int displayId) {
        }

        default void onTopActivityChanged(ComponentName topActivity, int userId) {
        }

        default void onTaskWillBackStateChange(int from, int to, boolean willBack) {
        }

        default void onSystemBarVisibleChanged(int displayId, boolean immersive,
                                               boolean statusSource, boolean navigationSource,
                                               String focusedApp) {
        }

        /**
         * @deprecated use {@link #onSystemBarVisibleChanged(int, boolean, boolean, boolean, String)}
         */
        @Deprecated
        default void onSystemBarAttributesChanged(int displayId, int appearance,
                                                  AppearanceRegion[] appearanceRegions,
                                                  boolean navbarColorManagedByIme, int behavior,
                                                  int requestedVisibibleTypes,
                                                  String packageName) {
        }
    }

    /**
     * WindowModeCallback delivers each service event through more than one method here, a short
     * form and a longer form, so a listener that overrides both is called twice for one event. All
     * bodies default to nothing.
     */
    public interface WindowModeListener {
        /**
         * windowing mode state show menu ,mean masked by "show menu" view
         */
        int WINDOWMODE_STATE_SHOW_MENU = 1;
        /**
         * windowing mode state hide mode
         */
        int WINDOWMODE_STATE_HIDE_MODE = 1 << 1;
        /**
         * windowing mode state in minimize mode
         */
        int WINDOWMODE_STATE_MINIMIZE_MODE = 1 << 2;

        /**
         * These continue the single-bit pattern (8, 16, 32), so several states can be combined
         * with bitwise OR in the one int that onWindowModeStateChanged receives.
         */
        int WINDOWMODE_STATE_MAX_MODE = 1 << 3;

        int WINDOWMODE_STATE_DISMISS_TOP = 1 << 4;

        int WINDOWMODE_STATE_DISMISS_BOTTOM = 1 << 5;

        /**
         * Covers the low sixteen bits, so all six state flags above fall inside it. ANDing a state
         * value with it keeps those flags and clears any higher bits.
         */
        int WINDOWMODE_STATE_MASK = 0x0000FFFF;

        /**
         * called when windowmode show state changed
         *
         * @param windowingMode
         * @param state         flags of WINDOWMODE_STATE_*
         */
        default void onWindowModeStateChanged(int windowingMode, int state) {
        }

        /**
         * called when the windowing mode's stack changed
         *
         * @param windowingMode
         * @param show
         */
        default void onWindowModeChanged(int windowingMode, boolean show) {
        }

        /**
         * called when windowmode's bound changed
         *
         * @param windowingMode windowingmode
         * @param bound         new bound
         * @param animtionTime  animationtime or extra flag
         */
        default void onWindowModeBoundChanged(int windowingMode, Rect bound, int animtionTime) {
        }

        /**
         * called when current top activity changed
         *
         * @param packageName   new top act's package name
         */
        default void onPackageNameChanged(int windowingMode, String packageName, int uid,
                                          int targetUserId, boolean trusted) {
        }

        /**
         * called when the bound changed with a start bound
         *
         * @param startBound start bound
         * @param endBound   end bound
         */
        default void onWindowModeFlingToTarget(int windowingMode, Rect startBound, Rect endBound) {
        }

        /**
         * WindowModeCallback.onStackChanged calls this first, and it is the only callback there
         * that receives the extras bundle.
         */
        default void onStackWindowModeChanged(boolean stackVisible, Bundle extras) {
        }

        /**
         * WindowModeCallback fills the first three arguments of the long-form callbacks with the
         * first value it was built with, its windowing mode, and the event's user id, in that
         * order.
         */
        default void onTopActivityChanged(int userId, int windowmode, int flags,
                                          String packageName,
                                          String className, int taskId, int stackId) {
        }

        default void onImeVisibilityChanged(int userId, int windowmode, int flags, boolean visible,
                                            int outsetsBottom) {
        }

        /**
         * WindowModeCallback calls this short form before the long form above for the same event.
         */
        default void onImeVisibilityChanged(boolean visible, int outsetsBottom) {
        }

        /**
         * startBound may be null here. WindowModeCallback uses that null to choose between
         * onWindowModeBoundChanged and onWindowModeFlingToTarget.
         */
        default void onBoundChanged(int userId, int windowmode, int flags, Rect startBound,
                                    Rect endBound, int visibleBottomHeight) {
        }

        default void onStackChanged(int userId, int windowmode, int flags,
                                    boolean stackVisible, boolean focused) {
        }

        default void onStateChanged(int userId, int windowmode, int flags, int states) {
        }
    }

    /**
     * Holds its listeners through weak references, so a listener the app no longer references can
     * be collected without being unregistered. Events reach live listeners only. The outer class
     * keeps one instance per key in mWMCbs and registers it with the service on its first
     * listener.
     */
    public static final class WindowModeCallback extends IWindowModeCallback.Stub {
        /**
         * Cleared references stay in this list until removeListener prunes them, and until then
         * they still count in size().
         */
        private final List<WeakReference<WindowModeListener>> mListener = new ArrayList<>();

        /**
         * Both fields are fixed at construction and copied into every long-form callback.
         * getOrCreateCallback passes the caller's userId argument as the first constructor
         * argument, so mDisplayId holds that value.
         */
        private final int mWindowingMode;
        private final int mDisplayId;

        public WindowModeCallback(int displayId, int windowingMode) {
            mWindowingMode = windowingMode;
            mDisplayId = displayId;
        }

        /**
         * A null listener is ignored. A listener equal, by equals rather than identity, to a live
         * entry is not added again, so repeated registration leaves one entry and size() does not
         * grow.
         */
        public void addListener(WindowModeListener listener) {
            if (listener == null) {
                return;
            }
            synchronized (mListener) {
                for (WeakReference<WindowModeListener> listenerWeakReference : mListener) {
                    WindowModeListener lis = listenerWeakReference.get();
                    if (lis != null && lis.equals(listener)) {
                        return;
                    }
                }
                // Only this weak wrapper is stored, so the caller must keep its own strong
                // reference to go on receiving events.
                mListener.add(new WeakReference<>(listener));
            }
        }

        @Override
        public void onBoundChanged(int userId, Rect startBound, Rect endBound,
                                   int visibleBottomHeight) {
            // Iterating a copy lets a listener add or remove listeners during dispatch. A listener
            // collected between the copy and get() returns null and is skipped.
            synchronized (mListener) {
                for (WeakReference<WindowModeListener> listenerWeakReference
                        : new ArrayList<>(mListener)) {
                    WindowModeListener listener = listenerWeakReference.get();
                    if (listener != null) {
                        listener.onBoundChanged(mDisplayId, mWindowingMode, userId, startBound,
                                endBound, visibleBottomHeight);
                        // A null startBound means a plain bound change, and the legacy callback
                        // gets endBound with visibleBottomHeight in its animtionTime slot.
                        // Otherwise the fling callback gets both bounds, and visibleBottomHeight
                        // reaches only the long-form onBoundChanged.
                        if (startBound == null) {
                            listener.onWindowModeBoundChanged(mWindowingMode, endBound,
                                    visibleBottomHeight);
                        } else {
                            listener.onWindowModeFlingToTarget(mWindowingMode, startBound,
                                    endBound);
                        }
                    }
                }
            }
        }

        @Override
        public void onImeVisibilityChanged(int userId, boolean shown, int outsetsBottom) {
            synchronized (mListener) {
                for (WeakReference<WindowModeListener> listenerWeakReference
                        : new ArrayList<>(mListener)) {
                    WindowModeListener listener = listenerWeakReference.get();
                    if (listener != null) {
                        // The short IME form runs before the long form for each live listener, and
                        // both get the same shown flag and bottom outset.
                        listener.onImeVisibilityChanged(shown, outsetsBottom);
                        listener.onImeVisibilityChanged(mDisplayId, mWindowingMode, userId, shown,
                                outsetsBottom);
                    }
                }
            }
        }

        @Override
        public void onStackChanged(int userId, boolean visible, boolean moveToBottom,
                Bundle extras) {
            synchronized (mListener) {
                for (WeakReference<WindowModeListener> listenerWeakReference
                        : new ArrayList<>(mListener)) {
                    WindowModeListener listener = listenerWeakReference.get();
                    if (listener != null) {
                        // Three calls per listener in this order: the extras form, the
                        // mode-and-visible form, then the long form, where moveToBottom fills the
                        // focused parameter.
                        listener.onStackWindowModeChanged(visible, extras);
                        listener.onWindowModeChanged(mWindowingMode, visible);
                        listener.onStackChanged(mDisplayId, mWindowingMode, userId, visible,
                                moveToBottom);
                    }

                }
            }
        }

        @Override
        public void onStateChanged(int userId, int states) {
            synchronized (mListener) {
                for (WeakReference<WindowModeListener> listenerWeakReference
                        : new ArrayList<>(mListener)) {
                    WindowModeListener listener = listenerWeakReference.get();
                    if (listener != null) {
                        // The states bitmask reaches the legacy callback with the windowing mode,
                        // then the long form with the stored values and user id.
                        listener.onWindowModeStateChanged(mWindowingMode, states);
                        listener.onStateChanged(mDisplayId, mWindowingMode, userId, states);
                    }
                }
            }
        }

        @Override
        public void onTopActivityChanged(int userId, String packageName, String className,
                                         int taskId,
                                         int stackId, boolean trusted) {
            synchronized (mListener) {
                for (WeakReference<WindowModeListener> listenerWeakReference
                        : new ArrayList<>(mListener)) {
                    WindowModeListener listener = listenerWeakReference.get();
                    if (listener != null) {
                        // className reaches only the long-form callback that follows, and trusted
                        // reaches only onPackageNameChanged.
                        listener.onPackageNameChanged(mWindowingMode, packageName, taskId, stackId,
                                trusted);
                        listener.onTopActivityChanged(mDisplayId, mWindowingMode, userId,
                                packageName, className, taskId, stackId);
                    }
                }
            }
        }

        /**
         * Walks the list backwards so that removing index i does not shift any entry not yet
         * visited. Each call drops every entry equal to the listener and every cleared reference,
         * which makes this also the pruning pass for collected listeners. A null argument returns
         * before any pruning happens.
         */
        public void removeListener(WindowModeListener listener) {
            if (listener == null) {
                return;
            }
            synchronized (mListener) {
                final int size = mListener.size();
                for (int i = size - 1; i >= 0; i--) {
                    WindowModeListener lis = mListener.get(i).get();
                    if (lis == null || lis.equals(listener)) {
                        mListener.remove(i);
                    }
                }
            }
        }

        /**
         * Counts cleared references not yet pruned. If a listener is collected without being
         * removed, this stays above zero, and the outer class does not unregister the stub until a
         * removeListener call prunes it.
         */
        public int size() {
            synchronized (mListener) {
                return mListener.size();
            }
        }
    }

    /**
     * getFlymeVersionCode
     */
    @UnsupportedAppUsage
    public static final int VERSION_CODE = 9001;

    /**
     * windowmode type.flyme mini-window
     */
    @UnsupportedAppUsage
    public static final int FLYME_MINI_WINDOW = 11;

    /**
     * windowmode type.flyme pinned-window
     */
    @UnsupportedAppUsage
    public static final int FLYME_PINNED_WINDOW = 12;

    /**
     * windowmode type.flyme welt-window
     */
    @UnsupportedAppUsage
    public static final int FLYME_WELT_WINDOW = 268;

    /**
     * windowmode type. flyme magic-window
     */
    @UnsupportedAppUsage
    public static final int FLYME_MAGIC_WINDOW = 13;
    /**
     * windowmode type.flyme preload window
     */
    public static final int FLYME_PRELOAD_WINDOW = 524;

    /**
     * A mode-related value of 0, unlike the window mode type constants around it.
     */
    @UnsupportedAppUsage
    public static final int WINDOW_MODE_DEFAULT_JUMP_TO_THIRD = 0;

    /**
     * Feature ids use their own numbering, separate from the window mode types:
     * FLYME_FEATURE_APP_FULLSCREEN is 11, the same as FLYME_MINI_WINDOW. Passing a mode constant
     * where a feature is expected therefore compiles and picks a different feature.
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_MINI_WINDOW = 1;

    /**
     * whether the app was enable pin-window.
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_PIN_WINDOW = 2;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_WELT_WINDOW = 3;

    /**
     * whether magic-window is available.
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_MAGIC_WINDOW = 4;

    /**
     * whether app as preload window instance
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_PRELOAD_WINDOW = 5;

    /**
     * Feature values are not in declaration order. The shown ones cover 1-6, 10-16 and 20-31 with
     * no two alike, so check for a free value before adding one.
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_NOT_REMOVE_ON_DESTROY = 24;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_SPACE_MODE = 6;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_CONTINUE_DISPLAY_ID = 25;

    /**
     * whether this app intercept flyme broadcast.
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_INTERCEPT_BROADCAST = 31;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_DISABLE_HOME_START = 27;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_DISABLE_MULTI_WINDOW = 28;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_SWITCH_TASK_TO_DISPLAY = 29;

    /**
     * whether disable display's wallpaper
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_DISABLE_WALLPAPER = 30;

    /**
     * whether disable display's orientation change events
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_DISABLE_ORIENTATION_EVENT = 26;

    /**
     * whether the app will show in the input_method qs
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_INPUT_METHOD_QS = 16;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_GAME_MODE = 15;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_LIVE_WALLPAPER = 14;

    /**
     * whether the app was enable force_secure .
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_APP_SECURE = 13;

    /**
     * whether this app has a custom home.
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_CUSTOM_HOME = 20;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_FORCE_INPUT = 21;

    /**
     * Weather this application can use AccessibilityService
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_ALLOW_ACCESSIBILITY = 22;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_ASSURANCE_SECURITY = 23;

    /**
     * whether this app will intercept touch event.
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_INTERCEPT_WINDOW = 10;

    /**
     * whether this app will be full screen.
     */
    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_APP_FULLSCREEN = 11;

    @UnsupportedAppUsage
    public static final int FLYME_FEATURE_APP_ACCESS = 12;

    /**
     * In milliseconds. importanceUXHint compares it with the difference of two
     * System.currentTimeMillis readings.
     */
    private final static long IMPORTANCE_UX_HINT_INTERVAL = 200;

    /**
     * Maps a display id to its callback and is guarded by synchronizing on the map itself. Entries
     * are never removed, so an emptied callback is reused, and registered with the service again,
     * when a listener is later added for that display.
     */
    private final SparseArray<DisplayUICallback> mDUICBs = new SparseArray<>();
    /**
     * Keyed by the int from getOrCreateCallback and guarded by synchronizing on the map in
     * register and unregister. Like mDUICBs, its entries are never removed.
     */
    private final SparseArray<WindowModeCallback> mWMCbs;
    /**
     * The single app-event stub. Register and unregister lock it so that the count check and the
     * service call happen as one step with respect to each other.
     */
    private final AppEventCallBack mAECB;
    /**
     * Created lazily under the class lock in getInstance and never replaced afterwards.
     */
    private static WindowManagerExt sInstance;
    /**
     * Static, but assigned in the instance constructor. Since getInstance makes at most one
     * instance, it is looked up only once per process, and every service method below goes through
     * it.
     */
    private static IWindowManagerExt mService;
    /**
     * Volatile so a call on any thread reads the last stored time. It starts at 0, so the first
     * hint always passes the throttle, because now minus 0 is far above 200.
     */
    private volatile long mLastImportanceUXHintTime = 0;

    /**
     * The context is not used. The service binder is looked up by name and wrapped once, here.
     */
    private WindowManagerExt(Context context) {
        mService = IWindowManagerExt.Stub
                .asInterface(ServiceManager.getService("window_ext"));
        mWMCbs = new SparseArray<>();
        mAECB = new AppEventCallBack();
    }

    /**
     * get windowManagerExt's instance
     *
     * @return instance
     */
    @UnsupportedAppUsage
    public static WindowManagerExt getInstance(Context context) {
        // Locking on the class makes concurrent first calls build a single instance. Only the
        // first caller's context ever reaches the constructor, and later contexts are ignored.
        synchronized (WindowManagerExt.class) {
            if (sInstance == null) {
                sInstance = new WindowManagerExt(context);
            }
            return sInstance;
        }
    }

    private WindowModeCallback getOrCreateCallback(int displayId, int windowingMode,
                                                   boolean create) {
        // The key packs windowingMode into the low 16 bits and the first argument above them, so
        // mode 11 with 1 gives 11 + (1 << 16) = 65547. Register and unregister both pass their userId
        // argument here, and they must build the same key to reach the same callback.
        WindowModeCallback callback = mWMCbs.get(windowingMode + (displayId << 16));
        // With create false, as in unregister, a missing key returns null instead of making and
        // storing an empty callback.
        if (callback == null && create) {
            callback = new WindowModeCallback(displayId, windowingMode);
            mWMCbs.put(windowingMode + (displayId << 16), callback);
        }
        return callback;
    }

    /**
     * get virtual windowing mode from a windowing mode and a subtype.
     *
     * @param windowingMode window config's windowingmode
     * @param activityType  subtype stored in the second byte
     * @return virtual windowmode.
     */
    @UnsupportedAppUsage
    public static int getVirtualWindowingMode(int windowingMode, int activityType) {
        // Packs the subtype into the second byte. For example, windowingMode 11 and activityType 2
        // give (2 << 8) + 11 = 523. The two getters below recover both parts only when each input
        // is between 0 and 255, because a larger windowingMode spills into the subtype byte.
        return (activityType << 8) + windowingMode;
    }

    /**
     * get virtual window's subtype via {@link #getVirtualWindowingMode(int, int)}
     *
     * @param mode virtual windowing mode.
     *
     * @return subtype.
     */
    @UnsupportedAppUsage
    public static int getWindowSubtype(int mode) {
        // Keeps bits 8-15 and shifts them down. For 523, (523 & 0xFF00) >> 8 = 2; for
        // FLYME_WELT_WINDOW, 268 gives 1.
        return (mode & 0xFF00) >> 8;
    }

    /**
     * get windowing mode via {@link #getVirtualWindowingMode(int, int)}
     *
     * @param mode virtual windowing Mode
     *
     * @return windowingMode
     */
    @UnsupportedAppUsage
    public static int getWindowingMode(int mode) {
        // Keeps the low byte. 523 gives 11, and 268 gives 12, the same value as
        // FLYME_PINNED_WINDOW.
        return mode & 0xFF;
    }

    /**
     * set refresh rate range for a package
     *
     * @param packageName
     * @param min         min refreshRate
     * @param max         max refreshRate
     */
    public void addRefreshRateRangeForPackage(String packageName, float min, float max) {
        try {
            // A RemoteException is printed and swallowed here, so the caller cannot tell whether
            // the range was applied.
            mService.addRefreshRateRangeForPackage(packageName, min, max);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void captureDisplay(int displayId, ScreenCapture.CaptureArgs captureArgs,
                               ScreenCapture.ScreenCaptureListener listener) {
        try {
            // This catches every Exception, not only RemoteException, so a runtime failure from
            // the call is printed and does not reach the caller or the listener.
            mService.captureDisplay(displayId, captureArgs, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get filtered task
     */
    @UnsupportedAppUsage
    public List<ActivityManager.RunningTaskInfo> getFilteredTasks(int windowmode,
                                                                  boolean focusedOnly,
                                                                  boolean tasksAllowed,
                                                                  int displayAllowed) {
        try {
            // Returns null when the call fails, so callers must check for null before using the
            // list.
            return mService.getFilteredTasks(windowmode, focusedOnly, tasksAllowed,
                    displayAllowed);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public TaskSnapshot getTaskSnapshot(int taskId) {
        try {
            // Returns null on failure, which callers cannot tell apart from the service itself
            // returning null.
            return mService.getTaskSnapshot(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * returns the touch offset in windowmode
     *
     * @param token
     * @param outTouchOffset
     */
    @UnsupportedAppUsage
    public void getWindowModeTouchOffset(IWindow token, float[] outTouchOffset) {
        try {
            // outTouchOffset is an out array that the service call fills. If the call fails, the
            // array keeps whatever values it already held.
            mService.getWindowModeTouchOffset(token, outTouchOffset);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * send importance UX hint; throttled unless forced.
     *
     * @param uid        uid
     * @param importance importance
     * @param force
     */
    public void importanceUXHint(int uid, int importance, boolean force) {
        final long now = System.currentTimeMillis();
        // Unforced hints closer than 200 ms to the last sent one are dropped. For example, after a
        // send at 1000 ms, a call at 1150 returns here and a call at 1200 goes through.
        if (((now - mLastImportanceUXHintTime) < IMPORTANCE_UX_HINT_INTERVAL) && !force) {
            return;
        }
        // The time is stored before the call and also on forced sends. A forced hint therefore
        // opens a new 200 ms window that drops unforced hints after it, even if the service call
        // then fails.
        mLastImportanceUXHintTime = now;
        try {
            mService.importanceUXHint(uid, importance);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * whether current uid is in working state
     *
     * @param uid to check
     *
     * @return {@code true } mean current is in working mode.
     */
    @UnsupportedAppUsage
    public boolean isUidWorkingState(int uid) {
        try {
            // Returns false on failure, which looks the same as a uid that is not in working
            // state.
            return mService.isUidWorkingState(uid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @UnsupportedAppUsage
    public void moveTaskToBackInDisplay(int taskId, int displayId, int position) {
        try {
            mService.moveTaskToBackInDisplay(taskId, displayId, position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * app's state changed listener.
     *
     * @param listener listener
     */
    @UnsupportedAppUsage
    public void registerAppEventsListener(AppEventListener listener) {
        // Holding mAECB across the add and the service call means an unregister cannot run between
        // a first add and its registration.
        try {
            synchronized (mAECB) {
                // Only the add that takes the count from 0 to 1 registers the stub. Later
                // listeners just join the local list and share that registration.
                if (mAECB.addListener(listener) == 1) {
                    mService.registerAppEventsListener(mAECB, AppEventListener.FLAG_EVENT_ALL);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * register displaybars' state change listener
     */
    @UnsupportedAppUsage
    public void registerDisplayUIListener(int displayId, DisplayUIListener listener) {
        try {
            // Locking the map makes lookup, creation, add and registration one step for all
            // displays.
            synchronized (mDUICBs) {
                DisplayUICallback callback = mDUICBs.get(displayId);
                if (callback == null) {
                    // A display's stub is created on its first listener and then kept in the map
                    // for reuse.
                    callback = new DisplayUICallback();
                    mDUICBs.put(displayId, callback);
                }
                // Registration happens once per stub, when its listener count reaches 1, under the
                // id the stub was stored with.
                if (callback.addListener(listener) == 1) {
                    mService.registerDisplayUIListener(displayId, callback);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * register intercept packages, resolved to their uids.
     *
     * @param packageName interceptpackage
     */
    @UnsupportedAppUsage
    public void registerInterceptPackages(IBinder token, String[] packageName) {
        // A null or empty array sends null rather than an empty uid array.
        if (packageName != null && packageName.length > 0) {
            // Uses the package manager of the current process's application, not the context given
            // to getInstance, so an application must already exist when this runs.
            final PackageManager mPackageManger = ActivityThread.currentActivityThread()
                    .getApplication().getPackageManager();
            final int[] uids = new int[packageName.length];
            for (int i = 0; i < packageName.length; i++) {
                try {
                    // Flags 0 ask for a plain lookup. One unknown package name throws a
                    // RuntimeException that aborts the whole call before anything is sent to the
                    // service.
                    uids[i] = mPackageManger.getPackageUid(packageName[i], 0);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            registerInterceptPackagesUid(token, uids);
        } else {
            registerInterceptPackagesUid(token, null);
        }
    }

    /**
     * register interceptor with uid.
     *
     * @param interceptUid
     */
    @UnsupportedAppUsage
    public void registerInterceptPackagesUid(IBinder token, int[] interceptUid) {
        try {
            // Takes uids directly, skipping the name lookup. Null is passed through as it is.
            mService.registerInterceptPackages(token, interceptUid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void removeForceFullScreenApp(int displayId, String packageName) {
        try {
            mService.removeForceFullScreenApp(displayId, packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears a range set by addRefreshRateRangeForPackage for the same package name. The
     * RemoteException is caught inside, so the declared throws clause never fires from this body.
     */
    public void removeRefreshRateRangeForPackage(String packageName) throws RemoteException {
        try {
            mService.removeRefreshRateRangeForPackage(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** report surface leak at the given display.
     *
     * @param displayId to report
     */
    public void reportSurfaceControlLeaked(int displayId) {
        try {
            // Catches every Exception, so a runtime failure during the report is printed and not
            // rethrown.
            mService.reportSurfaceControlLeaked(displayId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sendResultToActivity for the given activity info.
     */
    @UnsupportedAppUsage
    public void sendResultToActivity(ActivityInfo info, ResultInfo resultInfo) {
        try {
            mService.sendResultToActivity(info, resultInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * set whether the given activity may draw in the status bar area.
     */
    @UnsupportedAppUsage
    public void setActivityClipStatusBar(int displayId, String activityInfo, boolean allow) {
        try {
            // The "*" prefix sets an activity name apart from a plain package name.
            // setPackageClipStatusBar sends the name unchanged, and setClipStatusBarMode sends
            // null, all through the same service call.
            mService.setClipStatusBarMode(displayId, "*" + activityInfo, allow);
        } catch (RemoteException e) {

        }

    }

    /**
     * setAppCustomDensityDpi
     *
     * @param densityDpi densityDpis for apps
     */
    @UnsupportedAppUsage
    public void setAppCustomDensityDpi(int displayId, int[] densityDpi) {
        try {

            // A RemoteException here is swallowed without even being printed.
            mService.setAppCustomDensityDpi(displayId, densityDpi);
        } catch (RemoteException e) {

        }

    }

    /**
     * set the status bar clip mode for the given displayId;
     */
    @UnsupportedAppUsage
    public void setClipStatusBarMode(int displayId, boolean allow) {
        try {
            // A null name is the display-wide form of the service call shared with the package and
            // activity variants.
            mService.setClipStatusBarMode(displayId, null, allow);
        } catch (RemoteException e) {

        }

    }

    @UnsupportedAppUsage
    public void setDisplayBackgroundColor(int displayId, int color) {
        try {
            mService.setDisplayBackgroundColor(displayId, color);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void setForceFullScreenApp(int displayId, String packageName, int userId) {
        try {
            mService.setForceFullScreenApp(displayId, packageName, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * set magic window icon
     *
     * @param displayId
     * @param normal
     * @param highlight
     */
    @UnsupportedAppUsage
    public void setMagicWindowIcon(int displayId, Icon normal, Icon highlight) {
        try {
            // Failures are dropped silently, with nothing printed.
            mService.setMagicWindowIcon(displayId, normal, highlight);
        } catch (RemoteException e) {
        }

    }

    /**
     * set the status bar clip mode for the given package;
     */
    @UnsupportedAppUsage
    public void setPackageClipStatusBar(int displayId, String packageName, boolean allow) {
        try {
            // The package name goes unchanged into the same slot where the activity variant sends
            // a "*"-prefixed name.
            mService.setClipStatusBarMode(displayId, packageName, allow);
        } catch (RemoteException e) {
        }

    }

    public void setPendingForcedDensityForUser(int displayId, int density, int userId) {
        try {
            mService.setPendingForcedDensityForUser(displayId, density, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * set the given package to be started in this display.
     *
     * @param displayId   displayID.
     * @param packageName which should be started.
     * @param times
     */
    @UnsupportedAppUsage
    public void setStartPackageInDisplay(int displayId, String packageName, int times) {
        try {
            mService.setStartPackageInDisplay(displayId, packageName, times);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * set whether the task's resume should be deferred.
     *
     * @param taskId taskid to be defered
     */
    @UnsupportedAppUsage
    public void setTaskDeferResume(int taskId, boolean defer, String tag) {
        try {
            mService.setTaskDeferResume(taskId, defer, tag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * set virtual Display's virtual ime window height.
     *
     * @param displayId
     * @param height
     */
    public void setVirtualImeHeight(int displayId, int height) {
        try {
            mService.setVirtualImeHeight(displayId, height);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing here records whether a freeze is active. Start and stop each forward straight to the
     * service.
     */
    public void startFreezingDisplay() {
        try {
            mService.startFreezingDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopFreezingDisplay() {
        try {
            mService.stopFreezingDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param listener listener
     * @see #registerAppEventsListener(AppEventListener)
     */
    @UnsupportedAppUsage
    public void unRegisterAppEventsListener(AppEventListener listener) {
        try {
            synchronized (mAECB) {
                // Only the remove that leaves the count at 0 unregisters the stub, and the stub
                // object is kept for later reuse.
                if (mAECB.removeListener(listener) == 0) {
                    mService.unRegisterAppEventsListener(mAECB);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void unregisterDisplayUIListener(int displayId, DisplayUIListener listener) {
        try {
            synchronized (mDUICBs) {
                // If the display has no stub, nothing happens. An emptied stub stays in the map
                // after it is unregistered.
                DisplayUICallback callback = mDUICBs.get(displayId);
                if (callback != null && callback.removeListener(listener) == 0) {
                    mService.unregisterDisplayUIListener(displayId, callback);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void addDisplayAccessUIDs(int displayId, String target, int tempUserId) {
        try {
            // The string form sends -1 in the first slot, with the display id and target after it.
            mService.addDisplayAccessUIDs(-1, displayId, target, tempUserId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void addDisplayAccessUIDs(int displayId, int target) {
        try {
            // The int form puts the display id first, with 0 and null in place of the string
            // form's values.
            mService.addDisplayAccessUIDs(displayId, 0, null, target);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * close the app in window mode.
     */
    @UnsupportedAppUsage
    public void closeWindowMode(int userId, int taskId, int mode, boolean animate) {
        try {
            mService.closeWindowMode(userId, taskId, mode, animate);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void closeWindowMode(int mode, boolean animate) {
        // Default user and task of 0, which the full form forwards to the service.
        closeWindowMode(0, 0, mode, animate);
    }

    @UnsupportedAppUsage
    public void closeWindowMode(boolean animate) {
        // Defaults to FLYME_MINI_WINDOW.
        closeWindowMode(FLYME_MINI_WINDOW, animate);
    }

    /**
     * convert global point to window mode inner point.
     */
    @UnsupportedAppUsage
    public Point covertWindowModeCoordinate(int userId, int taskId, int mode, Point globalPoint) {
        try {
            // Returns null on failure, so callers must check before using the point.
            return mService.covertWindowModeCoordinate(userId, taskId, mode, globalPoint);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @UnsupportedAppUsage
    public Point covertWindowModeCoordinate(int mode, Point globalPoint) {
        return covertWindowModeCoordinate(0, 0, mode, globalPoint);
    }

    @UnsupportedAppUsage
    public Point covertWindowModeCoordinate(Point globalPoint) {
        return covertWindowModeCoordinate(FLYME_MINI_WINDOW, globalPoint);
    }

    /**
     * enter the app into window mode.
     */
    @UnsupportedAppUsage
    public void enterWindowMode(int userId, int taskId, int mode, int option, Rect target,
                                float scale, boolean animate) {
        try {
            mService.enterWindowMode(userId, taskId, mode, option, target, scale, animate);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void enterWindowMode(int taskId, int mode, int option, Rect target, float scale,
                                boolean animate) {
        // Fills userId with 0.
        enterWindowMode(0, taskId, mode, option, target, scale, animate);
    }

    @UnsupportedAppUsage
    public void enterWindowMode(int taskId, int mode, int option, Rect target, float scale) {
        // animate defaults to true.
        enterWindowMode(0, taskId, mode, option, target, scale, true);
    }

    @UnsupportedAppUsage
    public void enterWindowMode(int taskId, int mode, int option, Rect target) {
        // A scale of -1.0f is the value this overload always sends when no scale is given.
        enterWindowMode(taskId, mode, option, target, -1.0f);
    }

    /**
     * enter the app into fullscreen.
     */
    @UnsupportedAppUsage
    public void exitWindowModeToFullscreen(int mode, boolean animate) {
        // Goes through the six-argument enterWindowMode with taskId 0, option 1, a null target and
        // a scale of 0.0f.
        enterWindowMode(0, mode, 1, null, 0.0f, animate);
    }

    public void exitWindowModeToFullscreen(boolean animate) {
        exitWindowModeToFullscreen(FLYME_MINI_WINDOW, animate);
    }

    @UnsupportedAppUsage
    public void flingWindowMode(float posX, float posY, Point curThreshold) {
        // Defaults to FLYME_PINNED_WINDOW, unlike most no-mode overloads here, which use
        // FLYME_MINI_WINDOW.
        flingWindowMode(FLYME_PINNED_WINDOW, posX, posY, curThreshold);
    }

    @UnsupportedAppUsage
    public void flingWindowMode(int windowmode, float posX, float posY, Point curThreshold) {
        flingWindowMode(0, 0, windowmode, posX, posY, curThreshold);
    }

    @UnsupportedAppUsage
    public void flingWindowMode(int userId, int taskId, int windowmode, float posX, float posY,
                                Point curThreshold) {
        try {
            mService.flingWindowMode(userId, taskId, windowmode, posX, posY, curThreshold);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * get window mode bound.
     */
    @UnsupportedAppUsage
    public Rect getWindowModeBound(int userId, int taskId, int labalMode) {
        try {
            // Returns null on failure, and the no-argument overload below asks about
            // FLYME_MINI_WINDOW.
            return mService.getWindowModeBound(userId, taskId, labalMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @UnsupportedAppUsage
    public Rect getWindowModeBound(int labalMode) {
        return getWindowModeBound(0, 0, labalMode);
    }

    @UnsupportedAppUsage
    public Rect getWindowModeBound() {
        return getWindowModeBound(FLYME_MINI_WINDOW);
    }

    @UnsupportedAppUsage
    public boolean hasVisibleWindow(String packageName, int userId) {
        try {
            return mService.hasVisibleWindow(packageName, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @UnsupportedAppUsage
    public boolean hasVisibleWindow(String packageName) {
        // Sends -1 as the user id.
        return hasVisibleWindow(packageName, -1);
    }

    @UnsupportedAppUsage
    public boolean isAppMuted(int userId, String packageName, int uid) {
        try {
            return mService.isAppMuted(userId, packageName, uid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @UnsupportedAppUsage
    public boolean isAppMuted(String packageName, int uid) {
        // Sends user 0.
        return isAppMuted(0, packageName, uid);
    }

    /**
     * get the flag of current feature
     */
    @UnsupportedAppUsage
    public boolean isFeatureOpen(int userId, String taskId, @Feature int feature) {
        try {
            // Puts -1 first and the user id second, the same layout setFeatureOpen(int, String,
            // int[], boolean) sends.
            return mService.isFeatureOpen(-1, userId, taskId, feature);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @UnsupportedAppUsage
    public boolean isFeatureOpen(int userId, @Feature int feature) {
        try {
            // Puts the user id first, then 0 and null, the same layout setFeatureOpen(int, int[],
            // boolean) sends.
            return mService.isFeatureOpen(userId, 0, null, feature);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * should lock orientation event for the given displayId
     *
     * @param displayId
     */
    @UnsupportedAppUsage
    public boolean isLockOrientationForSensor(int displayId) {
        try {
            return mService.isLockOrientationForSensor(displayId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @UnsupportedAppUsage
    public boolean isLockOrientationForSensor() {
        // Display 0.
        return isLockOrientationForSensor(0);
    }

    /**
     * If the given window was a windowMode or not.
     */
    @UnsupportedAppUsage
    public boolean isWindowMode(int userId, int taskId, int mode, IBinder window) {
        try {
            return mService.isWindowMode(userId, taskId, mode, window);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @UnsupportedAppUsage
    public boolean isWindowMode(int mode, IBinder window) {
        // The 0, 0 defaults fill the userId and taskId slots of the full form.
        return isWindowMode(0, 0, mode, window);
    }

    @UnsupportedAppUsage
    public boolean isWindowMode(IBinder window) {
        return isWindowMode(FLYME_MINI_WINDOW, window);
    }

    @UnsupportedAppUsage
    public void moveWindowModeBound(int windowmode, Rect point, float[] relative,
                                    boolean animate) {
        // The two leading zeros fill the target and subType parameters.
        moveWindowModeBound(0, 0, windowmode, point, relative, animate);
    }

    @UnsupportedAppUsage
    public void moveWindowModeBound(int windowmode, Rect point, boolean animate) {
        // Sends a null relative array.
        moveWindowModeBound(0, 0, windowmode, point, null, animate);
    }

    @UnsupportedAppUsage
    public void moveWindowModeBound(int target, int subType, int windowmode, Rect point,
                                    float[] relative, boolean animate) {
        try {
            mService.moveWindowModeBound(target, subType, windowmode, point, relative, animate);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void overrideTaskSnapshot(IBinder token, Bitmap bitmap) {
        // skippable defaults to true here, and the next overload adds notDraw as false.
        overrideTaskSnapshot(token, bitmap, true);
    }

    /**
     * override task snapshot with target bitmap
     *
     * @param token     use to search
     * @param bitmap
     * @param skippable
     */
    @UnsupportedAppUsage
    public void overrideTaskSnapshot(IBinder token, Bitmap bitmap, boolean skippable) {
        overrideTaskSnapshot(token, bitmap, skippable, false);
    }

    @UnsupportedAppUsage
    public void overrideTaskSnapshot(IBinder token, Bitmap bitmap, boolean skippable,
                                     boolean notDraw) {
        try {
            // The token form sends taskId 0. The taskId form below sends a null token, so the
            // service gets exactly one of the two identifiers.
            mService.overrideTaskSnapshot(token, 0, bitmap, skippable, notDraw);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void overrideTaskSnapshot(int taskId, Bitmap bitmap, boolean skippable, boolean notDraw) {
        try {
            mService.overrideTaskSnapshot(null, taskId, bitmap, skippable, notDraw);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void overrideTaskSnapshot(int taskId, Bitmap bitmap, boolean skippable) {
        // notDraw defaults to false.
        overrideTaskSnapshot(taskId, bitmap, skippable, false);
    }

    @UnsupportedAppUsage
    public void registerWindowModeListener(WindowModeListener listener) {
        // Defaults to FLYME_MINI_WINDOW, matching the one-argument unregister so the pair reaches
        // the same callback.
        registerWindowModeListener(FLYME_MINI_WINDOW, listener);
    }

    /**
     * register and monitor the windowmode's changes.
     *
     * @param windowmode
     * @param listener
     */
    @UnsupportedAppUsage
    public void registerWindowModeListener(int windowmode, WindowModeListener listener) {
        // Fills userId with 0, the same as the two-argument unregister.
        registerWindowModeListener(0, windowmode, listener);
    }

    /**
     * register and monitor the windowmode's changes.
     *
     * @param windowmode
     * @param listener
     */
    @UnsupportedAppUsage
    public void registerWindowModeListener(int userId, int windowmode,
                                           WindowModeListener listener) {
        try {
            // The map lock makes lookup, creation, add and registration one step against
            // unregister.
            synchronized (mWMCbs) {
                WindowModeCallback callback = getOrCreateCallback(userId, windowmode, true);
                callback.addListener(listener);
                // addListener skips duplicates, so registering the same listener again keeps the
                // size at 1 and does not call the service twice. An uncleared dead entry makes the
                // size larger than 1, and then no registration happens.
                if (callback.size() == 1) {
                    mService.registerWindowModeListener(userId, windowmode, callback);
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void removeDisplayAccessUIDs(int taskId, String target, int tempUserId) {
        try {
            // Mirrors the string form of addDisplayAccessUIDs: -1 first, then the id and target.
            mService.removeDisplayAccessUIDs(-1, taskId, target, tempUserId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void removeDisplayAccessUIDs(int displayId, int target) {
        try {
            // Mirrors the int form of addDisplayAccessUIDs.
            mService.removeDisplayAccessUIDs(displayId, 0, null, target);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public boolean removeTaskNotKillProcess(int userId, int target) {
        try {
            return mService.removeTaskNotKillProcess(userId, target);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @UnsupportedAppUsage
    public boolean removeTaskNotKillProcess(int taskId) {
        // Sends user 0.
        return removeTaskNotKillProcess(0, taskId);
    }

    @UnsupportedAppUsage
    public void setAppAspectRatioList(int displayId, String packageName, float[] ratios) {
        try {
            mService.setAppAspectRatioList(displayId, packageName, ratios);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * set the aspect ratios for all apps.
     *
     * @param aspectRatio aspectRatio you want to set
     */
    @UnsupportedAppUsage
    public void setAppAspectRatioList(int displayId, float[] aspectRatio) {
        // "*" is the package argument meaning every app.
        setAppAspectRatioList(displayId, "*", aspectRatio);
    }

    @UnsupportedAppUsage
    public void setAppMuted(int userId, String taskId, int uid, boolean mute) {
        try {
            mService.setAppMuted(userId, taskId, uid, mute);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void setAppMuted(String taskId, int uid, boolean mute) {
        // Sends user 0.
        setAppMuted(0, taskId, uid, mute);
    }

    /**
     * set app disable aspectRatio.
     */
    @UnsupportedAppUsage
    public void setDisableAppRatio(int displayId, String packageName, boolean disable) {
        // true selects the one-ratio disable list, and false selects the three-ratio enable list.
        setAppAspectRatioList(displayId, packageName,
                disable ? DISABLE_APP_ASPECT_RATIO_LIST : ENABLE_APP_ASPECT_RATIO_LIST);
    }

    /**
     * set disable aspectRatio for all apps.
     */
    @UnsupportedAppUsage
    public void setDisableAppRatio(int displayId, boolean disable) {
        // Same selection as the per-package form, applied to every app with "*".
        setAppAspectRatioList(displayId, "*",
                disable ? DISABLE_APP_ASPECT_RATIO_LIST : ENABLE_APP_ASPECT_RATIO_LIST);
    }

    /**
     * set the display's home package
     */
    @UnsupportedAppUsage
    public void setDisplayHomePackage(String packagename, String className, String taskId) {
        // Display 0 and null extras.
        setDisplayHomePackage(0, packagename, className, taskId, null);
    }

    @UnsupportedAppUsage
    public void setDisplayHomePackage(String packagename, String className, String taskId,
                                      Bundle extraRegistry) {
        setDisplayHomePackage(0, packagename, className, taskId, extraRegistry);
    }

    /**
     * set the display's home package
     */
    @UnsupportedAppUsage
    public void setDisplayHomePackage(int displayId, String packagename, String className,
                                      String taskId) {
        // Null extras.
        setDisplayHomePackage(displayId, packagename, className, taskId, null);
    }

    /**
     * set the display's home package with intent extras.
     *
     * @param displayId
     * @param packageName
     * @param className
     * @param activityName
     * @param extraRegistry extras
     */
    @UnsupportedAppUsage
    public void setDisplayHomePackage(int displayId, String packageName, String className,
                                      String activityName, Bundle extraRegistry) {
        try {
            mService.setDisplayHomePackage(displayId, packageName, className, activityName,
                    extraRegistry);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void setFeatureOpen(int userId, @Feature int flag, boolean enable) {
        // Wraps the single flag in a one-element array for the array form.
        setFeatureOpen(userId, new int[]{flag}, enable);
    }

    @UnsupportedAppUsage
    public void setFeatureOpen(int userId, @Feature int[] flags, boolean enable) {
        try {
            // The user id goes in the first slot, followed by 0 and a null mask.
            mService.setFeatureOpen(userId, 0, null, flags, enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param mask
     * @param enable
     */
    @UnsupportedAppUsage
    public void setFeatureOpen(String mask, @Feature int[] feature, boolean enable) {
        // Sends user 0.
        setFeatureOpen(0, mask, feature, enable);
    }

    /**
     * @param mask
     * @param enable
     */
    @UnsupportedAppUsage
    public void setFeatureOpen(int userId, String mask, @Feature int[] feature, boolean enable) {
        try {
            // -1 goes in the first slot, and the user id and mask come after it.
            mService.setFeatureOpen(-1, userId, mask, feature, enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * set the flag of current feature
     */
    @UnsupportedAppUsage
    public void setFeatureOpen(String target, @Feature int feature, boolean open) {
        // Wraps the feature and sends 0 as the user id.
        setFeatureOpen(0, target, new int[]{feature}, open);
    }

    @UnsupportedAppUsage
    public void setFeatureOpen(int displayId, String target, @Feature int feature, boolean open) {
        // The displayId argument is passed into the userId parameter of the overload above, so it
        // lands in the service's second slot.
        setFeatureOpen(displayId, target, new int[]{feature}, open);
    }

    @UnsupportedAppUsage
    public void setLockOrientationForSensor(boolean enable) {
        // Display 0.
        setLockOrientationForSensor(0, enable);
    }

    /**
     * should lock orientation event for the given displayId
     *
     * @param displayId
     * @param skipOrientationEvent
     */
    @UnsupportedAppUsage
    public void setLockOrientationForSensor(int displayId, boolean skipOrientationEvent) {
        try {
            mService.setLockOrientationForSensor(displayId, skipOrientationEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void setStartWindowMode(String packageName) {
        // Always sends mode 10, the same value as show being true below.
        setStartWindowMode(0, packageName, 10);
    }

    /**
     * set which window mode the app starts in
     *
     * @param packageName
     */
    @UnsupportedAppUsage
    public void setStartWindowMode(String packageName, boolean show) {
        // show maps to 10, and false maps to -1.
        setStartWindowMode(0, packageName, show ? 10 : -1);
    }

    /**
     * set which window mode the app starts in
     *
     * @param packageName
     * @param windowmodeMode
     */
    @UnsupportedAppUsage
    public void setStartWindowMode(String packageName, int windowmodeMode) {
        setStartWindowMode(0, packageName, windowmodeMode);
    }

    /**
     * set which window mode the app starts in, for the given display.
     *
     * @param displayId
     * @param packageName
     */
    @UnsupportedAppUsage
    public void setStartWindowMode(int displayId, String packageName, boolean show) {
        // Same mapping as the display-0 form: 10 when shown, -1 otherwise.
        setStartWindowMode(displayId, packageName, show ? 10 : -1);
    }

    /**
     * set which window mode the app starts in, for the given display.
     *
     * @param displayId
     * @param packageName
     * @param windowmodeMode
     */
    @UnsupportedAppUsage
    public void setStartWindowMode(int displayId, String packageName, int windowmodeMode) {
        try {
            mService.setStartWindowMode(displayId, packageName, windowmodeMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set taskSnapshot's blur region.
     *
     * @param blurRegion blur region.
     */
    @UnsupportedAppUsage
    public void setTaskSnapshotBlurRegion(IBinder token, Rect blurRegion) {
        // The default radius is 100.
        setTaskSnapshotBlurRegion(token, blurRegion, 100);
    }

    /**
     * Set taskSnapshot's blur region.
     *
     * @param windowMode
     * @param blurRegion blur region.
     */
    @UnsupportedAppUsage
    public void setTaskSnapshotBlurRegion(int windowMode, Rect blurRegion) {
        // The default radius is 100, as in the token form.
        setTaskSnapshotBlurRegion(windowMode, blurRegion, 100);
    }

    /**
     * Set taskSnapshot's blur region.
     *
     * @param windowMode
     * @param blurRegion blur region.
     * @param radius     blur radius
     */
    @UnsupportedAppUsage
    public void setTaskSnapshotBlurRegion(int windowMode, Rect blurRegion, int radius) {
        try {
            // The mode form sends a null token.
            mService.setTaskSnapshotBlurRegion(null, windowMode, blurRegion, radius);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set taskSnapshot's blur region.
     *
     * @param blurRegion blur region.
     * @param radius     blur radius
     */
    @UnsupportedAppUsage
    public void setTaskSnapshotBlurRegion(IBinder token, Rect blurRegion, int radius) {
        try {
            // The token form sends mode 0, so each form fills only one of the two identifiers.
            mService.setTaskSnapshotBlurRegion(token, 0, blurRegion,
                    radius);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * switch windowmode to max mode
     *
     * @param labalMode
     * @param enabled
     */
    @UnsupportedAppUsage
    public void switchWindowModeToMaxMode(int labalMode, boolean enabled) {
        // User and display 0.
        switchWindowModeToMaxMode(0, 0, labalMode, enabled);
    }

    /**
     * switch windowmode to max mode
     *
     * @param labalMode
     * @param enabled
     */
    @UnsupportedAppUsage
    public void switchWindowModeToMaxMode(int userId, int displayId, int labalMode, boolean enabled) {
        try {
            mService.switchWindowModeToMaxMode(userId, displayId, labalMode, enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void unregisterWindowModeListener(WindowModeListener listener) {
        // Defaults to FLYME_MINI_WINDOW, matching the one-argument register.
        unregisterWindowModeListener(FLYME_MINI_WINDOW, listener);
    }

    /**
     * unregister windowmode changed listener.
     *
     * @param labalMode
     * @param listener
     */
    @UnsupportedAppUsage
    public void unregisterWindowModeListener(int labalMode, WindowModeListener listener) {
        // Fills userId with 0 so the key matches the two-argument register.
        unregisterWindowModeListener(0, labalMode, listener);
    }

    /**
     * unregister windowmode changed listener.
     *
     * @param windowmode
     * @param listener
     */
    @UnsupportedAppUsage
    public void unregisterWindowModeListener(int userId, int windowmode,
                                             WindowModeListener listener) {
        try {
            synchronized (mWMCbs) {
                // With create false, unregistering a key that was never registered does not leave
                // an empty callback in the map.
                WindowModeCallback callback = getOrCreateCallback(userId, windowmode, false);
                if (callback != null) {
                    callback.removeListener(listener);
                    // The size reaches 0 only once every entry has been removed or pruned. The
                    // stub then stays in mWMCbs for reuse and is registered again when the size
                    // next reaches 1.
                    if (callback.size() == 0) {
                        mService.unregisterWindowModeListener(userId, windowmode, callback);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateWindowModeShowState(boolean show) {
        // Defaults to FLYME_MINI_WINDOW.
        updateWindowModeShowState(FLYME_MINI_WINDOW, show);
    }

    /**
     * update whether the given mode should be shown.
     *
     * @param show
     */
    @UnsupportedAppUsage
    public void updateWindowModeShowState(int labalMode, boolean show) {
        // fullScreenOnly defaults to false.
        updateWindowModeShowState(labalMode, show, false);
    }

    /**
     * update whether the given mode should be shown.
     *
     * @param labalMode
     * @param show
     * @param fullScreenOnly
     */
    @UnsupportedAppUsage
    public void updateWindowModeShowState(int labalMode, boolean show, boolean fullScreenOnly) {
        // User and task 0.
        updateWindowModeShowState(0, 0, labalMode, show, fullScreenOnly);
    }

    /**
     * update whether the given mode should be shown.
     *
     * @param labalMode
     * @param fullScreenOnly
     */
    @UnsupportedAppUsage
    public void updateWindowModeShowState(int userId, int taskId, int labalMode,
                                          boolean condition,
                                          boolean fullScreenOnly) {
        try {
            // The show value arrives as condition and is forwarded unchanged.
            mService.updateWindowModeShowState(userId, taskId, labalMode, condition,
                    fullScreenOnly);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

}
