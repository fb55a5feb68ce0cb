/*
 * Sets the cabin temperature for the script's device by passing true as the second argument of
 * controlTemperature, together with the temperature parsed from the action value.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexAirConditionerTempActionAbility(info: AbilityInfo) : ActionAbility(info) {
    private val DEFAULT_TEMP = "24.0"
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val value = AbilityParamParser.parserFloatValue(ActionAbility.ACTION_VALUE, valueParams, abilityInfo)
        // A parsed float such as 22.5 is sent as "22.5"; when parsing returns null, DEFAULT_TEMP
        // "24.0" is sent instead.
        SelnerexSDKManager.controlTemperature(scriptInfo.deviceId,true, value?.toString() ?: DEFAULT_TEMP)
    }
}
