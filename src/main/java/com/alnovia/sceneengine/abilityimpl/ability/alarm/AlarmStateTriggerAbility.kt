/*
 * Fires scene triggers when the desk clock broadcasts an alarm alert, done or delay event. init
 * registers mReceiver for those three actions and destroy unregisters it, so destroy must come
 * after a successful init. On each broadcast the action is mapped to an AlarmState. Every
 * registered callback is then checked against its own state and alarm-time conditions, and
 * matching callbacks are dispatched.
 */
package com.alnovia.sceneengine.abilityimpl.ability.alarm

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmState

import java.util.Calendar

/**
 * 闹钟状态触发器
 *
 */
class AlarmStateTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    companion object {
        private const val TAG = "AlarmStateTriggerAbility"
        private const val ID_ALARM = "alarm_id"
        private const val TIME_ALARM = "alarm_time"
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // Missing extras default to 0, so alarmId and alarmTime are null only when the intent
            // itself is null.
            val alarmId = intent?.getLongExtra(ID_ALARM, 0L)
            val alarmTime = intent?.getLongExtra(TIME_ALARM, 0)
            Log.d(TAG, "onReceive: action = ${action}; alarmId = $alarmId; alarmTime = $alarmTime")
            var alarmState: AlarmState? = null
            for (state in AlarmState.values()) {
                if (state.action == action) {
                    alarmState = state
                    break
                }
            }
            // Actions with no matching AlarmState entry are ignored before any callback is
            // examined.
            alarmState ?: return
            for (callback in callbackList) {
                // Each callback carries its own conditions, parsed from its params on every
                // broadcast. An empty list is used when it has none.
                val params = getParamsList(callback.params) ?: mutableListOf()
                val state: Int? = AbilityParamParser.parserIntValue(
                    TRIGGER_VALUE, params, info
                )
                val alarmInfoCondition: AlarmInfo? = AbilityParamParser.parserAlarmInfo(
                    AbilityParamKey.ALARM_LABEL.key, params, info
                )
                Log.d(TAG, "onReceive: stateCondition = $state; alarmInfoCondition = $alarmInfoCondition")
                if (alarmTime == null || alarmInfoCondition == null) {
                    Log.d(TAG, "alarmTime is null or alarmInfoCondition is null")
                    continue
                }
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = alarmTime
                val currentState = alarmState.state
                // All four checks must hold: the state is parsed, it equals the broadcast's state,
                // and the alarm's hour and minute in the device time zone equal the condition's.
                // For example, an alert at 07:30 with a matching state satisfies a condition of
                // hour 7 and minute 30. Seconds and date are ignored.
                if (state != null
                    && currentState == state
                    && calendar[Calendar.HOUR_OF_DAY] == alarmInfoCondition.hour
                    && calendar[Calendar.MINUTE] == alarmInfoCondition.minutes
                ) {
                    dispatchValueWithCallback(callback = callback, matchFunction = getMatchFunction("$currentState"))
                }
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun init() {
        super.init()
        val filter = IntentFilter()
        filter.addAction("com.android.deskclock.ALARM_ALERT")
        filter.addAction("com.android.deskclock.ALARM_DONE")
        filter.addAction("com.android.deskclock.ALARM_DELAY")
        // From Android 13 (TIRAMISU) the flags overload of registerReceiver is used; earlier
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BaseApplication.appContext.registerReceiver(
                mReceiver,
                filter,
                2
            )
        } else {
            BaseApplication.appContext.registerReceiver(mReceiver, filter)
        }
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.unregisterReceiver(mReceiver)
    }
}
