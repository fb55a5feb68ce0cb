/*
 * Combines a title, an EditText wrapped in a TextInputLayout and a clear button, all inflated from
 * layout_edit_input. The clear button is shown only while the field holds text. setError sets the
 * layout's error and swaps the input background together, so error text and background stay in
 * step. Callers can attach their own text watchers alongside the internal one.
 */
package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnovia.sceneengine.R
import com.meizu.textinputlayout.TextInputLayout

class EditInputView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val mAllLayout: TextInputLayout
    private val mEditLayout: ConstraintLayout
    private val mTitleView: TextView
    private val mEditText: EditText
    private val mCleanView: View

    /**
     * Trimmed, so input made only of spaces reads as empty.
     */
    val inputContent: String
        get() = mEditText.text.toString().trim()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_edit_input, this)
        mAllLayout = requireViewById(R.id.edit_input_layout)
        mEditLayout = requireViewById(R.id.fl_input)
        mTitleView = requireViewById(R.id.tv_title)
        mEditText = requireViewById(R.id.edit_input)
        mCleanView = requireViewById(R.id.iv_clean)

        mAllLayout.setEditText(mEditText)
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            // Runs after every edit, including programmatic setText, so the clear button follows
            // the text length.
            override fun afterTextChanged(editable: Editable) {
                mCleanView.visibility = if (mEditText.length() > 0) {
                    VISIBLE
                } else {
                    GONE
                }
            }
        })
        // Clearing goes through setText, which fires the watcher and hides the button.
        mCleanView.setOnClickListener { mEditText.setText("") }
    }

    fun setError(@StringRes strResId: Int) {
        setError(context.getString(strResId))
    }

    /**
     * Null or empty content clears the error and restores the normal background.
     */
    fun setError(content: String?) {
        mAllLayout.error = content
        mEditLayout.setBackgroundResource(
                if (TextUtils.isEmpty(content)) {
                    R.drawable.bg_component_radius_small
                } else {
                    R.drawable.error_background
                }
        )
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        mEditText.addTextChangedListener(textWatcher)
    }

    fun removeTextChangedListener(textWatcher: TextWatcher) {
        mEditText.removeTextChangedListener(textWatcher)
    }

    fun setErrorEnabled(enabled: Boolean) {
        mAllLayout.isErrorEnabled = enabled
        // The horizontal padding is reapplied on every call, whether enabling or disabling.
        mAllLayout.setErrorPaddingHorizontal(
                context.resources.getDimensionPixelOffset(R.dimen.margin_20))
    }

    fun setText(content: String?) {
        // Identical text is skipped, so watchers do not fire and the cursor stays where it is;
        // otherwise the cursor moves to the end, or to 0 for null.
        if (mEditText.text.toString() != content) {
            mEditText.setText(content)
            mEditText.setSelection(content?.length ?: 0)
        }
    }

    fun setTitle(@StringRes strResId: Int) {
        mTitleView.text = context.getString(strResId)
    }
}
