/*
 * Adds no behaviour to Preference. Its constructor defaults both the style attribute argument and
 * the style resource argument to R.style.RecordNumberPref.
 */
package com.alnovia.sceneengine.assistant.ui.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.alnovia.sceneengine.R

class RecordNumberPreference @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = R.style.RecordNumberPref,
    defStyleRes: Int = R.style.RecordNumberPref
) :
    Preference(context, attributes, defStyleAttr, defStyleRes) {

}
