/*
 * Carries one scene-list editing result: a SceneState outcome plus whichever scene lists, shared
 * scene or share response it needs, leaving the other fields at their empty or null defaults.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneResp
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

data class SceneListEditStateChange(
    var sceneState: SceneState,
    var scenes: List<SceneDetailInfo> = listOf(),
    var selectedSceneList: List<SceneDetailInfo> = listOf(),
    var sharedScene: SceneDetailInfo? = null,
    var deleteSuccessList: List<SceneDetailInfo>? = null,
    var shareSceneResp: ShareSceneResp? = null
)
