/*
 * Reports the trunk state as "true" when it is open and "false" when it is closed, by matching the
 * raw trunkLockStatus against the Constant.SelneRexVehicleTrunkLockStatus types.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexTrunkLockStatusEffectiveAbility(info: AbilityInfo) :
		PerceptionEffectiveAbility(info) {
	override fun getValue(
			scriptInfo: AbilityScriptInfo,
			valueParams: List<AbilityValueParams>
	): Any? {
		val status = SelnerexSDKManager.getVehicleStatus(scriptInfo.deviceId)?.trunkLockStatus
		// Codes other than the OPEN and CLOSE types, or a missing vehicle status, give null rather
		// than "false".
		return when (status) {
			Constant.SelneRexVehicleTrunkLockStatus.OPEN.type -> "true"
			Constant.SelneRexVehicleTrunkLockStatus.CLOSE.type -> "false"
			else -> null
		}
	}
}
