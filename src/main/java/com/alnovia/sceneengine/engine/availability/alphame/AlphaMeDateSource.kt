/*
 * Where an address came from: learned automatically or set manually.
 */
package com.alnovia.sceneengine.engine.availability.alphame

enum class AlphaMeDateSource(val type: Int, val desc: String) {
    AUTO(0, "自动学习"),
    MANUAL(1, "手动设置")
}
