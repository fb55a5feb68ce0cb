package com.alnovia.sceneengine.assistant.ui.common

/**
 * Scene icon change event
 */
class SceneIconChangeEvent(
    val sceneId: String,
    val sceneName: String? = null
)
