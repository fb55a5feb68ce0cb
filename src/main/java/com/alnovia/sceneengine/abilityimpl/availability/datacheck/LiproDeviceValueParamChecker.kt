/*
 * Checks the device parameter of a Lipro device ability. It parses the house device list for the
 * given key and looks up each device's id in the device list cached by LiproDeviceManager. The
 * whole lookup runs under a five-second timeout, and a timeout is reported as
 * PARAM_DATA_UNAVAILABLE.
 */
package com.alnovia.sceneengine.abilityimpl.availability.datacheck

import com.alnovia.sceneengine.abilityimpl.device.LiproDeviceManager
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Lipro 设备类能力 device 参数值校验
 */
object LiproDeviceValueParamChecker : IAbilityValueParamChecker {
    override suspend fun doCheck(
        info: AbilityInfo, params: List<AbilityValueParams>, key: String
    ): CheckItemResult {
        return coroutineScope {
            // If the block has not finished within 5000 ms, withTimeoutOrNull returns null and the
            // run branch below supplies the result.
            withTimeoutOrNull(5000L) {
                // Starts as not found, so a null or empty parsed list, or a null cache, keeps this
                // result.
                var checkResult = CheckItemResultType.LIPRO_DEVICE_NOT_FOUND
                AbilityParamParser.parserHouseDeviceList(key, params, info)?.forEach { device ->
                    Log.d("PhoneAbilityDataCheckerImpl", "LiproDeviceValueParamChecker device: ${device.deviceId}")
                    // 从缓存的设备列表中查找设备
                    LiproDeviceManager.getDeviceListFromCache()
                        ?.firstOrNull { it.deviceId == device.deviceId }?.let {
                            // One match is enough, and a later device that is missing does not
                            // reset the result: with device A cached and device B not cached, the
                            // check still succeeds.
                            checkResult = CheckItemResultType.SUCCESS
                            Log.d("PhoneAbilityDataCheckerImpl", "LiproDeviceValueParamChecker success")
                        }
                }
                CheckItemResult(checkResult)
            } ?: run {
                Log.d("PhoneAbilityDataCheckerImpl", "LiproDeviceValueParamChecker failed")
                CheckItemResult(CheckItemResultType.PARAM_DATA_UNAVAILABLE)
            }
        }
    }
}
