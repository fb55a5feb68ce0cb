/*
 * Track description produced by toMusicInfo: musicId is required, album art travels as base64, and
 * srcApp links the source app.
 */
package com.ixnelia.runasone.media.api

import androidx.annotation.Keep

@Keep
data class MusicInfo(
    val musicId: String,
    val title: String? = null,
    val singer: String? = null,
    val album: String?,
    val duration: Long = 0L,
    val iconUri: String? = null,
    var base64Bitmap: String? = null,
    var srcApp: AppInfo? = null,
)
