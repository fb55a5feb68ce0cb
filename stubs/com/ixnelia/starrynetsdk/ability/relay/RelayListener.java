// Stand-in for the interconnect SDK's relay receive callback.
package com.ixnelia.starrynetsdk.ability.relay;

public interface RelayListener {
    void onReceive(String fromDeviceId, byte[] data);
}
