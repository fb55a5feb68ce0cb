/*
 * Handles the outcome of the availability check dialog opened from a condition row: cancel only
 * logs, while confirm logs and asks the condition adapter to redraw that row.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch

/**
 * 用户点击条件
 */
class ConditionCheckResultCallback(
    private val fragment: RecommendSceneEditFragment,
    private val position: Int
) : CheckResultCallback {
    override fun onCancel() {
        Log.i("RecommendSceneEditFragment", "showCheckResultUI onCancel: ")
    }

    override fun onConfirm() {
        Log.i("RecommendSceneEditFragment","showCheckResultUI onConfirm: ")
        // Running in lifecycleScope keeps notifyItemChanged on the main thread and skips it once
        // the fragment is destroyed.
        fragment.lifecycleScope.launch{
            fragment.mConditionAdapter.notifyItemChanged(position)
        }
    }
}
