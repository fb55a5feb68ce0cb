/*
 * Pushes hotspot state changes to the engine: init registers a receiver for the
 * WIFI_AP_STATE_CHANGED broadcast and destroy unregisters it, so destroy must only follow a
 * matching init. Each broadcast dispatches "true" when the reported state equals 13 and "false"
 * otherwise.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mobilenetwork

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

private const val WIFI_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED"
private const val WIFI_AP_STATE_ENABLE_CODE = 13
private const val WIFI_AP_STATE_DISABLE_CODE = 11
private const val TAG = "WifiApTriggerAbility"

class WifiApTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (WIFI_AP_STATE_CHANGED == intent.action) {
                // A missing extra defaults to the disable code and so dispatches "false"; any
                // other state, such as a transitional one, also reads as "false".
                val state = intent.getIntExtra(
                    "wifi_state",
                    WIFI_AP_STATE_DISABLE_CODE
                )
                dispatchValue((state == WIFI_AP_STATE_ENABLE_CODE).toString())
            }
        }
    }

    override fun init() {
        super.init()
        val intentFilter = IntentFilter()
        intentFilter.addAction(WIFI_AP_STATE_CHANGED)
        BaseApplication.appContext.registerReceiver(mBroadcastReceiver, intentFilter)
    }

    override fun destroy() {
        super.destroy()
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        BaseApplication.appContext.unregisterReceiver(mBroadcastReceiver)
    }
}
