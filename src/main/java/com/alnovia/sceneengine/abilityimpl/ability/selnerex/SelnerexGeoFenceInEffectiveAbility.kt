/*
 * Returns the result of LocationHelper.getDistance for the script's value params and device as a
 * string, or null when that call throws NumberFormatException.
 */
package com.alnovia.sceneengine.abilityimpl.ability.selnerex

import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

class SelnerexGeoFenceInEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {
    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {
        try {
            return LocationHelper.getDistance(valueParams, info, scriptInfo.deviceId).toString()
        } catch (e: NumberFormatException) {
            Log.w("PerceptionEffectiveAbility", "getValue: NumberFormatException $e")
        }
        return null
    }
}
