/*
 * Brings AbilityManager's device abilities up to date, either locally or from the cloud. Without a
 * sync, it merges the device manager's models, applies device info and reloads banner scenes in
 * one locked step. With a sync, it sends device copies to SceneDataManager, whose
 * DeviceStatusCallback does the merge, and retries up to three times.
 */
package com.alnovia.sceneengine.engine

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.device.BaseDeviceManager
import com.alnovia.sceneengine.engine.device.DeviceModel
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.scenedata.RecommendBannerSceneData
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.syncDeviceAbilities(
    needSync: Boolean,
    deviceModelList: List<DeviceModel>,
    baseDeviceManager: BaseDeviceManager
) {
    if (!needSync) {
        // Same lock as DeviceStatusCallback.onDataChanged, so the two merges never interleave.
        synchronized(AbilityManager) {
            Log.d("AbilityManager", "onInit initAbilities end")
            // Removing then adding keeps one entry per deviceTypeId and deviceModel pair, with the
            // newest at the end; a null result skips this.
            baseDeviceManager.startInitAbilities(AbilityManager.mDeviceAbilitiesList)?.let { list ->
                list.forEach { deviceModel: DeviceModel ->
                    AbilityManager.mDeviceModelList.removeIf { model ->
                        model.deviceTypeId == deviceModel.deviceTypeId &&
                                model.deviceModel == deviceModel.deviceModel
                    }
                    AbilityManager.mDeviceModelList.add(deviceModel)
                }
            }
            Log.d("AbilityManager", "onInit not need sync, baseDeviceManager startInitAbilities end")
            AbilityManager.applyDeviceInfoToAbilities()
            RecommendBannerSceneData.loadAllScenes()
        }
        return
    }
    // Up to three attempts, 30 seconds apart; a successful sync cancels the scope
    var today = 0
    while (today < 3) {
        val deviceList: MutableList<SceneDevice> = mutableListOf()
        logD("AbilityManager", "deviceModelList = ${deviceModelList.size}")
        deviceModelList.forEach { deviceModel: DeviceModel ->
            logD("AbilityManager", "deviceTypeId = ${deviceModel.deviceTypeId} , mCurrentDeviceTypeId = ${AbilityManager.mCurrentDeviceTypeId}")
            // If several models match, the last one becomes mCurrentDevice.
            if (deviceModel.deviceTypeId.equals(AbilityManager.mCurrentDeviceTypeId)) {
                AbilityManager.mCurrentDevice = deviceModel.device
            }
            deviceList.add(deviceModel.device.deepCopy())
        }
        val hadInit = SceneDataManager.syncSceneAbilityFromCloud(
            deviceList,
            DeviceStatusCallback(baseDeviceManager)
        )
        if (hadInit) {
            logD("AbilityManager", "request scene ability successfully, stop repeat")
            // cancel() does not exit the loop by itself; the next delay throws
            // CancellationException on the cancelled scope, which ends the function.
            cancel()
        }
        logD("AbilityManager", "request scene ability fail, repeat time $today")
        delay(30000L)
        // After three failures it returns normally, roughly 90 seconds after starting.
        today++
    }
}
