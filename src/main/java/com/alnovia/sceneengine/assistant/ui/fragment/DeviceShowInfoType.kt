package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.device.LiproDeviceManager
import com.alnovia.sceneengine.abilityimpl.device.SelneRexDeviceManager
import com.alnovia.sceneengine.engine.device.BaseDeviceManager

/**
 * The device kinds that the Mine tab lists, one row each in this order: the car key held in Flyme
 * Pay, and the Lipro smart home.
 */
enum class DeviceShowInfoType(val desc: Int, val icon: Int, val deviceManager: BaseDeviceManager) {
    FLYME_PAY(R.string.device_car, R.drawable.ic_device_car, SelneRexDeviceManager),
    LIPRO(R.string.device_lipro, R.drawable.ic_device_lipro, LiproDeviceManager)
}
