package com.alnovia.sceneengine.common

/** The kinds of device that an account binds; each carries the [DeviceType] id it binds as. */
enum class BindDeviceType(val deviceTypeId: Int) {
    PHONE(DeviceType.PHONE.deviceTypeId),
    CAR(DeviceType.CAR.deviceTypeId),
    LIPRO(DeviceType.LIPRO.deviceTypeId),
    FLYME_PAY(DeviceType.FLYME_PAY.deviceTypeId),
}
