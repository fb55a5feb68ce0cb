// Stand-in for the interconnect SDK's discovery filter: the terminal types to report (none set: all).
package com.ixnelia.starrynetsdk.device.discovery;

import com.ixnelia.runasone.device.StarryDevice;

public class DiscoveryFilter {
    private final byte[] terminalTypes;

    public DiscoveryFilter(byte... terminalTypes) {
        this.terminalTypes = terminalTypes;
    }

    public boolean accept(StarryDevice device) {
        if (terminalTypes == null || terminalTypes.length == 0) {
            return true;
        }
        for (byte type : terminalTypes) {
            if (type == device.getTerminalType()) {
                return true;
            }
        }
        return false;
    }
}
