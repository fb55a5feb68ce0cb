/*
 * Wraps a single scene detail info object for passing as a recommendation.
 */
package com.alnovia.sceneengine.engine.script.event

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

data class RecommendSceneData(
    val sceneDetailInfo: SceneDetailInfo
)
