/*
 * Resolves a location from the script's parameters and fills in its coordinates and region names.
 * It then asks WeatherManager for that place's weather and returns the rainfall probability as a
 * string. The whole lookup blocks the calling thread and is bounded by a 5 second timeout.
 */
package com.alnovia.sceneengine.abilityimpl.ability.weather

import android.util.Log

import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class RainfallProbabilityEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {
    override fun getValue(
        scriptInfo: AbilityScriptInfo,
        valueParams: List<AbilityValueParams>
    ): Any? = runBlocking {
        // Once 5000 ms pass, withTimeout throws TimeoutCancellationException out of getValue
        // instead of returning null.
        withTimeout(5000) {
            val locationValueParam = AbilityParamParser.parserLocationValueParam(
                AbilityParamKey.LOCATION.key,
                valueParams,
                info
            )
            val locationValues = locationValueParam?.value
            if (locationValues.isNullOrEmpty()) return@withTimeout null
            // Only the first location entry is used; an empty list or a null first entry yields
            // null.
            val locationValue = locationValues.first() ?: return@withTimeout null
            // A value known for this location type overrides the address and coordinates, so the
            // reverse lookup below uses them.
            AlphaMeManager.getLocationValue(locationValue.type)?.let {
                locationValue.address = it.address
                locationValue.lat = it.lat
                locationValue.lon = it.lon
            }
            // Reverse geocoding runs only when province or city is missing; a null result leaves
            // those fields as they were.
            if (locationValue.province.isNullOrEmpty() || locationValue.city.isNullOrEmpty()) {
                MapServiceManager.init()
                val addressInfo = MapServiceManager.getPositionSync(
                    locationValue.lat,
                    locationValue.lon,
                    10f
                )
                addressInfo?.let {
                    locationValue.province = it.province
                    locationValue.city = it.city
                    locationValue.county = it.district
                }
            }
            Log.d("PerceptionEffectiveAbility", "address: $locationValue")
            val weatherInfo = WeatherManager.getWeatherInfo(locationValue)
            // Yields null when no weather info or no rainfall probability is returned.
            weatherInfo?.let { it.rainfallProbability?.toString() }
        }
    }
}
