/*
 * Carries flags for showing the device-exchange icon and tip, plus the device list.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.device.BaseDevice

data class DeviceExchangeData(
    var canShowExchangeIcon: Boolean = false,
    var canShowExchangeTip: Boolean = false,
    var deviceList: MutableList<BaseDevice> = mutableListOf()
)
