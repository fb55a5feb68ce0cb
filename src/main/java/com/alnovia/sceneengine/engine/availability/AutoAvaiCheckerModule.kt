/*
 * Runs an ability or a whole scene through an ordered chain of availability checkers and reports
 * the outcome. Each checker type maps to one checker in a shared, replaceable map. Each public
 * entry point picks a lifecycle event and a list of checker types, and then calls doCheck. doCheck
 * stops at the first failure. Scene checks walk every ability in a scene's scripts, mark each one
 * valid or invalid, and combine the per-ability results into one final verdict.
 */
package com.alnovia.sceneengine.engine.availability

import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.abilitycheck.AvaiAbilityExistsChecker
import com.alnovia.sceneengine.engine.availability.cloudconfig.AvaiCloudConfigChecker
import com.alnovia.sceneengine.engine.availability.datacheck.AvaiAbilityDataChecker
import com.alnovia.sceneengine.engine.availability.mutualexclusive.AvaiMutualExclusiveChecker
import com.alnovia.sceneengine.engine.availability.permission.AvaiPermissionChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.availability.requireinfo.AvaiRequireInfoChecker
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptFlow

/**
 * 正常详细可用性检测模块，包含所有检测
 */
object AutoAvaiCheckerModule : IAvaiClientCheckerModule {

    /**
     * One checker per check type, each built with its own type. The map lives in a singleton, so
     * setAvaiChecker changes the checker used by every later call. A type with no entry looks up
     * as null, and doCheck skips null entries.
     */
    private val mAvaiCheckerMap: MutableMap<AvaiCheckType, IAvailabilityChecker> = mutableMapOf(
        Pair(AvaiCheckType.ABILITY_EXISTS, AvaiAbilityExistsChecker(AvaiCheckType.ABILITY_EXISTS)),
        Pair(AvaiCheckType.PERMISSION, AvaiPermissionChecker(AvaiCheckType.PERMISSION)),
        Pair(AvaiCheckType.MUTUAL_EXCLUSIVE, AvaiMutualExclusiveChecker(AvaiCheckType.MUTUAL_EXCLUSIVE)),
        Pair(AvaiCheckType.REQUIRE_INFO, AvaiRequireInfoChecker(AvaiCheckType.REQUIRE_INFO)),
        Pair(AvaiCheckType.DATA_CHECK, AvaiAbilityDataChecker(AvaiCheckType.DATA_CHECK)),
        Pair(AvaiCheckType.CLOUD_CONFIG_CHECK, AvaiCloudConfigChecker(AvaiCheckType.CLOUD_CONFIG_CHECK)),
    )

    /**
     * Runs the checkers in list order and passes each one only the ability data's params, not the
     * data itself.
     */
    private suspend fun doCheck(
        requestType: AbilityUseEventType?,
        ability: BaseAbility?,
        data: AbilityData?,
        availabilityCheckerArr: List<IAvailabilityChecker?>,
        deviceStatusList: List<SceneDevice>? = null,
        groupId: String? = null
    ): AvaiCheckResult {
        // Starts from a default result, so an empty or all-null checker list returns
        // AvaiCheckResult() untouched.
        var result = AvaiCheckResult()
        for (checker in availabilityCheckerArr) {
            checker?.let {
                // Each success overwrites the previous result, so when every checker passes, the
                // caller gets the last checker's result.
                result = checker.check(
                    requestType,
                    ability,
                    data?.params,
                    deviceStatusList,
                    groupId
                )
                // Short-circuits on failure. With PERMISSION, REQUIRE_INFO and DATA_CHECK, a
                // failed PERMISSION check means the other two never run.
                if (!result.isSucc()) {
                    return result
                }
            }
        }
        return result
    }

    /**
     * 场景可用性检测，会校验Scene下所有的script
     */
    private suspend fun onSceneCheck(
        sceneDetailInfo: SceneDetailInfo,
        requestType: AbilityUseEventType,
        log: Boolean,
        checkerArr: List<IAvailabilityChecker?>
    ): AvaiFinalCheckResult {
        // Collects one result per ability in walk order. Within each script, trigger groups come
        // first, then each action group's abilities, trueActs and falseActs.
        val results = arrayListOf<AvaiCheckResult>()
        sceneDetailInfo.scripts?.forEach { script: ScriptDetailInfo ->
            val scriptFlow: ScriptFlow? = script.scriptFlow
            // A script without a flow adds no results, and neither do null group or ability lists.
            scriptFlow?.let {
                scriptFlow.triggerMatchGroups?.forEach { group ->
                    group.abilities?.forEach { data: AbilityData ->
                        val ability: BaseAbility? = AbilityManager.getAbilityNullable(
                            data.abilityLogicType,
                            data.abilitySign
                        )

                        // Trigger abilities are checked with the scene's device list and their own
                        // group's id, the same as the action branches below.
                        val result: AvaiCheckResult = doCheck(
                            requestType,
                            ability,
                            data,
                            checkerArr,
                            sceneDetailInfo.deviceInfos,
                            group.getGroupId()
                        )
                        // Writes the outcome back onto the scene's own AbilityData, so the
                        // caller's model is changed as a side effect.
                        data.isValid = result.isSucc()
                        results.add(result)
                    }
                }

                // Each action group's abilities, trueActs and falseActs are checked one after
                // another, and each result is appended in that order.
                scriptFlow.actPreMatchGroups?.forEach { group ->
                    group.abilities?.forEach { data: AbilityData ->
                        val ability: BaseAbility? = AbilityManager.getAbilityNullable(
                            data.abilityLogicType,
                            data.abilitySign
                        )
                        val result = doCheck(
                            requestType,
                            ability,
                            data,
                            checkerArr,
                            sceneDetailInfo.deviceInfos,
                            group.getGroupId()
                        )
                        data.isValid = result.isSucc()
                        results.add(result)
                    }

                    group.trueActs?.forEach { data: AbilityData ->
                        val ability: BaseAbility? = AbilityManager.getAbilityNullable(
                            data.abilityLogicType,
                            data.abilitySign
                        )
                        val result = doCheck(
                            requestType,
                            ability,
                            data,
                            checkerArr,
                            sceneDetailInfo.deviceInfos,
                            group.getGroupId()
                        )
                        data.isValid = result.isSucc()
                        results.add(result)
                    }

                    group.falseActs?.forEach { data: AbilityData ->
                        val ability: BaseAbility? = AbilityManager.getAbilityNullable(
                            data.abilityLogicType,
                            data.abilitySign
                        )
                        val result: AvaiCheckResult = doCheck(
                            requestType,
                            ability,
                            data,
                            checkerArr,
                            sceneDetailInfo.deviceInfos,
                            group.getGroupId()
                        )
                        data.isValid = result.isSucc()
                        results.add(result)
                    }
                }
            }
        }

        // Final result is true only if every collected result succeeded. A scene with no abilities
        // gives true with an empty list. If one of three results fails, finalResult is false, but
        // all three stay in results.
        val res = AvaiFinalCheckResult()
        res.finalResult = results.all { it.isSucc() }
        res.results.addAll(results)
        return res
    }

    /**
     * Check before execution: event PRE_EXECUTE, with permission, required info and data checks in
     * that order, and no device list or group id.
     */
    override suspend fun doAbilityActionCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?
    ): AvaiCheckResult {
        return doCheck(
            AbilityUseEventType.PRE_EXECUTE,
            ability,
            abilityData,
            listOf(
                mAvaiCheckerMap[AvaiCheckType.PERMISSION],
                mAvaiCheckerMap[AvaiCheckType.REQUIRE_INFO],
                mAvaiCheckerMap[AvaiCheckType.DATA_CHECK]
            )
        )
    }

    /**
     * Runs the caller's chosen checker types in the order given. A null list gives the default
     * result, and a repeated type runs its checker again.
     */
    override suspend fun doAbilityCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?,
        checkerTypeList: List<AvaiCheckType>?,
        lifecycle: AbilityUseEventType?
    ): AvaiCheckResult {
        val checkerList = mutableListOf<IAvailabilityChecker?>()
        for (checkType in checkerTypeList.orEmpty()) {
            // Types with no map entry add null, which doCheck later skips rather than failing.
            checkerList.add(mAvaiCheckerMap[checkType])
        }
        return doCheck(
            lifecycle,
            ability,
            abilityData,
            checkerList
        )
    }


    /**
     * Same checker chain as the execute check, run for event PRE_QUERY.
     */
    override suspend fun doAbilityQueryCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?
    ): AvaiCheckResult {
        return doCheck(
            AbilityUseEventType.PRE_QUERY,
            ability,
            abilityData,
            listOf(
                mAvaiCheckerMap[AvaiCheckType.PERMISSION],
                mAvaiCheckerMap[AvaiCheckType.REQUIRE_INFO],
                mAvaiCheckerMap[AvaiCheckType.DATA_CHECK]
            )
        )
    }

    /**
     * Same checker chain, run for event SELECTED.
     */
    override suspend fun doAbilitySelectCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?
    ): AvaiCheckResult {
        return doCheck(
            AbilityUseEventType.SELECTED,
            ability,
            abilityData,
            listOf(
                mAvaiCheckerMap[AvaiCheckType.PERMISSION],
                mAvaiCheckerMap[AvaiCheckType.REQUIRE_INFO],
                mAvaiCheckerMap[AvaiCheckType.DATA_CHECK]
            )
        )
    }

    /**
     * Uses only the mutual-exclusion checker for event ALL_TIME. No ability data is passed, so the
     * checker gets null params. It still gets the group id.
     */
    override suspend fun doAbilityShowCheck(ability: BaseAbility?, groupId: String?): AvaiCheckResult {
        return doCheck(
            AbilityUseEventType.ALL_TIME,
            ability,
            null,
            listOf(
                mAvaiCheckerMap[AvaiCheckType.MUTUAL_EXCLUSIVE]
            ),
            null,
            groupId
        )
    }

    override suspend fun doActionAbilityCheck(
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        checkers: List<IAvailabilityChecker>?
    ): AvaiCheckResult {
        // TODO support
        return AvaiCheckResult()
    }

    /**
     * Scene creation check: only ability existence and data checks, run for event ALL_TIME. Each
     * checked AbilityData gets its isValid flag set.
     */
    override suspend fun doAicyCreateSceneCheck(
        sceneDetailInfo: SceneDetailInfo
    ): AvaiFinalCheckResult {
        return onSceneCheck(
            sceneDetailInfo,
            AbilityUseEventType.ALL_TIME,
            false,
            listOf(
                mAvaiCheckerMap[AvaiCheckType.ABILITY_EXISTS],
                mAvaiCheckerMap[AvaiCheckType.DATA_CHECK]
            )
        )

    }

    /**
     * Full scene check with five checker types. DEVICE_EXISTS has no entry in the initial map, so
     * its lookup is null and is skipped until setAvaiChecker registers a checker for it.
     */
    override suspend fun doSceneCheck(sceneDetailInfo: SceneDetailInfo): AvaiFinalCheckResult {
        return onSceneCheck(
            sceneDetailInfo,
            AbilityUseEventType.ALL_TIME,
            false,
            listOf(
                mAvaiCheckerMap[AvaiCheckType.DEVICE_EXISTS],
                mAvaiCheckerMap[AvaiCheckType.ABILITY_EXISTS],
                mAvaiCheckerMap[AvaiCheckType.PERMISSION],
                mAvaiCheckerMap[AvaiCheckType.REQUIRE_INFO],
                mAvaiCheckerMap[AvaiCheckType.DATA_CHECK]
            )
        )
    }

    /**
     * Adds or replaces the checker for a type. Every later check that looks up this type uses the
     * new checker.
     */
    override fun setAvaiChecker(type: AvaiCheckType, checker: IAvailabilityChecker) {
        mAvaiCheckerMap[type] = checker
    }
}
