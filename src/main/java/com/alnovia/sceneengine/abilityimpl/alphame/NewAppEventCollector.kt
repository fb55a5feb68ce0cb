/*
 * Measures how long watched packages stay in the foreground. It registers a dynamic proxy as an
 * app-event listener on WindowManagerExt, obtained through reflection, and turns activity resume
 * and pause events into durations. The first addListener or addListeners call does this
 * registration once. Each listener's AppUseTimeInfo is changed in place: a resume sets
 * startTimestamp, and a pause turns the open session into countDuration. TIME_USER_ONCE keeps only
 * the last session, while TIME_USER_TODAY adds sessions up within the current day. Once the
 * counted minutes reach triggerUserTimeMin, onResult is called on every pause that qualifies, not
 * just the first.
 */
package com.alnovia.sceneengine.abilityimpl.alphame

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.util.Log

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.formatDateYear
import com.alnovia.sceneengine.common.utils.getTimeAtStartOfDay
import com.alnovia.sceneengine.common.utils.isSameDay

import flyme.view.WindowManagerExt

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.time.Instant
import java.util.Collections
import java.util.concurrent.TimeUnit

object NewAppEventCollector {

    private const val TAG = "NewAppEventCollector"
    // 是否初始化
    private var isInit = false
    /**
     * These hold the freeform and pinned windowing-mode constants read by initWindowMode; 0 means
     * they have not been read yet.
     */
    private var sWindowModeFreeform = 0
    private var sWindowModePinned = 0

    // 监听列表
    private val sListenerList = Collections.synchronizedList(ArrayList<AppUserTimeListener>())

    /**
     * 初始化监听
     */
    private fun initListener(context: Context): Boolean {
        // Locking on the object makes two first calls that overlap register the proxy only once.
        synchronized(this) {
            if (!isInit) {
                // isInit becomes true before registration is tried, so the registration body runs
                // at most once per process, even if it throws.
                isInit = true
                return try {
                    val windowManagerExt = WindowManagerExt.VERSION_CODE
                    // 通过反射获取 WindowManagerExt 实例并注册应用事件监听
                    val windowManagerExtClass = WindowManagerExt::class.java
                    // getInstance is static, so it is invoked with a null receiver.
                    val getInstanceMethod = windowManagerExtClass.getMethod("getInstance", Context::class.java)
                    val windowManagerExtInstance = getInstanceMethod.invoke(null, context)

                    val registerAppEventsListenerClass = WindowManagerExt.AppEventListener::class.java
                    // Every interface method called on the proxy is routed to handleAppEvent with
                    // its Method and arguments.
                    val registerAppEventsListenerInvocationHandler =
                        InvocationHandler { _, method, args ->
                            handleAppEvent(method, args)
                        }
                    val registerAppEventsListenerProxyInstance =
                        Proxy.newProxyInstance(
                            registerAppEventsListenerClass.classLoader,
                            arrayOf<Class<*>>(registerAppEventsListenerClass),
                            registerAppEventsListenerInvocationHandler
                        )
                    val registerAppEventsListenerMethod =
                        windowManagerExtClass.getMethod("registerAppEventsListener", registerAppEventsListenerClass)
                    registerAppEventsListenerMethod.invoke(
                        windowManagerExtInstance,
                        registerAppEventsListenerClass.cast(registerAppEventsListenerProxyInstance)
                    )
                    // Window modes are read only after registration has succeeded.
                    initWindowMode()
                    Log.i(TAG, "NewAppEventCollector.init succeed!")
                    true
                } catch (e: Exception) {
                    Log.e(TAG, "NewAppEventCollector.init error: $e")
                    false
                }
            } else {
                return true
            }
        }
    }

    /**
     * 事件回调
     */
    private fun handleAppEvent(method: Method, args: Array<out Any?>?): String {
        val methodName = method.name
        if ("onActivityStateChange" == methodName) {
            // The arguments are expected to be package name, class name and a Bundle; a missing or
            // differently typed argument throws here.
            onActivityStateChange(args!![0] as String, args[1] as String, args[2] as Bundle)
        } else if ("onProcessStateChange" == methodName) {
            onProcessStateChange(args!![0] as String, args[1] as String, args[2] as Bundle)
        }
        // The same "" is returned to the proxy's caller for every method.
        return ""
    }

    private fun initWindowMode() {
        if (sWindowModeFreeform != 0) {
            return
        }
        try {
            val clazz = Class.forName("android.app.WindowConfiguration")
            // Field.get(null) reads a static field. The platform may refuse these hidden fields,
            // which leads to the fallback below.
            val freeform = clazz.getField("WINDOWING_MODE_FREEFORM_WINDOW")[null]
            sWindowModeFreeform = freeform as Int
            val pinned = clazz.getField("WINDOWING_MODE_PINNED_WINDOW")[null]
            sWindowModePinned = pinned as Int
        } catch (e: Exception) {
            Log.e(TAG, "Window mode init error: $e")
            // 作为兜底，使用默认值
            sWindowModeFreeform = 11
            sWindowModePinned = 12
        }
    }

    /**
     * 应用活动状态变化
     * @param packageName 包名
     * @param className 类名
     * @param data 状态数据
     */
    @SuppressLint("LogNotTimber")
    private fun onActivityStateChange(packageName: String?, className: String?, data: Bundle?) {
        if (packageName == null || className == null || data == null) {
            return
        }

        // Iterating a synchronized list needs its lock, so a copy is taken under that lock and the
        // loops below run on the copy.
        val listeners = synchronized(sListenerList) { sListenerList.toList() }
        val isListened = listeners.firstOrNull {
            it.listenAppUseTimeInfo.packageName == packageName
        } != null
        // The method returns before reading the Bundle when no listener watches this package.
        if (!isListened) return

        val state = data.getString("state", null) ?: return
        val pid = data.getInt("pid", 0)
        // Dividing a uid by 100000, the per-user uid range on Android, gives its user id; for
        // example, uid 1010123 gives user 10.
        val userId = data.getInt("uid", 0) / 100000
        val myUserId = Process.myUid() / 100000
        val windowingMode = data.getInt("windowingMode", -1)
        val mzWinMode =
            windowingMode == sWindowModeFreeform || windowingMode == sWindowModePinned
        // 判断 event
        val event = if ("resume" == state) "resume" else if ("pause" == state && !mzWinMode) "pause" else null
        Log.d(TAG, "AppSuggestReport onActivityStateChange " + packageName + "/" + className
                + " state:" + state + " windowingMode:" + windowingMode + " mzWinMode:" + mzWinMode
                + " event:" + event)
        // 系统多用户
        if (userId != myUserId && userId < 500) {
            Log.v(
                TAG,
                "onActivityStateChange userId not current. event.UserId=$userId, myUserId=$myUserId"
            )
            return
        }
        if (event == null) {
            return
        }
        if ("resume" == event) {
            //记录启动时间
            for (listener in listeners) {
                if (listener.listenAppUseTimeInfo.packageName == packageName) {
                    val instant = Instant.now()
                    logD(
                        TAG,
                        "onResume " + packageName + " time " + instant.formatDateYear() + " windowingMode:" + windowingMode
                    )
                    // A resume that comes while a session is open keeps the first start time, so
                    // repeated resumes without a pause do not shorten the session.
                    if (listener.listenAppUseTimeInfo.startTimestamp == 0L) {
                        listener.listenAppUseTimeInfo.startTimestamp = System.currentTimeMillis()
                    } else {
                        logD(
                            TAG,
                            "onResume: 应用已有开始时间 ${listener.listenAppUseTimeInfo.startTimestamp.formatDateYear()}，继续计时"
                        )
                    }
                }
            }
        } else if ("pause" == event) {
            //app 暂停使用,计算使用时间
            for (listener in listeners) {
                if (listener.listenAppUseTimeInfo.packageName == packageName) {
                    val startTime = listener.listenAppUseTimeInfo.startTimestamp
                    // The start is cleared before any check, so every pause closes the session,
                    // even one that is then discarded.
                    listener.listenAppUseTimeInfo.startTimestamp = 0
                    if (startTime == 0L) {
                        Log.i(TAG, "onActivityStateChange: （resume， pause）事件没有配对上的直接丢弃")
                        continue
                    }
                    when (listener.listenAppUseTimeInfo.type) {
                        AppUseType.TIME_USER_ONCE -> {
                            // A once-type listener's count is replaced by this session's length
                            // and never added to.
                            listener.listenAppUseTimeInfo.countDuration =
                                System.currentTimeMillis() - startTime
                        }
                        AppUseType.TIME_USER_TODAY -> {
                            var countStart = startTime
                            //startTime 不在今天，则从今天零点开始重新计时
                            if (!startTime.isSameDay()) {
                                countStart = getTimeAtStartOfDay()
                                listener.listenAppUseTimeInfo.countDuration = 0
                                logD(
                                    TAG,
                                    "not same day with startTime, set start time ${countStart.formatDateYear()}"
                                )
                            } else if (!listener.listenAppUseTimeInfo.countTimestamp.isSameDay()) {
                                // The total was added on an earlier day, for example at a pause
                                // yesterday, so today's count starts again from 0.
                                listener.listenAppUseTimeInfo.countDuration = 0
                            }
                            val usedTime = System.currentTimeMillis() - countStart
                            // Sessions shorter than 2 s are discarded for the daily type only. The
                            // continue also skips the trigger check, and the start has already
                            // been cleared.
                            if (usedTime < TimeUnit.SECONDS.toMillis(2)) {
                                Log.i(TAG, "onActivityStateChange: 小于2s丢弃, usedTime= $usedTime")
                                continue
                            }
                            listener.listenAppUseTimeInfo.countDuration =
                                listener.listenAppUseTimeInfo.countDuration + usedTime
                            // countTimestamp records the day the total belongs to, for the
                            // same-day check on the next pause.
                            listener.listenAppUseTimeInfo.countTimestamp = System.currentTimeMillis()
                        }
                    }
                    // toMinutes truncates; for example, 119999 ms gives 1 minute.
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(listener.listenAppUseTimeInfo.countDuration)
                    // For example, a trigger of 30 and a total of 31 minutes calls onResult(pkg,
                    // 30, 31). A trigger of 0 fires on every pause that is counted.
                    if (minutes >= listener.listenAppUseTimeInfo.triggerUserTimeMin) {
                        Log.i(TAG, "onActivityStateChange: onResult ${listener.listenAppUseTimeInfo.packageName}")
                        listener.onResult(packageName, listener.listenAppUseTimeInfo.triggerUserTimeMin, minutes)
                    }
                }
            }
        }
    }

    @SuppressLint("LogNotTimber")
    private fun onProcessStateChange(packageName: String?, processName: String?, data: Bundle?) {
        if (packageName == null || processName == null || data == null) {
            return
        }
        val state = data.getString("state", null)
        // Process events are only logged; they do not change any listener's state.
        Log.d(TAG, "onProcessStateChange: state = $state, packageName = $packageName")
        if ("died" == state) { // 进程终止
            val pid = data.getInt("pid", 0)
        }
    }

    private fun tryUnregisterAppEventListener() {
        // The unregister path runs only when the last listener has been removed.
        if (sListenerList.isEmpty()) {
            unregisterAppEventListener()
        }
    }

    /**
     * 注销全局应用状态监听
     */
    private fun unregisterAppEventListener() {
        Log.d(TAG, "unRegisterListener: ")
    }

    fun addListener(listener: AppUserTimeListener) {
        // The first add registers with the application context. If registration fails, the error
        // is logged and the listener is still added.
        if (!isInit) {
            initListener(BaseApplication.appContext)
        }
        sListenerList.add(listener)
    }

    fun addListeners(listeners: Set<AppUserTimeListener>) {
        if (!isInit) {
            initListener(BaseApplication.appContext)
        }
        sListenerList.addAll(listeners)
    }

    /**
     * The live synchronized list is returned, not a copy, so callers that iterate it need to hold
     * its lock.
     */
    fun getListenerList(): List<AppUserTimeListener> = sListenerList

    fun removeAllListener() {
        sListenerList.clear()
        // Unlike the single and set removals, this calls unregister without checking whether the
        // list is empty.
        unregisterAppEventListener()
    }

    fun removeListener(listener: AppUserTimeListener) {
        sListenerList.remove(listener)
        tryUnregisterAppEventListener()
    }

    fun removeListeners(listeners: Set<AppUserTimeListener>) {
        // removeAll matches listeners by equals.
        sListenerList.removeAll(listeners)
        tryUnregisterAppEventListener()
    }
}
