/*
 * Builds a T from a StarryDevice, optionally with one or two connection flags.
 */
package com.alnovia.link.connection;

import com.ixnelia.runasone.device.StarryDevice;

public interface DeviceFactory<T> {
    T make(StarryDevice device);

    T make(StarryDevice device, boolean isFwConnected);

    T make(StarryDevice device, boolean isFwConnected, boolean isBrConnected);
}
