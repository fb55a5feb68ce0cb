package com.alnovia.sceneengine.engine.availability

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * description:
 * 可用性监测接口：监测场景引擎从创建到启动的整个过程是否可用，模块仅负责对不可用的服务提供给UI层不可用的结果
 * 可以实现此接口来定制化自己的可用性检测器
 **/
interface IAvaiClientCheckerModule {
    //场景创建时检查
    suspend fun doAicyCreateSceneCheck(sceneDetailInfo: SceneDetailInfo): AvaiFinalCheckResult

    //场景存储时检查
    suspend fun doSceneCheck(sceneDetailInfo: SceneDetailInfo): AvaiFinalCheckResult

    //条件、动作 能力显示时检查
    suspend fun doActionAbilityCheck(
        ability: BaseAbility?,
        params: List<AbilityValueParams>? = null,
        checkers: List<IAvailabilityChecker>?
    ): AvaiCheckResult

    //是否允许ability执行 时检测
    suspend fun doAbilityActionCheck(ability: BaseAbility?, abilityData: AbilityData?): AvaiCheckResult

    //是否允许 ability 在 选择（显示）阶段显示
    suspend fun doAbilityShowCheck(ability: BaseAbility?, groupId: String?): AvaiCheckResult

    //是否允许 ability 在 选择（显示）阶段显示
    suspend fun doAbilitySelectCheck(ability: BaseAbility?, abilityData: AbilityData? = null): AvaiCheckResult

    //是否允许 ability 在 构建条件（query）阶段显示
    suspend fun doAbilityQueryCheck(ability: BaseAbility?, abilityData: AbilityData?): AvaiCheckResult

    // 需要对能力检查的时候，调用此方法
    //checkerTypeList <AvaiCheckType> 检测器，UI层调用时：第三个参数
    suspend fun doAbilityCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?,
        checkerTypeList: List<AvaiCheckType>?,
        lifecycle: AbilityUseEventType? = AbilityUseEventType.ALL_TIME
    ): AvaiCheckResult

    //重写检测，每个AvaiCheckType 对应一个IAvailabilityChecker，即：一个检查器
    fun setAvaiChecker(type: AvaiCheckType, checker: IAvailabilityChecker)
}
