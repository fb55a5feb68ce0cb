// Stand-in for the interconnect SDK's virtual device sink: uses a connected peer's camera, mic and modem. It
// keeps which peer it uses and reports start and stop as events.
package com.ixnelia.starrynetsdk.ability.cast;

import android.content.Context;

import com.ixnelia.runasone.device.StarryDevice;
import com.ixnelia.starrynetsdk.api.Ability;
import com.ixnelia.starrynetsdk.device.connection.DevicesConnector;

public class CastSinkVirtualDeviceAbility extends Ability {
    private VirtualDeviceEventCallback callback;
    private String peerId;

    public CastSinkVirtualDeviceAbility(Context context) {
    }

    public int setEventCallback(VirtualDeviceEventCallback callback) {
        this.callback = callback;
        return 0;
    }

    public int startVirtualDeviceSink(StarryDevice device) {
        if (peerId != null || DevicesConnector.stateOf(device.getId()) == 0) {
            return -1;
        }
        peerId = device.getId();
        if (callback != null) callback.onEvent(1, peerId);
        return 0;
    }

    public int stopVirtualDeviceSink() {
        if (peerId == null) return -1;
        if (callback != null) callback.onEvent(0, peerId);
        peerId = null;
        return 0;
    }
}
