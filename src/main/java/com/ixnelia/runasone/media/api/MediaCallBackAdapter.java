/*
 * Receives media events that come back from the far side after ApiMediaProxy.registerMediaCallBack
 * has passed this object along as a binder. transfer sets the class loader and hands the request
 * to adapt. adapt decodes the event's arguments, parsing structured values from JSON with Gson,
 * and forwards the call to the wrapped MediaCallBack through CallbackDispatcher.dispatch.
 */
package com.ixnelia.runasone.media.api;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnelia.hub.CallbackDispatcher;
import com.ixnelia.hub.Hub;
import com.ixnelia.runasone.ArrayData;

import java.lang.reflect.Type;

public final class MediaCallBackAdapter extends Hub.Stub {
    private final MediaCallBack adaptee;
    private final Gson gson = new Gson();

    public MediaCallBackAdapter(MediaCallBack adaptee) {
        this.adaptee = adaptee;
    }

    public void adapt(Bundle request, Bundle reply) {
        String method = request.getString("method");
        if ("onMetadataChanged".equals(method)) {
            Type type = new TypeToken<MusicInfo>() {
            }.getType();
            String json = request.getString("metadata");
            // Decoding runs before dispatch, so malformed JSON makes Gson throw from transfer
            // itself rather than inside the dispatched task.
            MusicInfo metadata = gson.fromJson(json, type);
            // getParcelable depends on the class loader that transfer sets, so calling adapt
            // directly skips that step.
            ArrayData data = request.getParcelable("bitmapData");
            CallbackDispatcher.dispatch(() -> {
                adaptee.onMetadataChanged(metadata, data);
            });
        } else if ("onPlaybackStateChanged".equals(method)) {
            Type type = new TypeToken<PlayStateInfo>() {
            }.getType();
            String json = request.getString("state");
            PlayStateInfo state = gson.fromJson(json, type);
            CallbackDispatcher.dispatch(() -> {
                adaptee.onPlaybackStateChanged(state);
            });
        } else if ("onActiveSessionsChanged".equals(method)) {
            int activeCount = request.getInt("activeCount");
            CallbackDispatcher.dispatch(() -> {
                adaptee.onActiveSessionsChanged(activeCount);
            });
        } else {
            // This is the message ApiMediaProxy and ApiStateProxy map to HubTargetException. It is
            // also thrown when "method" is absent.
            throw new UnsupportedOperationException("target method not found");
        }
    }

    @Override
    public void transfer(Bundle request, Bundle reply) {
        // Parcelables in the bundle are loaded with this class's loader
        request.setClassLoader(MediaCallBackAdapter.class.getClassLoader());
        adapt(request, reply);
    }
}
