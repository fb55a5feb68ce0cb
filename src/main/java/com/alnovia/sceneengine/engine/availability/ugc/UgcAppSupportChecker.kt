/*
 * Availability check that fails when UgcCheckUtils reports apps for the given ability and params.
 * The result starts as a pass tagged with the configured check type. A null ability or null params
 * returns that pass unchanged. A non-empty list of apps turns it into a fail, with the apps' names
 * as noPassData.
 */
package com.alnovia.sceneengine.engine.availability.ugc

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

class UgcAppSupportChecker(val type: AvaiCheckType) : IAvailabilityChecker {
    /**
     * The check type comes from the constructor, so one class can serve different AvaiCheckType
     * values.
     */
    override val checkType: AvaiCheckType get() = type

    override suspend fun check(
        lifecycle: AbilityUseEventType?,
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        sceneDeviceList: List<SceneDevice>?,
        groupId: String?
    ): AvaiCheckResult {
        val result = AvaiCheckResult().apply {
            type = checkType
            result = true
        }
        if (ability == null || params == null) {
            return result
        }
        val unusedApp = UgcCheckUtils.getUGCBackApp(ability, params)
        // isNullOrEmpty treats a null and an empty return the same, and both leave the result as a
        // pass.
        if (!unusedApp.isNullOrEmpty()) {
            result.result = false
            result.noPassData = UgcCheckUtils.getAppNames(unusedApp)
        }
        return result
    }

    companion object {
        const val TAG = "UgcAppSupportChecker"
    }
}
