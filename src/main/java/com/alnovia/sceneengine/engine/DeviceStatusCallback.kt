/*
 * Receives cloud ability data from SceneDataManager's sync and turns it into engine state. It
 * initialises AbilityManager's abilities, merges the device models that BaseDeviceManager builds
 * from them, and reloads banner scenes.
 */
package com.alnovia.sceneengine.engine

import com.alnovia.sceneengine.engine.device.BaseDeviceManager
import com.alnovia.sceneengine.engine.device.DeviceModel
import com.alnovia.sceneengine.engine.script.IAbilityDataCallback
import com.alnovia.sceneengine.engine.script.model.SceneAbility
import com.alnovia.sceneengine.engine.script.scenedata.RecommendBannerSceneData
import com.tencent.mars.xlog.Log

class DeviceStatusCallback(
    private val baseDeviceManager: BaseDeviceManager
) : IAbilityDataCallback {
    override fun onDataChanged(
        sceneAbilityList: List<SceneAbility>?,
        diffAbilityList: List<SceneAbility>?,
        channelCode: String?
    ) {
        Log.d("AbilityManager", "onInit onDataChanged")
        // Holds the AbilityManager object lock, so ability init, the device-model merge and the
        // banner reload run as one step.
        synchronized(AbilityManager) {
            AbilityManager.initAbilities(sceneAbilityList, diffAbilityList, channelCode)
            Log.d("AbilityManager", "onInit initAbilities end")
            // For each returned model, any entry with the same deviceTypeId and deviceModel is
            // removed before adding, so a refresh replaces rather than duplicates; a null result
            // skips the merge.
            baseDeviceManager.startInitAbilities(AbilityManager.mDeviceAbilitiesList)?.let { list ->
                list.forEach { deviceModel: DeviceModel ->
                    AbilityManager.mDeviceModelList.removeIf { model ->
                        model.deviceTypeId == deviceModel.deviceTypeId &&
                                model.deviceModel == deviceModel.deviceModel
                    }
                    AbilityManager.mDeviceModelList.add(deviceModel)
                }
            }
            Log.d("AbilityManager", "onInit baseDeviceManager startInitAbilities end")
            // Device info is reapplied only when the sync reported changed abilities; a null or
            // empty diffAbilityList skips it, though banners still reload.
            if (!diffAbilityList.isNullOrEmpty()) {
                AbilityManager.applyDeviceInfoToAbilities()
            }
            RecommendBannerSceneData.loadAllScenes()
        }
    }

    override fun onError(errorCode: Int) {
    }
}
