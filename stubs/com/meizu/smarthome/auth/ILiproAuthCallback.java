/*
 * Stand-in for the phone maker's smart-home (Lipro) auth SDK (com.meizu.smarthome.auth, not served by
 * any registry): the answer to an authorisation request.
 */
package com.meizu.smarthome.auth;

public interface ILiproAuthCallback {
    /** Authorised: bizId identifies the user to the smart-home service. */
    void onAuthResult(String bizId);

    void onError(int errCode, String msg);
}
