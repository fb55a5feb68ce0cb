/*
 * Stand-in for the phone maker's NFC pay service SDK (com.meizu.mznfcpay, not served by any registry):
 * the client that the app hands to MeizuPayGeneralSDK for the service's replies and pushes.
 */
package com.meizu.mznfcpay.sdk.general;

import android.os.Bundle;

public interface IMeizuPayGeneralClient {
    /** The push event types that the client wants. */
    String[] getPushEventType();

    /** A reply to a request: "request_action" names the request, "data" holds its JSON result. */
    void onCallback(Bundle bundle);

    void onPushMsg(PushMsg pushMsg);
}
