/*
 * Bundles a device and its mutable ability status list under one timestamp.
 */
package com.alnovia.sceneengine.home.device

data class SmartDevStatusInfo(
    var dataTimestamp: Long = 0,       //时间戳
    var devInfo: SmartDeviceInfo? = null,   //设备对象
    var abilityDataInfos: MutableList<SmartAbilityDataInfo>? = null, //设备能力状态值
)
