/*
 * Wraps a SceneDevice as one device entry with its own abilities, a support flag, a settable
 * display name and a list of sub-devices. Identity properties read straight through to the wrapped
 * SceneDevice, while the display name is worked out again on every read. Both enable calls set the
 * support flag, and setAllEnable also passes it to every ability. The sub-device list is guarded
 * by this object's lock.
 */
package com.alnovia.sceneengine.engine.device

import android.text.TextUtils
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.SystemPropertyUtils
import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.R

class BaseDevice(val device: SceneDevice) : IDevice {
    private var mIsSupport = false
    private var mDeviceName = device.deviceName
    private val mSubDeviceList = ArrayList<BaseDevice>()
    override var isCanAdd = true
    /**
     * Built from the wrapped device's type, model and channel; DeviceModel swaps in its own shared
     * instance when its abilities are assigned.
     */
    override var deviceAbilities = DeviceAbilities(
        device.deviceTypeId,
        -1,
        device.deviceModel,
        device.channelCode
    )
    override val isSupport
        get() = mIsSupport
    override val subDevice: List<BaseDevice>
        /**
         * Returns a copy taken under the lock, so callers can iterate it while addSubDevice runs.
         */
        @Synchronized get() = mSubDeviceList.toList()
    override val deviceBrand: String
        get() = device.deviceBrand
    override val deviceId: String
        get() = device.deviceId
    override val deviceModel: String
        get() = device.deviceModel
    override val deviceTypeId: Int
        get() = device.deviceTypeId

    override var deviceName: String
        get() {
            // On the device whose model matches the running system, the localized self-device
            // string wins over any stored name; otherwise the stored name is used, falling back to
            // the model when it is null or empty.
            return if (TextUtils.equals(deviceModel, SystemPropertyUtils.model)) {
                BaseApplication.appContext.getString(R.string.self_device)
            } else {
                if (mDeviceName.isNullOrEmpty()) {
                    deviceModel
                } else {
                    mDeviceName!!
                }
            }
        }
        set(value) {
            mDeviceName = value
        }

    @Synchronized
    override fun addSubDevice(baseDevice: BaseDevice) {
        // 去重
        mSubDeviceList.removeIf { it.device.deviceId == baseDevice.device.deviceId }
        // Dropping entries with the same id first keeps one entry per id, with the latest
        // replacing the older one.
        mSubDeviceList.add(baseDevice)
    }

    override fun setAllEnable(enable: Boolean) {
        mIsSupport = enable
        // Unlike setEnable, this also changes the enable state of every ability.
        deviceAbilities.allAbilities.forEach { ability -> ability.setEnable(enable) }
    }

    override fun setEnable(enable: Boolean) {
        mIsSupport = enable
    }
}
