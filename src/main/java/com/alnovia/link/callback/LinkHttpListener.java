package com.alnovia.link.callback;

/**
 * Whether the remote HTTP server of a device is open.
 */
public interface LinkHttpListener {
    void onRemoteServerStateChanged(String deviceId, boolean open);
}
