/*
 * Declares a single callback, onCompletion, that takes no arguments.
 */
package com.alnovia.sceneengine.assistant.ui.view

interface Callback {
    fun onCompletion()
}
