/*
 * Checks whether an ability's device is usable. It finds the scene device whose type matches the
 * ability's and hands it to a per-type checker taken from a fixed map. The outcome is stored in a
 * result tagged with this checker's type.
 */
package com.alnovia.sceneengine.abilityimpl.availability.devicecheck

import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.tencent.mars.xlog.Log

private const val TAG = "AbilityDeviceChecker"

/**
 * 能力可用性检查 -> 设备校验器类
 */
class AbilityDeviceChecker(val type: AvaiCheckType) : IAvailabilityChecker {
    /**
     * Keyed by device type id; the single entry sends car devices to the car checker.
     */
    private val mDeviceCheckerMap = mapOf(
        DeviceType.CAR.deviceTypeId to PhoneAbilityDeviceCheckerImpl.ElsaZaDeviceChecker()
    )

    override val checkType: AvaiCheckType
        get() = this.type

    override suspend fun check(
        lifecycle: AbilityUseEventType?,
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        sceneDeviceList: List<SceneDevice>?,
        groupId: String?
    ): AvaiCheckResult {
        val checkResult = AvaiCheckResult().apply {
            type = checkType
        }
        // With no ability or no scene devices, the result keeps the default it was built with, and
        // only its type is set.
        if (null == ability || sceneDeviceList.isNullOrEmpty()) {
            return checkResult
        }
        // Only the first scene device with the ability's type is checked, so any later device of
        // the same type is ignored.
        val availabilityDevice =
            sceneDeviceList.firstOrNull { it.deviceTypeId == ability.deviceTypeId }
                ?: return checkResult
        // A device type with no entry in the map counts as available, so a non-car device of the
        // matching type passes without any check.
        val deviceAvailable =
            mDeviceCheckerMap[availabilityDevice.deviceTypeId]?.doCheck(
                device = availabilityDevice,
                baseAbility = ability
            )
                ?: true
        Log.d(
            TAG,
            "check $deviceAvailable, ${availabilityDevice.deviceTypeId}, ${availabilityDevice.deviceId}"
        )
        checkResult.result = deviceAvailable
        return checkResult
    }
}
