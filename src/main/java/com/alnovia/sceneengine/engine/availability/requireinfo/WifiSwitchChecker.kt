/*
 * Checks an on/off Wi-Fi requirement against WiFiManager.isWifiEnabled(). OPEN wants Wi-Fi on and
 * CLOSE wants it off. When the actual state differs, it returns a copy of the requirement that
 * holds a new SwitchRequireDevSetUp with the same stat. It returns null when the state matches,
 * when stat is null or unknown, or when the model is not a switch setup.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.availability.requireinfo.model.SwitchRequireDevSetUp

class WifiSwitchChecker :IRequireDevSetUpChecker {
    override fun doCheck(deviceRequireInfo: DeviceRequireInfo): DeviceRequireInfo? {
        val requireSetUpModel = deviceRequireInfo.requireSetUpModel
        if (requireSetUpModel is SwitchRequireDevSetUp) {
            requireSetUpModel.let {
                // For example, a stat equal to OPEN's code while Wi-Fi is off takes the first
                // branch and returns the unmet requirement.
                when(it.stat){
                    DevRequireSwitchStatType.OPEN.type -> {
                        if (!WiFiManager.isWifiEnabled()) {
                            return deviceRequireInfo.copy().also { requireInfo ->
                                requireInfo.requireSetUpModel = SwitchRequireDevSetUp().apply {
                                    stat = it.stat
                                }
                            }
                        }
                    }
                    DevRequireSwitchStatType.CLOSE.type -> {
                        if(WiFiManager.isWifiEnabled()){
                            return deviceRequireInfo.copy().also { requireInfo ->
                                requireInfo.requireSetUpModel = SwitchRequireDevSetUp().apply {
                                    stat = it.stat
                                }
                            }
                        }
                    }
                }
            }
            // Reached when Wi-Fi is already in the requested state.
            return null
        }
        return null
    }

}
