package com.alnovia.sceneengine.common.sensitiveword

/**
 * Pairs each numeric result code with a short Chinese description of its meaning.
 */
enum class SensitiveWordRespCode(val code: Int, val message: String) {
    SUCCESS(1100, "成功"),
    FAIL_QPS_EXCEEDED(1901, "QPS 超限"),
    FAIL_PARAM_ILLEGAL(1902, "参数不合法"),
    FAIL_SERVICE_FAILED(1903, "服务失败"),
    FAIL_INSUFFICIENT_BALANCE(9100, "余额不足"),
    FAIL_NO_PERMISSION(9101, "无权限操作"),
    /**
     * Code 0 is set locally whenever a check request throws.
     */
    FAIL_TIME_OUT(0, "超时"),
}
