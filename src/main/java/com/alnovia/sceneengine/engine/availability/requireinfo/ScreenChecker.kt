/*
 * Checks a screen requirement against the current screen state from ScreenCacheManager. It returns
 * a copy of the requirement when the state falls short, and null when the state is met or the
 * model is not a screen setup.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

import com.alnovia.sceneengine.engine.ability.common.ScreenCacheManager
import com.alnovia.sceneengine.engine.availability.requireinfo.model.ScreenRequireDevSetUp

class ScreenChecker :IRequireDevSetUpChecker {
    override fun doCheck(deviceRequireInfo: DeviceRequireInfo): DeviceRequireInfo? {
        val requireSetUpModel = deviceRequireInfo.requireSetUpModel
        if (requireSetUpModel is ScreenRequireDevSetUp) {
            requireSetUpModel.let {
                // stat is compared with ScreenStatType codes, for example 1 for LIGHT_ON. A null
                // or unknown stat matches no branch and ends in null.
                when(it.stat){
                    ScreenStatType.LIGHT_ON.type -> {
                        if (!ScreenCacheManager.isScreenOn()) {
                            // The copy gets a new ScreenRequireDevSetUp that carries over only
                            // stat, so the returned result does not hold the caller's model
                            // object.
                            return deviceRequireInfo.copy().also { requireInfo ->
                                requireInfo.requireSetUpModel = ScreenRequireDevSetUp().apply {
                                    stat = it.stat
                                }
                            }
                        }
                    }
                    ScreenStatType.UNLOCK.type -> {
                        if(!ScreenCacheManager.isUnLock()){
                            return deviceRequireInfo.copy().also { requireInfo ->
                                requireInfo.requireSetUpModel = ScreenRequireDevSetUp().apply {
                                    stat = it.stat
                                }
                            }
                        }
                    }
                }
            }
            // Reached when the wanted screen state already holds.
            return null
        }
        return null
    }
}
