/*
 * Stand-in for the phone maker's smart-home (Lipro) auth SDK (com.meizu.smarthome.auth, not served by
 * any registry): told when the user's authorisation in the Lipro app changes.
 */
package com.meizu.smarthome.auth.observer;

public abstract class AuthStateObserver {
    public abstract void onStateChange();
}
