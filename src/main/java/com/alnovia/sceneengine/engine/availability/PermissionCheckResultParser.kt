/*
 * Reads noPassData as a string array. Array casts are checked at runtime, so a mismatched type is
 * logged and returns null.
 */
package com.alnovia.sceneengine.engine.availability

import com.tencent.mars.xlog.Log

class PermissionCheckResultParser : ICheckResultParser<Array<String>> {
    override fun parser(checkResult: AvaiCheckResult): Array<String>? {
        return try {
            checkResult.noPassData as Array<String>?
        } catch (e: Exception) {
            Log.e("AvaiCheckResultParser", "PermissionCheckResultParser failed: $e")
            null
        }
    }
}
