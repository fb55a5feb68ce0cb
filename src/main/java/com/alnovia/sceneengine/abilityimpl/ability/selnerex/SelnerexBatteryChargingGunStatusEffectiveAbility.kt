/*
 * Reports whether a charging gun is connected, based on the vehicle's disChargeConnectStatus for
 * the script's device, and returns a Boolean rather than a string.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexBatteryChargingGunStatusEffectiveAbility(info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {
        var result: Boolean? = null
        val status = SelnerexSDKManager.getVehicleStatus(scriptInfo.deviceId)?.disChargeConnectStatus
        // Any positive code counts as connected and 0 as not connected, so a code of 2 gives true.
        // A null status or a negative code leaves the result null.
        when {
            status == null -> {
            }
            status > 0 -> result = true
            status == 0 -> result = false
            else -> {
            }
        }
        return result
    }
}
