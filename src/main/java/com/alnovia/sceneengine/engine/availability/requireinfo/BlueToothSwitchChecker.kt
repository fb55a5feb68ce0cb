/*
 * Checks that Bluetooth is on or off as a switch requirement expects. A mismatch returns a copy
 * carrying the expected state, and a match returns null.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.availability.requireinfo.model.SwitchRequireDevSetUp

class BlueToothSwitchChecker : IRequireDevSetUpChecker {

    override fun doCheck(deviceRequireInfo: DeviceRequireInfo): DeviceRequireInfo? {
        val model = deviceRequireInfo.requireSetUpModel
        if (model is SwitchRequireDevSetUp) {
            val stat = model.stat
            // && binds tighter than ||, so this fails only for stat 1 with Bluetooth off or stat 0
            // with Bluetooth on; any other stat code passes.
            if (stat == DevRequireSwitchStatType.OPEN.type && !BlueToothManager.bluetoothIsOpen()
                || stat == DevRequireSwitchStatType.CLOSE.type && BlueToothManager.bluetoothIsOpen()
            ) {
                return deviceRequireInfo.copy().apply {
                    requireSetUpModel = SwitchRequireDevSetUp().apply {
                        this@apply.stat = stat
                    }
                }
            }
        }
        return null
    }
}
