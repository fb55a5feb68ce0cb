/*
 * Result of a check; code holds values listed in SensitiveWordRespCode.
 */
package com.alnovia.sceneengine.common.sensitiveword

data class SensitiveWordResp(
    var code: Int,
    var message: String? = "",
    var riskLevel: String? = ""
)
