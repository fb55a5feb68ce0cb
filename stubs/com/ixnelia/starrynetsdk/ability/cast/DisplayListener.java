// Stand-in for the interconnect SDK's cast source display callback.
package com.ixnelia.starrynetsdk.ability.cast;

public interface DisplayListener {
    void onDisplayStateChanged(String deviceId, int state, int displayId);
}
