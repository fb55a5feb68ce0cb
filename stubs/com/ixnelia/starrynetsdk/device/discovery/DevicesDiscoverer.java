// Stand-in for the interconnect SDK's discoverer (com.ixnelia.starrynetsdk.device.discovery.DevicesDiscoverer).
// A scan reports the devices in StarryNet's devicesInRange that the filter accepts, with their connect status,
// and ends with onTimeout when the settings give a time limit. Advertising only keeps its state here.
package com.ixnelia.starrynetsdk.device.discovery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixnelia.runasone.device.StarryDevice;
import com.ixnelia.starrynetsdk.StarryNet;
import com.ixnelia.starrynetsdk.device.connection.DevicesConnector;

public class DevicesDiscoverer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DiscoveryListener listener;
    private boolean advertising;
    private boolean multiMode = true;
    private int advertiseMode = 1;
    private byte[] advertiseInfo;

    public int startDiscovery(DiscoveryFilter filter, DiscoveryListener listener) {
        return startDiscovery(filter, new DiscoverySettings(0), listener);
    }

    public int startDiscovery(DiscoveryFilter filter, DiscoverySettings settings, DiscoveryListener listener) {
        if (!StarryNet.getInstance().isInstalled()) {
            listener.onError(-1);
            return -1;
        }
        this.listener = listener;
        for (StarryDevice device : StarryNet.getInstance().devicesInRange.values()) {
            if (filter.accept(device)) {
                Bundle extras = new Bundle();
                extras.putInt("connectStatus", DevicesConnector.stateOf(device.getId()));
                listener.onDeviceFound(device, extras);
            }
        }
        if (settings.timeoutMillis > 0) {
            handler.postDelayed(() -> {
                if (this.listener == listener) {
                    this.listener = null;
                    listener.onTimeout();
                }
            }, settings.timeoutMillis);
        }
        return 0;
    }

    public int stopDiscover() {
        boolean wasRunning = listener != null;
        listener = null;
        return wasRunning ? 0 : -1;
    }

    public void interceptConnectProcess(boolean intercept) {
    }

    public int setAdvertiseInfo(byte[] data) {
        advertiseInfo = data;
        return 0;
    }

    public int startAdvertise() {
        advertising = advertiseMode == 1;
        return advertising ? 0 : -1;
    }

    public int stopAdvertise() {
        advertising = false;
        return 0;
    }

    public int setAdvertiseEnableMode(int mode) {
        advertiseMode = mode;
        if (mode == 0) {
            advertising = false;
        }
        return 0;
    }

    public int requestConnect(byte[] data) {
        return requestConnect(data, 0);
    }

    public int requestConnect(byte[] data, long timeout) {
        return advertising && advertiseInfo != null ? 0 : -1;
    }

    public int disableMultiMode(boolean disableScan) {
        multiMode = false;
        return 0;
    }

    public int enableMultiMode() {
        multiMode = true;
        return 0;
    }
}
