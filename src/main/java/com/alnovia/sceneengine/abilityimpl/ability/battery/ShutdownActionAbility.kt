/*
 * Shuts down or reboots the device depending on the action's string value. A missing value is
 * treated as "1" and shuts down, "2" reboots, and any other value does nothing. Both paths go
 * through the PowerManager obtained in init; if init did not run, the manager is null and neither
 * path does anything. Failures, including a missing permission, are caught and logged rather than
 * thrown.
 */
package com.alnovia.sceneengine.abilityimpl.ability.battery

import android.content.Context
import android.os.PowerManager

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

private const val TAG = "ShutDownActionAbility"

/**
 * 关机执行动作Ability
 */
class ShutdownActionAbility(private val info: AbilityInfo) :
    ActionAbility(info) {
    companion object {
        const val SHUTDOWN = "1"
        const val REBOOT = "2"
    }

    private var mPowerManager: PowerManager? = null

    override fun init() {
        super.init()
        mPowerManager = BaseApplication.appContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
    }

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        var value = AbilityParamParser.parserStringValue(ACTION_VALUE, valueParams, info)
        value = value ?: SHUTDOWN
        if(value == SHUTDOWN) {
            shutdown()
        } else if(value == REBOOT) {
            reboot()
        }
    }

    private fun shutdown() {
        try {
            val confirm = false
            mPowerManager?.also {
                // PowerManager.shutdown(confirm, reason, wait) is hidden, so it is called by reflection
                val method = it.javaClass.getMethod("shutdown", java.lang.Boolean.TYPE, java.lang.String::class.java, java.lang.Boolean.TYPE)
                // The arguments are confirm false, reason "userrequested" and wait false. If the
                // method does not exist, getMethod throws NoSuchMethodException, which the catch
                // below logs.
                method.invoke(mPowerManager, confirm, "userrequested", false)
            }
        } catch (e: Exception) {
            Log.e(TAG, "goToSleep failed: $e")
        }
    }

    private fun reboot() {
        try {
            // A null reason is passed. PowerManager.reboot needs the REBOOT permission; without
            // it, the SecurityException ends up in the catch.
            mPowerManager?.reboot(null)
        } catch (e: Exception) {
            Log.e(TAG, "goToSleep failed: $e")
        }
    }
}
