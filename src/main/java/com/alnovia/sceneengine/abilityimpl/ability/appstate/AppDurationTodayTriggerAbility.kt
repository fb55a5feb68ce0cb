/*
 * Fires a scene trigger, at most once per day for each scene and flow, when any configured app's
 * usage time today exceeds a set number of minutes. registerCallback reads a minute threshold and
 * an app list from each callback's params, builds one usage listener per non-empty package and
 * hands the listener set to NewAppEventCollector. onEvent runs on every EventBus TimeTickEvent,
 * and also when one of those listeners reports a result. It finds the collector's matching
 * listener entry, works out the seconds used today and dispatches once the threshold is passed.
 * init must run before ticks can arrive, and destroy undoes both registrations.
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
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.formatDateDay
import com.alnovia.sceneengine.common.utils.formatDateYear
import com.alnovia.sceneengine.common.utils.getTimeAtStartOfDay
import com.alnovia.sceneengine.common.utils.isSameDay
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.event.TimeTickEvent
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import com.google.gson.reflect.TypeToken
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.ThreadMode
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * @description: 监听应用当前用户使用时长
 */
class AppDurationTodayTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {
    private val mGson = GsonCache.json
    /**
     * Listeners created in registerCallback; the whole set is handed to the collector on each
     * registration and removed from it as one in destroy.
     */
    private val mListenersSet = HashSet<AppUserTimeListener>()
    /**
     * Maps "sceneId_flowId" to the formatted day it last fired; an entry from an earlier day
     * simply stops matching today's value.
     */
    private val mTriggerDay = HashMap<String, String>()

    override fun destroy() {
        super.destroy()
        NewAppEventCollector.removeListeners(mListenersSet)
        EventBus.getDefault().unregister(this)
        // Paired with TimeManager.init in init, so the two calls must stay balanced.
        TimeManager.destroy()
    }

    override fun init() {
        super.init()
        // Without this registration onEvent never receives TimeTickEvent and only fires when a
        // listener's onResult calls it directly.
        EventBus.getDefault().register(this)
        TimeManager.init()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Synchronized
    fun onEvent(event: TimeTickEvent) {
        for (callback in callbackList) {
            val today = formatDateDay(System.currentTimeMillis())
            val keyId = "${callback.scriptInfo.sceneId}_${callback.scriptInfo.flowId}"
            Log.d(TAG, "onEvent: today $today sceneId ${callback.scriptInfo.sceneId} flowId ${callback.scriptInfo.flowId}")
            // A key that has already fired today is skipped before any parsing, which gives the
            // once-per-day limit.
            if (mTriggerDay.get(keyId) == today) {
                logD(TAG, "ability has triggered, not handle again. ")
                continue
            }
            //解析参数
            val valueParamListType = object : TypeToken<List<AbilityValueParams>>() {}.type
            val valueParamList = mGson.fromJson<List<AbilityValueParams>>(callback.params, valueParamListType)
            // The threshold is in minutes: it is matched against triggerUserTimeMin and compared
            // after multiplying by 60 against seconds.
            val durationParam = AbilityParamParser.parserLongValue(PerceptionTriggerAbility.TRIGGER_VALUE, valueParamList, info)
            val sceneId = callback.scriptInfo.sceneId
            val flowId = callback.scriptInfo.flowId
            Log.d(TAG, "onEvent: durationParam = $durationParam sceneId $sceneId flowId $flowId")
            val appList = AbilityParamParser.parserAppValueParam(AbilityParamKey.APP_INFO.key, valueParamList, info)
            var shouldTrigger = false
            // A callback without a threshold or app list is skipped and can never fire.
            if (durationParam == null || appList == null) {
                continue
            }
            for (appInfo in appList) {
                // This looks up the entry registered in registerCallback by package,
                // TIME_USER_TODAY type and the same minute value; an app with no such entry adds
                // nothing.
                val listenerInfo = NewAppEventCollector.getListenerList()?.find {
                    it.listenAppUseTimeInfo.packageName == appInfo.pkg
                            && it.listenAppUseTimeInfo.type == AppUseType.TIME_USER_TODAY &&
                            it.listenAppUseTimeInfo.triggerUserTimeMin == durationParam
                }
                if (listenerInfo == null) {
                    continue
                }
                var startTime = listenerInfo.listenAppUseTimeInfo.startTimestamp
                val pkg = appInfo.pkg
                val startTimeStr = formatDateYear(listenerInfo.listenAppUseTimeInfo.startTimestamp)
                val now = Instant.now()
                logD(TAG, "AppDurationTodayTriggerAbility onEvent app $pkg startTime $startTimeStr now ${formatDateYear(now)}")
                // A total added on an earlier day does not count today.
                if (!isSameDay(listenerInfo.listenAppUseTimeInfo.countTimestamp)) {
                    listenerInfo.listenAppUseTimeInfo.countDuration = 0
                }
                // A positive startTimestamp means a session is still open, so the elapsed time of
                // that session is added to the stored total; otherwise only the stored total
                // counts.
                val actualSecond = if (startTime > 0) {
                    //未结束的，计算当前 session 的使用 和 之前使用时长
                    if (!isSameDay(startTime)) {
                        //不是同一天，重置开始统计时长
                        startTime = getTimeAtStartOfDay()
                        listenerInfo.listenAppUseTimeInfo.startTimestamp = startTime
                        listenerInfo.listenAppUseTimeInfo.countDuration = 0
                        logD(TAG, "not in same day, set start time ${formatDateYear(startTime)}")
                    }
                    // Example: start 09:00, now 09:20 (1,200,000 ms) plus countDuration 600,000 ms
                    // gives 1,800,000 ms, or 1800 seconds.
                    val countMs = System.currentTimeMillis() - startTime
                    TimeUnit.MILLISECONDS.toSeconds(countMs + listenerInfo.listenAppUseTimeInfo.countDuration)
                } else {
                    //已结束
                    TimeUnit.MILLISECONDS.toSeconds(listenerInfo.listenAppUseTimeInfo.countDuration)
                }
                Log.d(TAG, "onEvent: actualSecond = $actualSecond")
                // The comparison is strict, so with a threshold of 30 minutes the 1800 seconds in
                // the example above do not fire, but 1801 do.
                if (actualSecond > durationParam * 60) {
                    Log.d(TAG, "onEvent: last trigger time = ${mTriggerDay.get(keyId)}")
                    // The day is stored before dispatch so later ticks today skip this key.
                    mTriggerDay.put(keyId, today)
                    //只需要一次满足，即可触发
                    listenerInfo.listenAppUseTimeInfo.countDuration = 0
                    shouldTrigger = true
                }
            }
            // Even if several apps passed the threshold, a callback is dispatched at most once per
            // tick.
            if (shouldTrigger) {
                dispatchValueWithCallback(callback = callback, matchFunction = getMatchFunction(durationParam + 1, null))
                clearTriggerCache(callback)
            }
        }
    }

    /**
     * Parses the same params as onEvent so that the AppUseTimeInfo built here matches the lookup
     * in onEvent.
     */
    override fun registerCallback(callback: AbilityValueChangeCallback) {
        super.registerCallback(callback)
        val valueParamListType = object : TypeToken<List<AbilityValueParams>>() {}.type
        val valueParamList = mGson.fromJson<List<AbilityValueParams>>(callback.params, valueParamListType)
        val durationParam = AbilityParamParser.parserLongValue(PerceptionTriggerAbility.TRIGGER_VALUE, valueParamList, info)
        val sceneId = callback.scriptInfo.sceneId
        val flowId = callback.scriptInfo.flowId
        Log.d(TAG, "registerCallback: durationParam = $durationParam sceneId $sceneId flowId $flowId")
        val appList = AbilityParamParser.parserAppValueParam(AbilityParamKey.APP_INFO.key, valueParamList, info)
        if (durationParam != null && appList != null) {
            for (appInfo in appList) {
                if (StringUtils.isNotEmpty(appInfo.pkg)) {
                    // This local info shadows the class field, which is the one passed to the
                    // parser calls above.
                    val info = AppUseTimeInfo(appInfo.pkg!!, AppUseType.TIME_USER_TODAY, durationParam)
                    val listener = object : AppUserTimeListener {
                        override fun onResult(pkg: String, paramMin: Long, actualMin: Long) {
                            Log.d(TAG, "onResult: pkg = $pkg, paramMin = $paramMin, actualMin = $actualMin")
                            onEvent(TimeTickEvent())
                        }

                        // The getter always returns the single object built above and assignments
                        // are ignored, so onEvent's field writes change that shared object in
                        // place.
                        override var listenAppUseTimeInfo: AppUseTimeInfo
                            get() = info
                            set(value) {}
                    }
                    mListenersSet.add(listener)
                }
            }
            NewAppEventCollector.addListeners(mListenersSet)
        }
    }

    private companion object {
        private const val TAG = "AppDurationTodayTriggerAbility"
    }
}
