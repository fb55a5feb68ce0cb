/*
 * Maps the AlphaMe data-check failure reason for a check type onto the engine's
 * CheckItemResultType, so callers get a result in the same form as the other checkers.
 */
package com.alnovia.sceneengine.abilityimpl.availability.datacheck

import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckFailReason
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager

private const val TAG = "PhoneAbilityDataCheckerImpl"

/** 获取返回值校验结果 */
internal suspend fun getAlphameCheckItemResult(
    type: AlphaMeCheckType
): CheckItemResultType {
    // The when has no else branch, so it must cover every reason the call can return. VALUE_EMPTY
    // is reported as data unavailable, not as empty.
    return when (AlphaMeManager.getAlphameDataCheckReason(type)) {
        AlphaMeCheckFailReason.SUCCESS -> CheckItemResultType.SUCCESS
        AlphaMeCheckFailReason.AICY_ENGINE_DISABLE -> CheckItemResultType.ALPHA_ME_AICY_ENGINE_DISABLE
        AlphaMeCheckFailReason.AUTHORIZATION_DENIED -> CheckItemResultType.ALPHA_AUTHORIZATION_DENIED
        AlphaMeCheckFailReason.VALUE_EMPTY -> CheckItemResultType.ALPHA_ME_DATA_UNAVAILABLE
    }
}
