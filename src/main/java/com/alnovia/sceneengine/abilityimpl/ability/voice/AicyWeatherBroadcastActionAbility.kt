/*
 * Action ability that asks the voice assistant to report the weather for a location supplied by
 * the script. doAction returns at once, and its work runs on an IO coroutine. That work reads the
 * first location parameter and chooses which location to report. It uses the device's current
 * position when the script asked for the current location and the device's city differs from the
 * script's. Otherwise it uses the script's location, filling in the address from its coordinates
 * when the city is missing. getInputJson turns the chosen location into weather JSON, and
 * AicyDoActionHelper sends it with both UI and TTS enabled.
 */
package com.alnovia.sceneengine.abilityimpl.ability.voice

import android.util.ArrayMap

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AicyWeatherBroadcastActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    companion object {
        private const val TAG = "AicyWeatherBroadcastActionAbility"
    }

    /**
     * Builds the request map from fixed biz and datetime values plus the location's address
     * fields. The values are nullable, so absent fields go to Gson as null.
     */
    private fun getInputJson(locationValue: LocationValue): String {
        val map = ArrayMap<String, String?>()
        map["biz"] = "WEATHER"
        map["datetime"] = "现在"
        map["speakContent"] = "播报" + locationValue.address + "的天气"
        map["country"] = locationValue.country
        map["province"] = locationValue.province
        map["city"] = locationValue.city
        // The county is sent under the key "area".
        map["area"] = locationValue.county
        return GsonCache.json.toJson(map)
    }

    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        // The location lookups and the broadcast happen on the IO dispatcher after doAction has
        // already returned.
        CoroutineScope(Dispatchers.IO).launch {
            var param =
                AbilityParamParser.parserLocationValueParam(ACTION_VALUE, valueParams, info)?.value
            // An empty list becomes null, so the let block is skipped and no broadcast is sent.
            param = param?.takeIf { it.isNotEmpty() }
            param?.let {
                // Only the first location is used, and any further entries are ignored.
                val locationValue = it[0]
                val currentLocation = MapServiceManager.getCurrentLocation()
                // Example: the script's location has type current and city A, and the device
                // reports city B, so the device location is sent. If the device reports A, or the
                // type is not current, or getCurrentLocation returns null, the script's location
                // is sent instead.
                if (currentLocation != null && currentLocation.city != locationValue.city && locationValue.type == LocationInfoType.LOCATION_CURRENT.type) {
                    currentLocation.type = LocationInfoType.LOCATION_CURRENT.type
                    val json = getInputJson(currentLocation)
                    AicyDoActionHelper.doAction(
                        shouldShowUi = true, isReadTts = true, actionJson = json
                    )
                } else {
                    // Resolve the address from coordinates when no city is known
                    if (locationValue.city.isNullOrEmpty()) {
                        // Resolves the address parts from the script location's lat and lon.
                        val positionSync =
                            MapServiceManager.getPositionSync(
                                locationValue.lat, locationValue.lon, 300f
                            )
                        // If no position comes back, the address fields stay as they were and the
                        // request is still sent.
                        if (positionSync != null) {
                            // Writes into the parsed locationValue in place, so getInputJson reads
                            // the resolved fields.
                            locationValue.country = positionSync.country
                            locationValue.province = positionSync.province
                            locationValue.city = positionSync.city
                            locationValue.county = positionSync.county
                        }
                    }
                    val json = getInputJson(locationValue)
                    AicyDoActionHelper.doAction(
                        shouldShowUi = true, isReadTts = true, actionJson = json
                    )
                }
            }
        }
    }
}
