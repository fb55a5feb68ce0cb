/*
 * Contract for a device model that holds a list of BaseDevice entries, with add, remove and clear
 * operations, bind display text and abilities.
 */
package com.alnovia.sceneengine.engine.device

import com.alnovia.sceneengine.engine.ability.DeviceAbilities

import java.util.ArrayList

interface IDeviceModel {
    fun addDevice(baseDevice: BaseDevice)
    fun removeDevice(baseDevice: BaseDevice)
    fun clearDeviceList()
    var bindShowText: String
    var deviceAbilities: DeviceAbilities
    val deviceList: ArrayList<com.alnovia.sceneengine.engine.device.BaseDevice>
}
