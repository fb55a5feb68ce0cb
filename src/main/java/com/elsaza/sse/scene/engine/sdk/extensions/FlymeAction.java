/*
 * Base for actions: subclasses supply init and destroy, and the shared action method counts a run
 * for the script named in the extension map.
 */
package com.elsaza.sse.scene.engine.sdk.extensions;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.ScriptRuntime;
import com.elsaza.sse.scene.engine.sdk.utils.FlymeSceneCreator;

import java.io.IOException;
import java.util.Map;

public abstract class FlymeAction<T> {
    private AppHolder appHolder;

    private FlymeSceneCreator<FlymeAction<T>> flymeSceneCreator;

    /**
     * Returns quietly when exts is null or has no siddhi_app_name entry. Otherwise it records one
     * run on that app's ScriptRuntime, if the holder knows the app.
     */
    public void action(String jbId, String body, Object actionParam, Map<String, Object> exts) throws IOException {
        if (exts == null) {
            return;
        }
        String appName = (String) exts.get("siddhi_app_name");
        if (appName == null) {
            return;
        }
        ScriptRuntime scriptRuntime = appHolder.getScriptRunTime(appName);
        if (scriptRuntime != null) {
            scriptRuntime.recordFrequency();
        }
    }

    public abstract void destroy();

    public AppHolder getAppHolder() {
        return appHolder;
    }

    public abstract void init();

    public boolean isOtaSupported() {
        return true;
    }

    public void setAppHolder(AppHolder appHolder) {
        this.appHolder = appHolder;
    }
}
