/*
 * Suspending AppOperationFragment extension that sends an operation path through the
 * SensitiveWordFilter call used for names, returning its possibly null response.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordFilter
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordResp

/** 查询操作路径是否含有敏感词：SensitiveWordFilter.requestToCheckNameRegulations(operationPath) */
suspend fun AppOperationFragment.checkPathRegulations(
    operationPath: String,
): SensitiveWordResp? {
    return SensitiveWordFilter.requestToCheckNameRegulations(operationPath)
}
