/*
 * Carries a scene action's name plus an optional icon, defaulting to none.
 */
package com.alnovia.sceneengine.assistant.ui.common

class CreateSceneActionEvent(
    val name: String,
    val iconInfo: SceneIconInfo? = null
)
