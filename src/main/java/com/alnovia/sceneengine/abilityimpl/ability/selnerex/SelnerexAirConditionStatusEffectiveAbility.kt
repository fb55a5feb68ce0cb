/*
 * Reports whether the vehicle's climate pre-conditioning is active for the script's device, read
 * from the SDK manager's vehicle status and returned as the string "true" or "false".
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

class SelnerexAirConditionStatusEffectiveAbility(info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {
        var result: String? = null
        val climateActive = SelnerexSDKManager.getVehicleStatus(scriptInfo.deviceId)?.preClimateActive
        Log.d("PerceptionEffectiveAbility", "air conditioner status = $climateActive")
        // Only codes 1 and 0 are mapped. A null status or any other code leaves result null, so
        // preClimateActive 1 gives "true" and 2 gives null.
        when (climateActive) {
            1 -> result = true.toString()
            0 -> result = false.toString()
            else -> {
            }
        }
        return result
    }
}
