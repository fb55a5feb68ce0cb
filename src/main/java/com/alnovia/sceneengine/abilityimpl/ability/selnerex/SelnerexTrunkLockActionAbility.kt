package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SelnerexTrunkLockActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
	override fun doAction(
			scriptInfo: AbilityScriptInfo,
			valueParams: MutableList<AbilityValueParams>
	) {
		// The trunk flag comes from the script params via SelneRexActionAbility.parseBoolean and
		// is passed to the SDK unchanged.
		SelnerexSDKManager.controlTrunk(
				scriptInfo.deviceId, SelneRexActionAbility.parseBoolean(valueParams, info)
		)
	}
}
