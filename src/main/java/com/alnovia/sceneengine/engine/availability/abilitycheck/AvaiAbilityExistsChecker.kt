/*
 * Checks that an ability is still registered with AbilityManager. A null ability fails. An ability
 * that cannot be found by its logic type and sign also fails, with itself as noPassData, and a
 * robot ability additionally triggers a task-list reload. A found ability leaves result at the
 * AvaiCheckResult default.
 */
package com.alnovia.sceneengine.engine.availability.abilitycheck

import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotManager
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

class AvaiAbilityExistsChecker(val type: AvaiCheckType) : IAvailabilityChecker {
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
        if (ability != null) {
            if (AbilityManager.getAbilityNullable(
                    ability.abilityInfo.abilityLogicType,
                    ability.abilitySign
                ) == null
            ){
                //不存在的时候尝试重新初始化
                if (AbilityManager.isRobotAbility(ability.abilitySign)){
                    // The reload does not change this call's outcome. The result below is still
                    // false, so only a later check can see the reloaded ability.
                    TaskRobotManager.initTaskList()
                }
                result.result = false
                result.noPassData = ability
            }
        } else {
            //失败
            result.result = false
        }
        return result
    }
}
