/*
 * Receives discovery results, losses, connect requests, errors and timeouts; only onDeviceFound
 * has a default body, so every implementer must supply the other six methods.
 */
package com.alnovia.link.callback;

import android.os.Bundle;

import com.alnovia.link.LinkDevice;

public interface LinkDiscoverListener {

    default void onDeviceFound(LinkDevice linkDevice, Bundle extras) {}

    void onFastFound(LinkDevice linkDevice, int connStatus);

    /**
     * Variant of the fast-found report that adds the discovery type.
     */
    void onFastFound(LinkDevice linkDevice, int connStatus, int discoveryType);

    void onError(int errorCode);

    void onDeviceLose(LinkDevice linkDevice);

    void onDeviceRequestConnect(LinkDevice linkDevice, byte[] data);

    void onTimeout();
}
