/*
 * Leaves the scene edit page, or asks for confirmation first when there are edits and the caller
 * has not confirmed.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.assistant.model.CreateSceneDataStateChange
import com.alnovia.sceneengine.assistant.model.CreateSceneState

/**
 * exit current page
 * @param confirm if true exit page without confirm
 */
fun SceneCreateViewModel.exitPageOrConfirm(confirm: Boolean) {
    if (confirm || !isHasEdit()) {
        // The cache flag is cleared only on an actual exit, not when the confirm prompt is shown.
        clearCacheFlag()
        mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(CreateSceneState.EXIT_PAGE_SUCCESS)
    } else {
        mCreateSceneStateChangeLiveData.value = CreateSceneDataStateChange(CreateSceneState.EXIT_PAGE_CONFIRM)
    }
}
