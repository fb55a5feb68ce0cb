/*
 * Contract for availability checkers. Each checker reports its checkType and runs a suspend check
 * using the lifecycle event, ability, group id, and optional params and devices (both defaulting
 * to null), then returns an AvaiCheckResult.
 */
package com.alnovia.sceneengine.engine.availability

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

/**
 * 检查器：
 * 每一个Checker，负责检查一个限制，或依赖项是否满足
 */
interface IAvailabilityChecker {
    /**
     * Every checker shown here copies this tag into the result it returns.
     */
    val checkType: AvaiCheckType
    /**
     * 检查限制的实现
     * @return 返回该检查器的检查结果
     */
    suspend fun check(
        lifecycle: AbilityUseEventType?,
        ability: BaseAbility?,
        params: List<AbilityValueParams>? = null,
        sceneDeviceList: List<SceneDevice>? = null,
        groupId: String?
    ): AvaiCheckResult
}
