package com.alnovia.sceneengine.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import android.provider.Settings;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the stand-in servers (stubs/.../server/SceneServer) on a free loopback port before each
 * Robolectric test's application is created, the start's included, and points the app's base
 * URLs at them, so that no test or run calls the hosts that the code names. It also gives each test
 * a new default EventBus: the app's objects subscribe once per process, and Robolectric keeps them
 * across the tests' applications.
 */
public class StubServersPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric's device has no ANDROID_ID, which a phone always has and the app's device id is.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "robolectric-device");
        try {
            SceneServer.forRun();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
