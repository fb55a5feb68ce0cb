package com.alnovia.link.callback;

/**
 * Told when the interconnect service becomes available to the SDK, and when it goes away.
 */
public interface LinkInstallListener {
    void onInstalled();

    void onUninstalled();
}
