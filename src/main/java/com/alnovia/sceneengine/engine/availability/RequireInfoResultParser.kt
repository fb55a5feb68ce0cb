/*
 * Reads noPassData as a DeviceRequireInfo list. Only the List type is checked at runtime, so
 * element types are not verified here.
 */
package com.alnovia.sceneengine.engine.availability

import com.alnovia.sceneengine.engine.availability.requireinfo.DeviceRequireInfo
import com.tencent.mars.xlog.Log

class RequireInfoResultParser : ICheckResultParser<List<DeviceRequireInfo>> {
    override fun parser(checkResult: AvaiCheckResult): List<DeviceRequireInfo>? {
        return try {
            checkResult.noPassData as List<DeviceRequireInfo>?
        } catch (e: Exception) {
            Log.e("AvaiCheckResultParser", "parserRequireInfoResult failed: $e")
            null
        }
    }
}
