package com.alnovia.sceneengine.engine

/**
 * All fields start as empty strings, never null, until assigned.
 */
class AppConfig {
    var appKey = ""        // 应用key
    var deviceId = ""      // 设备id
    var deviceBrand = ""   // 设备品牌
    var deviceModel = ""   // 设备型号
}
