/*
 * Lists input, output and both with codes 1 to 3; desc isn't stored.
 */
package com.alnovia.sceneengine.home.ability

/**
 * <pre>
 *     Desc    : 构建参数交互类型
 * </pre>
 */
enum class SmartAbilityParamIoType(val type: Int, desc: String) {

    INPUT(1, "输入参"), OUTPUT(2, "输出参"), IN_OUT(3, "输入/输出参")
}
