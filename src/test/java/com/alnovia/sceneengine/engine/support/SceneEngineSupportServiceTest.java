/*
 * Binds SceneEngineSupportService in Robolectric and calls its sendData through the AIDL proxy,
 * with a fake calling pid, uid and package for each call. An accepted call would post a
 * SceneEngineSupportDataEvent on the default EventBus, which this test collects, along with the
 * answers sent back through the callback. The tests vary the first-start flag, the caller's
 * package and whether the support permission is held, and check that nothing is posted.
 */
package com.alnovia.sceneengine.engine.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport;
import com.alnovia.sceneengine.common.utils.AssistantSpUtils;
import com.alnovia.sceneengine.support.ISceneEngineCallback;
import com.alnovia.sceneengine.support.ISceneEngineServices;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;

/** The support service's sendData: before the first start and from other callers nothing is handed on (an accepted call: VoiceAssistantRequestsTest). */
@RunWith(RobolectricTestRunner.class)
public class SceneEngineSupportServiceTest {
    /**
     * The permission checked for callers; callFrom grants or denies it on the app itself.
     */
    private static final String PERMISSION = "com.alnovia.sceneengine.engine.ACCESS_SUPPORT_SERVICE";
    /**
     * A JSON payload with a session id, a scene name and a data string.
     */
    private static final String SCENE = "{\"sessionId\":\"s1\",\"sceneName\":\"night\",\"data\":\"{}\"}";

    private final List<SceneEngineSupportDataEvent> events = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private ISceneEngineServices service;

    @Subscribe
    public void onEvent(SceneEngineSupportDataEvent event) {
        // EventBus delivers on the posting thread by default, so a post made inside sendData is
        // already in the list when the call returns.
        events.add(event);
    }

    @Before
    public void bind() {
        EventBus.getDefault().register(this);
        Intent intent = new Intent("com.alnovia.sceneengine.engine.support_ACTION");
        IBinder binder = Robolectric.buildService(SceneEngineSupportService.class, intent).create().get().onBind(intent);
        // The proxy is built directly instead of through Stub.asInterface, which in the same
        // process would hand back the service object itself. This way each call goes through
        // transact and a Parcel.
        service = new ISceneEngineServices.Stub.Proxy(binder);
    }

    @After
    public void unbind() {
        EventBus.getDefault().unregister(this);
        ScreenTestSupport.INSTANCE.restore();
    }

    /** A caller in another process, with [uid] mapped to [pkg]. */
    private void callFrom(int uid, String pkg, boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // One above this process's pid, so the caller does not look like the service's own
        // process.
        int pid = android.os.Process.myPid() + 1;
        ShadowBinder.setCallingPid(pid);
        ShadowBinder.setCallingUid(uid);
        // Maps the uid to the package, so a package lookup for the calling uid returns pkg.
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, pkg);
        // Robolectric answers checkCallingPermission from the permissions held by the app itself.
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSION);
        } else {
            shadowOf(app).denyPermissions(PERMISSION);
        }
    }

    private final ISceneEngineCallback callback = new ISceneEngineCallback.Stub() {
        @Override
        public void onDataResp(int type, String data) {
            // The callback's Stub is a local binder, so in the same process the service's call on
            // it runs this method directly.
            answers.add(data);
        }
    };

    @Test
    public void beforeFirstStartTheCallerIsAnsweredAndNothingIsPosted() throws Exception {
        // With isFirstIn still true, even the voice package holding the permission gets no event
        // posted. It is answered once, with code 6 in the JSON.
        AssistantSpUtils.INSTANCE.saveSpBoolean("isFirstIn", true);
        callFrom(10123, "com.alnovia.voice", true);
        service.sendData(1, SCENE, callback);
        assertTrue(events.isEmpty());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("\"code\":6"));
    }

    @Test
    public void otherCallersAreRefused() throws Exception {
        AssistantSpUtils.INSTANCE.saveSpBoolean("isFirstIn", false);
        callFrom(10124, "org.example.other", true);
        service.sendData(1, SCENE, callback);
        callFrom(10125, "com.alnovia.voice", false);
        service.sendData(1, SCENE, callback);
        // Neither a different package holding the permission nor the voice package without it gets
        // an event or any answer.
        assertTrue(events.isEmpty());
        assertTrue(answers.isEmpty());
    }
}
