/*
 * Collects the unmet device requirements of an ability for a given lifecycle stage. requireInfos
 * are filtered by lifecycle. Each devRequires entry is then routed by its type code to the
 * matching IRequireDevSetUpChecker. Every non-null result, a trimmed copy describing what is
 * missing, is gathered, and check passes only when that list is empty.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

/**
 * 检查能力设备依赖的可用性
 */
class AvaiRequireInfoChecker(val type: AvaiCheckType) : IAvailabilityChecker {
    /**
     * Requirement types without an entry here are never checked and so never fail.
     */
    private val mRequireDevSetUpCheckerMap = mapOf(
        RequireDeviceInfoType.APP.type to AppChecker(),
        RequireDeviceInfoType.WIFI.type to WifiSwitchChecker(),
        RequireDeviceInfoType.BLUE_TEETH.type to BlueToothSwitchChecker(),
        RequireDeviceInfoType.LOCATION.type to LocationSwitchChecker()
    )

    /**
     * 生命周期决定是否需要检查该设备依赖
     */
    private fun checkAbilityRequire(ability: BaseAbility, lifeCycle: AbilityUseEventType): List<DeviceRequireInfo> {
        val result = ArrayList<DeviceRequireInfo>()
        if (ability.abilityInfo.requireInfos.isNullOrEmpty()) {
            return result
        }
        //过滤符合条件的 AbilityRequireInfos
        ability.abilityInfo.requireInfos
            ?.filter {
                // A requested ALL_TIME or a stored 4 matches everything. A stored 5 matches
                // requests 2 and 3, and a request of 5 matches stored 2 and 3. For example, a
                // PRE_QUERY request keeps entries with lifecycle 2, 4 or 5.
                lifeCycle == AbilityUseEventType.ALL_TIME
                        || it.lifeCycle == AbilityUseEventType.ALL_TIME.type
                        || (it.lifeCycle == AbilityUseEventType.PRE_QUERY_AND_PRE_EXECUTE.type && (lifeCycle.type == AbilityUseEventType.PRE_QUERY.type || lifeCycle.type == AbilityUseEventType.PRE_EXECUTE.type))
                        || (lifeCycle.type == AbilityUseEventType.PRE_QUERY_AND_PRE_EXECUTE.type && (it.lifeCycle == AbilityUseEventType.PRE_QUERY.type || it.lifeCycle == AbilityUseEventType.PRE_EXECUTE.type))
                        || it.lifeCycle == lifeCycle.type
            }
            ?.forEach { requireInfo ->
                requireInfo.devRequires?.forEach { devRequires ->
                    mRequireDevSetUpCheckerMap[devRequires.type]?.doCheck(devRequires)?.let { result.add(it) }
                }
            }

        return result
    }

    override suspend fun check(
        lifecycle: AbilityUseEventType?,
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        sceneDeviceList: List<SceneDevice>?,
        groupId: String?
    ): AvaiCheckResult {
        return AvaiCheckResult().apply {
            this.type = checkType
            result = true
            ability?.let {
                // A null lifecycle falls back to ALL_TIME, so every requirement is checked.
                val devRequireList = checkAbilityRequire(it, lifecycle ?: AbilityUseEventType.ALL_TIME)
                this.type = checkType
                result = devRequireList.isEmpty()
                noPassData = devRequireList
            }
        }
    }

    override val checkType: AvaiCheckType get() = type
}
