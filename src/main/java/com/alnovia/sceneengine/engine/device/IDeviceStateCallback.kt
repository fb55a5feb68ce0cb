/*
 * Callback for device state: init with the device models and their manager, bind results with a
 * success flag and error, and unbinds; every method has an empty default body.
 */
package com.alnovia.sceneengine.engine.device

import com.alnovia.sceneengine.common.BindDeviceType

interface IDeviceStateCallback {
    fun onInit(
        deviceModelList: List<com.alnovia.sceneengine.engine.device.DeviceModel>,
        baseDeviceManager: com.alnovia.sceneengine.engine.device.BaseDeviceManager,
        needSync: Boolean = true
    ) {
    }

    fun onBind(bindType: BindDeviceType, isSucc: Boolean, error: String?) {
    }

    fun onUnbind(bindType: BindDeviceType) {
    }
}
