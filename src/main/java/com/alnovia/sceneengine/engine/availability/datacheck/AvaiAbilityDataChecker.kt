/*
 * Runs the ability's own data check as one availability step. The result starts as passed,
 * carrying the constructor's check type, and turns to failed only when the ability reports failing
 * data, which is then kept on the result.
 */
package com.alnovia.sceneengine.engine.availability.datacheck

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

class AvaiAbilityDataChecker(val type: AvaiCheckType) : IAvailabilityChecker {
    override val checkType: AvaiCheckType
        get() = type

    override suspend fun check(
        lifecycle: AbilityUseEventType?,
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        sceneDeviceList: List<SceneDevice>?,
        groupId: String?
    ): AvaiCheckResult {
        logD("AvaiAbilityDataChecker check")
        val checkResult = AvaiCheckResult().apply {
            type = checkType
            result = true
        }
        // A missing ability or missing parameters leave nothing to check, so the step passes
        // instead of failing.
        if (ability == null || params == null){
            return  checkResult
        }
        val dataCheckResult =  ability.checkAbilityDataAvai(params)
        // A non-null result from the ability marks failure and is stored as the failing data,
        // while null means all data passed.
        if(dataCheckResult!=null){
            checkResult.noPassData = dataCheckResult
            checkResult.result = false
        }
        return checkResult
    }
}
