/*
 * Contract for a UI piece that can be shown and dismissed.
 */
package com.alnovia.sceneengine.assistant.ui.dialog

interface IAbilityUI {
    fun show()
    fun dismiss()
}
