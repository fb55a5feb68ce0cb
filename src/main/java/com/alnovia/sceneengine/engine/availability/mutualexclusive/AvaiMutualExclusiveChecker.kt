/*
 * Availability checker that passes unless the mutual-exclusion manager reports conflicting rules
 * for the ability within the group. Its check type is the one given to the constructor.
 */
package com.alnovia.sceneengine.engine.availability.mutualexclusive

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

/**
 * This class <code> AvaiMutualExclusiveChecker </code> is taked for check mutual exclusion
 *
 */
class AvaiMutualExclusiveChecker (val type: AvaiCheckType) : IAvailabilityChecker {

    override val checkType: AvaiCheckType
        get() = type

    override suspend fun check(lifecycle: AbilityUseEventType?, ability: BaseAbility?, params: List<AbilityValueParams>?, sceneDeviceList: List<SceneDevice>?, groupId: String?): AvaiCheckResult {
        return AvaiCheckResult().also {
            it.type = checkType
            // Starts as a pass, so a null ability is always reported as available.
            it.result = true
            if (ability != null) {
                val result = AbilityMutuExclusiveManager.checkAbilityCanShow(groupId, ability)
                // Fails if either rule list has any entry. In that case the whole result is kept
                // as noPassData; on a pass noPassData is set to null.
                it.result = result.rules.isEmpty() && result.newRules.isEmpty()
                // 记录不通过的数据
                it.noPassData = if (it.result) null else result
            }

        }
    }
}
