/*
 * Checks the special-time parameter of a timed or periodic ability. When the key is SPECIAL_TIME,
 * the time value is parsed, and a value written as a date range is reported as empty data. Every
 * other key passes with SUCCESS, and so does any value without a range separator.
 */
package com.alnovia.sceneengine.abilityimpl.availability.datacheck

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

/**
 * 定时(周期)类能力 special time 参数值校验
 * 特殊处理 日期范围
 */
object SpecialTimeValueParamChecker : IAbilityValueParamChecker {
    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String
    ): CheckItemResult {
        logD("PhoneAbilityDataCheckerImpl", "SpecialTimeValueParamChecker do check, key " + key + " data " + params)
        // Only the SPECIAL_TIME key is inspected; any other key skips parsing and falls through to
        // SUCCESS.
        if (AbilityParamKey.SPECIAL_TIME.key == key) {
            // The value is parsed from the TRIGGER_VALUE entry, not from the passed key.
            val param: TimeValueParam? =
                AbilityParamParser.parserTimeValueParam(PerceptionTriggerAbility.TRIGGER_VALUE, params, info)
            logD("PhoneAbilityDataCheckerImpl", "abilityValueParams $param")
            // A hyphen or tilde anywhere in the value marks a range, so "a-b" and "a~b" both
            // return PARAM_DATA_EMPTY. A null parse result passes.
            if (param != null && (param.value.contains("-") || param.value.contains("~"))) {
                // 日期范围的值按参数数据为空处理
                return CheckItemResult(CheckItemResultType.PARAM_DATA_EMPTY)
            }
        }
        return CheckItemResult(CheckItemResultType.SUCCESS)
    }
}
