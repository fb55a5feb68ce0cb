/*
 * Callback for picked values; as a fun interface it can be passed as a lambda.
 */
package com.alnovia.sceneengine.assistant.ui.dialog

fun interface OnValuePickerListener {
    fun onValuePicker(vararg value: String)
}
