/*
 * Groups BaseDevice entries that share one type id and model, and holds abilities shared by the
 * group. Assigning deviceAbilities pushes the same object to each device currently in the list;
 * devices added later keep their own. List changes and the list getter lock on this instance.
 */
package com.alnovia.sceneengine.engine.device

import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.script.model.SceneDevice

class DeviceModel(
    val deviceTypeId: Int,
    val deviceModel: String,
    val device: SceneDevice,
) : IDeviceModel {
    private val mDeviceList = ArrayList<BaseDevice>()
    override var bindShowText: String = ""
    override var deviceAbilities = DeviceAbilities(
        device.deviceTypeId,
        -1,
        device.deviceModel,
        device.channelCode
    )
        set(value) {
            field = value
            mDeviceList.forEach { baseDevice ->
                baseDevice.deviceAbilities = value
            }
        }
    override val deviceList: ArrayList<BaseDevice>
        /**
         * Returns the backing list itself; the lock covers only reading the reference, not later
         * use of it.
         */
        @Synchronized get() = mDeviceList

    @Synchronized
    override fun addDevice(baseDevice: BaseDevice) {
        // A device with a different type id or model is silently ignored; a matching one replaces
        // any entry with the same id.
        if (deviceTypeId == baseDevice.deviceTypeId &&
            baseDevice.deviceModel == deviceModel
        ) {
            // 去重
            mDeviceList.removeIf { baseDevice.deviceId == it.deviceId }
            mDeviceList.add(baseDevice)
        }
    }

    @Synchronized
    override fun clearDeviceList() {
        mDeviceList.clear()
    }

    @Synchronized
    override fun removeDevice(baseDevice: BaseDevice) {
        // Matches by reference, since BaseDevice keeps default equality, unlike addDevice, which
        // matches on id.
        mDeviceList.remove(baseDevice)
    }
}
