/*
 * Shows a numeric ability parameter as two scroll wheels, one for an operator and one for a value,
 * and writes the chosen value back on confirm. getOperAndValueList builds the operator labels and
 * the value strings from the config's min, max and step. initView fills mCurrentValue and mOper
 * from defaults and the wheels' listeners update them as the user scrolls. onConfirm then copies
 * them into mValueParam and dispatches, so initView must run before onConfirm.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.util.TextUtil
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.databinding.ComponentStepperPickerBinding
import com.alnovia.sceneengine.engine.NumberType
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.meizu.common.widget.ScrollTextView
import java.math.BigDecimal
import kotlin.math.ceil

class StepperPickerComponent :
    BaseAbilityParamComponent<NumberConfParam, NumberValue> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private lateinit var mViewBinding: ComponentStepperPickerBinding
    private var mCurrentValue: String = ""

    /**
     * Returns operator labels as first and value strings as second; values come from min, max and
     * step, which are read with !! and so must all be set.
     */
    private fun getOperAndValueList(): Pair<List<String>, List<String>> {
        val valueList = mutableListOf<String>()
        val operList = mutableListOf<String>()
        if (mConfParam.numberType == NumberType.INTEGER.type) {
            val step = mConfParam.stepValue!!.toInt()
            val min = mConfParam.min!!.toInt()
            val max = mConfParam.max!!.toInt()
            // Walk step-aligned positions around [min, max], clamping the outer ones to the bounds
            val startPosition = (Math.floorDiv(min, step) * step)
            // For example, min 3, max 17 and step 5 give positions 0, 5, 10, 15 and 20, which
            // become the values 3, 5, 10, 15 and 17.
            val endPosition = (ceil((max / step.toDouble())) * step).toInt()
            for (i in startPosition..endPosition step step) {
                if (i < min) {
                    valueList.add(min.toString())
                } else if (i > max) {
                    valueList.add(max.toString())
                } else {
                    valueList.add(i.toString())
                }
            }
        } else {

            val step = mConfParam.stepValue!!.toFloat()
            val min = mConfParam.min!!.toFloat()
            val max = mConfParam.max!!.toFloat()
            // Steps are summed as BigDecimal built from strings so float error does not build up;
            // for example, min 0.5, max 2 and step 0.5 give 0.5, 1.0, 1.5 and 2.0.
            var begin = BigDecimal(min.toString())
            while (begin.toFloat() <= max) {
                valueList.add(begin.toFloat().toString())
                begin += BigDecimal(step.toString())
            }

            // Adds max when the step does not land on it; for example, min 0, max 1 and step 0.3
            // give 0.0, 0.3, 0.6, 0.9 and then 1.0.
            if (valueList.last().toFloat() < max) {
                valueList.add(max.toString())
            }
        }

        // Turns each configured operator code into its OPerSymbol display text; a code with no
        // matching symbol is skipped.
        mConfParam.opers?.forEach { oper ->
            for (operSymbol in OPerSymbol.values()) {
                if (operSymbol.oper == oper) {
                    operList.add(operSymbol.desc)
                    break
                }
            }
        }
        return Pair(operList, valueList)
    }

    override fun onConfirm() {
        super.onConfirm()
        // The stored value is the wheel's display string, and its number type is taken from the
        // config.
        mValueParam.value = mCurrentValue
        mValueParam.valueType = mConfParam.numberType
        dispatchSelectedValue()
    }


    /**
     * Turns off edge fading and gives each wheel one selected text size and two normal text sizes.
     */
    private fun initStUi(stList: List<ScrollTextView>) {

        stList.forEach { stView ->
            stView.setIsDrawFading(false)
            stView.setTextSizes(
                BaseApplication.appContext.resources.getDimension(R.dimen.text_scroller_selected_text_size3),
                arrayListOf(
                    BaseApplication.appContext.resources.getDimension(R.dimen.text_scroller_normal_text_size32),
                    BaseApplication.appContext.resources.getDimension(R.dimen.text_scroller_normal_text_size31)
                )
            )
        }
    }

    override fun initView() {

        mViewBinding = ComponentStepperPickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name

        // The inflated root is added only when the component has no child yet.
        if (childCount == 0) {
            addView(mViewBinding.root)
        }

        if (childCount == 0) {
            addView(mViewBinding.root)
        }

        val operAndValue = getOperAndValueList()
        // The default value param comes first, then the config default, and then an empty string.
        mCurrentValue = mDefaultValueParam?.value ?: mConfParam.defValue ?: ""
        // With no operator set, the first configured one is used.
        if (mOper.isNullOrEmpty()) {
            mConfParam.opers?.takeIf { it.isNotEmpty() }?.let { mOper = it[0] }
        }

        // This index is -1 when mOper is not in opers, and 0 when opers is null.
        val operIndex = mConfParam.opers?.indexOf(mOper) ?: 0
        val numberType =
            NumberType.values().firstOrNull { it.type == mConfParam.numberType }
        val selectedIndex = TextUtil.findIndexByNumberValue(operAndValue.second, mCurrentValue, numberType)
        // With no default at all, the entry at selectedIndex is used, and a negative index is
        // treated as 0.
        if (mCurrentValue.isEmpty()) {
            mCurrentValue = operAndValue.second.getOrNull(selectedIndex.coerceAtLeast(0)) ?: ""
        }
        mViewBinding.tvTitle.text = mParam.name
        // When the only operator is equal, there is no choice, so the operator wheel is hidden.
        if (mConfParam.opers?.size == 1 && mConfParam.opers!![0] == OPerSymbol.EQUAL.oper) {
            mViewBinding.stOper.visibility = GONE
        }
        mViewBinding.stOper.setData(object : ScrollTextView.ItemAdapter {
            override fun getItemText(position: Int): String {
                return operAndValue.first[position]
            }

            override fun onChanged(view: View?, fromOld: Int, toNew: Int) {
            }

        }, -1f, operIndex, operAndValue.first.size, VISIBLE_COUNT, 0, operAndValue.first.size, true)

        // Maps the selected label back to its operator code by matching desc.
        mViewBinding.stOper.setValueChangedListener { _, _, position ->
            OPerSymbol.values().firstOrNull { it.desc == operAndValue.first[position] }?.let {
                mOper = it.oper
            }
        }

        mViewBinding.stValue.setData(object : ScrollTextView.ItemAdapter {
            override fun getItemText(position: Int): String {
                return operAndValue.second[position]
            }

            override fun onChanged(view: View?, fromOld: Int, toNew: Int) {
            }

        }, -1f, selectedIndex, operAndValue.second.size, VISIBLE_COUNT, 0, operAndValue.second.size, true)

        mViewBinding.stValue.setValueChangedListener { _, _, position ->
            mCurrentValue = operAndValue.second[position]
        }

        mViewBinding.tvUnit.text = mConfParam.unit
        initStUi(listOf(mViewBinding.stOper, mViewBinding.stValue))
        // Sizes the value wheel by the length of the last value, which is max; for example, "100"
        // gives three times the one-character width.
        mViewBinding.stValue.layoutParams.width =
            operAndValue.second[operAndValue.second.size - 1].length * resources.getDimension(
                R.dimen.text_scroller_content_width_one
            ).toInt()
        mViewBinding.stValue.requestLayout()
    }

    companion object {
        private const val TAG = "StepperPickerComponent"
        /**
         * Passed as the visible count to both wheels' setData.
         */
        private const val VISIBLE_COUNT = 5
    }
}
