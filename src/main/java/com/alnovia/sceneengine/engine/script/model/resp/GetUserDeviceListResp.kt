package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.engine.script.model.SceneDevice

/**
 * One entry of the user's device list (SceneReqApi.getUserDeviceList): the devices bound to the
 * account for one device type and service channel.
 */
data class GetUserDeviceListResp(
    var deviceTypeId: Int = 0,
    var channelCode: String? = null,
    var devices: ArrayList<SceneDevice>? = null,
)
