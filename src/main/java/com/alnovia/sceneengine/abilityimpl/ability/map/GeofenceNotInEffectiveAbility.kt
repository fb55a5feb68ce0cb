/*
 * Computes a distance for a configured location and checks conditions against it. getValue parses
 * the first location from the value params and asks MapServiceManager for the distance to it,
 * returning the distance as a String or null. The call blocks the calling thread through
 * runBlocking and is bounded by a 5000 ms timeout. isMatch rewrites the condition's location
 * params into a string through MapServiceManager before passing them to the parent's isMatch, also
 * blocking the caller. init must also start MapServiceManager.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

private const val TAG = "GeofenceNotInEffectiveAbility"

class GeofenceNotInEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {
    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any? {
        return runBlocking {
            // Bounds the whole parse-and-calculate step at 5000 ms.
            withTimeout(5000) {
                return@withTimeout try {
                    val locationValues =
                        AbilityParamParser.parserLocationValueParam(
                            AbilityParamKey.LOCATION.key,
                            valueParams,
                            info
                        )
                    val value = locationValues?.value
                    // A missing or empty location list yields null rather than a distance.
                    if (value.isNullOrEmpty()) {
                        null
                    } else {
                        // Only the first location is used; a null first entry ends the block early
                        // with null.
                        val locationValue = value.first() ?: return@withTimeout null
                        // A null distance stays null; otherwise, for example, 150 becomes "150".
                        MapServiceManager.calculateDistance(locationValue)
                            ?.toString()
                    }
                } catch (e: Exception) {
                    // Any exception from parsing or calculation is logged and turned into a null
                    // value.
                    Log.e("PerceptionEffectiveAbility", "getValue failed error: %s", e.toString())
                    null
                }

            }
        }
    }

    override fun init() {
        super.init()
        MapServiceManager.init()
    }

    override fun isMatch(
        conditionJson: String,
        resultMap: HashMap<String, Any?>?
    ): Boolean {
        // The condition JSON is split into params, and its location entry is turned back into a
        // string before the parent evaluates it. The caller waits until that finishes.
        return runBlocking {
            super.isMatch(
                MapServiceManager.getLocationValueParamsStr(
                    AbilityParamKey.LOCATION.key,
                    getParamsList(conditionJson),
                    abilityInfo
                ), resultMap
            )
        }
    }

}
