package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexAirConditionerStatusActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // The parsed Boolean goes in as the second argument. The temperature is always the literal
        // "24.0", the same value as SelneRexActionAbility.DEFAULT_TEMP.
        SelnerexSDKManager.controlTemperature(
            scriptInfo.deviceId,
            SelneRexActionAbility.parseBoolean(valueParams,info), "24.0"
        )
    }
}
