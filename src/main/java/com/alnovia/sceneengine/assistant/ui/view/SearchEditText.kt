/*
 * Sets up the field in its constructor so that the keyboard shows a search key and Enter does not
 * add a new line.
 */
package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/** The ability picker's one-line search field. */
class SearchEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        isSingleLine = true
        // The keyboard's action key shows search.
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
}
