package com.alnovia.sceneengine.common.sensitiveword

/**
 * Each value string matches its constant's name, and message holds the description.
 */
enum class RiskLevel(val value: String, val message: String) {
    /**
     * pass 正常，建议放行
     */
    PASS("PASS", "正常，建议放行"),
    /**
     * review 可疑，建议人工复查
     */
    REVIEW("REVIEW", "可疑建议人工检查"),
    /**
     * reject 违规，建议直接拦截
     */
    REJECT("REJECT", "违规，建议直接拦截"),
}
