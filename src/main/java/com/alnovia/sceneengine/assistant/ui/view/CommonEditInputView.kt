package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.alnovia.sceneengine.databinding.LayoutRefreshEditInputBinding
import com.meizu.textinputlayout.TextInputLayout

/**
 * An edit field in a TextInputLayout (which shows its errors), with a clean button that shows
 * while there is text and a refresh button (id refresh_layout) whose clicks the owner handles.
 */
class CommonEditInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding = LayoutRefreshEditInputBinding.inflate(LayoutInflater.from(context), this, true)
    private var mOnViewClicked: ((View) -> Unit)? = null

    val editText: EditText get() = mBinding.mzEditContent
    val textInputLayout: TextInputLayout get() = mBinding.mzEditTextInputLayout
    val cleanView: View get() = mBinding.mzEditClean

    init {
        textInputLayout.setEditText(editText)
        mBinding.mzEditClean.visibility = GONE
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mBinding.mzEditClean.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
            }
        })
        mBinding.mzEditClean.setOnClickListener {
            editText.setText("")
            mOnViewClicked?.invoke(it)
        }
        mBinding.refreshLayout.setOnClickListener { mOnViewClicked?.invoke(it) }
    }

    /** Called with the view clicked inside this one (the clean view once it has cleared the text). */
    fun setOnViewClickedListener(listener: (View) -> Unit) {
        mOnViewClicked = listener
    }
}
