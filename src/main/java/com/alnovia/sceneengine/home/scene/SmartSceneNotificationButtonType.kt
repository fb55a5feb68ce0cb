/*
 * Button kinds for scene notifications, each with a numeric code and label.
 */
package com.alnovia.sceneengine.home.scene

enum class SmartSceneNotificationButtonType (val type: Int, val desc: String) {
    BUTTON_EXECUTE(1, "执行"),
    BUTTON_CANCEL(2, "取消"),
    BUTTON_CLICK(3, "点击"),
}
