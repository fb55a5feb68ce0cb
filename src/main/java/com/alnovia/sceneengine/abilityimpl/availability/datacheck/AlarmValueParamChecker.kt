/*
 * Decides whether the alarm that an ability's value params refer to is present. The params are
 * parsed into alarm info, which is then searched for in the list from
 * AlarmDataHelper.getAlarmList. Only a match on id, hour and minutes yields SUCCESS; a failed
 * parse or no match yields PARAM_DATA_UNAVAILABLE.
 */
package com.alnovia.sceneengine.abilityimpl.availability.datacheck

import com.alnovia.sceneengine.abilityimpl.ability.alarm.AlarmDataHelper
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

internal object AlarmValueParamChecker : IAbilityValueParamChecker {
    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String
    ): CheckItemResult {
        // 闹钟判定，比对闹钟的id，时间
        val info = AbilityParamParser.parserAlarmInfo(key, params, info)
            ?: return CheckItemResult(CheckItemResultType.PARAM_DATA_UNAVAILABLE)
        // All three fields must agree, so for a parsed id 3 at 7:30 an alarm with id 3 at 7:31
        // does not match. An empty list gives null, which falls through to PARAM_DATA_UNAVAILABLE.
        val matchedAlarm = AlarmDataHelper.getAlarmList().firstOrNull { item ->
            item.id == info.id && item.hour == info.hour && item.minutes == info.minutes
        }
        if (matchedAlarm != null) {
            return CheckItemResult(CheckItemResultType.SUCCESS)
        }
        return CheckItemResult(CheckItemResultType.PARAM_DATA_UNAVAILABLE)
    }

}
