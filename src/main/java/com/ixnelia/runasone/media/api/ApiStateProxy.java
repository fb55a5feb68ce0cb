/*
 * Implements ApiState on the client side with the same Bundle layout as ApiMediaProxy, but sends
 * ability "abilityMediaState". Its four method names and argument keys match the branches of
 * ApiStateAdapter, which reads them back. Only getPlayState reads anything from the reply. setHub
 * has to be called before any command, because every method dereferences the hub field directly.
 */
package com.ixnelia.runasone.media.api;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.ixnelia.hub.Hub;
import com.ixnelia.hub.HubRemoteException;
import com.ixnelia.hub.HubTargetException;

public final class ApiStateProxy implements ApiState {
    private final Gson gson = new Gson();
    /**
     * Null until setHub runs; a command sent earlier throws NullPointerException at hub.transfer.
     */
    private Hub hub;

    @Override
    public void enableMedia(String deviceId, String pkg, boolean enable) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "enableMedia");
        request.putString("component", "media");
        // This ability value sets these requests apart from ApiMediaProxy's "abilityMedia" ones,
        // which reuse method names such as play, pause and getPlayState.
        request.putString("ability", "abilityMediaState");
        request.putString("deviceId", deviceId);
        request.putString("pkg", pkg);
        // Sent as a boolean under "enable". ApiStateAdapter reads it with getBoolean, so for
        // example enableMedia("d1", "p", true) arrives as enable = true.
        request.putBoolean("enable", enable);
        try {
            hub.transfer(request, reply);
        } catch (RemoteException e) {
            throw new HubRemoteException(e);
        } catch (UnsupportedOperationException e) {
            // Only this exact message becomes HubTargetException. Any other
            // UnsupportedOperationException is rethrown unchanged.
            if ("target method not found".equals(e.getMessage())) {
                throw new HubTargetException("target method not found");
            }
            throw e;
        }
    }

    @Override
    public int getPlayState(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "getPlayState");
        request.putString("component", "media");
        request.putString("ability", "abilityMediaState");
        request.putString("deviceId", deviceId);
        request.putString("pkg", pkg);
        try {
            hub.transfer(request, reply);
        } catch (RemoteException e) {
            throw new HubRemoteException(e);
        } catch (UnsupportedOperationException e) {
            if ("target method not found".equals(e.getMessage())) {
                throw new HubTargetException("target method not found");
            }
            throw e;
        }
        // Matches the "result" key that ApiStateAdapter fills from getPlayState. If the key is
        // missing, getInt returns 0.
        return reply.getInt("result");
    }

    @Override
    public void pause(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "pause");
        request.putString("component", "media");
        request.putString("ability", "abilityMediaState");
        request.putString("deviceId", deviceId);
        request.putString("pkg", pkg);
        try {
            hub.transfer(request, reply);
        } catch (RemoteException e) {
            throw new HubRemoteException(e);
        } catch (UnsupportedOperationException e) {
            if ("target method not found".equals(e.getMessage())) {
                throw new HubTargetException("target method not found");
            }
            throw e;
        }
    }

    @Override
    public void play(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "play");
        request.putString("component", "media");
        request.putString("ability", "abilityMediaState");
        request.putString("deviceId", deviceId);
        request.putString("pkg", pkg);
        try {
            hub.transfer(request, reply);
        } catch (RemoteException e) {
            throw new HubRemoteException(e);
        } catch (UnsupportedOperationException e) {
            if ("target method not found".equals(e.getMessage())) {
                throw new HubTargetException("target method not found");
            }
            throw e;
        }
    }

    /**
     * Replaces the hub used by every later command; nothing here checks for null.
     */
    public void setHub(Hub hub) {
        this.hub = hub;
    }
}
