/*
 * Decides whether a car device can run an ability. Abilities whose real execution device is not
 * the car pass at once. Otherwise the device must appear in the cached device list, looked up
 * within a five-second limit.
 */
package com.alnovia.sceneengine.abilityimpl.availability.devicecheck

import com.alnovia.sceneengine.abilityimpl.device.ElsaZaDeviceManager
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.devicecheck.IAbilityDeviceChecker
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class PhoneAbilityDeviceCheckerImpl {
    class ElsaZaDeviceChecker : IAbilityDeviceChecker {
        override suspend fun doCheck(
            device: SceneDevice,
            baseAbility: BaseAbility,
            params: List<AbilityValueParams>?
        ): Boolean = coroutineScope {
            // A missing real execution device is treated as the car, so the cache lookup still
            // runs.
            val realExecuteDevice =
                baseAbility.mRealExecuteDevice?.deviceTypeId ?: DeviceType.CAR.deviceTypeId
            // Abilities executed on a non-car device need no car check
            if (realExecuteDevice != DeviceType.CAR.deviceTypeId) {
                return@coroutineScope true
            }
            // The car device must be in the cached device list; a timeout counts as unavailable
            return@coroutineScope withTimeoutOrNull(5_000L) {
                // A null cache list makes the lookup false rather than failing.
                val deviceList = ElsaZaDeviceManager.getDeviceListFromCache()
                // Devices are matched by id only, so a listed device with the same id yields true.
                deviceList?.find { it.deviceId == device.deviceId } != null
            } ?: false
        }
    }
}
