package com.alnovia.link.callback;

/**
 * Progress of a file sent to or received from a device.
 */
public interface LinkShareListener {
    void onProgress(String fileUri, int percent);
}
