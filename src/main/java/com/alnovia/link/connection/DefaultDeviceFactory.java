/*
 * Default factory that wraps a StarryDevice in a new LinkDevice, passing through whatever
 * connection flags it is given.
 */
package com.alnovia.link.connection;

import com.alnovia.link.LinkDevice;
import com.ixnelia.runasone.device.StarryDevice;

public class DefaultDeviceFactory implements DeviceFactory<LinkDevice> {

    @Override
    public LinkDevice make(StarryDevice device) {
        return new LinkDevice(device);
    }

    @Override
    public LinkDevice make(StarryDevice device, boolean isFwConnected) {
        // The single-flag form fixes the second connection flag to false.
        return new LinkDevice(device, isFwConnected, false);
    }

    @Override
    public LinkDevice make(
            StarryDevice device, boolean isFwConnected, boolean isBrConnected) {
        return new LinkDevice(device, isFwConnected, isBrConnected);
    }
}
