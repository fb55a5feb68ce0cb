/*
 * Process-wide cache that maps a json string key to a ScriptDeviceInfo, stored in a
 * ConcurrentHashMap on a single lazily created instance. Lookups take the key and a device type id
 * and return the first matching DeviceInfo. When the key, its list or a match is missing, they
 * return null, or an empty string for the id and model getters.
 */
package com.elsaza.sse.scene.engine.sdk.script;

import java.util.concurrent.ConcurrentHashMap;

public class ScriptDeviceCachePool {

    private final ConcurrentHashMap<String, ScriptDeviceInfo> mScriptDeviceInfoMap = new ConcurrentHashMap<>();

    private ScriptDeviceCachePool() {
    }

    /**
     * The holder class is initialised on first use, so the instance is created lazily and
     * thread-safely by class loading.
     */
    public static ScriptDeviceCachePool getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addDeviceInfo(String json, ScriptDeviceInfo scriptDeviceInfo) {
        // Null or empty keys and null values are skipped without error; an existing key is
        // overwritten.
        if (json == null || json.isEmpty() || scriptDeviceInfo == null) {
            return;
        }
        mScriptDeviceInfoMap.put(json, scriptDeviceInfo);
    }

    public String getDeviceId(String json, int id) {
        ScriptDeviceInfo.DeviceInfo deviceInfo = getDeviceInfo(json, id);
        if (deviceInfo != null) {
            return deviceInfo.crossDevId;
        }
        // An empty string, not null, signals that no device matched.
        return "";
    }

    public ScriptDeviceInfo.DeviceInfo getDeviceInfo(String json, int id) {
        ScriptDeviceInfo scriptDeviceInfo = mScriptDeviceInfoMap.get(json);
        // Guards a missing key and a null list before the scan; an empty list falls through to
        // ScriptDeviceInfo, which returns null.
        if (scriptDeviceInfo == null || scriptDeviceInfo.deviceInfoList == null) {
            return null;
        }
        return scriptDeviceInfo.getDeviceInfo(id);
    }

    public String getDeviceModel(String json, int id) {
        ScriptDeviceInfo.DeviceInfo deviceInfo = getDeviceInfo(json, id);
        if (deviceInfo != null) {
            return deviceInfo.deviceModel;
        }
        return "";
    }

    public void removeDeviceInfo(String json) {
        mScriptDeviceInfoMap.remove(json);
    }

    public static class SingletonHolder {
        private static final ScriptDeviceCachePool INSTANCE = new ScriptDeviceCachePool();

        private SingletonHolder() {
        }
    }
}
