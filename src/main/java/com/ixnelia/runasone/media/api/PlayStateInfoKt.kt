/*
 * Copies a platform PlaybackState's state, position and playback speed into a PlayStateInfo
 * without any conversion.
 */
@file:JvmName("PlayStateInfoKt")

package com.ixnelia.runasone.media.api

import android.media.session.PlaybackState

fun PlaybackState.toPlayStateInfo(): PlayStateInfo {
    return PlayStateInfo(
        state = this.state,
        position = this.position,
        speed = this.playbackSpeed
    )
}
