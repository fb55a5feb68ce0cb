/*
 * Logs each scene's name and update time and marks every scene as shown. It then posts the same
 * list object to mScenes.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import android.annotation.SuppressLint
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.tencent.mars.xlog.Log

internal class PostSceneListAction(
    private val sceneList: ArrayList<SceneDetailInfo>,
    private val viewModel: MySceneViewModel,
) {

    @SuppressLint("LogNotTimber")
    operator fun invoke() {
        sceneList.forEach { scene: SceneDetailInfo ->
            Log.d(
                "MySceneViewModel", "name: ${scene.name}, " +
                    "updateMills: ${scene.updateTimeMillis}"
            )
            scene.hasShowed = true
        }
        // The list is posted as passed in, with no copy made here, so later changes to it may
        // reach observers.
        viewModel.mScenes.postValue(sceneList)
    }
}
