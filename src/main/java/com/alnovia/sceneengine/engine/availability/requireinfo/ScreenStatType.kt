/*
 * Integer codes for the screen states a requirement can ask for.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

enum class ScreenStatType(val type: Int, val desc: String) {
    LIGHT_ON(1, "点亮"),
    UNLOCK(2, "解锁"),
}
