/*
 * Mutable device record in which every field has a default, so an empty instance can be built and
 * filled in field by field.
 */
package com.alnovia.sceneengine.engine.script.model.resp

/**
 * deviceName is nullable but starts as an empty string rather than null.
 */
data class UserDeviceInfo(
    var deviceTypeId: Int = 0,
    var channelCode: String? = null,
    var subDeviceType: String? = null,
    var deviceBrand: String = "",
    var deviceModel: String = "",
    var deviceId: String = "",
    var deviceName: String? = "",
    var crossDevId: String = "",
    var houseId: String = "",
    var houseName: String = "",
    var roomId: String = "",
    var roomName: String = "",
    var selected: Boolean = false,
    var imgUrl: String = "",
    var extra: String? = null,
)
