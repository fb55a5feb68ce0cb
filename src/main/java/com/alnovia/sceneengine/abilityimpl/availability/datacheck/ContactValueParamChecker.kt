/*
 * Checks that at least one contact referenced by script parameters still exists on the device. The
 * parsed list is checked item by item against contacts read through CallHelper, matching on
 * contactId. SUCCESS is returned at the first hit, and PARAM_DATA_UNAVAILABLE when the list is
 * null or empty or when no id is found.
 */
package com.alnovia.sceneengine.abilityimpl.availability.datacheck

import com.alnovia.sceneengine.abilityimpl.ability.call.CallHelper
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

/**
 * Contact联系人能力数据参数检测器
 * 联系人列表
 * @see AbilityParamParser.parserContactList
 */
object ContactValueParamChecker : IAbilityValueParamChecker {

    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String,
    ): CheckItemResult {
        // An empty list is treated the same as a failed parse.
        val contactItemList = AbilityParamParser.parserContactList(key, params, info)?.takeIf { it.isNotEmpty() }?: return  CheckItemResult(CheckItemResultType.PARAM_DATA_UNAVAILABLE)

        // 步骤 1. 主动获取联系人数据，判断数据是否存在
        contactItemList.forEach { item ->
            val storedContact = CallHelper.readContact().find { it.contactId == item.contactId }
            // Because forEach is inline, this return leaves doCheck itself, not just the lambda,
            // so the remaining items are skipped.
            if (storedContact != null) {
                return CheckItemResult(CheckItemResultType.SUCCESS)
            }
        }

        return CheckItemResult(CheckItemResultType.PARAM_DATA_UNAVAILABLE)
    }
}
