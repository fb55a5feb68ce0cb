/*
 * Reports the distance between the script's device and its configured location as a string, using
 * LocationHelper.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

class SelnerexGeoFenceOutEffectiveAbility(private val info: AbilityInfo) :
		PerceptionEffectiveAbility(info) {
	override fun getValue(
			scriptInfo: AbilityScriptInfo,
			valueParams: List<AbilityValueParams>
	): Any? {
		try {
			// Failures inside LocationHelper come back as 0f, so a missing status or target gives
			// "0.0" here rather than null.
			return LocationHelper.getDistance(valueParams, info, scriptInfo.deviceId)
					.toString()
		} catch (e: NumberFormatException) {
			Log.w("PerceptionEffectiveAbility", "getValue: NumberFormatException $e")
		}
		return null
	}
}
