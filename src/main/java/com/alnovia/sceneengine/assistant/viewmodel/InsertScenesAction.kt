/*
 * Moves each given scene to the front of MySceneViewModel's list, replacing any entry with the
 * same id, and then posts the list. It then shows a sync tip for the device types those scenes
 * use. A null input still posts the current list, and a null or empty input shows no tip.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import android.annotation.SuppressLint
import com.alnovia.sceneengine.assistant.ui.common.CommonUIUtils
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * 将场景插入到列表头部
 *
 * @param sceneList 待刷新的 场景列表，nullable
 * */
internal class InsertScenesAction(
    private val sceneList: List<SceneDetailInfo>?,
    private val viewModel: MySceneViewModel,
) {

    @SuppressLint("LogNotTimber")
    @Suppress("SpellCheckingInspection")
    suspend operator fun invoke() {
        sceneList?.forEach { scene: SceneDetailInfo ->
            val sceneIdMatchPredicate: (SceneDetailInfo) -> Boolean = SceneIdMatchPredicate(scene)
            viewModel.mSceneList.removeIf(sceneIdMatchPredicate)
            // Each scene goes to index 0 in turn, so the input order is reversed: inserting [A, B]
            // into [C] gives [B, A, C].
            viewModel.mSceneList.add(0, scene)
        }

        viewModel.postSceneList(viewModel.mSceneList)
        sceneList
            ?.takeUnless { scenes -> scenes.isEmpty() }
            ?.let { scenes ->
                val devIds: ArrayList<Int> = ArrayList()
                // Gathers distinct device type ids in first-seen order. Scenes with null
                // deviceInfos add none, so the tip may get an empty list.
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
