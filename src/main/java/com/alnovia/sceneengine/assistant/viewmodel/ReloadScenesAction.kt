/*
 * Loads scenes for the current login state and replaces the working list with them. Unlike the
 * refresh action, it makes no needRefresh check and shows no device tip.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.tencent.mars.xlog.Log

/**
 * 重新加载场景列表
 * */
internal class ReloadScenesAction(
    private val viewModel: MySceneViewModel,
) {

    @Suppress("LogNotTimber", "SpellCheckingInspection")
    suspend operator fun invoke() {
        val mSceneType = if (AccountManagerImpl.isLoginIn()) {
            SceneDataType.LOGIN
        } else {
            SceneDataType.LOGOUT
        }
        val scenes: ArrayList<SceneDetailInfo>? = SceneDataManager.getScenes(mSceneType)
        // A null result leaves mSceneList and its observers untouched. An empty non-null result
        // clears the list and posts it empty.
        if (scenes != null) {
            viewModel.mSceneList.clear()
            viewModel.mSceneList.addAll(scenes)
            viewModel.postSceneList(viewModel.mSceneList)
            // The logged count is taken after the replacement, so it equals the number of loaded
            // scenes.
            Log.d("MySceneViewModel", "mSceneList updated with ${viewModel.mSceneList.size} scenes")
        }
    }
}
