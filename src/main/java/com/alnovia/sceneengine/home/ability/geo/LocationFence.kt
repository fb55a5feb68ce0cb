/*
 * Describes a circular fence: centre coordinates, a radius and the breach type to watch.
 */
package com.alnovia.sceneengine.home.ability.geo

import com.alnovia.sceneengine.abilityimpl.ability.map.BreachType

class LocationFence (
    val breachType: BreachType,
    val latitude: Double,
    val longitude: Double,
    val radius: Int
)
