/*
 * Maps each travel mode to an integer code from 0 to 3.
 */
package com.alnovia.sceneengine.engine

enum class TransportMode(val mode: Int, val desc: String) {
    DRIVING(0, "驾驶"),
    TRANSIT(1, "公共交通"),
    WALKING(2, "步行"),
    RIDING(3, "骑行");
}
