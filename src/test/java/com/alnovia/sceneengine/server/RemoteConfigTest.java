/*
 * Checks ConfigHelper against the config that SceneServer.forRun() serves. There, project OP__PRJ
 * with key pkg-key is set up as inactive, and scene_hidden is its listed event.
 */
package com.alnovia.sceneengine.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import config.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data SDK's ConfigHelper against the stand-in config server that config.server.url names. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void configHelperGetsTheKeyForItsSignedRequestAndDecryptsTheConfig() throws Exception {
        SceneServer.forRun().config.set("OP__PRJ", "pkg-key", false, "scene_hidden");
        // Clearing the cached access key makes networkRequestConfig obtain a new key before its
        // request.
        ConfigHelper.INSTANCE.setMAccessKey(null);
        assertTrue(ConfigHelper.INSTANCE.networkRequestConfig(RuntimeEnvironment.getApplication(), "OP__PRJ", "pkg-key", 0));
        assertFalse(ConfigHelper.INSTANCE.getMActive());
        // The listed event reads as not active, while an unlisted one such as scene_run reads as
        // active.
        assertFalse(ConfigHelper.INSTANCE.isActiveEvent("scene_hidden"));
        assertTrue(ConfigHelper.INSTANCE.isActiveEvent("scene_run"));
    }
}
