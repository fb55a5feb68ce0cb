/*
 * Kinds of client availability check, each with a Chinese description; setAvaiChecker registers
 * custom checkers under these values.
 */
package com.alnovia.sceneengine.engine.availability

//客户端可用性检测，检测类型
enum class AvaiCheckType(val des: String) {
    /**
     * Default type of a freshly created AvaiCheckResult.
     */
    UNKNOWN("未知"),
    DEVICE_EXISTS("设备存在检查"),
    ABILITY_EXISTS("原子能力存在检查"),
    MUTUAL_EXCLUSIVE("互斥检查"),
    REQUIRE_INFO("依赖检查"),
    PERMISSION("权限检查"),
    DATA_CHECK("数据检查"),
    CLOUD_CONFIG_CHECK("云端数据检查"),
    ALPHA_ME_CHECK("AlphaMe检查"),
    ATOMIC_CHECK("原子能力服务检查"),
    UGC_APP_SUPPORT_CHECK("UGC的应用是否支持")
}
