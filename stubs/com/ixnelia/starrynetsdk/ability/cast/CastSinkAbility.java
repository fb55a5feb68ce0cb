// Stand-in for the interconnect SDK's cast sink (com.ixnelia.starrynetsdk.ability.cast.CastSinkAbility). Nothing
// is decoded or drawn: it keeps whether the main display runs on a surface, which tagged virtual displays exist
// and which are paused, and reports starts and state changes to its listeners. Input events answer whether a
// display is there to take them.
package com.ixnelia.starrynetsdk.ability.cast;

import android.content.Context;
import android.view.MotionEvent;
import android.view.Surface;

import com.ixnelia.runasone.uupcast.SinkDisplayConfig;
import com.ixnelia.starrynetsdk.api.Ability;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastSinkAbility extends Ability {
    public static final String MAIN = "main";
    private final List<SinkListener> sinkListeners = new CopyOnWriteArrayList<>();
    private final List<SinkStartListener> startListeners = new CopyOnWriteArrayList<>();
    private final List<SinkAudioListener> audioListeners = new CopyOnWriteArrayList<>();
    /** Running displays by tag, true while paused. */
    private final Map<String, Boolean> displays = new ConcurrentHashMap<>();
    public String session;
    public int syncCallbackCode;

    public CastSinkAbility(Context context) {
    }

    public int initCastSession(String exdata) {
        session = exdata;
        return 0;
    }

    private int start(String tag, Surface surface) {
        if (surface == null || displays.containsKey(tag)) {
            return -1;
        }
        displays.put(tag, false);
        for (SinkStartListener listener : startListeners) {
            listener.onSinkStart(tag, 0);
        }
        return 0;
    }

    private int setState(String tag, Boolean paused, int state) {
        if (!displays.containsKey(tag)) {
            return -1;
        }
        if (paused == null) {
            displays.remove(tag);
        } else {
            displays.put(tag, paused);
        }
        for (SinkListener listener : sinkListeners) {
            listener.onSinkStateChanged(tag, state);
        }
        return 0;
    }

    public int startDisplay(Surface surface, SinkDisplayConfig config) {
        return start(MAIN, surface);
    }

    public int addVirtualDisplay(Surface surface, SinkDisplayConfig config) {
        return config == null || config.tag == null ? -1 : start(config.tag, surface);
    }

    public int addVirtualDisplay(Surface surface, SinkDisplayConfig config, byte[] data) {
        return addVirtualDisplay(surface, config);
    }

    public int removeVirtualDisplay(String tag) {
        return setState(tag, null, 0);
    }

    public int removeVirtualDisplay(String tag, byte[] data) {
        return setState(tag, null, 0);
    }

    public int stopDisplay() {
        return setState(MAIN, null, 0);
    }

    public int pause(boolean pause) {
        return setState(MAIN, pause, pause ? 2 : 1);
    }

    public int pause(String tag, boolean pause) {
        return setState(tag, pause, pause ? 2 : 1);
    }

    public int resume() {
        return setState(MAIN, false, 1);
    }

    public int resume(String tag) {
        return setState(tag, false, 1);
    }

    public boolean isPaused(String tag) {
        return Boolean.TRUE.equals(displays.get(tag));
    }

    public int reclaimAudioFocus() {
        return displays.isEmpty() ? -1 : 0;
    }

    public int uibcTouchEvent(String tag, int keyCode, int action, MotionEvent event) {
        return displays.containsKey(tag == null ? MAIN : tag) ? 0 : -1;
    }

    public int uibcKeyEvent(String tag, int keyCode, int action) {
        return displays.containsKey(tag == null ? MAIN : tag) ? 0 : -1;
    }

    public int uibcCustomEvent(String event) {
        return displays.isEmpty() ? -1 : 0;
    }

    public int registerSyncCallbackCode(int code) {
        syncCallbackCode = code;
        return 0;
    }

    public void registerSinkListener(SinkListener listener) { sinkListeners.add(listener); }

    public void unregisterSinkListener(SinkListener listener) { sinkListeners.remove(listener); }

    public void registerSinkStartListener(SinkStartListener listener) { startListeners.add(listener); }

    public void unregisterSinkStartListener(SinkStartListener listener) { startListeners.remove(listener); }

    public int registerSinkAudioListener(SinkAudioListener listener) {
        return audioListeners.add(listener) ? 0 : -1;
    }

    public int unregisterSinkAudioListener(SinkAudioListener listener) {
        return audioListeners.remove(listener) ? 0 : -1;
    }
}
