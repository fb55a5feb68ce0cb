package com.alnovia.sceneengine.common

/** The service channel that a device's abilities come through. */
enum class ServiceChannelEnum(val code: String) {
    FLYME("0"),
    LIPRO("1"),
}
