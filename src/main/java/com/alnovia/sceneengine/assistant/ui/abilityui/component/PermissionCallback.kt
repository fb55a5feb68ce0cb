/*
 * Declares a two-method listener that is told whether a permission was granted or denied.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

interface PermissionCallback {
    fun onPermissionGranted()
    fun onPermissionDenied()
}
