/*
 * Pairs a place's address with its latitude/longitude point.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

data class LocationInfo(
    val addressInfo: AddressInfo,
    val latLonPointInfo: LatLonPointInfo
)
