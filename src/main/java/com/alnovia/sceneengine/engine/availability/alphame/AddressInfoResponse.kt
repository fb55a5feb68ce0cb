/*
 * Wraps an address lookup response and converts its location into a LocationValue. The response is
 * valid only when code is 0 and the location passes AddressInfo.isValid.
 */
package com.alnovia.sceneengine.engine.availability.alphame

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue

data class AddressInfoResponse(
    val code: Int,
    val addressInfo: AddressInfo
): AlphaMeDateResponse() {

    fun getLocationValue(locationType: Int): LocationValue {
        val split = addressInfo.location.split(",")
        return LocationValue().apply {
            type = locationType
            address = addressInfo.name
            county = addressInfo.district
            // The text is parsed without checks, so callers should call isValid first. Inside
            // apply, point below takes the address just set from name.
            lon = split[0].toDouble()
            lat = split[1].toDouble()
            point = address
        }
    }

    override fun isValid(): Boolean {
        return code == 0 && addressInfo.isValid()
    }
}
