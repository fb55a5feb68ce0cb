/*
 * Receives device connection, bonding, failure and authentication events; every method has an
 * empty default body, so an implementer overrides only the events it needs.
 */
package com.alnovia.link.callback;

import com.alnovia.link.LinkDevice;

public interface DeviceStatusCallback {
    default void onConnectStateChange(LinkDevice device, int newState) {}
    default void onBondStateChange(LinkDevice device, int newState) {}
    default void onConnectFail(int code, LinkDevice device, int cause) {}
    default void onAuth(LinkDevice device) {}

    default void onAuthMessage(LinkDevice device, byte[] extra) {}

    /**
     * Overload that also carries the state before the change; like the two-argument form, it does
     * nothing unless overridden.
     */
    default void onConnectStateChange(LinkDevice device, int preState, int newState) {}

    default void onBondStateChange(LinkDevice device, int preState, int newState) {}
}
