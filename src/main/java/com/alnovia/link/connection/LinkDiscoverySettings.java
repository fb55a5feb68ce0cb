package com.alnovia.link.connection;

import com.ixnelia.starrynetsdk.device.discovery.DiscoverySettings;

/**
 * How long a scan runs before the listener's onTimeout (0: until stopped).
 */
public class LinkDiscoverySettings {
    private final DiscoverySettings mSettings;

    public LinkDiscoverySettings(long timeoutMillis) {
        mSettings = new DiscoverySettings(timeoutMillis);
    }

    public DiscoverySettings getLinkDiscoverySettings() {
        return mSettings;
    }
}
