/*
 * Concurrent map from a string key to a call response source, used to register, look up and remove
 * sources by key.
 */
package com.elsaza.sse.scene.engine.sdk.extensions;

import com.elsaza.sse.scene.engine.sdk.extensions.source.ICallResponseSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.util.Strings;

public class ResponseSourceRegistry {
    private final Map<String, ICallResponseSource> callResponseSourceRegistry = new ConcurrentHashMap<>();

    public ICallResponseSource findAndGetResponseSource(String key) {
        // registerCallResponseSource never stores a blank key, so a blank lookup returns null
        // without touching the map.
        if (Strings.isBlank(key)) {
            return null;
        }
        return this.callResponseSourceRegistry.get(key);

    }

    public void registerCallResponseSource(String key, ICallResponseSource responseSource) {
        if (Strings.isNotBlank(key)) {
            this.callResponseSourceRegistry.put(key, responseSource);
        }
    }

    public void removeCallResponseSource(String key) {
        this.callResponseSourceRegistry.remove(key);
    }
}
