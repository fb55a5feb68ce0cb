package com.alnovia.sceneengine.abilityimpl.ability.weather.repository

/**
 * Weather of one place: the current temperature (°C) and rainfall probability (%) where known, and
 * tomorrow's sunrise and sunset as local "HH:mm".
 */
data class AssistantWeather(
    var city: String? = null,
    var currentTemp: Int? = null,
    var rainfallProbability: Int? = null,
    var tomorrowSunrise: String = "",
    var tomorrowSunset: String = ""
)
