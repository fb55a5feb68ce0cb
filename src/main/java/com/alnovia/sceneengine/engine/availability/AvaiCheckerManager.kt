/*
 * Routes every availability check to one per-device checker module, chosen once from the current
 * device type. Beyond that choice the object keeps no state: each interface method forwards its
 * arguments unchanged and returns the module's result. Phone and car therefore behave differently
 * only through PhoneAvaiCheckerModule and AutoAvaiCheckerModule. The module is picked when the
 * object is first initialised, so AbilityManager must already report the current device by the
 * time any member here is first touched.
 */
package com.alnovia.sceneengine.engine.availability

import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

object AvaiCheckerManager : IAvaiClientCheckerModule {
    //不同设备对应不同的检测器（手机、汽车)
    private val mCheckerModuleMap = mapOf(
        DeviceType.PHONE.deviceTypeId to PhoneAvaiCheckerModule,
        DeviceType.CAR.deviceTypeId to AutoAvaiCheckerModule,
    )
    /**
     * Looked up once at object initialisation. A device type id missing from the map, meaning any
     * type other than phone or car, makes the !! throw on first access to this object. Device
     * changes after that point are not seen.
     */
    private val mCheckerModule = mCheckerModuleMap[AbilityManager.getCurrentDevice().deviceTypeId]!!

    /**
     * 是否允许 ability 在 选择（显示）阶段显示
     */
    override suspend fun doAbilitySelectCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?
    ): AvaiCheckResult {
        return mCheckerModule.doAbilitySelectCheck(ability, abilityData)
    }

    /**
     * 是否允许 ability 在 条件（query）阶段显示
     */
    override suspend fun doAbilityQueryCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?
    ): AvaiCheckResult {
        return mCheckerModule.doAbilityQueryCheck(ability, abilityData)
    }

    /**
     * 是否允许 ability 在 选择（显示）阶段显示
     */
    override suspend fun doAbilityShowCheck(ability: BaseAbility?, groupId: String?): AvaiCheckResult {
        return mCheckerModule.doAbilityShowCheck(ability, groupId)
    }

    /**
     * ability 的动作阶段校验
     */
    override suspend fun doActionAbilityCheck(
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        checkers: List<IAvailabilityChecker>?
    ): AvaiCheckResult {
        return mCheckerModule.doActionAbilityCheck(ability, params, checkers)
    }

    /**
     * ability 动作阶段时，是否允许ability执行 时检测
     */
    override suspend fun doAbilityActionCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?
    ): AvaiCheckResult {
        return mCheckerModule.doAbilityActionCheck(ability, abilityData)
    }

    /**
     * 场景启动/保存/激活 时检测
     * 检测接入方最终的返回结果类型 AvaiFinalCheckResult
     */
    override suspend fun doSceneCheck(
        sceneDetailInfo: SceneDetailInfo
    ): AvaiFinalCheckResult {
        return mCheckerModule.doSceneCheck(sceneDetailInfo)
    }

    /**
     * 场景创建 时检测
     * 检测接入方最终的返回结果类型 AvaiFinalCheckResult
     */
    override suspend fun doAicyCreateSceneCheck(
        sceneDetailInfo: SceneDetailInfo
    ): AvaiFinalCheckResult {
        return mCheckerModule.doAicyCreateSceneCheck(sceneDetailInfo)
    }

    /**
     * 给ClientAvailabilityChecker设置自定义的检测器
     */
    override fun setAvaiChecker(type: AvaiCheckType, checker: IAvailabilityChecker) {
        // Registration goes only to the selected device module, so a checker set here applies to
        // that module's later checks.
        mCheckerModule.setAvaiChecker(type, checker)
    }

    /**
     * 自定义执行自定义检测
     */
    override suspend fun doAbilityCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?,
        checkerTypeList: List<AvaiCheckType>?,
        lifecycle: AbilityUseEventType?
    ): AvaiCheckResult {
        // When callers omit lifecycle, it defaults to ALL_TIME through the interface declaration,
        // which this override inherits.
        return mCheckerModule.doAbilityCheck(ability, abilityData, checkerTypeList, lifecycle)
    }
}
