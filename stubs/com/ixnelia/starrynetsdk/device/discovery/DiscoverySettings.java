// Stand-in for the interconnect SDK's discovery settings: how long a scan runs before onTimeout (0: no limit).
package com.ixnelia.starrynetsdk.device.discovery;

public class DiscoverySettings {
    public final long timeoutMillis;

    public DiscoverySettings(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public String toString() {
        return "DiscoverySettings{timeoutMillis=" + timeoutMillis + "}";
    }
}
