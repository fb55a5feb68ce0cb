/*
 * Turns a calendar event into a trigger shifted by a per-callback number of minutes. The event may
 * occur once, daily, weekly, monthly, yearly or on workdays. registerCallback parses the
 * callback's params, shifts the event start by the offset, turns the repeat rule into a
 * DateRepeatValueParam and sets one alarm through AppAlarmManager. It keeps the alarm id in
 * mCallbackAlarmMap for unRegisterCallback and destroy. Each TimeEvent from EventBus makes onEvent
 * compute a trigger minute for every callback with calculateTriggerMin and dispatch it. Both paths
 * start from adjustScheduleStartTime, so festival schedule entries are moved one hour later in
 * both.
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
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEvent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

private const val TAG = "CalendarEventTrigger"

class CalendarEventTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {

    /**
     * Holds the alarm id for each callback that got an alarm, and it is only read or written
     * inside synchronized(this).
     */
    private val mCallbackAlarmMap = mutableMapOf<AbilityValueChangeCallback, String>()

    /**
     * Only entries whose eventType equals the SCHEDULE type and whose organizer contains
     * FestivalDays- are moved. 3600 * 1000 ms is one hour, so a 10:00 start becomes 11:00. Every
     * other event keeps its own startTime.
     */
    private fun adjustScheduleStartTime(calendarEvent: CalendarEvent): Long {
        // 节日日程开始时间+1h
        return if (calendarEvent.eventType == CalendarUtil.EventDayType.SCHEDULE.type.toString()
            && calendarEvent.organizer.contains("FestivalDays-")
        ) {
            calendarEvent.startTime + 3600 * 1000
        } else {
            calendarEvent.startTime
        }
    }

    /**
     * Picks the CalendarUtil helper that matches the repeat rule and passes it the adjusted start
     * and the offset. A rule outside the six handled ones yields null, which onEvent treats as
     * nothing to dispatch.
     */
    private fun calculateTriggerMin(
        repeatRule: CalendarEvent.RepeatRule,
        eventStartTime: Long,
        beforeMin: Long,
    ): Long? {
        return when (repeatRule) {
            CalendarEvent.RepeatRule.NON -> CalendarUtil.getOnceParam(
                eventStartTime,
                beforeMin
            )
            CalendarEvent.RepeatRule.DAILY -> CalendarUtil.getDailyParam(
                eventStartTime,
                beforeMin
            )
            CalendarEvent.RepeatRule.WEEKLY -> CalendarUtil.getWeeklyParam(
                eventStartTime,
                beforeMin
            )
            CalendarEvent.RepeatRule.MONTHLY -> CalendarUtil.getMonthlyParam(
                eventStartTime,
                beforeMin
            )
            CalendarEvent.RepeatRule.YEARLY -> CalendarUtil.getYearlyParam(
                eventStartTime,
                beforeMin
            )
            CalendarEvent.RepeatRule.WORKDAY -> CalendarUtil.getWorkdayParam(
                eventStartTime,
                beforeMin
            )
            else -> null
        }
    }

    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
        AppAlarmManager.destroy()
        synchronized(this) {
            // Removes each recorded alarm id and empties the map, so no ids from before destroy
            // stay tracked.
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
     * Runs on an EventBus background thread for each TimeEvent. The event is only a tick to
     * re-evaluate every registered callback, and its contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TimeEvent) {
        val callbackList: Collection<AbilityValueChangeCallback> = callbackList
        for (callback in callbackList) {
            val params = getParamsList(callback.params)
            val params_list = if (params == null) {
                // A callback without params is parsed against an empty list, and the null checks
                // below then decide whether it is skipped.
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
            // A callback missing the offset or the event is skipped, and the loop goes on with the
            // next one.
            if (beforeMin == null || calendarEvent == null) continue
            // The start time here is not shifted by beforeMin. The offset goes to the CalendarUtil
            // helper instead.
            val eventStartTime = adjustScheduleStartTime(calendarEvent)
            Log.d(TAG, "onEvent: eventStartTime: ${CalendarUtil.hourMinFormat(eventStartTime)}")
            // 计算触发时间公参数
            val triggerMin =
                calculateTriggerMin(calendarEvent.getRepeatRule(), eventStartTime, beforeMin)
            Log.d(TAG, "onEvent: triggerMin = $triggerMin")
            //分发数据
            if (triggerMin != null) {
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
        val paramsList = getParamsList(callback.params) ?: return
        // 获取参数
        val params = AbilityParamParser.parserLongValue(
            TRIGGER_VALUE,
            paramsList,
            info
        )
        val calendarEvent =
            AbilityParamParser.parserCalendarEvent(
                AbilityParamKey.EVENTS.key,
                paramsList,
                info
            )
        // 设定闹钟
        params ?: return
        calendarEvent ?: return
        // The offset is in minutes and is turned into milliseconds. With an event at 10:00 and
        // params = -15, the alarm falls at 09:45.
        val eventStartTime =
            adjustScheduleStartTime(calendarEvent) + (params * 60 * 1000)
        Log.i(
            TAG,
            "registerCallback event date: " + TimeFormatUtils.getFormatTime(eventStartTime)
        )
        val alarmTime =
            Calendar.getInstance()
        alarmTime.timeInMillis = eventStartTime
        // The repeat rule is read once and used for both the repeat type and the configInfo
        // entries below.
        val repeatRule = calendarEvent.getRepeatRule()
        Log.i(
            TAG,
            "registerCallback alarm date: " + TimeFormatUtils.getFormatTime(alarmTime.timeInMillis)
        )
        // The alarm is keyed by the callback's hash code and set for the hour and minute of the
        // shifted time. The repeat type and configInfo below decide on which days it applies.
        val alarm = AppAlarmManager.setAlarm(
            callback.hashCode().toString(),
            alarmTime[Calendar.HOUR_OF_DAY],
            alarmTime[Calendar.MINUTE],
            DateRepeatValueParam().also { valueParam ->
                valueParam.type = when (repeatRule) {
                    // This when is used as a value and has no else branch, so any new repeat rule
                    // needs a branch here before the code compiles.
                    CalendarEvent.RepeatRule.NON -> DateTimeRepeatInfoType.ONE_DAY.type
                    CalendarEvent.RepeatRule.DAILY -> DateTimeRepeatInfoType.EVERYDAY.type
                    CalendarEvent.RepeatRule.WEEKLY -> DateTimeRepeatInfoType.DAY_OF_WEEK.type
                    CalendarEvent.RepeatRule.MONTHLY -> DateTimeRepeatInfoType.DAY_OF_MONTH.type
                    CalendarEvent.RepeatRule.YEARLY -> DateTimeRepeatInfoType.DAY_OF_YEAR.type
                    CalendarEvent.RepeatRule.WORKDAY -> DateTimeRepeatInfoType.WORKDAY.type
                }
                // NON and YEARLY store year/month/day, with the month taken from the zero-based
                // Calendar.MONTH. WEEKLY stores Calendar.DAY_OF_WEEK, where Sunday is 1, and
                // MONTHLY stores the day of the month. DAILY and WORKDAY store no entries.
                valueParam.configInfo = mutableListOf<String>().also { list ->
                    val year = alarmTime[Calendar.YEAR]
                    val month = alarmTime[Calendar.MONTH]
                    val day = alarmTime[Calendar.DAY_OF_MONTH]
                    val dayOfWeek = alarmTime[Calendar.DAY_OF_WEEK]
                    when (repeatRule) {
                        CalendarEvent.RepeatRule.NON -> list.add("$year/$month/$day")
                        CalendarEvent.RepeatRule.DAILY -> {
                        }
                        CalendarEvent.RepeatRule.WEEKLY -> list.add("$dayOfWeek")
                        CalendarEvent.RepeatRule.MONTHLY -> list.add("$day")
                        CalendarEvent.RepeatRule.YEARLY -> list.add("$year/$month/$day")
                        CalendarEvent.RepeatRule.WORKDAY -> {
                        }
                    }
                }
            })
        synchronized(this) {
            // Registering the same callback again replaces the tracked id, so only the newest
            // alarm is removed on unregister.
            mCallbackAlarmMap[callback] = alarm
        }
    }

    override fun unRegisterCallback(callback: AbilityValueChangeCallback) {
        super.unRegisterCallback(callback)
        synchronized(this) {
            // Callbacks that never got an alarm because params were missing end here, so only
            // super.unRegisterCallback has run.
            val alarmId = mCallbackAlarmMap[callback] ?: return
            AppAlarmManager.removeAlarm(alarmId)
            mCallbackAlarmMap.remove(callback)
        }
    }
}
