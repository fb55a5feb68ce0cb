/*
 * Turns screen on/off broadcasts into trigger values. ACTION_SCREEN_ON dispatches "true" and
 * ACTION_SCREEN_OFF dispatches "false". The receiver exists from construction, is registered in
 * init() and is unregistered in destroy(). Each init() needs exactly one matching destroy(),
 * because unregistering twice, or without registering first, throws.
 */
package com.alnovia.sceneengine.abilityimpl.ability.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

/**
 * 点亮熄灭屏幕监听
 */
class ScreenOnOffTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    override fun init() {
        super.init()
        // The application context keeps the registration independent of any single component.
        // These screen broadcasts reach only receivers registered at runtime, like this one.
        BaseApplication.appContext.registerReceiver(mBroadcastReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        })
    }

    override fun destroy() {
        super.destroy()
        // Throws IllegalArgumentException if init() did not register the receiver first.
        BaseApplication.appContext.unregisterReceiver(mBroadcastReceiver)
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d(TAG, "onReceive: ${intent?.action}")
            // A null intent or action matches neither branch, so nothing is dispatched. Other
            // actions are ignored.
            if (TextUtils.equals(intent?.action, Intent.ACTION_SCREEN_ON)) {
                dispatchValue("true")
            } else if (TextUtils.equals(intent?.action ?: "", Intent.ACTION_SCREEN_OFF)) {
                dispatchValue("false")
            }
        }
    }

    companion object {
        private const val TAG = "ScreenOnOffTriggerAbility"
    }
}
