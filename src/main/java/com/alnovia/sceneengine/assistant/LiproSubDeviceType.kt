/*
 * Lipro sub-device categories, each pairing a type key with a display description.
 */
package com.alnovia.sceneengine.assistant

/**
 * Lipro 子设备类型
 */
enum class LiproSubDeviceType(val type: String, val desc: String) {
    LIGHT("light", "照明"),
    CURTAIN("curtain", "窗帘"),
    SWITCH("switch", "开关"),
    OUTLET("outlet", "插座"),
    SENSOR("sensor", "传感器")
}
