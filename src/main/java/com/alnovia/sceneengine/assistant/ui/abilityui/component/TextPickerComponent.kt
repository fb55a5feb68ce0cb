/*
 * Shows a text field for a string ability parameter, prefilled with the default value, and stores
 * the field's text when the user confirms. Validity is reported once from whether the default is
 * non-empty, then after every edit from AbilityInputTextUtil.checkError using the ability sign and
 * the configured minimum and maximum length, where an empty error string means valid. The error
 * message is shown under the field only while it is non-empty. onConfirm stores whatever text the
 * field holds, whatever the last validation result was, and then dispatches it.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.abilityui.common.AbilityInputTextUtil
import com.alnovia.sceneengine.databinding.ComponentAbilityTextBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.StringConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue

/**
 * 文本输入
 */
class TextPickerComponent : BaseAbilityParamComponent<StringConfParam, StringValue> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private lateinit var mViewBinding: ComponentAbilityTextBinding

    override fun initView() {
        mViewBinding =
            ComponentAbilityTextBinding.inflate(LayoutInflater.from(context), this, false)

        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        // The hint is the input_param string formatted with the parameter name.
        mViewBinding.etInput.editText.hint = context.getString(R.string.input_param, mParam.name)
        mViewBinding.tvTitle.text = mParam.name
        val defaultValue = mDefaultValueParam?.value

        mViewBinding.etInput.textInputLayout.isErrorEnabled = true
        mViewBinding.etInput.editText.setText(defaultValue)
        // The initial validity checks only that the default is non-empty; length limits are not
        // applied until the first edit.
        dispatchSelectedValueValid(!defaultValue.isNullOrEmpty())
        // The watcher is registered after setText, so the prefilled default does not run
        // checkError.
        mViewBinding.etInput.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString()
                val error = AbilityInputTextUtil.checkError(
                    value,
                    mAbility.abilitySign,
                    mConfParam.minLength,
                    mConfParam.maxLength
                )
                // Error display is enabled only while there is a message and disabled again once
                // the text passes.
                mViewBinding.etInput.textInputLayout.isErrorEnabled = error.isNotEmpty()
                mViewBinding.etInput.textInputLayout.error = error
                dispatchSelectedValueValid(error.isEmpty())
            }
        })
    }

    override fun onConfirm() {
        super.onConfirm()
        // The text is read straight from the field, so it matches what the user sees at confirm
        // time.
        mValueParam.value = mViewBinding.etInput.editText.editableText.toString()
        dispatchSelectedValue()
    }
}
