/*
 * Turns the action's boolean value into one of two broadcasts to a fixed package that handles
 * power-save mode. true sends an enter request aimed at an explicit receiver component. false
 * sends an exit request limited to that package. Nothing here reads back whether the mode actually
 * changed.
 */
package com.alnovia.sceneengine.abilityimpl.ability.battery

import android.content.ComponentName
import android.content.Intent

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 省电模式调节动作Ability
 */
class PowerSaveModeActionAbility(private val info: AbilityInfo) :
    ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // 参数是动作的值
        val inSaveMode = AbilityParamParser.parserBooleanValue(ACTION_VALUE, valueParams, info)
        // 进入或退出省电模式
        val intent = getBroadcastIntent(inSaveMode)
        BaseApplication.appContext.sendBroadcast(intent)
    }

    /**
     * The enter intent names both the package and the receiver class, and carries this app's
     * package name as source plus an in_mode of 2. The exit intent carries no extras and sets only
     * the package.
     */
    private fun getBroadcastIntent(inSaveMode: Boolean): Intent {
        return if(inSaveMode) {
            Intent("com.meizu.power.user.enter.pm").apply {
                putExtra("source", BaseApplication.appContext.packageName)
                putExtra("in_mode", 2)
                component = ComponentName("com.meizu.pps",
                    "com.meizu.battery.batterysaver.BatterySaverController\$TriggerModeReceiver")
            }
        } else {
            Intent("com.meizu.power.user.out.pm").apply {
                `package` = "com.meizu.pps"
            }
        }
    }
}
