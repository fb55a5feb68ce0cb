package com.alnovia.link.callback;

/**
 * Cast source display state for one sink device: state 1 shows, 0 stopped.
 */
public interface LinkDisplayListener {
    void onDisplayStateChanged(String deviceId, int state, int displayId);
}
