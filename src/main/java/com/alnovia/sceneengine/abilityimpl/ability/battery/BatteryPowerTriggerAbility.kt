/*
 * Dispatches the raw battery level on each battery-changed broadcast while the receiver is
 * registered between init and destroy. The broadcast also fires for plug, status, voltage or
 * temperature changes, so the same level can be dispatched several times in a row. Because the
 * broadcast is sticky, the first dispatch happens right at registration.
 */
package com.alnovia.sceneengine.abilityimpl.ability.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.tencent.mars.xlog.Log

private const val TAG = "BatteryPowerGetAbility"

/**
 * 电量触发器Ability
 */
class BatteryPowerTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {
    override fun init() {
        super.init()
        BaseApplication.appContext.registerReceiver(mBroadcastReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d(TAG, "onReceive")
            if(intent == null) {
                return
            }

            // The level extra is used as it is, without dividing by EXTRA_SCALE; a missing extra
            // gives "0".
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            dispatchValue(level.toString())
            // Debug log of the other battery fields; these values only go to the log.
            Log.d(TAG, "onReceive level=" + level + " scale=" + intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0) + " technology=" +
                    intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) + " status=" + intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN
            )
                    + " plugged=" + intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) +
                    " health=" + intent.getIntExtra(
                BatteryManager.EXTRA_HEALTH,
                BatteryManager.BATTERY_HEALTH_UNKNOWN
            ) +
                    " voltage=" + intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) +
                    " temperature=" + intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            )
        }
    }

    override fun destroy() {
        super.destroy()
        // Must follow init, since unregisterReceiver throws IllegalArgumentException for a
        // receiver that was never registered.
        BaseApplication.appContext.unregisterReceiver(mBroadcastReceiver)
    }
}
