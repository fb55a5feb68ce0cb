/*
 * Converts volumes linearly between the 0–100 scale used by UI and scripts and a stream's system
 * range, mapping both endpoints exactly.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

/**
 * 所有UI上传递过来的音量大小都是[0-100]范围的值
 */
object VolumeUtil {
    private const val MIN = 0
    private const val MAX = 100

    /**
     * 根据UI上的音量大小[0-100],转换为系统的音量大小[minVolume - maxVolume]
     */
    fun getSystemVolume(uiVolume: Int, minVolume: Int = 0, maxVolume: Int = 15): Int {
        if (uiVolume == MIN) {
            return minVolume
        }

        if (uiVolume == MAX) {
            return maxVolume
        }

        // 保证永远不会变成静音
        val value = minVolume + (uiVolume.toFloat() * (maxVolume - minVolume) / MAX).toInt()
        // Truncation can reach 0, for example 3 on 0–15 gives 0, which is raised to 1 when the
        // range starts at 0.
        return if (value == 0) {
            if (minVolume == 0) minVolume + 1 else minVolume
        } else {
            value
        }
    }

    /**
     * 根据系统的音量大小[minVolume - maxVolume],转换为UI上的音量大小[0-100]
     */
    fun getUiVolume(systemValue: Int, minVolume: Int = 0, maxVolume: Int = 15): Int {
        if (systemValue == minVolume) {
            return MIN
        }

        if (systemValue == maxVolume) {
            return MAX
        }

        // Truncates toward zero: level 7 of 0–15 gives 46, so 50 becomes 7 and then 46 rather than
        // 50.
        return ((systemValue - minVolume).toFloat() * MAX / (maxVolume - minVolume)).toInt()
    }
}
