/*
 * Fires the sunset trigger in two ways: it schedules one alarm per registered callback at a minute
 * offset from the cached tomorrow-sunset time, and it dispatches a value when a TimeEvent arrives.
 * init registers with EventBus, starts the alarm and map services and subscribes to sun-time
 * updates, and destroy undoes each of these. registerCallback and each sun-time update both lead
 * to setAlarm, which replaces any earlier alarm for that callback. mCallbackAlarmMap, guarded by
 * the instance lock, links each callback to its alarm task id so that unRegisterCallback and
 * destroy can cancel it.
 */
package com.alnovia.sceneengine.abilityimpl.ability.weather

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.abilityimpl.ability.time.AppAlarmManager
import com.alnovia.sceneengine.abilityimpl.ability.weather.repository.AssistantWeather
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.event.TimeEvent
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.ThreadMode

/**
 * 日落时间触发
 */
class SunsetTimeTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    private val mCallbackAlarmMap = mutableMapOf<AbilityValueChangeCallback, String>()

    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
        AppAlarmManager.destroy()
        DailySunTimeCache.unregisterCallback(mOnSunTimeQueryCallback)
        synchronized(this) {
            // removeAlarm() removes from the map, so iterate over a copy
            mCallbackAlarmMap.entries.toList().forEach {
                removeAlarm(it.key)
            }
            mCallbackAlarmMap.clear()
        }
    }

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        AppAlarmManager.init()
        MapServiceManager.init()
        DailySunTimeCache.registerCallback(mOnSunTimeQueryCallback)
    }

    /**
     * Runs off the posting thread. A value is dispatched only if the cache already holds sun data;
     * otherwise the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TimeEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            runBlocking {
                val weather = DailySunTimeCache.getCache()
                if (weather != null) {
                    // TRIGGER_VALUE carries the offset between tomorrow's sunset and the event
                    // time, and the REPEAT key carries the event's date info.
                    dispatchValue(valueMap = mutableMapOf(
                        Pair(
                            TRIGGER_VALUE,
                            DailySunTimeCache.getOffsetTime(
                                weather.tomorrowSunset,
                                event.time
                            )
                        ),
                        Pair(AbilityParamKey.REPEAT.key, event.dateInfo)
                    )
                    )
                }
            }
        }
    }


    override fun registerCallback(callback: AbilityValueChangeCallback) {
        super.registerCallback(callback)
        // The alarm is set asynchronously. If the cache is empty at this point, this callback gets
        // its alarm only when mOnSunTimeQueryCallback receives new sun data.
        CoroutineScope(Dispatchers.IO).launch {
            val weather = DailySunTimeCache.getCache()
            if (weather != null) {
                setAlarm(
                    DailySunTimeCache.getSumTime(weather.tomorrowSunset),
                    callback
                )
            }
        }
    }

    override fun unRegisterCallback(callback: AbilityValueChangeCallback) {
        super.unRegisterCallback(callback)
        // Cancels this callback's alarm and forgets it; a callback that has no alarm is left
        // untouched.
        removeAlarm(callback)
    }


    private fun setAlarm(dateTime: Long, callback: AbilityValueChangeCallback) {
        // Dropping the old alarm first means rescheduling on each sun-time update never leaves two
        // alarms for one callback.
        removeAlarm(callback)
        // No alarm is set when the params, the minute offset or the repeat rule cannot be parsed.
        val params = getParamsList(callback.params) ?: return
        val time = AbilityParamParser.parserStringValue(TRIGGER_VALUE, params, info)?.toInt()
        val repeat = AbilityParamParser.parserDateRepeatValueParam(AbilityParamKey.REPEAT.key, params, info)
        if (time != null && repeat != null) {
            // Example: a time of 18:20 with an offset of -30 gives 17:50, so the alarm gets hour
            // 17 and minute 50. The day part of dateTime is not passed on.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dateTime
            calendar.add(Calendar.MINUTE, time)
            // The callback's hashCode string is passed to the alarm manager as the alarm's key.
            val taskId = AppAlarmManager.setAlarm(
                callback.hashCode().toString(),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), repeat
            )
            // setAlarm can run on an IO coroutine, so it can race with unRegisterCallback.
            synchronized(this) {
                // A callback unregistered meanwhile keeps no alarm and no map entry.
                if (callbackList.contains(callback)) {
                    mCallbackAlarmMap.put(callback, taskId)
                } else {
                    AppAlarmManager.removeAlarm(taskId)
                }
            }
        }
    }

    /**
     * Locks this, the same monitor used by the blocks in destroy and setAlarm. Because the lock is
     * reentrant, destroy can call this while already holding it.
     */
    @Synchronized
    private fun removeAlarm(callback: AbilityValueChangeCallback) {
        val taskId = mCallbackAlarmMap[callback]
        taskId?.let {
            AppAlarmManager.removeAlarm(it)
            mCallbackAlarmMap.remove(callback)
        }
    }

    private val mOnSunTimeQueryCallback = object : OnSunTimeQueryCallback {
        override fun onCallback(weatherInfo: AssistantWeather) {
            // Reschedules every registered callback from the new sun data, and each setAlarm call
            // replaces that callback's previous alarm.
            for (callback in callbackList) {
                setAlarm(DailySunTimeCache.getSumTime(weatherInfo.tomorrowSunset), callback)
            }
        }
    }

}
