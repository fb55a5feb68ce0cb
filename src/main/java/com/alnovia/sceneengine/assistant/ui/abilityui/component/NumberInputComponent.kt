/*
 * Shows a titled text field for one number-type ability parameter, prefilled from the default
 * value and checked against the configured min and max on every edit. Each edit runs the text
 * through AbilityInputTextUtil.checkNumberError, shows any returned message as the field error and
 * reports validity to the base class. onConfirm later copies the raw text into mValueParam and
 * dispatches it, so initView must run first to set up mViewBinding.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.abilityui.common.AbilityInputTextUtil
import com.alnovia.sceneengine.databinding.ComponentAbilityNumberBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue

class NumberInputComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseAbilityParamComponent<NumberConfParam, NumberValue>(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    private lateinit var mViewBinding: ComponentAbilityNumberBinding

    override fun initView() {
        // Inflated with attachToRoot false, so the root is added by hand below, and only while the
        // component has no children.
        mViewBinding = ComponentAbilityNumberBinding.inflate(LayoutInflater.from(context), this, false)
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        mViewBinding.etInput.editText.hint = context.getString(R.string.input_param, mParam.name)
        mViewBinding.tvTitle.text = mParam.name
        val defVal = mDefaultValueParam?.value
        mViewBinding.etInput.textInputLayout.isErrorEnabled = true
        mViewBinding.etInput.editText.setText(defVal)
        // The default is set before the watcher is attached, so it is not range-checked here; its
        // starting validity depends only on whether it is non-empty.
        dispatchSelectedValueValid(!defVal.isNullOrEmpty())
        if (mConfParam.min?.length == 11 && mConfParam.max?.length == 11) {
            // Both bounds are 11 characters long: use the numeric keyboard
            mViewBinding.etInput.editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
        mViewBinding.etInput.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val inputStr = s?.toString()
                // An empty string from the check means no error, so error display is turned off
                // and the value is reported valid; any other string is shown under the field and
                // the value is reported invalid.
                val error = AbilityInputTextUtil.checkNumberError(inputStr, mConfParam.min, mConfParam.max)
                mViewBinding.etInput.textInputLayout.isErrorEnabled = error.isNotEmpty()
                mViewBinding.etInput.textInputLayout.error = error
                dispatchSelectedValueValid(error.isEmpty())
            }
        })
    }

    override fun onConfirm() {
        super.onConfirm()
        // Stores the text exactly as typed, not a parsed number.
        mValueParam.value = mViewBinding.etInput.editText.editableText.toString()
        dispatchSelectedValue()
    }
}
