/*
 * Tests the media proxies under Robolectric, with lambda hubs in place of a binder. The first test
 * joins ApiStateProxy straight to an ApiStateAdapter, so each proxy call travels as a request
 * Bundle to a recording ApiState. It also checks how failures surface: a call the state adapter
 * cannot dispatch becomes HubTargetException, and a RemoteException from the hub becomes
 * HubRemoteException. The second captures the registration request, takes the callback binder out
 * of it as a Hub and plays the remote side, checking that callbacks are decoded from JSON and
 * delivered only once the main looper runs.
 */
package com.ixnelia.runasone.media.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.ixnelia.hub.Hub;
import com.ixnelia.hub.HubRemoteException;
import com.ixnelia.hub.HubTargetException;
import com.ixnelia.runasone.ArrayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The runasone media proxies: each call crosses the hub as a Bundle and is dispatched by name on
 * the other side; callbacks come back through the binder handed over at registration.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaProxyTest {

    @Test
    public void stateProxyCallsReachTheAdapteeAndErrorsMapToHubExceptions() {
        List<String> calls = new ArrayList<>();
        ApiState state = new ApiState() {
            @Override public int getPlayState(String deviceId, String pkg) { calls.add("state " + deviceId + " " + pkg); return 3; }
            @Override public void enableMedia(String deviceId, String pkg, boolean enable) { calls.add("enable " + enable); }
            @Override public void play(String deviceId, String pkg) { calls.add("play"); }
            @Override public void pause(String deviceId, String pkg) { calls.add("pause"); }
        };
        // Each transfer wraps the same recording ApiState in a fresh adapter.
        Hub hub = (request, reply) -> new ApiStateAdapter(state).adapt(request, reply);
        ApiStateProxy proxy = new ApiStateProxy();
        proxy.setHub(hub);
        // The 3 comes from the fake, back through the reply Bundle.
        assertEquals(3, proxy.getPlayState("car", "music"));
        proxy.enableMedia("car", "music", true);
        proxy.play("car", "music");
        proxy.pause("car", "music");
        assertEquals(List.of("state car music", "enable true", "play", "pause"), calls);

        // The media proxy is pointed at the state adapter, which has no handler for next, so the
        // call fails as HubTargetException.
        ApiMediaProxy media = new ApiMediaProxy();
        media.setHub(hub);
        try {
            media.next("car", "music");
            fail();
        } catch (HubTargetException expected) {
        }
        // The hub itself throws RemoteException, which the proxy reports as HubRemoteException.
        media.setHub((request, reply) -> { throw new RemoteException("gone"); });
        try {
            media.seekTo("car", "music", 10L);
            fail();
        } catch (HubRemoteException expected) {
        }
    }

    @Test
    public void mediaCallbacksComeBackDecodedOnTheMainThread() throws Exception {
        // A one-slot array lets the lambda hand out the request it got; every request is answered
        // with result 0.
        Bundle[] sent = new Bundle[1];
        ApiMediaProxy media = new ApiMediaProxy();
        media.setHub((request, reply) -> {
            sent[0] = request;
            reply.putInt("result", 0);
        });
        List<Object> got = new ArrayList<>();
        media.registerMediaCallBack("car", "music", new MediaCallBack() {
            @Override public void onMetadataChanged(MusicInfo metadata, ArrayData bitmapData) { got.add(metadata); got.add(bitmapData.getData().length); }
            @Override public void onPlaybackStateChanged(PlayStateInfo state) { got.add(state); }
            @Override public void onActiveSessionsChanged(int activeCount) { got.add(activeCount); }
        });
        assertEquals("registerMediaCallBack", sent[0].getString("method"));
        // The callback crosses as a binder in the request and is itself a Hub the remote side
        // transfers to.
        Hub remote = (Hub) sent[0].getBinder("callBack");

        MediaMetadata metadata = new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Singer")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 1000L)
                .putBitmap(MediaMetadata.METADATA_KEY_ART, Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888))
                .build();
        MusicInfo info = MusicInfoKt.toMusicInfo(metadata);
        // The id is "link_" plus the MD5 hash of title, artist and duration joined by "_", here
        // "Song_Singer_1000".
        assertEquals("link_" + MusicInfoKt.getMd5Hash("Song_Singer_1000"), info.getMusicId());
        assertNotNull(info.getBase64Bitmap());

        Bundle call = new Bundle();
        call.putString("method", "onMetadataChanged");
        call.putString("metadata", new Gson().toJson(info));
        // Three bytes, so the callback records a length of 3.
        call.putParcelable("bitmapData", new ArrayData(new byte[]{1, 2, 3}));
        remote.transfer(call, new Bundle());
        call = new Bundle();
        call.putString("method", "onPlaybackStateChanged");
        call.putString("state", new Gson().toJson(new PlayStateInfo(3, 1200L, 1f)));
        remote.transfer(call, new Bundle());
        // Nothing has arrived yet because delivery waits for the main looper; idle runs the
        // callbacks in the order sent.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(info, 3, new PlayStateInfo(3, 1200L, 1f)), got);

        call = new Bundle();
        call.putString("method", "onSomethingElse");
        // An unknown method name fails at once inside transfer with "target method not found",
        // before the looper is involved.
        try {
            remote.transfer(call, new Bundle());
            fail();
        } catch (UnsupportedOperationException e) {
            assertEquals("target method not found", e.getMessage());
        }
    }
}
