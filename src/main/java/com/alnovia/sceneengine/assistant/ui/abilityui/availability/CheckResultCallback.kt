/*
 * Receives the outcome of an availability check UI: confirmed or cancelled.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability

interface CheckResultCallback {
    fun onConfirm()
    fun onCancel()
}
