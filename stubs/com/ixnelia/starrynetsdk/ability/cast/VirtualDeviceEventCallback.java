// Stand-in for the interconnect SDK's virtual device (camera, mic, modem) event callback.
package com.ixnelia.starrynetsdk.ability.cast;

public interface VirtualDeviceEventCallback {
    void onEvent(int event, String detail);
}
