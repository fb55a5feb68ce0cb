/*
 * Integer-coded advice scene categories. Each desc is only a constructor parameter, so it is not
 * kept.
 */
package com.alnovia.sceneengine.engine

enum class AdviceSceneType(val type: Int, desc: String) {
    CROSS_DEVICE(1, "全场景"),
    CONVENIENT_LIFE(2, "便捷生活"),
    EASY_USE_TOOL(3, "实用工具"),
    ENTERTAINMENT(4, "娱乐游戏")
}
