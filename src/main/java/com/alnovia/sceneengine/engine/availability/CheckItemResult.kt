package com.alnovia.sceneengine.engine.availability

/**
 * description:
 * 参数可用检查不通过的结果
 * type 参数：类型 CheckItemResultType
 * extra 参数：额外参数
 **/
data class CheckItemResult(
    var type: CheckItemResultType,
    var extra: Any? = null
)
