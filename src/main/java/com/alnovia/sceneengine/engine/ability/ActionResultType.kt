/*
 * Pairs each action result code, 0 through 4, with its display text.
 */
package com.alnovia.sceneengine.engine.ability

enum class ActionResultType(val code: Int, val msg: String) {
    MANUAL_EXECUTION(0, "手动执行"),
    AUTO_EXECUTION(1, "自动执行"),
    TO_BE_CONFIRMED(2, "待确认"),
    FAILURE(3, "运行失败"),
    DELETED(4, "已删除")
}
