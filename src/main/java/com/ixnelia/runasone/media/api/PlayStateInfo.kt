/*
 * Playback snapshot holding a state code, a position and a speed, defaulting to state 0 and speed
 * 1.
 */
package com.ixnelia.runasone.media.api

import androidx.annotation.Keep

@Keep
data class PlayStateInfo(
    val state: Int = 0,                                //播放状态
    val position: Long,                                //时间
    val speed: Float = 1f                              //倍速
)
