package com.alnovia.sceneengine.common

/** Device types of the ability catalogue; [deviceTypeId] is the id that scripts and the server carry. */
enum class DeviceType(val deviceTypeId: Int) {
    PHONE(1),
    CAR(2),
    LIPRO(3),
    FLYME_PAY(4),
    MULTI_DEVICE(5),
    LIGHT(6),
    CURTAIN(7),
    HOME(8);

    /** The call form of [deviceTypeId]. */
    @JvmName("deviceTypeIdOf")
    fun getDeviceTypeId(): Int = deviceTypeId
}
