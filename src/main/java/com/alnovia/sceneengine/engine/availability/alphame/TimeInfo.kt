package com.alnovia.sceneengine.engine.availability.alphame

/**
 * AlphaMe time info
 * @property type Int
 * @property time Long
 */
data class TimeInfo(
    var type: Int = AlphaMeDateSource.MANUAL.type,
    var time: Long = 0
) {
    /**
     * The default time of 0, or any negative time, is invalid.
     */
    fun isValid() = time > 0
}
