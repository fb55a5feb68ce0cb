/*
 * Groups scene devices under a model name, with a new-entry flag defaulting to true.
 */
package com.alnovia.sceneengine.engine.device

import com.alnovia.sceneengine.engine.script.model.SceneDevice

data class DeviceInfo(
    val deviceModel: String,
    val device: List<SceneDevice>,
    var isNew: Boolean = true
)
