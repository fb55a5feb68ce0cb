/*
 * Fans state changes out to the registered OnStateChangeListeners. The singleton's init keeps a
 * context, addListener and removeListener edit a copy-on-write list, and each on*Changed method
 * loops over that list, turning the server's integer states into booleans where 1 means on. A
 * listener may be added or removed while a notification is running, because each loop walks a
 * snapshot of the list taken when the loop starts.
 */
package com.alnovia.ability.client;

import android.content.Context;

import com.alnovia.ability.OnStateChangeListener;
import com.alnovia.ability.util.Slog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the OnStateChangeListeners of this app and tells them the state changes that the server
 * reports (acapi__* messages) or that the binder connection goes through.
 */
public class AbilityStateRegistry {
    private static final String TAG = "AbilityStateRegistry";
    /**
     * Copy-on-write, so a listener can remove itself from inside its own callback without breaking
     * the loop that called it; addListener keeps null and duplicates out of it.
     */
    private final List<OnStateChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private Context mContext;

    private static final AbilityStateRegistry INSTANCE = new AbilityStateRegistry();

    public static AbilityStateRegistry getInstance() {
        return INSTANCE;
    }

    private AbilityStateRegistry() {
    }

    public void init(Context context) {
        // Keeps the application context when there is one, so the short-lived context passed in is
        // not the one held; otherwise it falls back to the given context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addListener(OnStateChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(OnStateChangeListener listener) {
        mListeners.remove(listener);
    }

    public void onConnectionChanged(boolean connected, boolean reconnect) {
        Slog.d(TAG, "server connected: " + connected + ", reconnect: " + reconnect);
        for (OnStateChangeListener listener : mListeners) {
            listener.onServerConnectStateChanged(connected, reconnect);
        }
    }

    public void onServiceStateChanged(int state, int abilityVersionCode) {
        for (OnStateChangeListener listener : mListeners) {
            // Only state 1 counts as enabled; 0, 2 or any other value reaches the listeners as
            // false, and the same rule holds for the other integer states below.
            listener.onAbilityServiceStateChanged(state == 1, abilityVersionCode);
        }
    }

    public void onFlkClientStateChanged(String deviceId, int state) {
        for (OnStateChangeListener listener : mListeners) {
            listener.onFlymeLinkClientStateChanged(deviceId, state == 1);
        }
    }

    public void onLoginStateChanged(int state) {
        for (OnStateChangeListener listener : mListeners) {
            listener.onLoginStateChanged(state == 1);
        }
    }

    public void onPermissionStateChanged(String abilitySign, boolean granted, String operate) {
        for (OnStateChangeListener listener : mListeners) {
            listener.onPermissionStateChanged(abilitySign, granted, operate);
        }
    }
}
