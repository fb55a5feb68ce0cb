/*
 * Wraps a single CreateSceneState as the outcome of running a scene.
 */
package com.alnovia.sceneengine.assistant.model

data class SceneRunResult(
    var state: CreateSceneState,
)
