/*
 * Reads a check result's failure payload as a DeviceRequireInfo list, logging and returning null
 * when it is not a List.
 */
package com.alnovia.sceneengine.engine.availability

import com.alnovia.sceneengine.engine.availability.requireinfo.DeviceRequireInfo
import com.tencent.mars.xlog.Log

/**
 * 云端下发条数数据检查结果解析器
 **/
class CloudConfigCheckResultParser : ICheckResultParser<List<DeviceRequireInfo>> {
    override fun parser(checkResult: AvaiCheckResult): List<DeviceRequireInfo>? {
        return try {
            // Generic types are erased, so only List-ness is checked here; wrong element types
            // fail later when an item is used.
            checkResult.noPassData as List<DeviceRequireInfo>?
        } catch (e: Exception) {
            Log.e(
                "AvaiCheckResultParser",
                "parserRequireInfoResult failed: $e"
            )
            null
        }
    }
}
