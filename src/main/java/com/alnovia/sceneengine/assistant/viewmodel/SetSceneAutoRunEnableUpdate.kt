/*
 * Turns the outcome of an auto-run toggle into an EditSceneStateChange, either UPDATE_SUCCESS or
 * UPDATE_FAILED, that carries the scene and its list position, and sets it on the view model's
 * edit-state holder.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.assistant.model.EditSceneState
import com.alnovia.sceneengine.assistant.model.EditSceneStateChange
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * 开启/暂停自动执行
 */
internal class SetSceneAutoRunEnableUpdate(
    private val viewModel: MySceneViewModel,
    private val sceneInfo: SceneDetailInfo,
    private val position: Int,
    private val updateSceneSuccess: Boolean
) {

    fun update() {
        val changeEnum =
            if (updateSceneSuccess) EditSceneState.UPDATE_SUCCESS else EditSceneState.UPDATE_FAILED
        // This is assigned synchronously through value, so callers run it on the main dispatcher,
        // as SetSceneAutoRunEnable does.
        viewModel.mEditSceneStateChangeLivedata.value =
            EditSceneStateChange(
                changeEnum,
                sceneInfo,
                position = position
            )
    }
}
