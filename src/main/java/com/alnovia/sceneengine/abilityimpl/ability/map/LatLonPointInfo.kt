/*
 * Holds a latitude and longitude pair, with value equality, hashing and copy.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

data class LatLonPointInfo(val latitude: Double, val longitude: Double)
