package com.elsaza.sse.scene.engine.sdk.common;

import java.util.Map;

/**
 * Reports an event of the scripts (load failures, action success, xj-track sinks) with its
 * properties.
 */
public interface ITrack {

    void track(String event, Map<String, Object> params);
}
