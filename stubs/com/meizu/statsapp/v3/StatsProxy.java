/*
 * Stand-in for the phone maker's usage-statistics SDK (an analytics service, not rebuilt): once
 * init ran with an enabled config, each event, page visit (with its duration) and log is written
 * to the Android log under the app key and the device id that StatsIdProvider supplies; nothing is
 * sent anywhere. Before init, or with a disabled config, calls are dropped.
 */
package com.meizu.statsapp.v3;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class StatsProxy {
    private static final String TAG = "StatsProxy";
    private static final int ID_DEVICE = 2;
    private static final StatsProxy INSTANCE = new StatsProxy();

    private volatile String appKey;
    private volatile boolean enabled;
    private final Map<String, Long> pageStarts = new HashMap<>();

    private StatsProxy() {
    }

    public static void init(Context context, PkgType type, String appKey, StatsConfig config) {
        INSTANCE.appKey = appKey;
        INSTANCE.enabled = config != null && config.isEnabled();
    }

    public static StatsProxy getInstance() {
        return INSTANCE;
    }

    private void write(String what) {
        if (!enabled) return;
        Log.i(TAG, "[" + appKey + "/" + StatsIdProvider.get(ID_DEVICE) + "] " + what);
    }

    public void onEvent(String event, String pageName, Map<String, String> params) {
        write("event " + event + " page " + pageName + " " + params);
    }

    public void onPageStart(String pageName) {
        synchronized (pageStarts) {
            pageStarts.put(pageName, SystemClock.elapsedRealtime());
        }
        write("page start " + pageName);
    }

    public void onPageStop(String pageName) {
        Long start;
        synchronized (pageStarts) {
            start = pageStarts.remove(pageName);
        }
        write("page stop " + pageName + (start == null ? "" : " after " + (SystemClock.elapsedRealtime() - start) + " ms"));
    }

    public void onLog(String logName, Map<String, String> values) {
        write("log " + logName + " " + values);
    }
}
