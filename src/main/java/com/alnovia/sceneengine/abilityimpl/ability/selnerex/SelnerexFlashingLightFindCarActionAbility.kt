/*
 * Triggers controlRHL for the script's device each time the action runs. The value params are
 * ignored, so the script's action value has no effect on the call.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexFlashingLightFindCarActionAbility(info: AbilityInfo) :
    ActionAbility(info) {
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        SelnerexSDKManager.controlRHL(scriptInfo.deviceId)
    }
}
