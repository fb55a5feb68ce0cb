/*
 * Single availability check outcome: a pass flag, the check type and the data that failed it.
 */
package com.alnovia.sceneengine.engine.availability

class AvaiCheckResult {
    var noPassData: Any? = null //未通过的数据
    var type: AvaiCheckType = AvaiCheckType.UNKNOWN //检测的类型
    var result: Boolean = true //true-检查通过

    fun isSucc() = result
}
