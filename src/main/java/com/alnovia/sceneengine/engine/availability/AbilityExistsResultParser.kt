/*
 * Reads the failure payload of an availability check result as AbilityData, returning null, with
 * an error log, when the cast fails.
 */
package com.alnovia.sceneengine.engine.availability

import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.tencent.mars.xlog.Log

/**
 * 原子能力是否存在检查结果解析器
 **/
class AbilityExistsResultParser : ICheckResultParser<AbilityData> {
    override fun parser(checkResult: AvaiCheckResult): AbilityData? {
        return try {
            // A null payload passes the nullable cast and returns null.
            checkResult.noPassData as AbilityData?
        } catch (e: Exception) {
            Log.e(
                "AvaiCheckResultParser",
                "parserRequireInfoResult failed: $e"
            )
            null
        }
    }
}
