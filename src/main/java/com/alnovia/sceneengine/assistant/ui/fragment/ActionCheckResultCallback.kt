/*
 * Handles the outcome of the availability check dialog opened from an action row: cancelling only
 * logs, while confirming logs and redraws that row in the fragment's action adapter.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch

/**
 * 用户点击操作
 */
class ActionCheckResultCallback (
    private val fragment: RecommendSceneEditFragment,
    private val position: Int
) : CheckResultCallback {
    override fun onCancel() {
        Log.i("RecommendSceneEditFragment","action showCheckResultUI onCancel")
    }

    override fun onConfirm() {
        Log.i("RecommendSceneEditFragment","action showCheckResultUI onConfirm")
        // Launching in lifecycleScope runs notifyItemChanged on the main thread and drops it once
        // the fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch {
            fragment.mActionGroupAdapter.notifyItemChanged(position)
        }
    }

}
