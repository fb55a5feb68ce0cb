/*
 * Turns system broadcasts into trigger values for the perception pipeline. Unlocking
 * (ACTION_USER_PRESENT) dispatches "true", and the screen turning off dispatches "false". The
 * receiver is created when the object is constructed, registered in init() and unregistered in
 * destroy(), so each init() must be matched by exactly one destroy().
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

class KeyguardLockTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    override fun init() {
        super.init()
        // The application context keeps the registration independent of any activity's lifetime.
        // Only these two actions reach onReceive.
        BaseApplication.appContext.registerReceiver(mBroadcastReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        })
    }

    override fun destroy() {
        super.destroy()
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this must follow a successful init().
        BaseApplication.appContext.unregisterReceiver(mBroadcastReceiver)
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d(TAG, "onReceive: ${intent?.action}")
            // A null intent or action never matches either branch, so nothing is dispatched.
            if (TextUtils.equals(intent?.action, Intent.ACTION_USER_PRESENT)) {
                dispatchValue("true")
            } else if (TextUtils.equals(intent?.action ?: "", Intent.ACTION_SCREEN_OFF)) {
                dispatchValue("false")
            }
        }
    }

    companion object {
        private const val TAG = "KeyguardLockTriggerAbility"
    }
}
