package com.alnovia.sceneengine.engine.device

import com.alnovia.sceneengine.common.DeviceType
import kotlin.reflect.KClass

/**
 * Pairs a device type with the manager class that handles it.
 */
data class DeviceTypeConfig(val deviceType: DeviceType, val clazz: KClass<out BaseDeviceManager>)
