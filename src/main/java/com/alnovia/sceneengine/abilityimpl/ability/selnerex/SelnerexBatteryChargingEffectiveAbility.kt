/*
 * Maps the vehicle's charger state to a simplified charging status for scene scripts. The four
 * charging kinds (AC, DC, high speed, wireless) collapse into one CHARGING code, and IDLE maps to
 * IDLE. Each result is that code's type rendered as a string.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexBatteryChargingEffectiveAbility(info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {
        var result: String? = null
        val status = SelnerexSDKManager.getVehicleStatus(scriptInfo.deviceId)?.chargerState
        // Any other charger state, or a null status, leaves result null. A new charging kind added
        // to the constants needs its own branch here, or it reports nothing.
        when (status) {
            Constant.SelneRexVehicleChargingStatus.AC_CHARGING.type,
            Constant.SelneRexVehicleChargingStatus.DC_CHARGING.type,
            Constant.SelneRexVehicleChargingStatus.HIGH_SPEED_CHARGING.type,
            Constant.SelneRexVehicleChargingStatus.WIRELESS_CHARGING.type -> result =
                Constant.SelneRexVehicleChargingEffeStatus.CHARGING.type.toString()
            Constant.SelneRexVehicleChargingStatus.IDLE.type -> result =
                Constant.SelneRexVehicleChargingEffeStatus.IDLE.type.toString()
            else -> {
            }
        }
        return result
    }
}
