/*
 * Enumerates smart-home device channels, each with a string type; it declares one constant.
 */
package com.alnovia.sceneengine.home.device

/**
 * 智能家居设备渠道
 */
enum class SmartChannel(val type: String) {
    MIDEA("Midea")
}
