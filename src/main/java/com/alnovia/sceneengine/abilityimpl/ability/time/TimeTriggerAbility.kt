/*
 * Delivers time-trigger values to scene callbacks in two ways: each TimeEvent posted on EventBus
 * is dispatched as a trigger-value map, and each callback whose parameters parse into a trigger
 * time and a date repeat gets an alarm through AppAlarmManager. mCallbackAlarmMap links each
 * callback to the id returned by setAlarm, so unRegisterCallback and destroy can remove that
 * alarm; every access to the map is synchronized on the instance. init must run before events can
 * arrive, because it registers this object with EventBus.
 */
package com.alnovia.sceneengine.abilityimpl.ability.time

import android.util.Log

import com.alnovia.sceneengine.common.log.logE
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.event.TimeEvent
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

private const val TAG = "TimeTriggerAbility"

class TimeTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {
    private val mCallbackAlarmMap = mutableMapOf<AbilityValueChangeCallback, String>()

    /**
     * Unregisters from EventBus so no further TimeEvent is dispatched, then removes every alarm
     * still recorded in the map.
     */
    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
        AppAlarmManager.destroy()
        synchronized(this@TimeTriggerAbility){
            mCallbackAlarmMap.forEach {
                AppAlarmManager.removeAlarm(it.value)
            }
            mCallbackAlarmMap.clear()
        }
    }

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        AppAlarmManager.init()
    }

    /**
     * With BACKGROUND mode, EventBus calls this on a background thread when the post comes from
     * the main thread, and otherwise on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TimeEvent){
        Log.i(TAG, "time trigger ${event.time} date: ${event.dateInfo}")
        val triggerParams = mutableMapOf<String,Any?>()
        triggerParams[PerceptionTriggerAbility.TRIGGER_VALUE] = event.time
        triggerParams[AbilityParamKey.REPEAT.key] = event.dateInfo
        dispatchValue(valueMap = triggerParams)
    }

    override fun registerCallback(callback: AbilityValueChangeCallback) {
        super.registerCallback(callback)
       try {
           val sceneParams = callback.params
           getParamsList(sceneParams)?.also {
               val triggerTime = AbilityParamParser.parserTimeValueParam(PerceptionTriggerAbility.TRIGGER_VALUE,it, info)
               val dateRepeat = AbilityParamParser.parserDateRepeatValueParam(AbilityParamKey.REPEAT.key,it, info)
               if(triggerTime != null && dateRepeat != null){
                   // The callback's hash code, as a string, is the first argument, and both
                   // pointTime components are converted to Int.
                   val alarmId = AppAlarmManager.setAlarm(callback.hashCode().toString(),triggerTime.pointTime.first.toInt(), triggerTime.pointTime.second.toInt(),dateRepeat)
                   synchronized(this@TimeTriggerAbility){
                       mCallbackAlarmMap[callback] = alarmId
                   }
               }
           }
       } catch (e: Exception) {
           // A parsing or alarm failure is only logged, so the callback stays registered with the
           // base class but has no alarm.
           logE(TAG, e)
       }
    }

    override fun unRegisterCallback(callback: AbilityValueChangeCallback) {
        super.unRegisterCallback(callback)
        synchronized(this@TimeTriggerAbility){
            // A callback with no recorded alarm, for example one whose parameters failed to parse,
            // is removed from the base class only.
            mCallbackAlarmMap[callback]?.also {alarmId->
                AppAlarmManager.removeAlarm(alarmId)
                mCallbackAlarmMap.remove(callback)
            }
        }
    }

}
