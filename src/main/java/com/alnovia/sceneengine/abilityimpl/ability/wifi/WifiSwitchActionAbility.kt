/*
 * Turns Wi-Fi on or off as a scene action, taking the target state from the action's value
 * parameters.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class WifiSwitchActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        // Reads the Boolean stored under ACTION_VALUE in the parameters, parsed against this
        // ability's info, and passes it straight to WiFiManager.setWifiEnabled.
        val enable = AbilityParamParser.parserBooleanValue(ACTION_VALUE, valueParams, info)
        WiFiManager.setWifiEnabled(enable)
    }
    override fun init() {
        super.init()
        WiFiManager.init(BaseApplication.appContext)
    }
}
