/*
 * Pushes airplane mode changes to the engine as they happen. init registers the receiver for
 * ACTION_AIRPLANE_MODE_CHANGED on the application context and destroy unregisters it, so the two
 * calls must pair up: unregisterReceiver throws IllegalArgumentException for a receiver that is
 * not registered. The state extra of each broadcast is forwarded through dispatchValue as "true"
 * or "false".
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.tencent.mars.xlog.Log

private const val TAG = "AirplaneModeTriggerAbility"

class AirplaneModeTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            Log.d(TAG, "onReceive: ${intent.action}")
            when (intent.action) {
                Intent.ACTION_AIRPLANE_MODE_CHANGED -> {
                    // Without the extra the value defaults to false, so such a broadcast is
                    // reported as airplane mode off.
                    val isAirplaneModeEnable = intent.getBooleanExtra("state", false)
                    dispatchValue(isAirplaneModeEnable.toString())
                    Log.d(TAG, " Airplane::${isAirplaneModeEnable}")
                }
            }
        }
    }

    override fun init() {
        super.init()
        BaseApplication.appContext.registerReceiver(
            mBroadcastReceiver,
            IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED))
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.unregisterReceiver(mBroadcastReceiver)
    }
}
