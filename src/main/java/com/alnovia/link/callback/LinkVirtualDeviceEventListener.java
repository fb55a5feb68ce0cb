package com.alnovia.link.callback;

/**
 * Virtual device (camera, mic, modem) events: event 1 on, 0 off.
 */
public interface LinkVirtualDeviceEventListener {
    void onEvent(int event, String detail);
}
