/*
 * Shares one scene and reports the result through the view model's scene edit state. If
 * UgcCheckUtils reports a back app, the scene is refused before any sharing call. Otherwise the
 * share code in the shareScenes response decides between success and failure.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.assistant.model.SceneListEditStateChange
import com.alnovia.sceneengine.assistant.model.SceneState
import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.availability.ugc.UgcCheckUtils
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

internal class ShareScene(
    private val scene: SceneDetailInfo,
    private val viewModel: MySceneViewModel,
    private val sceneType: SharedSceneType
) {

    suspend fun share() {
        val ugcBackApp = UgcCheckUtils.getUGCBackApp(scene)
        // Null or empty means there is no back app; any non-empty value ends the share with
        // SHARE_UGC_UNSUPPORTED.
        if (!ugcBackApp.isNullOrEmpty()) {
            viewModel.mSceneEditState.postValue(
                SceneListEditStateChange(SceneState.SHARE_UGC_UNSUPPORTED, emptyList())
            )
            return
        }

        val localShareResp =
            SceneDataManager.shareScenes(sceneType, scene.id)
        // A null response, or one with a null or empty share code, counts as SHARE_FAILED.
        val sceneStateChange =
            if (localShareResp?.shareCode.isNullOrEmpty()) SceneState.SHARE_FAILED else SceneState.SHARE_SUCCESS
        // postValue lets this run off the main thread; the response is attached in both outcomes,
        // even when null.
        viewModel.mSceneEditState.postValue(
            SceneListEditStateChange(
                sceneStateChange,
                emptyList(),
                shareSceneResp = localShareResp
            )
        )

    }
}
