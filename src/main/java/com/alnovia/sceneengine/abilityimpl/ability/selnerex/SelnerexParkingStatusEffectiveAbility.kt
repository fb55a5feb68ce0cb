/*
 * Reports the vehicle's parking status to the scene engine as the string "true" or "false".
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexParkingStatusEffectiveAbility(info: AbilityInfo) :
		PerceptionEffectiveAbility(info) {
	override fun getValue(
			scriptInfo: AbilityScriptInfo,
			valueParams: List<AbilityValueParams>
	): Any? {
		val status = SelnerexSDKManager.getVehicleStatus(scriptInfo.deviceId)?.parkStatus
		// Only 1 and 0 are mapped; any other code, or a missing status, gives null, so parkStatus
		// 2 returns null rather than "false".
		return when (status) {
			1 -> "true"
			0 -> "false"
			else -> null
		}
	}
}
