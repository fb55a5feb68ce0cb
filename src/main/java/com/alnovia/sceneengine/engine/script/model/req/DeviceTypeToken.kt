/*
 * Pairs a device type id, an optional channel code and a token; the type id defaults to -1.
 */
package com.alnovia.sceneengine.engine.script.model.req

data class DeviceTypeToken(
    var deviceTypeId: Int = -1,
    var channelCode: String? = null,
    var token: String = "",
)
