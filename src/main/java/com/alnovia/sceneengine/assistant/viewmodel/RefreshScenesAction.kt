/*
 * Refreshes the scene list for the current login state from SceneDataManager. All work is skipped
 * when the view model reports that no refresh is needed. Otherwise it replaces the working list,
 * posts it, and shows a sync tip for the distinct device types of the loaded scenes.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.assistant.ui.common.CommonUIUtils
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.tencent.mars.xlog.Log

/**
 * 刷新场景
 * */
internal class RefreshScenesAction(
    private val viewModel: MySceneViewModel,
) {

    @Suppress("LogNotTimber", "SpellCheckingInspection")
    suspend operator fun invoke() {
        // The login state picks the data set: LOGIN when signed in, otherwise LOGOUT.
        val mSceneType = if (AccountManagerImpl.isLoginIn()) {
            SceneDataType.LOGIN
        } else {
            SceneDataType.LOGOUT
        }
        val scenes: ArrayList<SceneDetailInfo>? = SceneDataManager.getScenes(mSceneType)
        // needRefresh receives the possibly null result. When it returns false, clearing, posting
        // and the tip are all skipped.
        if (!viewModel.needRefresh(scenes)) {
            Log.d("MySceneViewModel", "no need to refresh")
            return
        }
        Log.d("MySceneViewModel", "mScenes load")
        viewModel.mSceneList.clear()
        // A null result still clears the list, so an empty list is posted and no tip is shown.
        if (scenes != null) {
            viewModel.mSceneList.addAll(scenes)
        }
        viewModel.postSceneList(viewModel.mSceneList)
        viewModel.mSceneList
            .takeUnless { scenes -> scenes.isEmpty() }
            ?.let { scenes ->
                val devIds: ArrayList<Int> = ArrayList()
                // Distinct ids keep first-seen order: devices with type ids 3, 5, 3 give [3, 5].
                scenes.forEach { scene ->
                    scene.deviceInfos?.forEach { deviceInfo ->
                        if (!devIds.contains(deviceInfo.deviceTypeId)) {
                            devIds.add(deviceInfo.deviceTypeId)
                        }
                    }
                }
                CommonUIUtils.showSceneSyncInDevicesTips(devIds)
            }
    }
}
