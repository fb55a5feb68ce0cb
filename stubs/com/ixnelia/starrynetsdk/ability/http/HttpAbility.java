// Stand-in for the interconnect SDK's HTTP ability (a server on a connected peer that this device may call).
// No server is started: it keeps which peers have it open and tells the listeners for that peer.
package com.ixnelia.starrynetsdk.ability.http;

import com.ixnelia.starrynetsdk.api.Ability;
import com.ixnelia.starrynetsdk.device.connection.DevicesConnector;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class HttpAbility extends Ability {
    private final Map<String, Set<HttpListener>> listeners = new ConcurrentHashMap<>();
    private final Set<String> open = ConcurrentHashMap.newKeySet();

    public void registerHttpListener(String deviceId, HttpListener listener) {
        listeners.computeIfAbsent(deviceId, id -> new CopyOnWriteArraySet<>()).add(listener);
    }

    public void unregisterHttpListener(String deviceId, HttpListener listener) {
        Set<HttpListener> set = listeners.get(deviceId);
        if (set != null) set.remove(listener);
    }

    private int setOpen(String deviceId, boolean on) {
        if (DevicesConnector.stateOf(deviceId) == 0 || !(on ? open.add(deviceId) : open.remove(deviceId))) {
            return -1;
        }
        Set<HttpListener> set = listeners.get(deviceId);
        if (set != null) {
            for (HttpListener listener : set) listener.onRemoteServerStateChanged(deviceId, on);
        }
        return 0;
    }

    public int openRemoteServer(String deviceId) { return setOpen(deviceId, true); }

    public int closeRemoteServer(String deviceId) { return setOpen(deviceId, false); }
}
