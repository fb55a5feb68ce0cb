// Stand-in for the interconnect SDK's connection and bond callback.
package com.ixnelia.starrynetsdk.device.connection;

import com.ixnelia.runasone.device.StarryDevice;

public interface ConnectionListener {
    void onConnectStateChange(StarryDevice device, int preState, int newState);

    void onBondStateChange(StarryDevice device, int preState, int newState);

    void onConnectFail(int code, StarryDevice device, int cause);

    void onAuthMessage(StarryDevice device, byte[] data);
}
