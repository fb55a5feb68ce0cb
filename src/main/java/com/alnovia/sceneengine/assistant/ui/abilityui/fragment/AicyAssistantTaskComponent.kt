/*
 * A parameter component for a task description. It has a text field with two tip buttons that copy
 * their label into the field, and a switch. initView attaches a text watcher before the default
 * text is set, so the default already triggers a validity report. onConfirm writes the text and
 * the switch state into mValueParam and dispatches it.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.alnovia.sceneengine.assistant.ui.abilityui.common.AbilityInputTextUtil
import com.alnovia.sceneengine.databinding.FragmentAicyAssistantTaskBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.StringConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue

class AicyAssistantTaskComponent : BaseAbilityParamComponent<StringConfParam, StringValue> {

    private val tag = "AicyAssistantTaskComponent"
    private var mContext: Context

    private lateinit var mViewBinding: FragmentAicyAssistantTaskBinding

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        mContext = context
    }

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        mContext = context
    }

    override fun initView() {
        val inflater = LayoutInflater.from(context)
        mViewBinding = FragmentAicyAssistantTaskBinding.inflate(inflater, this, false)
        // The inflated layout is added only while this component has no children.
        if (childCount == 0) { addView(mViewBinding.root) }

        mViewBinding.btnTip1.setOnClickListener {
            mViewBinding.etTaskDesc.setText(mViewBinding.btnTip1.text)
        }

        mViewBinding.btnTip2.setOnClickListener {
            mViewBinding.etTaskDesc.setText(mViewBinding.btnTip2.text)
        }

        //内容监听
        mViewBinding.etTaskDesc.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Validity is dispatched on every edit and is true exactly when checkError returns an
            // empty result for the text with the conf min and max lengths.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                val sequence = AbilityInputTextUtil.checkError(
                    text,
                    mAbility.abilitySign,
                    mConfParam.minLength,
                    mConfParam.maxLength
                )
                dispatchSelectedValueValid(sequence.isEmpty())
            }

        })

        // A null default sets empty text and leaves the switch off.
        val defaultValue = mDefaultValueParam
        //设置默认值
        mViewBinding.etTaskDesc.setText(defaultValue?.getShowValue(mConfParam))
        // Only isSilence == 1 turns the switch on; any other value or null leaves it off.
        mViewBinding.switchAsk.isChecked = defaultValue?.isSilence == 1
    }

    override fun onConfirm() {
        super.onConfirm()
        val desc = mViewBinding.etTaskDesc.editableText.toString()
        // The switch is stored as 1 when checked and 0 otherwise, matching the check on the
        // default value.
        val silence = if (mViewBinding.switchAsk.isChecked) 1 else 0
        mValueParam.isSilence = silence
        // The value is taken from the text field as it is at confirm time, not from the last
        // validated edit.
        mValueParam.value = desc//用户输入的执行语句
        dispatchSelectedValue()
    }
}
