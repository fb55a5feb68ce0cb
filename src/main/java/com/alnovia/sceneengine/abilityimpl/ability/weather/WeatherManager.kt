/*
 * Turns a LocationValue into an AssistantWeather holding the city and current temperature through
 * one live AMap weather query. getWeatherInfo picks the place name, sets up the AMap SDK, then
 * suspends until the search listener or a thrown AMapException resumes the coroutine; only the
 * live callback produces a result.
 */
package com.alnovia.sceneengine.abilityimpl.ability.weather

import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.abilityimpl.ability.weather.repository.AssistantWeather
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.amap.api.services.core.AMapException
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.tencent.mars.xlog.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The live weather of a place, from AMap's weather search by the place's district or city. AMap
 * reports no rainfall probability, so that stays unknown.
 */
object WeatherManager {

    private const val TAG = "WeatherManager"

    /** Null when the place has no district or city, or the search fails. */
    suspend fun getWeatherInfo(location: LocationValue): AssistantWeather? {
        // County first, then city; an empty county falls back to the city.
        val place = location.county?.takeIf { it.isNotEmpty() } ?: location.city?.takeIf { it.isNotEmpty() }
        if (place == null) {
            Log.d(TAG, "no district or city for $location")
            return null
        }
        MapServiceManager.initAMapSdk()
        // If the caller is cancelled the search still runs, but its late result is dropped by the
        // isActive checks.
        return suspendCancellableCoroutine { cont ->
            try {
                val search = WeatherSearch(BaseApplication.appContext)
                search.query = WeatherSearchQuery(place, WeatherSearchQuery.WEATHER_TYPE_LIVE)
                search.setOnWeatherSearchListener(object : WeatherSearch.OnWeatherSearchListener {
                    override fun onWeatherLiveSearched(result: LocalWeatherLiveResult?, code: Int) {
                        val live = result?.liveResult
                        // A blank or non-integer temperature text, such as 22.5, gives null, and
                        // the result is then null even when the code is success.
                        val temp = live?.temperature?.trim()?.toIntOrNull()
                        Log.d(TAG, "live weather of $place: $code, $temp")
                        // Guards against resuming a cancelled or already resumed continuation.
                        if (cont.isActive) {
                            cont.resume(
                                if (code == AMapException.CODE_AMAP_SUCCESS && temp != null) {
                                    // Only city and temperature are set; the sun times keep their
                                    // empty defaults.
                                    AssistantWeather(city = live?.city, currentTemp = temp)
                                } else null
                            )
                        }
                    }

                    // Left empty because the query asks only for live weather.
                    override fun onWeatherForecastSearched(result: LocalWeatherForecastResult?, code: Int) {
                    }
                })
                search.searchWeatherAsyn()
            } catch (e: AMapException) {
                Log.e(TAG, "weather search failed: $e")
                if (cont.isActive) {
                    cont.resume(null)
                }
            }
        }
    }
}
