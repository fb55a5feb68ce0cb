/*
 * Carries a device-change state, the selected device, and a device list that defaults to empty.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.device.BaseDevice

data class AbilityDeviceChangedData(
    val state: AbilityDataState,
    val selectedDevice : BaseDevice,
    val deviceList : List<BaseDevice> = emptyList(),
)
