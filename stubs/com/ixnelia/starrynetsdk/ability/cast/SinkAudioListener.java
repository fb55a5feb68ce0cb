// Stand-in for the interconnect SDK's cast sink audio callback.
package com.ixnelia.starrynetsdk.ability.cast;

public interface SinkAudioListener {
    void onAudioStateChanged(int audioType, boolean playing);
}
