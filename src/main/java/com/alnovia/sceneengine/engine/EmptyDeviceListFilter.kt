/*
 * Predicate that is true for a device model with an empty deviceList.
 */
package com.alnovia.sceneengine.engine

import com.alnovia.sceneengine.engine.device.DeviceModel

internal object EmptyDeviceListFilter : (DeviceModel) -> Boolean by { dm -> dm.deviceList.isEmpty() }
