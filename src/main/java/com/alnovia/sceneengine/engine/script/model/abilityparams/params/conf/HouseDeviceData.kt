/*
 * Serializable description of one house device; every field is nullable and defaults to null, so a
 * missing key decodes as null instead of failing.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import kotlinx.serialization.Serializable

@Serializable
class HouseDeviceData {
    var deviceTypeId: Int? = null
    var brandCode: String? = null
    var deviceModel: String? = null
    var channelCode: String? = null
    var subDeviceType: String? = null
    var deviceId: String? = null
    var name: String? = null
    var room: String? = null
}
