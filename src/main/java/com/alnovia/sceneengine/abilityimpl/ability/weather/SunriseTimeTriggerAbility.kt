/*
 * Turns the cached sunrise time into one repeating alarm per registered callback, and reports
 * incoming time events as offsets from sunrise. Registering a callback, or a sunrise-cache update,
 * takes tomorrow's sunrise and adds that callback's minute offset. It then sets an alarm through
 * AppAlarmManager and records the alarm id in mCallbackAlarmMap. TimeEvents arriving via EventBus
 * are converted against the same cached sunrise and dispatched. Access to the alarm map goes
 * through the instance lock, and destroy clears every remaining alarm after the listeners are
 * detached.
 */
package com.alnovia.sceneengine.abilityimpl.ability.weather

import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.abilityimpl.ability.time.AppAlarmManager
import com.alnovia.sceneengine.abilityimpl.ability.weather.repository.AssistantWeather
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.event.TimeEvent
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class SunriseTimeTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {
    private val mCallbackAlarmMap = mutableMapOf<AbilityValueChangeCallback, String>()

    private val mOnSunTimeQueryCallback: OnSunTimeQueryCallback =
        object : OnSunTimeQueryCallback {
            // Fires when the sunrise cache reports data and re-arms every current callback; since
            // setAlarm first removes any previous alarm, a callback never holds two.
            override fun onCallback(weatherInfo: AssistantWeather) {
                for (callback in callbackList) {
                    setAlarm(
                        DailySunTimeCache.getSumTime(weatherInfo.tomorrowSunrise),
                        callback
                    )
                }
            }
        }

    override fun init() {
        super.init()
        // Registration lets onEvent receive TimeEvents; destroy unregisters so delivery stops.
        EventBus.getDefault().register(this)
        AppAlarmManager.init()
        MapServiceManager.init()
        DailySunTimeCache.registerCallback(mOnSunTimeQueryCallback)
    }

    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
        AppAlarmManager.destroy()
        DailySunTimeCache.unregisterCallback(mOnSunTimeQueryCallback)
        synchronized(this) {
            // removeAlarm edits the map, so walk over a snapshot
            for ((key) in mCallbackAlarmMap.toList()) {
                removeAlarm(key)
            }
            mCallbackAlarmMap.clear()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TimeEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            runBlocking {
                // With no cached sunrise the event is dropped and nothing is dispatched.
                DailySunTimeCache.getCache()?.let {
                    val map = mutableMapOf<String, Any?>()
                    // The dispatched trigger value is the offset getOffsetTime derives from
                    // tomorrow's sunrise and the event time, sent together with the event's repeat
                    // info.
                    val offsetTime = DailySunTimeCache.getOffsetTime(
                        it.tomorrowSunrise,
                        event.time
                    )
                    map[TRIGGER_VALUE] = offsetTime
                    map[AbilityParamKey.REPEAT.key] = event.dateInfo
                    dispatchValue(valueMap = map)
                }
            }
        }
    }

    @Synchronized
    private fun removeAlarm(callback: AbilityValueChangeCallback) {
        // Does nothing when the callback has no recorded alarm.
        val id = mCallbackAlarmMap[callback]
        id?.let {
            AppAlarmManager.removeAlarm(id)
            mCallbackAlarmMap.remove(callback)
        }
    }


    override fun registerCallback(callback: AbilityValueChangeCallback) {
        super.registerCallback(callback)
        // Arming runs off the caller's thread; if the cache is empty now, no alarm is set here and
        // the callback waits for mOnSunTimeQueryCallback.
        CoroutineScope(Dispatchers.IO).launch {
            DailySunTimeCache.getCache()?.let {
                setAlarm(
                    DailySunTimeCache.getSumTime(it.tomorrowSunrise),
                    callback
                )
            }
        }
    }

    override fun unRegisterCallback(callback: AbilityValueChangeCallback) {
        super.unRegisterCallback(callback)
        removeAlarm(callback)
    }

    private fun setAlarm(sunTime: Long, callback: AbilityValueChangeCallback) {
        // Drops any earlier alarm first, so a re-arm or a return below never leaves a stale one
        // behind.
        removeAlarm(callback)
        val paramsMap = getParamsList(callback.params)
        paramsMap?.let {
            val triggerValue = AbilityParamParser.parserStringValue(
                TRIGGER_VALUE,
                it,
                info
            )
            val value = triggerValue?.toInt()
            val repeatParams = AbilityParamParser.parserDateRepeatValueParam(
                AbilityParamKey.REPEAT.key,
                it,
                info
            )

            // Without both an offset and repeat settings no alarm is set, and the old one is
            // already gone.
            if (value == null || repeatParams == null) {
                return
            }
            // alarm time is the sunrise time shifted by the configured minutes
            val morningTime = Calendar.getInstance()
            morningTime.timeInMillis = sunTime
            // Calendar rolls hours and days, so sunrise 06:10 with -15 gives 05:55, and with 30
            // gives 06:40; only hour and minute reach the alarm.
            morningTime.add(Calendar.MINUTE, value)
            val alarmId = AppAlarmManager.setAlarm(
                callback.hashCode().toString(),
                morningTime[Calendar.HOUR_OF_DAY],
                morningTime[Calendar.MINUTE],
                repeatParams
            )
            synchronized(this) {
                // A callback unregistered meanwhile keeps no alarm and no map entry.
                if (callbackList.contains(callback)) {
                    mCallbackAlarmMap.put(callback, alarmId)
                } else {
                    AppAlarmManager.removeAlarm(alarmId)
                }
            }
        }
    }
}
