package com.alnovia.sceneengine.assistant.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputUtils {
    /** Focuses the field and shows the soft keyboard for it once it is laid out. */
    fun showInputBoard(view: View) {
        view.requestFocus()
        view.post {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
