/*
 * Checks whether the AlphaMe data an ability relies on is available. The check passes by default
 * and fails only when the ability names an alphaMeValueCheck type and AlphaMeManager reports a
 * reason other than SUCCESS for it. The type and reason are returned together in an
 * AlphaMeCheckResult.
 */
package com.alnovia.sceneengine.engine.availability.alphame

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

/**
 * AlphaMe大模型常用语义数据完备性检查
 */
class AlphaMeChecker(val type: AvaiCheckType) : IAvailabilityChecker{
    companion object{
        const val TAG = "AlphaMeChecker"
    }

    override val checkType: AvaiCheckType
        get() = type

    override suspend fun check(
        lifecycle: AbilityUseEventType?,
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        sceneDeviceList: List<SceneDevice>?,
        groupId: String?
    ): AvaiCheckResult {
        val result = AvaiCheckResult()
        result.type = checkType
        result.result = true
        if (ability == null) {
            return result
        }
        // This local shadows the checkType property, so from here on it is the ability's
        // AlphaMeCheckType.
        val checkType = ability.alphaMeValueCheck ?: return result
        val alphameDataCheckReason = AlphaMeManager.getAlphameDataCheckReason(checkType)
        val alphameDataCheckResult = AlphaMeCheckResult(checkType, alphameDataCheckReason)
        result.result = alphameDataCheckReason == AlphaMeCheckFailReason.SUCCESS
        // This is set even on success, whenever a type was checked.
        result.noPassData = alphameDataCheckResult
        return result
    }

}
