/*
 * Receives media metadata, playback state and active-session changes; all three methods are
 * abstract, so every implementer must define each one.
 */
package com.alnovia.link.callback;

import android.media.MediaMetadata;
import android.media.session.PlaybackState;

import com.alnovia.link.media.LinkArrayData;

public interface LinkMediaCallback {
    void onMetadataChanged(MediaMetadata mediaMetadata, LinkArrayData linkArrayData);

    void onPlaybackStateChanged(PlaybackState playbackState);

    void onActiveSessionsChanged(int targetFlag);
}
