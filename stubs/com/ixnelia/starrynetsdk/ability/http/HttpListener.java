// Stand-in for the interconnect SDK's remote HTTP server callback.
package com.ixnelia.starrynetsdk.ability.http;

public interface HttpListener {
    void onRemoteServerStateChanged(String deviceId, boolean open);
}
