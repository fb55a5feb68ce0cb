/*
 * Applies a delete result to MySceneViewModel. It removes the successfully deleted scenes from the
 * working list and posts the trimmed list. It then posts an edit-state change that carries success
 * or failure and the deleted scenes.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.assistant.model.SceneDeleteResult
import com.alnovia.sceneengine.assistant.model.SceneListEditStateChange
import com.alnovia.sceneengine.assistant.model.SceneState
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

internal class DeleteScenesAction(
    private val deleteResult: SceneDeleteResult,
    private val viewModel: MySceneViewModel
) {
    suspend operator fun invoke() {
        val updateState = if (deleteResult.isSuccess) {
            SceneState.DEL_SUCCESS
        } else {
            SceneState.DEL_FAILED
        }
        val deletedScenePredicate: (SceneDetailInfo) -> Boolean = DeletedScenePredicate(deleteResult)
        // Removal matches ids in delSuccList whatever isSuccess says; a null delSuccList removes
        // nothing.
        viewModel.mSceneList.removeIf(deletedScenePredicate)
        viewModel.postSceneList(viewModel.mSceneList)
        viewModel.mSceneEditState.postValue(
            SceneListEditStateChange(
                updateState,
                ArrayList()
            ).apply {
                // The deleted scenes are attached after construction; the constructor gets a fresh
                // empty list.
                deleteSuccessList = deleteResult.delSuccList
            },
        )
    }
}
