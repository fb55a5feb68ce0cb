/*
 * Implements CheckResultCallback for one availability-check result; cancel and confirm only log
 * the result type's des text under the RecommendSceneEditFragment tag.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.tencent.mars.xlog.Log

class AlphaMeCheckFailCallback(private val itemResult: AvaiCheckResult) : CheckResultCallback {
    override fun onCancel() {
        Log.d("RecommendSceneEditFragment", "onCancel: ${itemResult.type.des} ")
    }

    override fun onConfirm() {
        Log.d("RecommendSceneEditFragment", "onConfirm: ${itemResult.type.des} ")
    }
}
