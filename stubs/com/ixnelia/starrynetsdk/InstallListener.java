// Stand-in for the interconnect SDK's install callback (com.ixnelia.starrynetsdk.InstallListener).
package com.ixnelia.starrynetsdk;

public interface InstallListener {
    void onInstalled();

    void onUninstalled();
}
