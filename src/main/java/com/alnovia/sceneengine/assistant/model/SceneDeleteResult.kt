/*
 * Reports delete success as a flag plus a nullable list of scene details.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

data class SceneDeleteResult(
    val isSuccess: Boolean,
    val delSuccList: List<SceneDetailInfo>?
)
