/*
 * Dispatches the package name of each app that AppEventMonitor reports as leaving the foreground.
 * The listener is only attached between init and destroy, so no values are dispatched outside that
 * window.
 */
package com.alnovia.sceneengine.abilityimpl.ability.appstate

import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.common.AppEventListener
import com.alnovia.sceneengine.engine.ability.common.AppEventMonitor
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.tencent.mars.xlog.Log

private const val TAG = "BackgroundAppTriggerAbility"

/**
 * @description: 监听应用在后台时被其他应用覆盖
 */
class BackgroundAppTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {

    private val mAppEventListener = object : AppEventListener {
        override fun onAppStateChange(packageName: String, foreground: Boolean) {
            // Only transitions to background dispatch a value; foreground reports are ignored.
            if (!foreground) {
                dispatchValue(packageName)
                Log.d(TAG, "BackgroundAppPkg:$packageName")
            }
        }
    }

    override fun destroy() {
        super.destroy()
        AppEventMonitor.removeAppEventListener(mAppEventListener)
    }

    override fun init() {
        super.init()
        AppEventMonitor.addAppEventListener(mAppEventListener)
    }
}
