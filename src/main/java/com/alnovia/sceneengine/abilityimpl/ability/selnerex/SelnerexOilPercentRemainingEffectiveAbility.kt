/*
 * Exposes the remaining oil percentage from the device's latest vehicle status, read from
 * oliLevelPct.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexOilPercentRemainingEffectiveAbility(info: AbilityInfo) :
		PerceptionEffectiveAbility(info) {
	override fun getValue(
			scriptInfo: AbilityScriptInfo,
			valueParams: List<AbilityValueParams>
	): Any? {
		// Returns null when SelnerexSDKManager has no status for the device; otherwise the value
		// is passed through unconverted.
		return SelnerexSDKManager.getVehicleStatus(scriptInfo.deviceId)?.oliLevelPct
	}
}
