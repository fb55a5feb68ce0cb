/*
 * Base dialog fragment that applies a title-less dialog style at creation and sets the dialog
 * window's system UI visibility flags once it is shown.
 */
package com.alnovia.sceneengine.assistant.ui.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.alnovia.sceneengine.R

open class BaseFullScreenDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window exist by onStart; the null-checked chain skips this if any
        // part is missing.
        dialog?.window?.decorView?.systemUiVisibility = 1280
    }
}
