/*
 * Fires a yearly trigger relative to a birthday or anniversary date held in each callback's
 * parameters, shifted by a lead time in minutes. On registration each callback gets an alarm
 * through AppAlarmManager, tagged with its hash code; the returned id is kept in callbackAlarmMap
 * so unregistering or destroy can cancel it. Separately, every TimeEvent posted on EventBus
 * re-evaluates all callbacks and dispatches a match value built from CalendarUtil.getYearlyParam.
 * Events only arrive after init registers with EventBus and starts AppAlarmManager; destroy undoes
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
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

class CalendarBirAndAnniTriggerAbility(
    private val info: AbilityInfo
) : PerceptionTriggerAbility(info) {

    /**
     * Maps each callback to the alarm id from AppAlarmManager.setAlarm. Only callbacks whose lead
     * time and date both parsed have an entry. It is read and written only inside
     * synchronized(this).
     */
    private val callbackAlarmMap: MutableMap<AbilityValueChangeCallback, String> =
        LinkedHashMap()

    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
        AppAlarmManager.destroy()
        synchronized(this) {
            // Cancels every alarm still recorded before emptying the map, so callbacks that were
            // never unregistered do not keep their alarms.
            callbackAlarmMap.forEach { AppAlarmManager.removeAlarm(it.value) }
            callbackAlarmMap.clear()
        }
    }

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        AppAlarmManager.init()
    }

    /**
     * Runs on an EventBus background thread for each TimeEvent. It repeats registerCallback's date
     * resolution for every callback but never touches the alarm map.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TimeEvent) {
        callbackList.forEach { callback ->
            val params = getParamsList(callback.params) ?: ArrayList()
            //获取提前时间
            val beforeMin = AbilityParamParser.parserLongValue(TRIGGER_VALUE, params, info)
            Log.d(TAG, "onEvent: beforeMin = $beforeMin")

            //获取事件日期
            val birthday = AbilityParamParser.parserCalendarEvent(AbilityParamKey.EVENTS.key, params, info)
            var timestamp: Long? = null
            if (birthday != null) {
                // Lunar dates are converted by CalendarUtil to this year's solar date, and a
                // missing date is passed as an empty string. In both branches the event is pinned
                // to 09:00.
                timestamp = if (birthday.isLunar == true) {
                    val calendar = Calendar.getInstance()
                    val year = calendar.get(Calendar.YEAR)
                    val date = birthday.date ?: ""
                    val dateStr = CalendarUtil.getSolarDateStringForLunarInYear(
                        date,
                        birthday.isLeapMonth ?: false,
                        year
                    )
                    CalendarUtil.getTimestamp("$dateStr 09:00", "yyyy/MM/dd HH:mm")
                } else {
                    val calendar = Calendar.getInstance()
                    val year = calendar.get(Calendar.YEAR)
                    val dateParts = birthday.date?.split("/")
                    // Solar dates keep month and day but take the current year, so parts [y, m, d]
                    // become "currentYear/m/d 09:00". Fewer than three slash-separated parts yield
                    // no timestamp.
                    if (dateParts != null && dateParts.size >= 3) {
                        val date = "${year}/${dateParts[1]}/${dateParts[2]}"
                        CalendarUtil.getTimestamp("$date 09:00", "yyyy/MM/dd HH:mm")
                    } else {
                        null
                    }
                }
            }

            // Without both a lead time and an event timestamp no trigger value is computed, and
            // this callback gets nothing.
            val triggerMin = if (beforeMin != null && timestamp != null) {
                CalendarUtil.getYearlyParam(timestamp, beforeMin)
            } else {
                null
            }
            Log.d(TAG, "onEvent: triggerMin = $triggerMin")
            if (triggerMin != null) {
                val matchValue = getMatchFunction(triggerMin.toString())
                // The value goes to this callback alone, not to every registered one.
                dispatchValueWithCallback(
                    null,
                    null,
                    callback,
                    matchValue
                )
            }
        }
    }

    override fun registerCallback(callback: AbilityValueChangeCallback) {
        super.registerCallback(callback)
        // Unlike onEvent, a null params list here means no alarm is set, though the callback stays
        // registered with the base class.
        val params = getParamsList(callback.params)
        if (params != null) {
            //获取提前时间
            val beforeMin = AbilityParamParser.parserLongValue(TRIGGER_VALUE, params, info)
            //获取事件日期
            val birthday = AbilityParamParser.parserCalendarEvent(AbilityParamKey.EVENTS.key, params, info)
            var timestamp: Long? = null
            if (birthday != null) {
                timestamp = if (birthday.isLunar == true) {
                    val calendar = Calendar.getInstance()
                    val year = calendar.get(Calendar.YEAR)
                    val dateStr = CalendarUtil.getSolarDateStringForLunarInYear(
                        birthday.date ?: "",
                        birthday.isLeapMonth ?: false,
                        year
                    )
                    CalendarUtil.getTimestamp("$dateStr 09:00", "yyyy/MM/dd HH:mm")
                } else {
                    val calendar = Calendar.getInstance()
                    val year = calendar.get(Calendar.YEAR)
                    val dateParts = birthday.date?.split("/")
                    if (dateParts != null && dateParts.size >= 3) {
                        val date = "${year}/${dateParts[1]}/${dateParts[2]}"
                        CalendarUtil.getTimestamp("$date 09:00", "yyyy/MM/dd HH:mm")
                    } else {
                        null
                    }
                }
            }
            if (beforeMin != null && timestamp != null) {
                Log.i(
                    TAG,
                    "registerCallback event date: ${TimeFormatUtils.getFormatTime(timestamp)}"
                )
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = timestamp
                // The lead time is added as signed minutes. From 09:00, -30 gives an alarm at
                // 08:30, and -600 gives 23:00 on the previous day, which the date fields below
                // then reflect.
                calendar.add(Calendar.MINUTE, beforeMin.toInt())

                Log.i(
                    TAG,
                    "registerCallback alarm date: ${TimeFormatUtils.getFormatTime(calendar.timeInMillis)}"
                )

                // The repeat rule is DAY_OF_YEAR with a single year/month/day entry. That entry is
                // read from the shifted calendar, so hour, minute and date all come from the same
                // adjusted instant.
                val id = AppAlarmManager.setAlarm(
                    callback.hashCode().toString(),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    DateRepeatValueParam().apply {
                        this.type = DateTimeRepeatInfoType.DAY_OF_YEAR.type
                        val configInfo = ArrayList<String>()
                        val year = calendar.get(Calendar.YEAR).toString()
                        val month = calendar.get(Calendar.MONTH).toString()
                        val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
                        configInfo.add("$year/$month/$day")
                        this.configInfo = configInfo
                    }
                )
                synchronized(this) {
                    // Registering the same callback a second time replaces its stored id with the
                    // new one.
                    callbackAlarmMap[callback] = id
                }
            }
        }
    }

    override fun unRegisterCallback(callback: AbilityValueChangeCallback) {
        super.unRegisterCallback(callback)
        synchronized(this) {
            // Only callbacks that got an alarm in registerCallback have an id here; the others are
            // only removed from the base class.
            val id = callbackAlarmMap[callback]
            if (id != null) {
                AppAlarmManager.removeAlarm(id)
                callbackAlarmMap.remove(callback)
            }
        }
    }

    private companion object {
        private const val TAG = "CalendarBirthdayTriggerAbility"

    }
}
