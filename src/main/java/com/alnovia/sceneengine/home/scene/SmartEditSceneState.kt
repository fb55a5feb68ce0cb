/*
 * Scene update outcomes, each with a numeric state code and description.
 */
package com.alnovia.sceneengine.home.scene

/**
 * 智能自定义更新场景页状态
 *
 */
enum class SmartEditSceneState(val state: Int, val des: String) {
    UPDATE_FAILED(1, "更新失败"),
    UPDATE_SUCCESS(2, "更新成功")
}
