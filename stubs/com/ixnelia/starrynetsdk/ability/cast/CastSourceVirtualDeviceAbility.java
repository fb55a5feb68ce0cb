// Stand-in for the interconnect SDK's virtual device source (camera, mic and modem lent to a peer). It keeps
// which virtual devices are registered and whether the source runs, and reports each change as an event.
package com.ixnelia.starrynetsdk.ability.cast;

import android.content.Context;

import com.ixnelia.starrynetsdk.api.Ability;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CastSourceVirtualDeviceAbility extends Ability {
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    private VirtualDeviceEventCallback callback;
    private boolean running;

    public CastSourceVirtualDeviceAbility(Context context) {
    }

    public int setEventCallback(VirtualDeviceEventCallback callback) {
        this.callback = callback;
        return 0;
    }

    private int change(String device, boolean on) {
        if (!(on ? registered.add(device) : registered.remove(device))) {
            return -1;
        }
        if (callback != null) {
            callback.onEvent(on ? 1 : 0, device);
        }
        return 0;
    }

    public int startVirtualDeviceSource() {
        if (running) return -1;
        running = true;
        return 0;
    }

    public int stopVirtualDeviceSource() {
        if (!running) return -1;
        running = false;
        registered.clear();
        return 0;
    }

    public int registerVirtualCamera() { return change("camera", true); }

    public int unregisterVirtualCamera() { return change("camera", false); }

    public int registerVirtualMic() { return change("mic", true); }

    public int unregisterVirtualMic() { return change("mic", false); }

    public int registerVirtualModem() { return change("modem", true); }

    public int unregisterVirtualModem() { return change("modem", false); }
}
