package com.ixnelia.runasone.media.api

import adapter.DeviceConnectionAdapter

/**
 * speed 1f is normal playback rate.
 */
@DeviceConnectionAdapter
data class PlayStateInfo(
    val state: Int = 0,                                //播放状态
    val position: Long,                                //时间
    val speed: Float = 1f                              //倍速
)
