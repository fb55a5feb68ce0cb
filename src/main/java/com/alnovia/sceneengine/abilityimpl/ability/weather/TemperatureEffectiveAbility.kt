/*
 * Answers a temperature query by taking the script's location parameter, filling in its address
 * and coordinates from AlphaMeManager, and asking WeatherManager for that place's weather, then
 * returning the current temperature as a string. getValue blocks the calling thread for up to 5000
 * ms. It returns null on timeout, when the location list is missing or empty, or when no weather
 * comes back.
 */
package com.alnovia.sceneengine.abilityimpl.ability.weather

import android.util.Log

import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 气温
 */
class TemperatureEffectiveAbility(val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any? {

        return runBlocking {

            withTimeoutOrNull(5000) {
                val dayWeatherParam =
                    AbilityParamParser.parserLocationValueParam(
                        AbilityParamKey.LOCATION.key,
                        valueParams,
                        info
                    )
                var dayWeatherParams = dayWeatherParam?.value
                // An empty location list is treated the same as a missing one, so both lead to
                // null.
                if (dayWeatherParams.isNullOrEmpty()) {
                    dayWeatherParams = null
                }

                var result: Any? = null
                dayWeatherParams?.let {
                    // Only the first location entry is used; any later entries are ignored.
                    result = it.getOrNull(0)?.let { dayWeatherValueParam ->
                        AlphaMeManager.getLocationValue(dayWeatherValueParam.type)
                            ?.let { locationBean ->
                                dayWeatherValueParam.address = locationBean.address
                                // The param is changed in place only when AlphaMeManager resolves
                                // its type. Otherwise it keeps its own address and coordinates and
                                // is still queried.
                                dayWeatherValueParam.lat = locationBean.lat
                                dayWeatherValueParam.lon = locationBean.lon
                                Log.d(
                                    TAG,
                                    "address: " + dayWeatherValueParam.address
                                )
                            }
                        // The result is null if WeatherManager returns no weather.
                        WeatherManager.getWeatherInfo(dayWeatherValueParam)?.let { weather ->
                            weather.currentTemp.toString()
                        }
                    }
                }
                result
            }
        }
    }


    companion object {
        /**
         * The tag is the base class's name, so this class logs under that tag.
         */
        private const val TAG = "PerceptionEffectiveAbility"
    }

}
