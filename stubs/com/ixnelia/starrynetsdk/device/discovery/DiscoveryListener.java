// Stand-in for the interconnect SDK's discovery callback.
package com.ixnelia.starrynetsdk.device.discovery;

import android.os.Bundle;

import com.ixnelia.runasone.device.StarryDevice;

public interface DiscoveryListener {
    void onDeviceFound(StarryDevice device, Bundle extras);

    void onDeviceLose(StarryDevice device);

    void onDeviceRequestConnect(StarryDevice device, byte[] data);

    void onError(int errorCode);

    void onTimeout();
}
