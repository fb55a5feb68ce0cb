/*
 * Stand-in for the phone maker's smart-home (Lipro) auth SDK (com.meizu.smarthome.auth, not served by
 * any registry): told when the account signed in to the Lipro app changes.
 */
package com.meizu.smarthome.auth.observer;

public abstract class LoginStateObserver {
    public abstract void onStateChange();
}
