/*
 * Decides whether abilities and scene scripts may be used by running chains of availability
 * checkers held in one registry keyed by check type. Each public entry point picks a fixed list of
 * checker types, or takes one from the caller, together with a lifecycle stage, and hands both to
 * doCheck. doCheck runs the checkers in order and stops at the first failure. Scene-level checks
 * go through onSceneCheck, which walks every ability of every script, writes each ability's
 * isValid flag in place and gathers the per-ability results into one final result. setAvaiChecker
 * adds or replaces registry entries, so it changes every later check of that type.
 */
package com.alnovia.sceneengine.engine.availability

import android.util.Log

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.abilitycheck.AvaiAbilityExistsChecker
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeChecker
import com.alnovia.sceneengine.engine.availability.atomic.AvaiAtomicChecker
import com.alnovia.sceneengine.engine.availability.cloudconfig.AvaiCloudConfigChecker
import com.alnovia.sceneengine.engine.availability.datacheck.AvaiAbilityDataChecker
import com.alnovia.sceneengine.engine.availability.mutualexclusive.AvaiMutualExclusiveChecker
import com.alnovia.sceneengine.engine.availability.permission.AvaiPermissionChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.availability.requireinfo.AvaiRequireInfoChecker
import com.alnovia.sceneengine.engine.availability.ugc.UgcAppSupportChecker
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

object PhoneAvaiCheckerModule : IAvaiClientCheckerModule {

    private const val TAG = "PhoneAvaiCheckerModule"

    /**
     * Registry shared by all entry points, with one checker instance per type, each built with its
     * own type. A type with no entry here, such as DEVICE_EXISTS, looks up as null until
     * setAvaiChecker adds it, and doCheck then skips it.
     */
    private val mAvaiCheckerMap = mutableMapOf<AvaiCheckType, IAvailabilityChecker>().apply {
        this[AvaiCheckType.ABILITY_EXISTS] = AvaiAbilityExistsChecker(AvaiCheckType.ABILITY_EXISTS)
        this[AvaiCheckType.PERMISSION] = AvaiPermissionChecker(AvaiCheckType.PERMISSION)
        this[AvaiCheckType.MUTUAL_EXCLUSIVE] =
            AvaiMutualExclusiveChecker(AvaiCheckType.MUTUAL_EXCLUSIVE)
        this[AvaiCheckType.REQUIRE_INFO] =
            AvaiRequireInfoChecker(AvaiCheckType.REQUIRE_INFO)
        this[AvaiCheckType.DATA_CHECK] =
            AvaiAbilityDataChecker(AvaiCheckType.DATA_CHECK)
        this[AvaiCheckType.CLOUD_CONFIG_CHECK] = AvaiCloudConfigChecker(AvaiCheckType.CLOUD_CONFIG_CHECK)
        this[AvaiCheckType.ALPHA_ME_CHECK] = AlphaMeChecker(AvaiCheckType.ALPHA_ME_CHECK)
        this[AvaiCheckType.ATOMIC_CHECK] = AvaiAtomicChecker(AvaiCheckType.ATOMIC_CHECK)
        this[AvaiCheckType.UGC_APP_SUPPORT_CHECK] = UgcAppSupportChecker(AvaiCheckType.UGC_APP_SUPPORT_CHECK)
    }

    /**
     * Returns the result of the last checker that ran: the first failing result, or the last
     * passing one if none fails. With an empty list, or a list of only null entries, the freshly
     * built default AvaiCheckResult is returned untouched.
     */
    private suspend fun doCheck(
        lifecycle: AbilityUseEventType,
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        checkerList: List<IAvailabilityChecker?>,
        sceneDeviceList: List<SceneDevice>? = null,
        groupId: String? = null
    ): AvaiCheckResult {
        var checkResult = AvaiCheckResult()
        // A null entry hits continue before the assignment, so checkResult keeps the previous
        // checker's result. For example, [PERMISSION passes, null] returns the PERMISSION result.
        for (checker in checkerList) {
            // 跳过未注册的校验器
            checkResult = checker?.check(lifecycle, ability, params, sceneDeviceList, groupId)
                ?: continue
            if (!checkResult.isSucc()) {
                Log.d(
                    TAG,
                    "doCheck: failed: type=${checkResult.type} , noPassData = ${checkResult.noPassData}"
                )
                // No later checker runs once one fails, so the order of the list decides which
                // failure gets reported and which checks are skipped.
                break
            }
        }
        return checkResult
    }

    /**
     * 校验场景中所有脚本的能力并标记其可用性
     */
    private suspend fun onSceneCheck(
        sceneDetailInfo: SceneDetailInfo,
        lifecycle: AbilityUseEventType,
        checkerList: List<IAvailabilityChecker?>
    ): AvaiFinalCheckResult {
        val resultList = mutableListOf<AvaiCheckResult>()
        // Results are collected in walk order: the abilities of the trigger groups first, then,
        // for each action group, its abilities, trueActs and falseActs. A script without
        // scriptFlow contributes nothing.
        sceneDetailInfo.scripts?.forEach { script ->
            val scriptFlow = script.scriptFlow ?: return@forEach
            scriptFlow.triggerMatchGroups?.forEach { group ->
                group.abilities?.forEach { ability ->
                    val baseAbility =
                        AbilityManager.getAbilityNullable(ability.abilityLogicType, ability.abilitySign)
                    val result = doCheck(
                        lifecycle, baseAbility, ability.params, checkerList, sceneDetailInfo.deviceInfos, group.getGroupId()
                    )
                    // Mutates the caller's scene model, overwriting any flag left by an earlier
                    // check pass.
                    ability.isValid = result.isSucc()
                    resultList.add(result)
                }
            }
            scriptFlow.actPreMatchGroups?.forEach { group ->
                group.abilities?.forEach { ability ->
                    val baseAbility =
                        AbilityManager.getAbilityNullable(ability.abilityLogicType, ability.abilitySign)
                    val result = doCheck(
                        lifecycle, baseAbility, ability.params, checkerList, sceneDetailInfo.deviceInfos, group.getGroupId()
                    )
                    ability.isValid = result.isSucc()
                    resultList.add(result)
                }
                group.trueActs?.forEach { ability ->
                    val baseAbility =
                        AbilityManager.getAbilityNullable(ability.abilityLogicType, ability.abilitySign)
                    val result = doCheck(
                        lifecycle, baseAbility, ability.params, checkerList, sceneDetailInfo.deviceInfos, group.getGroupId()
                    )
                    ability.isValid = result.isSucc()
                    resultList.add(result)
                }
                group.falseActs?.forEach { ability ->
                    val baseAbility =
                        AbilityManager.getAbilityNullable(ability.abilityLogicType, ability.abilitySign)
                    val result = doCheck(
                        lifecycle, baseAbility, ability.params, checkerList, sceneDetailInfo.deviceInfos, group.getGroupId()
                    )
                    ability.isValid = result.isSucc()
                    resultList.add(result)
                }
            }
        }
        val finalResult = AvaiFinalCheckResult().apply {
            // Uses each result's result field. A scene with no scripts or no abilities gives true,
            // because all() on an empty list is true.
            this.finalResult = resultList.all { it.result }
        }
        // results keeps every per-ability outcome, passing and failing alike, so callers can find
        // which ability failed and why.
        finalResult.results.addAll(resultList)
        return finalResult
    }

    /**
     * Runs the same three checkers as doAbilityQueryCheck, but at the PRE_EXECUTE stage, so a
     * checker can judge the same ability differently before execution than before a query.
     */
    override suspend fun doAbilityActionCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?
    ): AvaiCheckResult {
        logD("doAbilityActionCheck")
        val checkerList = listOf(
            mAvaiCheckerMap[AvaiCheckType.PERMISSION],
            mAvaiCheckerMap[AvaiCheckType.REQUIRE_INFO],
            mAvaiCheckerMap[AvaiCheckType.DATA_CHECK]
        )
        return doCheck(
            AbilityUseEventType.PRE_EXECUTE,
            ability, abilityData?.params, checkerList
        )
    }

    override suspend fun doAbilityCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?,
        checkerTypeList: List<AvaiCheckType>?,
        lifecycle: AbilityUseEventType?,
    ): AvaiCheckResult {
        // Types without a registry entry map to null and are skipped. A null or empty type list
        // runs no checker and returns the default result. A missing lifecycle falls back to
        // ALL_TIME.
        val checkerList = checkerTypeList.orEmpty().map { mAvaiCheckerMap[it] }
        return doCheck(
            lifecycle ?: AbilityUseEventType.ALL_TIME,
            ability, abilityData?.params, checkerList
        )
    }

    override suspend fun doAbilityQueryCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?
    ): AvaiCheckResult {
        // These are permission, required info and data checks at the PRE_QUERY stage. They run in
        // that order, so a permission failure hides any data problem.
        val checkerList = listOf(
            mAvaiCheckerMap[AvaiCheckType.PERMISSION],
            mAvaiCheckerMap[AvaiCheckType.REQUIRE_INFO],
            mAvaiCheckerMap[AvaiCheckType.DATA_CHECK]
        )
        return doCheck(
            AbilityUseEventType.PRE_QUERY,
            ability, abilityData?.params, checkerList
        )
    }

    override suspend fun doAbilitySelectCheck(
        ability: BaseAbility?,
        abilityData: AbilityData?
    ): AvaiCheckResult {
        // Adds the ALPHA_ME and ATOMIC checks after the basic three. These run only if permission,
        // required info and data all pass.
        val checkerList = listOf(
            mAvaiCheckerMap[AvaiCheckType.PERMISSION],
            mAvaiCheckerMap[AvaiCheckType.REQUIRE_INFO],
            mAvaiCheckerMap[AvaiCheckType.DATA_CHECK],
            mAvaiCheckerMap[AvaiCheckType.ALPHA_ME_CHECK],
            mAvaiCheckerMap[AvaiCheckType.ATOMIC_CHECK]
        )
        return doCheck(
            AbilityUseEventType.SELECTED,
            ability, abilityData?.params, checkerList
        )
    }

    override suspend fun doAbilityShowCheck(ability: BaseAbility?, groupId: String?): AvaiCheckResult {
        // Only the mutual-exclusion checker runs, with no params and no scene devices, so its
        // verdict rests on the ability and the caller's groupId.
        val avaiCheckerModule = listOf(mAvaiCheckerMap[AvaiCheckType.MUTUAL_EXCLUSIVE])
        return doCheck(AbilityUseEventType.ALL_TIME, ability, null, avaiCheckerModule, groupId = groupId)
    }

    override suspend fun doActionAbilityCheck(
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        checkers: List<IAvailabilityChecker>?
    ): AvaiCheckResult {
        // The caller supplies the checker instances directly, bypassing the registry, so
        // setAvaiChecker has no effect here. A null list runs nothing and returns the default
        // result.
        return doCheck(
            AbilityUseEventType.PRE_EXECUTE,
            ability,
            params,
            checkers.orEmpty()
        )
    }

    override suspend fun doAicyCreateSceneCheck(sceneDetailInfo: SceneDetailInfo): AvaiFinalCheckResult {
        logD("doAicyCreateSceneCheck")
        // A lighter scene check that verifies only each ability's existence and data, skipping
        // permission and required-info checks.
        val checkList = listOf(
            mAvaiCheckerMap[AvaiCheckType.ABILITY_EXISTS],
            mAvaiCheckerMap[AvaiCheckType.DATA_CHECK]
        )
        return onSceneCheck(
            sceneDetailInfo, AbilityUseEventType.PRE_QUERY_AND_PRE_EXECUTE, checkList
        )
    }

    override suspend fun doSceneCheck(sceneDetailInfo: SceneDetailInfo): AvaiFinalCheckResult {
        // The full scene chain runs in this order: device, ability existence, permission, required
        // info, data, atomic and UGC app support. The DEVICE_EXISTS entry takes part only after it
        // has been registered through setAvaiChecker.
        val checkList = listOf(
            mAvaiCheckerMap[AvaiCheckType.DEVICE_EXISTS],
            mAvaiCheckerMap[AvaiCheckType.ABILITY_EXISTS],
            mAvaiCheckerMap[AvaiCheckType.PERMISSION],
            mAvaiCheckerMap[AvaiCheckType.REQUIRE_INFO],
            mAvaiCheckerMap[AvaiCheckType.DATA_CHECK],
            mAvaiCheckerMap[AvaiCheckType.ATOMIC_CHECK],
            mAvaiCheckerMap[AvaiCheckType.UGC_APP_SUPPORT_CHECK],
        )
        return onSceneCheck(
            sceneDetailInfo, AbilityUseEventType.PRE_QUERY_AND_PRE_EXECUTE, checkList
        )
    }

    override fun setAvaiChecker(type: AvaiCheckType, checker: IAvailabilityChecker) {
        // Replaces any checker already held for the type. Every later call that looks this type up
        // in the registry uses the new instance.
        mAvaiCheckerMap[type] = checker
    }
}
