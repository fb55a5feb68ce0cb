/*
 * Turns a countdown-day calendar entry into a one-time trigger at 09:00 on the entry's date,
 * shifted by a per-callback number of minutes. registerCallback parses each callback's params,
 * sets one alarm through AppAlarmManager and stores its id in mCallbackAlarmMap.
 * unRegisterCallback and destroy remove those alarms. Separately, each TimeEvent on EventBus makes
 * onEvent work out a trigger minute for every registered callback and dispatch it. init must run
 * first, because it registers with EventBus and initialises AppAlarmManager.
 */
package com.alnovia.sceneengine.abilityimpl.ability.calendar

import android.util.Log
import com.alnovia.sceneengine.abilityimpl.ability.time.AppAlarmManager
import com.alnovia.sceneengine.common.utils.TimeFormatUtils
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.event.TimeEvent
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

/**
 * 日历-倒数日事件触发能力
 */
class CalendarCountdownDayTriggerAbility constructor(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {

    companion object {
        private const val TAG = "CalendarCountdownDayTriggerAbility"
    }

    /**
     * Holds the alarm id for each callback that got an alarm in registerCallback, and every read
     * or write of it happens inside synchronized(this).
     */
    private val mCallbackAlarmMap = mutableMapOf<AbilityValueChangeCallback, String>()

    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
        AppAlarmManager.destroy()
        synchronized(this) {
            // Removes each recorded alarm id and empties the map, so a later registration starts
            // with no leftover ids.
            mCallbackAlarmMap.forEach { (_, alarmId) -> AppAlarmManager.removeAlarm(alarmId) }
            mCallbackAlarmMap.clear()
        }
    }

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        AppAlarmManager.init()
    }

    /**
     * Runs on an EventBus background thread for each TimeEvent. The event's contents are never
     * read, so it only acts as a tick that re-evaluates all callbacks.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TimeEvent) {
        val callbackList: Collection<AbilityValueChangeCallback> = callbackList
        for (callback in callbackList) {
            val params = getParamsList(callback.params)
            // A callback without params is parsed against an empty list instead of being skipped.
            val params_list = if (params == null) {
                mutableListOf<AbilityValueParams>()
            } else {
                params
            }
            // 获取参数
            val beforeMin =
                AbilityParamParser.parserLongValue(TRIGGER_VALUE, params_list, info)
            Log.d(TAG, "onEvent: beforeMin = $beforeMin")
            val calendarEvent =
                AbilityParamParser.parserCalendarEvent(AbilityParamKey.EVENTS.key, params_list, info)
            val date = calendarEvent?.date
            // The date string gets a fixed 09:00 time and is parsed with yyyy/MM/dd HH:mm, so the
            // date must use slash separators.
            val start = if (calendarEvent == null || date == null) {
                null
            } else {
                //倒数日以当天 09:00 作为事件时间
                val yyyyMMdd = "$date 09:00"
                CalendarUtil.getTimestamp(yyyyMMdd, "yyyy/MM/dd HH:mm")
            }
            // 计算触发时间公参数
            val triggerMin =
                if (beforeMin == null || start == null) null else CalendarUtil.getOnceParam(
                    start,
                    beforeMin
                )
            Log.d(TAG, "onEvent: triggerMin = $triggerMin")
            //分发数据
            if (triggerMin != null) {
                // Dispatch happens only when getOnceParam returns a trigger minute. A callback
                // missing the offset or the date is passed over on this tick.
                dispatchValueWithCallback(
                    null,
                    null,
                    callback,
                    getMatchFunction(
                        triggerMin.toString()
                    )
                )
            }
        }
    }

    override fun registerCallback(callback: AbilityValueChangeCallback) {
        super.registerCallback(callback)
        // Returns before any alarm is set when params, the offset or the date is missing, so such
        // a callback gets no entry in mCallbackAlarmMap.
        val paramsList = getParamsList(callback.params) ?: return
        // 获取参数
        val params = AbilityParamParser.parserLongValue(
            TRIGGER_VALUE,
            paramsList,
            info
        )
        val calendarEvent =
            AbilityParamParser.parserCalendarEvent(AbilityParamKey.EVENTS.key, paramsList, info)
        val date = calendarEvent?.date
        val start = if (calendarEvent == null || date == null) {
            null
        } else {
            //倒数日以当天 09:00 作为事件时间
            val yyyyMMdd = "$date 09:00"
            CalendarUtil.getTimestamp(yyyyMMdd, "yyyy/MM/dd HH:mm")
        }
        // 设定闹钟
        params ?: return
        start ?: return
        Log.i(
            TAG,
            "registerCallback event date: " + TimeFormatUtils.getFormatTime(start)
        )
        // The alarm time is the 09:00 event time plus the offset in minutes. An offset of -30
        // gives 08:30, and +30 gives 09:30.
        val alarmTime =
            Calendar.getInstance()
        alarmTime.timeInMillis = start
        alarmTime.add(Calendar.MINUTE, params.toInt())
        Log.i(
            TAG,
            "registerCallback alarm date: " + TimeFormatUtils.getFormatTime(alarmTime.timeInMillis)
        )
        // The callback's hash code is the alarm key. A ONE_DAY repeat with a single year/month/day
        // entry limits the alarm to that date, and its month comes from Calendar.MONTH, which
        // counts from 0.
        val alarmId = AppAlarmManager.setAlarm(
            callback.hashCode().toString(),
            alarmTime[Calendar.HOUR_OF_DAY],
            alarmTime[Calendar.MINUTE],
            DateRepeatValueParam().also { valueParam ->
                valueParam.type = DateTimeRepeatInfoType.ONE_DAY.type
                valueParam.configInfo = mutableListOf<String>().also { list ->
                    list.add("${alarmTime[Calendar.YEAR]}/${alarmTime[Calendar.MONTH]}/${alarmTime[Calendar.DAY_OF_MONTH]}")
                }
            })
        synchronized(this) {
            // Registering the same callback again overwrites the stored id, so only the newest
            // alarm is tracked.
            mCallbackAlarmMap[callback] = alarmId
        }
    }

    override fun unRegisterCallback(callback: AbilityValueChangeCallback) {
        super.unRegisterCallback(callback)
        synchronized(this) {
            val alarmId = mCallbackAlarmMap[callback] ?: return
            AppAlarmManager.removeAlarm(alarmId)
            mCallbackAlarmMap.remove(callback)
        }
    }
}
