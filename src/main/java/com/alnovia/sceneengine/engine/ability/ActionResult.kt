package com.alnovia.sceneengine.engine.ability

/**
 * 联动操作功能数据返回信息
 *
 */
sealed class ActionResult {

    /**
     * 功能操作成功，返回的数据
     * @property code Int 功能操作结果，参考[ActionResultType] [ActionResultKt]
     * @property msg String 功能操作结果信息
     */
    data class Success(
        var code: Int,
        var msg: String = ""
    ) : ActionResult()

    /**
     * 错误信息
     *
     * @property code Int 功能操作结果，参考[ActionResultType] [ActionResultKt]
     * @property msg String 功能操作结果信息
     */
    data class Error(
        var code: Int,
        var msg: String = ""
    ) : ActionResult()
}
