/*
 * Checks through MapManager that location services are on or off as a switch requirement expects.
 * A mismatch yields a copy whose fresh model keeps only the expected stat, and a match yields
 * null.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

import com.alnovia.sceneengine.engine.ability.common.MapManager
import com.alnovia.sceneengine.engine.availability.requireinfo.model.SwitchRequireDevSetUp

class LocationSwitchChecker : IRequireDevSetUpChecker {

    override fun doCheck(deviceRequireInfo: DeviceRequireInfo): DeviceRequireInfo? {
        val model = deviceRequireInfo.requireSetUpModel
        if (model is SwitchRequireDevSetUp) {
            val stat = model.stat
            // Any stat other than 0 or 1 never counts as unmet.
            if (stat == DevRequireSwitchStatType.OPEN.type && !MapManager.isLocationEnabled()
                || stat == DevRequireSwitchStatType.CLOSE.type && MapManager.isLocationEnabled()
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
