/*
 * Tracks which packages are in the foreground by grouping per-activity resume and stop events from
 * WindowManagerExt into per-package AppState records, then forwards package-level changes to
 * weakly held AppEventListener instances. Activity callbacks and recents broadcasts each run in a
 * main-dispatcher coroutine under one mutex, so the state list and the multitask flag change one
 * event at a time. While the multitask flag is set, changes are recorded but not reported; when a
 * broadcast clears it, every AppState is checked again and pending changes are delivered.
 * Monitoring starts with the first listener and stops once the listener set is empty. Repeated
 * foreground reports are filtered by the last foreground package, which never holds the launcher
 * package.
 */
package com.alnovia.sceneengine.engine.ability.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.collection.ArraySet
import androidx.core.content.ContextCompat
import com.alnovia.sceneengine.common.BaseApplication
import com.tencent.mars.xlog.Log
import flyme.view.WindowManagerExt
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object AppEventMonitor {
    private const val TAG = "AppStateMonitor"
    private const val ACTION_QUICK_SWITCH = "com.alnovia.ACTION_QUICK_SWITCH"
    private const val ACTION_GESTURE_RECENT = "com.android.systemui.recents.action.SHOW_GESTURE_VIEW"
    private const val ACTION_RECENT_CANCEL_GESTURE_VIEW = "com.android.systemui.recents.action.CANCEL_GESTURE_VIEW"
    private const val ACTION_LAUNCHER_RECENT = "com.alnovia.ACTION_ENTER_RECENTS"
    private const val ACTION_RECENT_BACK_TO_HOME = "com.alnovia.ACTION_BACK_TO_HOME"
    private const val KEY_DISPLAY = "displayId"
    private const val KEY_WINDOW_MODE = "windowingMode"
    private const val KEY_STATE = "state"
    private const val APP_STATE_RESUMED = "resume"
    private const val APP_STATE_STOPPED = "stopped"
    private const val APP_STATE_DESTROYED = "destroyed"

    private const val LAUNCHER_PACKAGE = "com.meizu.flyme.launcher"

    /**
     * Checked before the window listener is registered, and reset to false in stopMonitor.
     */
    private val startMonitor = AtomicBoolean(false)

    /**
     * Set and cleared only by mLauncherRecentReceiver; while it is true, updateClassState defers
     * reporting.
     */
    private var inMultiTaskList = false

    /**
     * Orders the coroutines launched by both callbacks so that mAppStateList, AppState contents
     * and inMultiTaskList are changed by one event at a time.
     */
    private val mAppStateLock = Mutex()

    // Remember the last foreground app package to avoid duplicate notifications
    private var mLastForegroundPackage: String? = null

    /**
     * foregroundClasses holds the activity classes now resumed, while isForeground is the state
     * last reported, which can lag the set while the multitask view is shown.
     */
    class AppState(val pkg: String, className: String, var isForeground: Boolean) {
        val foregroundClasses = ArraySet<String>()

        init {
            if (isForeground) {
                foregroundClasses.add(className)
            }
        }

        /**
         * Brings isForeground in line with the set and returns true only on a flip; with set {A}
         * and isForeground false it sets true and returns true, and a second call returns false.
         */
        fun isAppStateChanged(): Boolean {
            val tempForeground = foregroundClasses.isNotEmpty()
            if (isForeground != tempForeground) {
                isForeground = tempForeground
                return true
            }
            return false
        }

        /**
         * Example: with {A, B} resumed, B stopping leaves {A}, so the app stays foreground and
         * this returns false. Inside the multitask list the set still updates but isForeground
         * does not, leaving the change for the receiver to deliver.
         */
        fun updateClassState(className: String, classForeground: Boolean): Boolean {
            if (classForeground) {
                foregroundClasses.add(className)
            } else {
                foregroundClasses.remove(className)
            }
            if (inMultiTaskList) {
                return false
            }

            return isAppStateChanged()
        }
    }


    /**
     * Holds one entry per package seen; nothing in this object removes entries.
     */
    private val mAppStateList = CopyOnWriteArrayList<AppState>()

    private val mLauncherRecentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            CoroutineScope(Dispatchers.Main).launch {
                mAppStateLock.withLock {
                    Log.d(TAG, "onReceive ${intent?.action}")
                    when (intent?.action) {
                        // 从任意应用进入多任务列表消息
                        ACTION_GESTURE_RECENT -> {
                            inMultiTaskList = true
                        }

                        // 手势多任务视图取消的消息
                        ACTION_RECENT_CANCEL_GESTURE_VIEW -> {
                            inMultiTaskList = false
                        }

                        // 进入或离开多任务列表的消息
                        ACTION_LAUNCHER_RECENT -> {
                            // The "enter" extra, false when absent, tells entering from leaving.
                            inMultiTaskList = intent?.getBooleanExtra("enter", false) ?: false
                            Log.d(TAG, "ACTION_ENTER_RECENT = $inMultiTaskList")
                        }

                        // 从多任务列表返回桌面的消息
                        ACTION_RECENT_BACK_TO_HOME -> {
                            inMultiTaskList = false
                        }
                        // 从多任务列表跳转到另一个应用的消息
                        ACTION_QUICK_SWITCH -> {
                            inMultiTaskList = false
                        }
                    }

                    // Replays deferred changes. Example: app A stops and app B resumes while
                    // recents is open, and neither is reported; the quick-switch broadcast clears
                    // the flag, and both flips are then delivered in list order.
                    if (inMultiTaskList) {
                        return@withLock
                    }
                    for (appState in mAppStateList) {
                        if (appState.isAppStateChanged()) {
                            invokeAppStateListener(appState)
                        }
                    }
                }
            }
        }
    }

    private val mAppEventListeners = CopyOnWriteArraySet<WeakReference<AppEventListener>>()

    /**
     * Runs with mAppStateLock held. Pruning uses the same object monitor as add and remove; if no
     * listener is left, monitoring stops and the event is dropped.
     */
    private fun invokeAppStateListener(appState: AppState) {
        synchronized(this) {
            mAppEventListeners.removeIf {
                it.get() == null
            }
            if (mAppEventListeners.isEmpty()) {
                stopMonitor()
                return
            }
        }

        // Special handling for Launcher
        if (appState.isForeground && appState.pkg == LAUNCHER_PACKAGE) {
            // If we are returning to Launcher from another app, clear the last package record
            if (mLastForegroundPackage != null && mLastForegroundPackage != LAUNCHER_PACKAGE) {
                Log.d(
                    TAG,
                    "Launcher entered foreground, clearing mLastForegroundPackage from $mLastForegroundPackage"
                )
                mLastForegroundPackage = null
            }
        }

        // Only foreground events for the recorded package are skipped; background events always
        // pass. Trace: with A recorded, the launcher coming forward clears the record and is
        // reported without being recorded, and A coming forward again is reported because the
        // record is null.
        val shouldNotify = mLastForegroundPackage != appState.pkg
        if (appState.isForeground && !shouldNotify) {
            Log.d(TAG, "Same app package ${appState.pkg}, skip notification")
        } else {
            Log.d(
                TAG,
                "App package changed from $mLastForegroundPackage to ${appState.pkg}, isForeground: ${appState.isForeground}"
            )
            // The Launcher is never recorded as the last foreground package
            if (appState.isForeground && appState.pkg != LAUNCHER_PACKAGE) {
                mLastForegroundPackage = appState.pkg
            } else if (!appState.isForeground && mLastForegroundPackage == appState.pkg) {
                mLastForegroundPackage = null
            }
            // Listeners are called on the main thread while the mutex is held; cleared references
            // are skipped.
            for (weakRef in mAppEventListeners) {
                val listener = weakRef.get()
                listener?.onAppStateChange(appState.pkg, appState.isForeground)
            }
        }
    }

    private val mAppEventListener = object : WindowManagerExt.AppEventListener {

        override fun onActivityStateChange(packageName: String, className: String, data: Bundle) {
            CoroutineScope(Dispatchers.Main).launch {
                mAppStateLock.withLock {
                    // Only "resume" counts as foreground; any other or missing state removes the
                    // class.
                    val classForeground = data.getString(KEY_STATE) == APP_STATE_RESUMED
                    // A first event creates an empty, background record; a first resume of class X
                    // then gives {X}, flips to foreground and is reported.
                    val appState = mAppStateList.firstOrNull { it.pkg == packageName }
                        ?: AppState(packageName, className, false).also { mAppStateList.add(it) }
                    if (appState.updateClassState(className, classForeground)) {
                        invokeAppStateListener(appState)
                    }
                }
            }
        }

        // Process events are only logged.
        override fun onProcessStateChange(packageName: String, processName: String, data: Bundle?) {
            super.onProcessStateChange(packageName, processName, data)
            Log.d(TAG, "onProcessStateChange, $packageName, $processName, ${data?.getString("state")}")
        }
    }

    /**
     * Called under the object monitor when the listener set is empty. Failures are logged and
     * swallowed, so the listener is added anyway. The receiver is exported so that broadcasts from
     * other apps can reach it.
     */
    private fun startMonitor() {
        try {
            if (!startMonitor.get()) {
                val windowManagerExt =
                    WindowManagerExt.getInstance(BaseApplication.appContext)
                windowManagerExt.registerAppEventsListener(mAppEventListener)
            }
            // Register Launcher broadcast
            val intentFilter = IntentFilter().apply {
                addAction(ACTION_LAUNCHER_RECENT)
                addAction(ACTION_GESTURE_RECENT)
                addAction(ACTION_QUICK_SWITCH)
                addAction(ACTION_RECENT_CANCEL_GESTURE_VIEW)
                addAction(ACTION_RECENT_BACK_TO_HOME)
            }
            ContextCompat.registerReceiver(
                BaseApplication.appContext, mLauncherRecentReceiver, intentFilter,
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (t: Throwable) {
            Log.e(TAG, "startMonitor failed: $t")
        }
    }

    /**
     * Reached from removeAppEventListener or from invokeAppStateListener once no listener is left;
     * exceptions such as unregistering a receiver that is not registered are logged.
     */
    private fun stopMonitor() {
        try {
            val windowManagerExt =
                WindowManagerExt.getInstance(BaseApplication.appContext)
            windowManagerExt.unRegisterAppEventsListener(mAppEventListener)
            startMonitor.set(false)
            // Unregister Launcher broadcast
            BaseApplication.appContext.unregisterReceiver(mLauncherRecentReceiver)
        } catch (t: Throwable) {
            Log.e(TAG, "stopMonitor failed: $t")
        }
    }

    /**
     * Listeners are held weakly, so callers must keep their own reference. Adding the same
     * listener twice stores two entries, and it is then notified twice.
     */
    @Synchronized
    fun addAppEventListener(listener: AppEventListener) {
        Log.d(TAG, "addAppEventListener::$listener ")

        if (mAppEventListeners.isEmpty()) {
            startMonitor()
        }
        mAppEventListeners.add(WeakReference(listener))
    }

    /**
     * Reads without the mutex and returns the last reported state, which may lag while the
     * multitask view is shown; null, empty or unknown packages give false.
     */
    fun isAppForeground(pkg: String?): Boolean {
        if (pkg.isNullOrEmpty()) {
            return false
        }
        
        // Search for the specific package in the app states list
        // Use AND condition: package must match AND be in foreground
        return mAppStateList.any { appState ->
            appState.pkg == pkg && appState.isForeground
        }
    }

    @Synchronized
    fun removeAppEventListener(listener: AppEventListener) {
        Log.d(TAG, "removeAppEventListener::$listener ")
        // Removes every entry equal to the listener, along with cleared ones.
        mAppEventListeners.removeIf { weakRef ->
            val registered = weakRef.get()
            registered == listener || registered == null
        }
        if (mAppEventListeners.isEmpty()) {
            stopMonitor()
        }
    }

}
