package com.alnovia.sceneengine.home.scene

import android.util.Log
import com.alnovia.sceneengine.home.device.SmartDeviceManager

object SmartSceneChecker {
    private val TAG = "SmartSceneChecker"

    /**
     * 检查场景关联的设备是否都存在
     */
    fun checkDeviceValid(sceneInfo: SmartSceneInfo): Boolean {
        // check trigger abilities; those without a full device reference are skipped
        for (group in sceneInfo.triggers) {
            for (ability in group.abilities) {
                if (ability.devChannel.isEmpty() || ability.devId.isEmpty()) continue
                val device = SmartDeviceManager.getDevice(ability.devChannel, ability.devId)
                if (null == device) {
                    Log.d(TAG, "has no device = ${ability.devChannel}, ${ability.devId}")
                    // Stops at the first missing device, so only that one gets logged.
                    return false
                }
            }
        }

        // check action abilities; the phone's own (no device reference) are skipped as well
        for (ability in sceneInfo.actions) {
            if (ability.devChannel.isEmpty() || ability.devId.isEmpty()) continue
            val device = SmartDeviceManager.getDevice(ability.devChannel, ability.devId)
            if (null == device) {
                Log.d(TAG, "has no device = ${ability.devChannel}, ${ability.devId}")
                return false
            }
        }
        // A scene with no triggers and no actions counts as valid.
        return true
    }
}
