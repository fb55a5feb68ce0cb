/*
 * Sends a window command for the script's device, passing the Boolean parsed from the action value
 * by SelneRexActionAbility.parseBoolean as the second argument of controlWindow.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexCarWindowActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        // The constructor's info, not abilityInfo, is handed to the parser.
        SelnerexSDKManager.controlWindow(scriptInfo.deviceId, SelneRexActionAbility.parseBoolean(valueParams,info))
    }
}
