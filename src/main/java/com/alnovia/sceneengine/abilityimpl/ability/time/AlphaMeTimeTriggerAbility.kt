/*
 * Turns a time that AlphaMeManager reports for one check type into alarms for each registered
 * callback, and into trigger values. When a callback registers, or when the manager reports a
 * valid changed time of the matching type, setAlarm shifts that time by the callback's trigger
 * offset in minutes. It then schedules an AppAlarmManager alarm at the resulting hour and minute
 * with the callback's repeat rule, and keeps the returned id in mCallbackAlarmMap. A TimeEvent
 * arriving over EventBus is answered by dispatching the minute difference between the event time
 * and the current AlphaMe time, together with the event's date info. init registers with EventBus
 * and the manager, and destroy undoes this and drops every stored alarm.
 */
package com.alnovia.sceneengine.abilityimpl.ability.time

import com.alnovia.sceneengine.abilityimpl.ability.calendar.CalendarUtil
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.availability.alphame.OnAlphaMeTimeInfoChangedListener
import com.alnovia.sceneengine.engine.availability.alphame.TimeInfoResponse
import com.alnovia.sceneengine.engine.script.event.TimeEvent
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import com.tencent.mars.xlog.Log

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class AlphaMeTimeTriggerAbility(val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    companion object {
        const val TAG = "AlphaMeTimeTriggerAbility"
    }

    private val mCallbackAlarmMap = mutableMapOf<AbilityValueChangeCallback, String>()


    /**
     * Reschedules every registered callback from the new time; changes for other check types or
     * invalid responses are ignored.
     */
    private val mAlphaMeTimeInfoChangedListener = object : OnAlphaMeTimeInfoChangedListener {
        override fun onChanged(
            alphaMeCheckType: AlphaMeCheckType,
            timeInfoResponse: TimeInfoResponse
        ) {
            if (alphaMeCheckType == getAlphaMeType() && timeInfoResponse.isValid()) {
                callbackList.forEach {
                    setAlarm(timeInfoResponse.timeInfo.time, it)
                }
            }
        }

    }


    /**
     * Chooses which AlphaMe time this ability follows; the listener, onEvent and registerCallback
     * all compare or query with it.
     */
    abstract fun getAlphaMeType(): AlphaMeCheckType

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        AppAlarmManager.init()
        AlphaMeManager.addAlphaMeTimeInfoChangedListener(mAlphaMeTimeInfoChangedListener)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TimeEvent) {
        // runBlocking inside the launched coroutine holds that IO thread until the lookup and
        // dispatch finish.
        CoroutineScope(Dispatchers.IO).launch {
            runBlocking {
                val time = AlphaMeManager.getTimeInfo(getAlphaMeType())
                // A time of zero or less means no AlphaMe time is known, so nothing is dispatched.
                if (time > 0) {
                    val timeString = CalendarUtil.hourMinFormat(time)
                    Log.d(TAG, "getTriggerTime - ${info.abilitySign} time = $timeString")
                    val dataMap = mutableMapOf<String, Any?>()
                    // For example, AlphaMe time "18:30" and event time "19:00" give 30; an earlier
                    // event time gives a negative value.
                    val offsetTime = getOffsetTime(timeString, event.time)
                    dataMap[TRIGGER_VALUE] = offsetTime
                    dataMap[AbilityParamKey.REPEAT.key] = event.dateInfo
                    dispatchValue(valueMap = dataMap)
                }
            }
        }
    }

    /**
     * Converts both "hour:minute" strings to minutes of the day and returns target minus base. For
     * example, base "18:30" and target "19:05" give 1145 - 1110 = 35. Returns -1 when neither
     * string splits into two parts or when parsing throws.
     */
    private fun getOffsetTime(baseTime: String, targetTime: String): Int {
        val baseParts = baseTime.split(":")
        val targetParts = targetTime.split(":")
        if (baseParts.size == 2 || targetParts.size == 2) {
            return try {
                val baseHour = baseParts[0].toInt()
                val baseMinutes = baseParts[1].toInt()

                val targetHour = targetParts[0].toInt()
                val targetMinutes = targetParts[1].toInt()

                val diff = targetHour * 60 + targetMinutes - baseHour * 60 - baseMinutes
                Log.d(TAG, "getOffsetTime: diff = $diff, $targetTime - $baseTime")
                diff
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }
        return -1
    }


    override fun registerCallback(callback: AbilityValueChangeCallback) {
        super.registerCallback(callback)

        // The alarm is set asynchronously, so registerCallback returns before it exists; no alarm
        // is set when the time is zero or less.
        CoroutineScope(Dispatchers.IO).launch {
            val time = AlphaMeManager.getTimeInfo(getAlphaMeType())
            if (time > 0) {
                setAlarm(time, callback)
            }
        }
    }

    override fun unRegisterCallback(callback: AbilityValueChangeCallback) {
        super.unRegisterCallback(callback)
        removeAlarm(callback)
    }

    @Synchronized
    private fun removeAlarm(callback: AbilityValueChangeCallback) {
        val alarmId = mCallbackAlarmMap[callback]
        if (alarmId != null) {
            AppAlarmManager.removeAlarm(alarmId)
            mCallbackAlarmMap.remove(callback)
        }
    }

    @Synchronized
    private fun setAlarm(startTime: Long, callback: AbilityValueChangeCallback) {
        removeAlarm(callback)
        // A callback that is no longer registered gets no alarm.
        if (!callbackList.contains(callback)) {
            return
        }
        val paramList = getParamsList(callback.params)
        if (paramList != null) {
            val timeValue = AbilityParamParser.parserStringValue(
                TRIGGER_VALUE,
                paramList, info
            )?.toInt()

            val repeatInfo = AbilityParamParser.parserDateRepeatValueParam(
                AbilityParamKey.REPEAT.key,
                paramList,
                info
            )

            if (timeValue != null && repeatInfo != null) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = startTime
                calendar.add(Calendar.MINUTE, timeValue)
                // The alarm key is the callback's hash code as a string.
                val alarmId = AppAlarmManager.setAlarm(
                    callback.hashCode().toString(), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    repeatInfo
                )
                // The alarm is created and stored while the lock is held.
                synchronized(this) {
                    // The monitor is already held through @Synchronized, and re-entering it here
                    // is allowed.
                    mCallbackAlarmMap[callback] = alarmId
                }
            }
        }
    }


    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
        AppAlarmManager.destroy()
        AlphaMeManager.removeAlphaMeTimeInfoChangedListener(mAlphaMeTimeInfoChangedListener)
        // Holding the lock keeps setAlarm from adding entries while the map is emptied.
        synchronized(this) {
            // removeAlarm removes from the map, so iterate over a copy
            for (entry in mCallbackAlarmMap.entries.toList()) {
                removeAlarm(entry.key)
            }
            mCallbackAlarmMap.clear()
        }
    }
}
