/*
 * Suspending extension on AppOperationFragment that hands a name to SensitiveWordFilter and
 * returns its possibly null response.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordFilter
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordResp

/** 查询名称是否含有敏感词：SensitiveWordFilter.requestToCheckNameRegulations(name) */
suspend fun AppOperationFragment.checkNameRegulations(name: String): SensitiveWordResp? {
    return SensitiveWordFilter.requestToCheckNameRegulations(name)
}
