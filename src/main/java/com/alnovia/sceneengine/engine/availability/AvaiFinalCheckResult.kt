/*
 * Aggregate outcome of a scene-level check: an overall pass flag plus the collected failing
 * results.
 */
package com.alnovia.sceneengine.engine.availability

//校验最终结果
class AvaiFinalCheckResult {
    var finalResult = true //最终结果
    var results = arrayListOf<AvaiCheckResult>() //所有不通过的结果集合

    fun isSucc() = finalResult
}
