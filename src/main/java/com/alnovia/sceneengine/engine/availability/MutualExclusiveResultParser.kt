/*
 * Reads a failed check's noPassData as a MutualExclusiveCheckResult. Null data and data of the
 * wrong type both yield null, and only the wrong-type case is logged.
 */
package com.alnovia.sceneengine.engine.availability

import com.alnovia.sceneengine.engine.availability.mutualexclusive.MutualExclusiveCheckResult
import com.tencent.mars.xlog.Log

class MutualExclusiveResultParser : ICheckResultParser<MutualExclusiveCheckResult> {
    override fun parser(checkResult: AvaiCheckResult): MutualExclusiveCheckResult? {
        return try {
            checkResult.noPassData as MutualExclusiveCheckResult?
        } catch (e: Exception) {
            Log.e("AvaiCheckResultParser", "MutualExclusiveResultParser failed: $e")
            null
        }
    }
}
