/*
 * Decides whether the current position is inside a given radius. It reads a location parameter and
 * an effective value from the ability parameters, asks MapServiceManager for the distance to that
 * location, and matches when the distance is below the value.
 */
package com.alnovia.sceneengine.home.ability.geo

import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityParamParser
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartGetAbility
import kotlinx.coroutines.runBlocking

class SmartGeoInGetAbility(info: SmartAbilityInfo) : SmartGetAbility(info) {
    override fun isMatched(params: ArrayList<SmartAbilityValueParams>): Boolean {
        // Called on every check, before any distance is calculated.
        MapServiceManager.init()

        var matched = false
        // runBlocking makes the calling thread wait for the lookups and the distance, so isMatched
        // returns a settled result.
        runBlocking {
            // A missing location leaves matched false.
            SmartAbilityParamParser.getLocationValue(AbilityParamKey.LOCATION.key, params, this@SmartGeoInGetAbility)?.let { location ->
                val distance = MapServiceManager.calculateDistance(location)
                val value = SmartAbilityParamParser.parserIntValue(AbilityParamKey.EFFECTIVE_VALUE.key, params, this@SmartGeoInGetAbility)

                value?.let {
                    logD("distance = $distance, value = $it")
                    // Strictly less: with a value of 500, a distance of 499 matches, but 500 or a
                    // null distance does not.
                    matched = distance != null && distance < it
                }

                value ?: run {
                    logD("getValue error")
                }
            }
        }

        return matched
    }
}
