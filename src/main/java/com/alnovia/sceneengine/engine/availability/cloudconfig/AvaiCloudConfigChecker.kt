/*
 * Provides an availability checker that always passes: it reports the check type given at
 * construction and a true result, whatever lifecycle, ability, parameters, devices or group are
 * passed in.
 */
package com.alnovia.sceneengine.engine.availability.cloudconfig

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

class AvaiCloudConfigChecker(val type: AvaiCheckType) : IAvailabilityChecker {
    override val checkType: AvaiCheckType
        get() = type

    /**
     * Ignores every argument, nulls included, so it never returns a failed result and never sets
     * any failure data.
     */
    override suspend fun check(
        lifecycle: AbilityUseEventType?,
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        sceneDeviceList: List<SceneDevice>?,
        groupId: String?
    ): AvaiCheckResult {
        return AvaiCheckResult().apply {
            type = checkType
            result = true
        }
    }
}
