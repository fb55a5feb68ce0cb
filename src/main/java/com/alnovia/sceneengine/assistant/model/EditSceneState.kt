/*
 * Pairs an integer state code with a text description for scene update outcomes.
 */
package com.alnovia.sceneengine.assistant.model

enum class EditSceneState(val state: Int, val des: String) {
    UPDATE_FAILED(1, "更新失败"),
    UPDATE_SUCCESS(2, "更新成功")
}
