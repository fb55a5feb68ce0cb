/*
 * Perception ability that reports the distance to a configured location and checks conditions
 * against it. init brings up MapServiceManager after the base setup. getValue parses the location
 * parameter, takes only its first entry and returns the distance from MapServiceManager as a
 * string. It returns null when the parameter is missing or empty, when distance is null, or when
 * parsing throws. isMatch turns the condition JSON into a location value string before handing it
 * to the base matcher.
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

private const val TAG = "GeofenceInEffectiveAbility"

class GeofenceInEffectiveAbility(private val info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {

    override fun init() {
        super.init()
        // Runs after the base init, so MapServiceManager is prepared before any getValue or
        // isMatch call.
        MapServiceManager.init()
    }

    override fun destroy() {
        super.destroy()
    }

    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any? {
        return runBlocking {
            // Bounds the blocking wait for parsing and distance calculation to 5000 ms.
            withTimeout(5000) {
                try {
                    val locationValues = AbilityParamParser.parserLocationValueParam(
                        AbilityParamKey.LOCATION.key,
                        valueParams,
                        info
                    )
                    locationValues?.value?.let {
                        if (it.isNotEmpty()) {
                            val locationValue = it.first()
                            locationValue?.let { item ->
                                val distance = MapServiceManager.calculateDistance(item)
                                // Returns from withTimeout directly, for example a distance of 250
                                // gives the string "250", while a null distance gives null.
                                return@withTimeout distance?.toString()
                            }
                        }
                    }
                    // Reached when there are no location values, the list is empty or its first
                    // entry is null; later entries are never checked.
                    null
                } catch (e: Exception) {
                    Log.e(
                        "PerceptionEffectiveAbility",
                        "getValue failed error: $e"
                    )
                    null
                }
            }
        }
    }

    override fun isMatch(conditionJson: String, resultMap: HashMap<String, Any?>?): Boolean {
        return runBlocking {
            val locationValueStr = MapServiceManager.getLocationValueParamsStr(
                AbilityParamKey.LOCATION.key,
                getParamsList(conditionJson),
                abilityInfo
            )
            // The base matcher receives the derived location string in place of the original
            // conditionJson.
            super.isMatch(locationValueStr, resultMap)
        }
    }
}
