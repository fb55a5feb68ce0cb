/*
 * Reports the driver door lock status for the script's device as the string "true" when it matches
 * OPEN and "false" when it matches CLOSE.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexCarDoorLockEffectiveAbility(info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {
        var result: String? = null
        var doorOpen = SelnerexSDKManager.getVehicleStatus(scriptInfo.deviceId)?.doorLockStatusDriver
        // With no else branch, a null status or a code matching neither constant leaves result
        // null.
        when (doorOpen) {
            Constant.SelneRexVehicleDoorLockStatus.OPEN.type -> result = true.toString()
            Constant.SelneRexVehicleDoorLockStatus.CLOSE.type -> result = false.toString()
        }
        return result
    }
}
