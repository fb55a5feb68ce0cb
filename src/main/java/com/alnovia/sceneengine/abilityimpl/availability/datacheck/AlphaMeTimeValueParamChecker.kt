/*
 * Maps a time param key to the matching AlphaMe check type and returns the result of
 * getAlphameCheckItemResult for that type. Keys for work, off-work, wake-up and sleep time are
 * checked, and any other key passes as SUCCESS with no type.
 */
package com.alnovia.sceneengine.abilityimpl.availability.datacheck

import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

/**
 * @Description alphame 的时间参数值判定
 **/
internal object AlphaMeTimeValueParamChecker : IAbilityValueParamChecker {
    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String
    ): CheckItemResult {
        var type: AlphaMeCheckType? = null

        // The first branch whose key equals the given key sets the type; if no branch matches,
        // type stays null.
        if (key == AbilityParamKey.WORK_TIME.key) type = AlphaMeCheckType.WORK_TIME
        else if (key == AbilityParamKey.OFF_WORK_TIME.key) type = AlphaMeCheckType.OFF_WORK_TIME
        else if (key == AbilityParamKey.WAKE_UP_TIME.key) type = AlphaMeCheckType.WAKE_UP_TIME
        else if (key == AbilityParamKey.SLEEP_TIME.key) type = AlphaMeCheckType.SLEEP_TIME

        // For example, SLEEP_TIME's key yields getAlphameCheckItemResult(SLEEP_TIME), while an
        // unrelated key yields SUCCESS paired with a null type.
        val result = if (type != null) getAlphameCheckItemResult(type) else CheckItemResultType.SUCCESS
        return CheckItemResult(result, type)
    }

}
