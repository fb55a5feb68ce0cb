/*
 * Checks that the vehicle identified by the parsed device parameter is in the cached vehicle list
 * from SelnerexSDKManager. The callback-based cache query is turned into a suspension with
 * suspendCancellableCoroutine and bounded by a 5000 ms timeout. SUCCESS means a cached vehicle's
 * vin equals the parsed value. FLYME_PAY_NO_VEHICLE covers both no match and no callback in time,
 * and a missing or empty parameter gives PARAM_DATA_UNAVAILABLE without querying the SDK.
 */
package com.alnovia.sceneengine.abilityimpl.availability.datacheck

import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.SelnerexSDKManager
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.ISelneRexConnectStatusChangeListener
import com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model.VehicleInfo
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Flymepay能力数据参数检测器
 * 需要判断vin码是否在本地的车辆列表里
 */
object SelnerexParamChecker : IAbilityValueParamChecker {

    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String,
    ): CheckItemResult {
        // Suspends the caller until the result arrives or the timeout ends.
        return coroutineScope {
            // The labelled return leaves the coroutineScope block directly with
            // PARAM_DATA_UNAVAILABLE, so the timeout and SDK call are never started.
            val deviceVin = AbilityParamParser.parserDeviceInfo(key, params, info)?.takeIf { it.isNotEmpty() } ?: return@coroutineScope CheckItemResult(CheckItemResultType.PARAM_DATA_UNAVAILABLE)

            // 步骤 1. 主动获取车辆车架号vin
            withTimeoutOrNull(5000) {
                // If onInit has not fired within 5000 ms, withTimeoutOrNull cancels this wait and
                // returns null, and the trailing elvis turns that into FLYME_PAY_NO_VEHICLE.
                suspendCancellableCoroutine { continuation ->
                    SelnerexSDKManager.getVehicleListFromCache(object : ISelneRexConnectStatusChangeListener {
                        // Both branches resume the continuation, so each onInit call ends the wait
                        // with a result.
                        override fun onInit(vehicleList: List<VehicleInfo>) {
                            // Matching is exact string equality on vin.
                            vehicleList.find { it.vin == deviceVin }?.let {
                                continuation.resume(CheckItemResult(CheckItemResultType.SUCCESS))
                            }?:let{
                                // Reached when no vehicle in the list has the requested vin,
                                // including when the list is empty.
                                continuation.resume(CheckItemResult(CheckItemResultType.FLYME_PAY_NO_VEHICLE))
                            }
                        }
                    })
                }
            } ?: CheckItemResult(CheckItemResultType.FLYME_PAY_NO_VEHICLE)
        }
    }
}
