/*
 * Reports the vehicle's timeToFullyCharged for the script's device, or null when getVehicleStatus
 * returns null.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexBatteryChargingCostTimeEffectiveAbility(info: AbilityInfo) : PerceptionEffectiveAbility(info) {
    /**
     * The field is returned as is, with no toString wrapping like the status abilities use.
     */
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? =
        SelnerexSDKManager.getVehicleStatus(scriptInfo.deviceId)?.timeToFullyCharged
}
