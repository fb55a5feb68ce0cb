package com.alnovia.sceneengine.engine

/**
 * @param type      usage类型
 * @param desc      类型描述
 */
enum class AbilityUsageType(val type: Int, val desc: String) {
    FORBIDDEN(1, "禁止使用"),
    /**
     * SIGNAL is the single-device case despite its name, per its desc.
     */
    SIGNAL(2, "单端使用"),
    CROSS(3, "跨端使用")
}
