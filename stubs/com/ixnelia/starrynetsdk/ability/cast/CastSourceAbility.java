// Stand-in for the interconnect SDK's cast source (com.ixnelia.starrynetsdk.ability.cast.CastSourceAbility). No
// screen is sent anywhere: it keeps which connected devices show this device's display, the display id, the
// source settings, and reports display starts and stops to its listeners.
package com.ixnelia.starrynetsdk.ability.cast;

import android.content.Context;

import com.ixnelia.runasone.device.StarryDevice;
import com.ixnelia.starrynetsdk.api.Ability;
import com.ixnelia.starrynetsdk.device.connection.DevicesConnector;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastSourceAbility extends Ability {
    private static int nextDisplayId = 1;
    private final List<DisplayListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> sinks = ConcurrentHashMap.newKeySet();
    private int displayId;
    public String session;
    public int uibcChannel, audioPolicy, syncCallbackCode;
    public boolean recordPhoneCallRing;

    public CastSourceAbility(Context context) {
    }

    public int initCastSession(String exdata) {
        session = exdata;
        return 0;
    }

    public int startDisplay(StarryDevice device, SourceDisplayConfig config) {
        if (device == null || config == null || DevicesConnector.stateOf(device.getId()) == 0) {
            return -1;
        }
        if (displayId == 0) {
            displayId = nextDisplayId++;
        }
        sinks.add(device.getId());
        for (DisplayListener listener : listeners) {
            listener.onDisplayStateChanged(device.getId(), 1, displayId);
        }
        return 0;
    }

    public int stopDisplay(StarryDevice device) {
        if (!sinks.remove(device.getId())) {
            return -1;
        }
        for (DisplayListener listener : listeners) {
            listener.onDisplayStateChanged(device.getId(), 0, displayId);
        }
        if (sinks.isEmpty()) {
            displayId = 0;
        }
        return 0;
    }

    public int stopDisplay() {
        if (sinks.isEmpty()) {
            return -1;
        }
        for (String id : sinks) {
            for (DisplayListener listener : listeners) {
                listener.onDisplayStateChanged(id, 0, displayId);
            }
        }
        sinks.clear();
        displayId = 0;
        return 0;
    }

    public int getDisplayID() {
        return displayId;
    }

    public void registerDisplayListener(DisplayListener listener) {
        listeners.add(listener);
    }

    public void unregisterDisplayListener(DisplayListener listener) {
        listeners.remove(listener);
    }

    public int setUibcChannel(int channel) {
        uibcChannel = channel;
        return 0;
    }

    public int enableAudioPolicy(int policy) {
        audioPolicy = policy;
        return 0;
    }

    public int enableRecordPhoneCallRing(boolean enable) {
        recordPhoneCallRing = enable;
        return 0;
    }

    public int registerSyncCallbackCode(int code) {
        syncCallbackCode = code;
        return 0;
    }
}
