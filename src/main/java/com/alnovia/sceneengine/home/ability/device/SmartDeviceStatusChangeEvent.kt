/*
 * Carries a device's new status to EventBus subscribers such as SmartDeviceSubscribeAbility.
 */
package com.alnovia.sceneengine.home.ability.device

import com.alnovia.sceneengine.home.device.SmartDevStatusInfo

data class SmartDeviceStatusChangeEvent(
    val statusInfo: SmartDevStatusInfo
)
