/*
 * Turns seat heating on or off at a given level for each seat position listed in mExternParam.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

class SelnerexSeatHeatingActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
	override fun doAction(
			scriptInfo: AbilityScriptInfo,
			valueParams: MutableList<AbilityValueParams>
	) {
		// mExternParam must be a List, and each element's toString() is sent as a seat position;
		// if it is null or not a List, nothing is sent and an error is logged.
		if ((mExternParam as? List<*>)?.let { location ->
					location.let {
						// The level is parsed once and reused for every seat; level 0 switches
						// heating off, and any other value switches it on, so 2 sends on=true with
						// "2".
						val level = SelneRexActionAbility.parseInt(valueParams, info)
						it.forEach { locationIndex ->
							SelnerexSDKManager.controlSeatHeat(
									scriptInfo.deviceId,
									locationIndex.toString(),
									level != 0,
									level.toString()
							)
						}
					}
					// Returning Unit keeps the let result non-null, so the error log fires only
					// when the cast fails; an empty list sends nothing and logs nothing.
					Unit
				} == null) {
			Log.e("SelneRexActionAbility", "SeatHeat ExternParam error")
		}
	}
}
