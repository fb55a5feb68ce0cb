// Stand-in for the interconnect SDK's relay delivery result (0: delivered).
package com.ixnelia.starrynetsdk.ability.relay;

public interface RelayCallback {
    void onRelayResult(int code);
}
