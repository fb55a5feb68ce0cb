/*
 * Sets steering wheel heating on the script's device to an integer level parsed from the script
 * parameters.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexSteeringWheelHeatingActionAbility(private val info: AbilityInfo) :
		ActionAbility(info) {
	override fun doAction(
			scriptInfo: AbilityScriptInfo,
			valueParams: MutableList<AbilityValueParams>
	) {
		// The parsed level goes to controlSteeringHeat unchanged; unlike the seat abilities, no
		// on/off flag is derived and mExternParam is not read.
		SelnerexSDKManager.controlSteeringHeat(
				scriptInfo.deviceId, SelneRexActionAbility.parseInt(valueParams, info)
		)

	}
}
