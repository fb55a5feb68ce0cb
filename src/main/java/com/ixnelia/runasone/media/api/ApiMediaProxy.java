/*
 * Implements ApiMedia on the client side by turning each media command into a Bundle request and
 * sending it through a Hub. Each method writes the same routing keys: method set to its own name,
 * component "media" and ability "abilityMedia". It adds deviceId, pkg and any extra arguments,
 * then calls hub.transfer and maps its failures to hub exceptions. Methods that return int read
 * the "result" integer from the reply. registerMediaCallBack can also hand over a
 * MediaCallBackAdapter binder so the far side can call back into a local MediaCallBack.
 */
package com.ixnelia.runasone.media.api;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.ixnelia.hub.Hub;
import com.ixnelia.hub.HubRemoteException;
import com.ixnelia.hub.HubTargetException;

public final class ApiMediaProxy implements ApiMedia {
    private final Gson gson = new Gson();
    /**
     * Assigned only through setHub and null until then, so a command issued before setHub throws
     * NullPointerException at hub.transfer.
     */
    private Hub hub;

    @Override
    public int play(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        // In this package, the adapters that receive requests dispatch on the method key and throw
        // UnsupportedOperationException for a name they do not handle.
        request.putString("method", "play");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
        request.putString("deviceId", deviceId);
        request.putString("pkg", pkg);
        try {
            // The reply starts empty and is read only after transfer returns, so any result has to
            // be written into it during this call.
            hub.transfer(request, reply);
        } catch (RemoteException e) {
            // None of the methods declares a checked exception, so the checked RemoteException is
            // wrapped in HubRemoteException to escape through the ApiMedia signature.
            throw new HubRemoteException(e);
        } catch (UnsupportedOperationException e) {
            // Only this exact message becomes HubTargetException, and it is the one
            // ApiStateAdapter and MediaCallBackAdapter throw for an unknown method name. Any other
            // UnsupportedOperationException, including one with a null message, is rethrown
            // unchanged, because the literal is the receiver of equals.
            if ("target method not found".equals(e.getMessage())) {
                throw new HubTargetException("target method not found");
            }
            throw e;
        }
        // Bundle.getInt returns 0 when "result" is absent, so a reply nobody wrote to reads the
        // same as a real result of 0.
        return reply.getInt("result");
    }


    /**
     * Sends the same method name "play" as the two-argument overload, and differs from it only by
     * the extra "mediaId" key.
     */
    @Override
    public int play(String deviceId, String pkg, String mediaId) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "play");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
        request.putString("deviceId", deviceId);
        request.putString("pkg", pkg);
        request.putString("mediaId", mediaId);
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
        return reply.getInt("result");
    }

    /**
     * Sends method "getMeteData" and returns only the integer under "result"; nothing else is read
     * back from the reply.
     */
    @Override
    public int getMeteData(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "getMeteData");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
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
        return reply.getInt("result");
    }

    @Override
    public int getPlayState(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "getPlayState");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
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
        return reply.getInt("result");
    }

    @Override
    public int next(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "next");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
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
        return reply.getInt("result");
    }

    @Override
    public int pause(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "pause");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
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
        return reply.getInt("result");
    }

    @Override
    public int prev(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "prev");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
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
        return reply.getInt("result");
    }

    /**
     * Returns nothing, so the reply Bundle is created only to satisfy transfer and is never read.
     */
    @Override
    public void registerMediaCallBack(String deviceId, String pkg, MediaCallBack callBack) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "registerMediaCallBack");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
        request.putString("deviceId", deviceId);
        request.putString("pkg", pkg);
        // When callBack is null no "callBack" key is written, and the request carries only the
        // routing keys, deviceId and pkg.
        if (callBack != null) {
            // Each call wraps the callback in a new MediaCallBackAdapter. That adapter extends
            // Hub.Stub, so it can travel as a binder and later receive transfer calls naming
            // MediaCallBack events.
            request.putBinder("callBack", new MediaCallBackAdapter(callBack));
        }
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
    public int seekTo(String deviceId, String pkg, long position) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "seekTo");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
        request.putString("deviceId", deviceId);
        request.putString("pkg", pkg);
        // The position is passed through as a long under "position" with no range check on this
        // side.
        request.putLong("position", position);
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
        return reply.getInt("result");
    }

    /**
     * Must run before any command. Calling it again swaps the hub, and each later call uses
     * whichever hub the field holds at that moment.
     */
    public void setHub(Hub hub) {
        this.hub = hub;
    }

    @Override
    public int stop(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "stop");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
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
        return reply.getInt("result");
    }

    /**
     * The request carries no callback binder, only deviceId and pkg besides the routing keys.
     */
    @Override
    public void unRegisterMediaCallBack(String deviceId, String pkg) {
        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        request.putString("method", "unRegisterMediaCallBack");
        request.putString("component", "media");
        request.putString("ability", "abilityMedia");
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
}
