/*
 * Holds the device_info list of a script and finds entries by deviceTypeId. Each of the three
 * lookups scans the list in order, skips null elements and returns the first entry whose
 * deviceTypeId equals id. A null or empty list, or no match, gives an empty string for the id and
 * model lookups and null for getDeviceInfo.
 */
package com.elsaza.sse.scene.engine.sdk.script;

import java.util.List;

/**
 * 脚本实体 -- device_info
 */
public class ScriptDeviceInfo {
    public List<DeviceInfo> deviceInfoList;

    public String getDeviceId(int id) {
        String result = "";
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            return result;
        }
        // With duplicates, for example two entries of type 3, the earlier one in the list wins.
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo != null && deviceInfo.deviceTypeId == id) {
                return deviceInfo.crossDevId;
            }
        }
        return result;
    }

    public DeviceInfo getDeviceInfo(int id) {
        DeviceInfo result = null;
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            return result;
        }
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo != null && deviceInfo.deviceTypeId == id) {
                return deviceInfo;
            }
        }
        return result;
    }

    public String getDeviceModel(int id) {
        String result = "";
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            return result;
        }
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo != null && deviceInfo.deviceTypeId == id) {
                return deviceInfo.deviceModel;
            }
        }
        return result;
    }

    public static class DeviceInfo {
        public int deviceTypeId;
        public String crossDevId;
        public String deviceBrand;
        public String deviceModel;
        /**
         * channelCode starts as an empty string, while the other string fields start as null.
         */
        public String channelCode = "";
    }
}
