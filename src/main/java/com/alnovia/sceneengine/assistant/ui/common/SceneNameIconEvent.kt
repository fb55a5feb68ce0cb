/*
 * Holds a scene's name together with an optional package drawable, color and icon resource.
 */
package com.alnovia.sceneengine.assistant.ui.common

import com.alnovia.sceneengine.assistant.ui.view.IconResource
import com.alnovia.sceneengine.assistant.ui.view.PkgDrawable

class SceneNameIconEvent(
    val name: String,
    val pkgDrawable: PkgDrawable?,
    val color: Int?,
    val icRes: IconResource?
) {
}
