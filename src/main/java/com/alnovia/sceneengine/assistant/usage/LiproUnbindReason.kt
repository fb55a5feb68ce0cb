/*
 * Lists the Lipro unbind reasons as integer codes 0 to 5; the description argument is not stored
 * as a property.
 */
package com.alnovia.sceneengine.assistant.usage

enum class LiproUnbindReason(val type: Int, desc: String) {
    NO_LIPRO(0, "非Lipro设备"),
    MANUAL_UNBIND(1, "场景助手内手动解绑"),
    LIPRO_EXIT_ACCOUNT(2, "Lipro内退出Flyme账号登录"),
    LIPRO_APP_UNINSTALL(3, "LiproAPP被卸载"),
    SYSTEM_EXIT_ACCOUNT(4, "系统Flyme账号退出"),
    LIPRO_STATE_CHANGE(5, "Lipro内解绑"),
}
