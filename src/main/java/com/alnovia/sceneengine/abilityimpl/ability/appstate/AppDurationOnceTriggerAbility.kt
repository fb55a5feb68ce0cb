/*
 * Turns a per-app foreground-usage threshold, in minutes, into a trigger that fires once.
 * registerCallback reads each callback's JSON params into a trigger value and an app list. It then
 * builds one TIME_USER_ONCE AppUserTimeListener per package and hands the listener set to
 * NewAppEventCollector, which shares and updates their timing info. A listener's onResult,
 * EventBus TimeTickEvents and app background transitions all act on that shared state. onEvent
 * re-parses every registered callback, repairs start timestamps left open for over a minute while
 * the app is not foreground, and dispatches once the total passes the threshold.
 */
package com.alnovia.sceneengine.abilityimpl.ability.appstate

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.util.Log
import com.alnovia.sceneengine.abilityimpl.ability.time.TimeManager
import com.alnovia.sceneengine.abilityimpl.alphame.AppUseTimeInfo
import com.alnovia.sceneengine.abilityimpl.alphame.AppUseType
import com.alnovia.sceneengine.abilityimpl.alphame.AppUserTimeListener
import com.alnovia.sceneengine.abilityimpl.alphame.NewAppEventCollector
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.formatDateYear
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.common.AppEventListener
import com.alnovia.sceneengine.engine.ability.common.AppEventMonitor
import com.alnovia.sceneengine.engine.script.event.TimeTickEvent
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.time.Instant
import java.util.concurrent.TimeUnit
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.ThreadMode

/**
 * APP 使用时长达到了一次是： 第一次达到x，只触发一次
 */
class AppDurationOnceTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    companion object {
        private const val TAG: String = "AppDurationOnceTriggerAbility"
    }

    private val mGson: Gson = GsonCache.json
    /**
     * Holds the listeners built for every registered callback; destroy removes the whole set from
     * the collector.
     */
    private val mListenersSet: HashSet<AppUserTimeListener> = HashSet()


    /**
     * Only background transitions are acted on; a foreground transition changes nothing here.
     */
    private val mAppEventListener = object : AppEventListener {
        override fun onAppStateChange(pkg: String, isForeground: Boolean) {
            Log.d(
                TAG,
                "onAppStateChange: packageName = $pkg, foreground = $isForeground"
            )
            if (!isForeground && pkg != null) {
                // 应用进入后台，检查应用状态是否异常（已过去超过1分钟但未被检测到）
                checkAndCorrectStateForPackage(pkg)
            }
        }
    }

    /**
     * 检查并修正应用的状态（当应用进入后台时调用）
     * 只处理状态异常的情况：startTime > 0 但应用不在前台，且時間戳已过期超过1分钟
     * 
     * @param packageName 包名
     */
    private fun checkAndCorrectStateForPackage(packageName: String) {
        // One timestamp for the whole scan, so every listener's elapsed time is measured against
        // the same instant.
        val currentTime = System.currentTimeMillis()
        
        // Scans every listener in the collector, not only those in mListenersSet, so any matching
        // TIME_USER_ONCE listener for this package is corrected here.
        for (listener in NewAppEventCollector.getListenerList()) {
            if (listener.listenAppUseTimeInfo.packageName == packageName
                && listener.listenAppUseTimeInfo.type == AppUseType.TIME_USER_ONCE
                && listener.listenAppUseTimeInfo.startTimestamp > 0
            ) {
                // 只处理状态异常的情况：已过去超过1分钟但未被检测到
                val elapsed = currentTime - listener.listenAppUseTimeInfo.startTimestamp
                // A start older than one minute when the app goes to background is treated as a
                // missed pause. Example: start 10:00:00, check 10:03:00 gives 180000 ms, which is
                // added to countDuration.
                if (elapsed > TimeUnit.MINUTES.toMillis(1)) {
                    // 发现状态异常
                    val startTimeStr = formatDateYear(Instant.ofEpochMilli(listener.listenAppUseTimeInfo.startTimestamp))
                    Log.w(TAG, "checkAndCorrectStateForPackage: 检测到状态异常，应用 $packageName，startTime: $startTimeStr，已过去: ${TimeUnit.MILLISECONDS.toMinutes(elapsed)}分钟，可能是pause事件丢失，已修正状态")
                    
                    // 将过去的时间累计到 countDuration
                    listener.listenAppUseTimeInfo.countDuration += elapsed
                    // Clearing the start keeps the same interval from being added again by onEvent
                    // or a later background event.
                    listener.listenAppUseTimeInfo.startTimestamp = 0
                    
                    // 检查是否达到触发时间
                    val countDurationMin = TimeUnit.MILLISECONDS.toMinutes(listener.listenAppUseTimeInfo.countDuration)
                    // toMinutes truncates, so 179999 ms counts as 2 minutes; with a threshold of 3
                    // nothing fires yet.
                    if (countDurationMin >= listener.listenAppUseTimeInfo.triggerUserTimeMin) {
                        Log.i(TAG, "checkAndCorrectStateForPackage: onResult $packageName")
                        // For listeners built in this class, onResult calls onEvent synchronously
                        // on this thread, and onEvent makes the actual dispatch decision.
                        listener.onResult(packageName, listener.listenAppUseTimeInfo.triggerUserTimeMin, countDurationMin)
                    }
                }
            }
        }
    }

    /**
     * Builds and registers the collector listeners for one callback; it dispatches nothing itself.
     */
    private fun setAppUseDurationListener(callback: AbilityValueChangeCallback) {
        Log.d(TAG, "setAppUseDurationListener: ${callback.params}")
        // 解析参数
        val paramType = object : TypeToken<List<AbilityValueParams>>() {}.type
        // params must be a JSON array of AbilityValueParams; both the trigger value and the app
        // list are read from it.
        val abilityValueParams: List<AbilityValueParams> = mGson.fromJson(callback.params, paramType)

        val durationParam = AbilityParamParser.parserLongValue(
            TRIGGER_VALUE,
            abilityValueParams,
            info
        )
        Log.d(TAG, "registerCallback: durationParam = $durationParam")

        val appInfos = AbilityParamParser.parserAppValueParam(
            AbilityParamKey.APP_INFO.key,
            abilityValueParams,
            info
        )

        // If either value is missing, the callback keeps its base-class registration but gets no
        // listener, and onEvent skips it the same way.
        if (durationParam == null || appInfos == null) return

        // 监听所有的app
        appInfos.forEach { appInfo ->
            if (StringUtils.isNotEmpty(appInfo.pkg)) {
                // Entries with an empty or null pkg are skipped. The collector updates
                // startTimestamp and countDuration on this object through the listener.
                val appUseTimeInfo = AppUseTimeInfo(
                    appInfo.pkg!!, AppUseType.TIME_USER_ONCE, durationParam
                )
                val listener: AppUserTimeListener = object : AppUserTimeListener {
                    // 始终返回创建时的计时信息，赋值不生效
                    override var listenAppUseTimeInfo: AppUseTimeInfo
                        get() = appUseTimeInfo
                        set(value) {}

                    // paramMin and actualMin are only logged; onEvent decides again from the
                    // shared timing state, for all callbacks.
                    override fun onResult(pkg: String, paramMin: Long, actualMin: Long) {
                        Log.d(TAG, "test onResult: pkg = $pkg, paramMin = $paramMin, actualMin = $actualMin")
                        // 达到要求的时间
                        onEvent(TimeTickEvent())
                    }
                }
                mListenersSet.add(listener)
            }
        }

        // Passes the whole set, including listeners from earlier registrations, not just the ones
        // built for this callback.
        NewAppEventCollector.addListeners(mListenersSet)
    }


    override fun init() {
        super.init()
        // Needed for the TimeTickEvent subscriber below to receive events.
        EventBus.getDefault().register(this)

        // 初始化时间管理器
        TimeManager.init()

        // 应用事件监听
        AppEventMonitor.addAppEventListener(mAppEventListener)
    }

    override fun destroy() {
        super.destroy()
        // Releases everything that init and registerCallback set up, collector listeners first.
        NewAppEventCollector.removeListeners(mListenersSet)

        AppEventMonitor.removeAppEventListener(mAppEventListener)

        EventBus.getDefault().unregister(this)

        TimeManager.destroy()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Synchronized
    fun onEvent(event: TimeTickEvent) {
        // Every registered callback is re-checked on each event, not just the one whose listener
        // fired.
        for (callback in callbackList) {
            // 解析参数
            val paramType = object : TypeToken<List<AbilityValueParams>>() {}.type
            val abilityValueParams: List<AbilityValueParams> = mGson.fromJson(callback.params, paramType)

            val durationParam = AbilityParamParser.parserLongValue(
                TRIGGER_VALUE, abilityValueParams, info
            )
            Log.d(TAG, "onEvent: durationParam = $durationParam")

            val appInfos = AbilityParamParser.parserAppValueParam(
                AbilityParamKey.APP_INFO.key, abilityValueParams, info
            )

            if (durationParam == null || appInfos == null) continue

            var matchSuccess = false

            for (appInfo in appInfos) {
                // Takes the first collector listener with the same package, type and minute
                // threshold; callbacks with identical values therefore match the same listener.
                val appUserTimeListener =
                    NewAppEventCollector.getListenerList().find { appUseTimeListener ->
                        appUseTimeListener.listenAppUseTimeInfo.packageName == appInfo.pkg
                                && appUseTimeListener.listenAppUseTimeInfo.type == AppUseType.TIME_USER_ONCE
                                && appUseTimeListener.listenAppUseTimeInfo.triggerUserTimeMin == durationParam
                    }
                
                if (appUserTimeListener != null) {
                    var startTimestamp = appUserTimeListener.listenAppUseTimeInfo.startTimestamp
                    val currentTime = System.currentTimeMillis()
                    logD(TAG, ("AppDurationOnceTriggerAbility onEvent app "
                            + appInfo.pkg
                            + " startTime "
                            + formatDateYear(appUserTimeListener.listenAppUseTimeInfo.startTimestamp)
                            + " countDuration "
                            + appUserTimeListener.listenAppUseTimeInfo.countDuration
                            + "ms now "
                            + formatDateYear(Instant.now())))
                    
                    // 检查状态是否异常：startTime > 0 但应用不在前台
                    val isAppForeground = if (startTimestamp > 0) {
                        // Foreground state is only queried when a start timestamp exists;
                        // otherwise it stays false and only countDuration counts.
                        AppEventMonitor.isAppForeground(appInfo.pkg)
                    } else {
                        false
                    }
                    
                    // An open start while the app is not foreground is tolerated for up to one
                    // minute, so a pause that is only late is not booked early.
                    if (startTimestamp > 0 && !isAppForeground) {
                        // 状态异常：还有开始时间但应用不在前台，可能是pause事件丢失
                        // 只处理状态异常的情况：如果已经超过1分钟，说明确实是出现问题
                        val elapsed = currentTime - startTimestamp
                        if (elapsed > TimeUnit.MINUTES.toMillis(1)) {
                            // 已过去超过1分钟，说明确实是状态异常，修正它
                            Log.w(TAG, "onEvent: 检测到状态不一致，应用 ${appInfo.pkg} 不在前台但startTime > 0（已过去${TimeUnit.MILLISECONDS.toMinutes(elapsed)}分钟），可能是pause事件丢失，已修正状态")
                            // 将过去的时间累计到 countDuration
                            appUserTimeListener.listenAppUseTimeInfo.countDuration += elapsed
                            appUserTimeListener.listenAppUseTimeInfo.startTimestamp = 0
                            // The local copy is cleared too, so the calculation below uses only
                            // countDuration.
                            startTimestamp = 0
                        }
                    }
                    
                    // 正常的计算逻辑
                    val actualSecond = if (startTimestamp > 0 && isAppForeground) {
                        // While the app is in the foreground, the open interval is added to the
                        // stored total: 240000 ms stored plus 70000 ms running gives 310 seconds.
                        val currentRunningTime = currentTime - startTimestamp
                        TimeUnit.MILLISECONDS.toSeconds(appUserTimeListener.listenAppUseTimeInfo.countDuration + currentRunningTime)
                    } else {
                        TimeUnit.MILLISECONDS.toSeconds(appUserTimeListener.listenAppUseTimeInfo.countDuration)
                    }
                    Log.d(TAG, "onEvent: actualSecond = $actualSecond")
                    
                    // Strictly greater: with durationParam 5 the limit is 300 s, so 310 s matches
                    // and exactly 300 s does not.
                    if (actualSecond > durationParam * 60) {
                        // 达到要求的时间，清除起始时间和累计时长
                        appUserTimeListener.listenAppUseTimeInfo.startTimestamp = 0
                        // Resetting both fields restarts counting from zero, so the same usage
                        // cannot match again on the next tick.
                        appUserTimeListener.listenAppUseTimeInfo.countDuration = 0
                        matchSuccess = true
                    }
                }
            }

            // One matching app in the list is enough to dispatch for this callback.
            if (matchSuccess) {
                dispatchValueWithCallback(
                    callback = callback,
                    matchFunction = getMatchFunction(durationParam + 1, null)
                )
                // Runs only after a dispatch, once per matching callback per event.
                clearTriggerCache(callback)
            }
        }
    }

    override fun registerCallback(callback: AbilityValueChangeCallback) {
        super.registerCallback(callback)
        // Listeners are built after the base registration, from the same params that onEvent later
        // re-parses.
        setAppUseDurationListener(callback)
    }

}
