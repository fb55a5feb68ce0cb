package com.alnovia.link.connection;

import com.ixnelia.starrynetsdk.device.discovery.DiscoveryFilter;

/**
 * The terminal types (LinkStConstant.TERMINAL_TYPE_*) a scan reports; none given reports all.
 */
public class LinkDiscoveryFilter {
    private final DiscoveryFilter mDiscoveryFilter;

    public LinkDiscoveryFilter(byte... terminalTypes) {
        mDiscoveryFilter = new DiscoveryFilter(terminalTypes);
    }

    public DiscoveryFilter getDiscoveryFilter() {
        return mDiscoveryFilter;
    }
}
