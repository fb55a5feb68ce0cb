/*
 * Holds a scene icon as either an app package with clone flag, or a color with an icon resource.
 */
package com.alnovia.sceneengine.assistant.ui.common

import com.alnovia.sceneengine.assistant.ui.view.IconResource

class SceneIconInfo(
    val pkg: String?,
    val isClone: Boolean?,

    val color: Int?,
    val icRes: IconResource?
)
