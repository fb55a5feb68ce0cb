/*
 * Distinguishes a single moment (code 1) from a time span (code 2).
 */
package com.alnovia.sceneengine.engine

enum class TimeInfoType(val type: Int, val desc: String) {
    TIME_POINT(1, "时间点"),
    TIME_PERIOD(2, "时间段");
}
