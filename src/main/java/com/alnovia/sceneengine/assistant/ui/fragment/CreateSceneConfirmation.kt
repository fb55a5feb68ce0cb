/*
 * Runs the checks that gate scene creation for a RecommendSceneEditFragment in a fixed order: the
 * scene count limit, then an availability check on the IO dispatcher, then name validity.
 * createScene is reached only when all three pass. Each failing step shows its own feedback,
 * re-enables the create button so it can be pressed again, and returns.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.common.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateSceneConfirmation(private val fragment: RecommendSceneEditFragment) {
     suspend fun run() {
        // With no context the method returns before any check, and the create button is left as it
        // is.
        val context = fragment.context ?: return

        // 数量是否上限
        if (fragment.mViewModel.isMyScenesOverSize()) {
            ToastUtil.showShortToast(
                fragment.context,
                fragment.getString(R.string.scene_amount_limit)
            )
            fragment.mViewBinding.btnCreateScene.isEnabled = true
            return
        }

        val result = withContext(Dispatchers.IO) {
            fragment.mViewModel.checkScene()
        }

        // A null check result shows no message; it only re-enables the button and stops.
        result ?: run {
            fragment.mViewBinding.btnCreateScene.isEnabled = true
            return
        }

        if (!result.finalResult) {

            fragment.mViewModel.removeManualTrigger()
            // 滚动到第一个不可用的地方
            fragment.scrollToFirstInvalidItem()

            fragment.showCreateSceneCheckFailUI(result, context)

            fragment.mViewBinding.btnCreateScene.isEnabled = true
            return
        }

        // 名称是否有效
        if (fragment.mViewModel.checkNameState() != CreateSceneState.NAME_VALID) {
            // The confirmation dialog is shown on the main dispatcher, whatever dispatcher run was
            // called on.
            withContext(Dispatchers.Main) {
                fragment.showSaveConfirmDialog()
            }
            fragment.mViewBinding.btnCreateScene.isEnabled = true
            return
        }

        fragment.reportClickData("save")
        fragment.mViewModel.createScene(context)
    }
}
