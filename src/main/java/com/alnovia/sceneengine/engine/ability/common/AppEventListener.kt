/*
 * Declares the callback that receives package-level foreground and background changes.
 */
package com.alnovia.sceneengine.engine.ability.common

interface AppEventListener {
    fun onAppStateChange(packageName: String, foreground: Boolean)
}
