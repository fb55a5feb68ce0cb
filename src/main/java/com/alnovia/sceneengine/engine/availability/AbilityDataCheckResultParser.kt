/*
 * Casts an availability check result's failure payload to AbilityValueParamCheckResult, logging
 * and returning null when the payload is some other type.
 */
package com.alnovia.sceneengine.engine.availability

import com.tencent.mars.xlog.Log

/**
 * 参数数据是否可用检查结果解析器
 **/
class AbilityDataCheckResultParser : ICheckResultParser<AbilityValueParamCheckResult> {
    override fun parser(checkResult: AvaiCheckResult): AbilityValueParamCheckResult? {
        return try {
            // A null payload passes this nullable cast and yields null without an exception.
            checkResult.noPassData as AbilityValueParamCheckResult?
        } catch (e: Exception) {
            Log.e(
                "AvaiCheckResultParser",
                "AbilityDataCheckResultParser failed: $e"
            )
            null
        }
    }
}
