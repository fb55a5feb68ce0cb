/*
 * Callback for picking a scene icon: an icon resource, an app drawable or a color, each possibly
 * null.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import com.alnovia.sceneengine.assistant.ui.view.IconResource
import com.alnovia.sceneengine.assistant.ui.view.PkgDrawable

interface SceneIconCheckedChangeListener {
    fun onResourceChecked(icRes: IconResource?)
    fun onAppChecked(pkgDrawable: PkgDrawable?)
    fun onColorChecked(color: Int?)
}
