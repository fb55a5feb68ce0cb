/*
 * Process-wide holder of the bound car keys; getBoundInfo combines them with a scene's devices
 * into a BoundInfo.
 */
package com.alnovia.sceneengine.engine.script

import com.alnovia.sceneengine.engine.device.DeviceModel
import com.alnovia.sceneengine.engine.script.model.SceneDevice

object BoundDeviceManager {
    private val carKeys = ArrayList<CarKey>()

    fun getBoundInfo(sceneDevices: List<SceneDevice>): BoundInfo {
        val devices = ArrayList<Device>()
        for (item in sceneDevices) {
            devices.add(Device(item.deviceTypeId, item.deviceModel, item.deviceBrand))
        }
        // The live carKeys list is shared, not copied, so a later updateCarKeys call also changes
        // BoundInfo objects returned earlier.
        return BoundInfo(devices, carKeys)
    }

    fun updateCarKeys(keys: List<DeviceModel>?) {
        // A null argument leaves the list empty.
        carKeys.clear()
        keys?.forEach {
            carKeys.add(CarKey(it.device.deviceModel, it.device.deviceBrand))
        }
    }
}
