package com.alnovia.sceneengine.engine.device

import com.alnovia.sceneengine.engine.ability.DeviceAbilities

import java.util.ArrayList

interface IDeviceModel {
    fun addDevice(baseDevice: BaseDevice)
    fun removeDevice(baseDevice: BaseDevice)
    fun clearDeviceList()
    fun setBindShowText(text: String)
    fun getBindShowText(): String
    fun setDeviceAbilities(deviceAbilities: DeviceAbilities)
    fun getDeviceAbilities(): DeviceAbilities
    /**
     * The return type is java.util.ArrayList, so implementers must return that class or a
     * subclass.
     */
    fun getDeviceList(): ArrayList<com.alnovia.sceneengine.engine.device.BaseDevice>
}
