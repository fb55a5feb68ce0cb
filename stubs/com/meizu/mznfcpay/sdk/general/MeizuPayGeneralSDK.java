/*
 * Stand-in for the phone maker's NFC pay service SDK (com.meizu.mznfcpay, not served by any registry).
 * The pay service app that holds the digital car keys is a device service that is not rebuilt: this
 * stand-in answers every request at once, on the main thread, with a failed reply ("service not
 * available"), and sends no push events. A test may deliver replies and pushes through the client it
 * is given ({@link #getClient()}).
 */
package com.meizu.mznfcpay.sdk.general;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class MeizuPayGeneralSDK {
    public static final String RESULT_SERVICE_UNAVAILABLE = "SERVICE_UNAVAILABLE";

    private final Context context;
    private IMeizuPayGeneralClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MeizuPayGeneralSDK(Context context, IMeizuPayGeneralClient client) {
        this.context = context;
        this.client = client;
    }

    public IMeizuPayGeneralClient getClient() {
        return client;
    }

    /** Sends one request; the reply carries the same request_action and the request's reqId. */
    public void request(String action, Bundle bundle) {
        IMeizuPayGeneralClient target = client;
        if (target == null) {
            return;
        }
        String reqId = null;
        String data = bundle == null ? null : bundle.getString("data");
        if (data != null) {
            try {
                JsonObject json = JsonParser.parseString(data).getAsJsonObject();
                reqId = json.has("reqId") && !json.get("reqId").isJsonNull() ? json.get("reqId").getAsString() : null;
            } catch (RuntimeException ignored) {
                // not a JSON object: the reply goes without a reqId
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("success", false);
        resp.addProperty("result_code", RESULT_SERVICE_UNAVAILABLE);
        resp.addProperty("result_msg", "pay service not available on " + context.getPackageName());
        resp.addProperty("reqId", reqId);
        Bundle reply = new Bundle();
        reply.putString("request_action", action);
        reply.putString("data", resp.toString());
        handler.post(() -> target.onCallback(reply));
    }

    /** Push events come only from the pay service, which is not there. */
    public void requestEventNotifications() {
    }

    public void destroy() {
        client = null;
    }
}
