package com.alnovia.sceneengine.server;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the stand-in servers (stubs/.../server/SceneServer) on a free loopback port before each
 * Robolectric test's application is created, the start's included, and points the app's base
 * URLs at them, so that no test or run calls the hosts that the code names.
 */
public class StubServersPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            SceneServer.forRun();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
