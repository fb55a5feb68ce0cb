/*
 * Scene states, each with an integer type code; the description argument is not stored.
 */
package com.alnovia.sceneengine.home.scene

enum class SmartSceneState(val type: Int, desc: String) {
    /**
     * 正常状态
     */
    STATE_NORMAL(1, "正常"),

    /**
     * 嵌套场景被删除
     */
    STATE_INNER_SCENE_DELETE(2, "嵌套场景被删除"),

    /**
     * 设备解除绑定
     */
    STATE_DEVICE_UNBIND(3, "设备解除绑定")
}
