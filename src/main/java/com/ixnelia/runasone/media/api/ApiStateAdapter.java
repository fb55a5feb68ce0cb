/*
 * Receives requests on the far side of ApiStateProxy: adapt reads the method key and pulls out the
 * argument keys the proxy wrote. It calls the matching ApiState method and writes "result" only
 * for getPlayState.
 */
package com.ixnelia.runasone.media.api;

import android.os.Bundle;

import com.google.gson.Gson;

public final class ApiStateAdapter {
    private final ApiState adaptee;
    private final Gson gson = new Gson();

    public ApiStateAdapter(ApiState adaptee) {
        this.adaptee = adaptee;
    }

    public void adapt(Bundle request, Bundle reply) {
        String method = request.getString("method");
        if ("enableMedia".equals(method)) {
            String deviceId = request.getString("deviceId");
            String pkg = request.getString("pkg");
            // A request without an "enable" key reads as false here.
            boolean enable = request.getBoolean("enable");
            adaptee.enableMedia(deviceId, pkg, enable);
        } else if ("getPlayState".equals(method)) {
            String deviceId = request.getString("deviceId");
            String pkg = request.getString("pkg");
            reply.putInt("result", adaptee.getPlayState(deviceId, pkg));
        } else if ("pause".equals(method)) {
            String deviceId = request.getString("deviceId");
            String pkg = request.getString("pkg");
            adaptee.pause(deviceId, pkg);
        } else if ("play".equals(method)) {
            String deviceId = request.getString("deviceId");
            String pkg = request.getString("pkg");
            adaptee.play(deviceId, pkg);
        } else {
            // Also reached when "method" is absent, since the literal's equals on null is false.
            // This message is the one the proxies turn into HubTargetException.
            throw new UnsupportedOperationException("target method not found");
        }
    }
}
