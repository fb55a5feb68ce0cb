/*
 * Bundles a scene update outcome with the updated scene (if any), a status code, a message and a
 * position.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

data class EditSceneStateChange(
    var state: EditSceneState,
    var updateScene: SceneDetailInfo?,
    var code: Int = 200,
    var msg: String = "",
    var position: Int = 0
)
