/*
 * Callback receiving an AssistantWeather result; being a fun interface, a lambda can implement it.
 */
package com.alnovia.sceneengine.abilityimpl.ability.weather

import com.alnovia.sceneengine.abilityimpl.ability.weather.repository.AssistantWeather

fun interface OnSunTimeQueryCallback {
    fun onCallback(weatherInfo: AssistantWeather)
}
