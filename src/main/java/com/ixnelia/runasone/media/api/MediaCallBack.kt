/*
 * Listener for metadata, playback state and active session count changes, registered per device
 * and package through ApiMedia.
 */
package com.ixnelia.runasone.media.api

import com.ixnelia.runasone.ArrayData

interface MediaCallBack {

    fun onMetadataChanged(metadata: MusicInfo?, bitmapData: ArrayData?)

    fun onPlaybackStateChanged(state: PlayStateInfo?)

    fun onActiveSessionsChanged(activeCount: Int) //媒体会话变化
}
