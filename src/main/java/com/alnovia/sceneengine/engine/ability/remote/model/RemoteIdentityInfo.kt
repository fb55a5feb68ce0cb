package com.alnovia.sceneengine.engine.ability.remote.model

/**
 * deviceTypeId starts at -1; thirdToken and channelCode stay null until assigned.
 */
class RemoteIdentityInfo {
    // 我方账号 唯一标识
    var userName = ""
    // 我方deviceId
    var deviceId = ""
    // 我方deviceType
    var deviceTypeId = -1
    // 三方设备的品牌
    var deviceBrand = ""
    // 三方设备的型号
    var deviceModel = ""
    // 三方平台分配给我方的token
    var thirdToken: String? = null
    // 三方平台为我们提供的调用channelCode
    var channelCode: String? = null
}
