/*
 * Lifecycle stages at which a requirement is checked; stored requirements are compared against the
 * integer type.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

/**
 * 设备依赖信息设置的生命周期
 */
enum class AbilityUseEventType(val type: Int, val desc: String) {

    SELECTED(1, "配置选中时"),
    PRE_QUERY(2, "执行查询前"),
    PRE_EXECUTE(3, "执行动作前"),
    ALL_TIME(4, "任意使用时"),
    PRE_QUERY_AND_PRE_EXECUTE(5, "执行查询前和执行动作前")
}
