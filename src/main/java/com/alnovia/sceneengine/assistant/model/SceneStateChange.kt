/*
 * Pairs a SceneState with optional id and name info for the scenes it affects.
 */
package com.alnovia.sceneengine.assistant.model

data class SceneStateChange(
    var sceneState: SceneState,
    var scenes: List<SceneSimpleInfo>? = null
)
