/*
 * Shows a picker dialog for a numeric ability parameter, with one wheel for a comparison operator
 * and one for a value. getOperAndValueList builds both lists from the configured min, max, step
 * and operator strings. showDialog picks the starting operator and value from the saved value or
 * the configured default, then wires each wheel to mOper or mCurrentValue. On confirm it writes
 * the value and number type into mValueParam and dispatches them; cancelling or dismissing routes
 * to cancelDialog. The dialog is kept in mAlertDialog so dismissDialog can close it later.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.dialog

import android.app.Activity
import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.util.TextUtil
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.databinding.LayoutAbilityStepperBinding
import com.alnovia.sceneengine.engine.NumberType
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.meizu.common.widget.ScrollTextView
import flyme.support.v7.app.AlertDialog
import java.math.BigDecimal
import kotlin.math.ceil

class StepperAbilityUIDialog : BaseAbilityUIDialog<NumberConfParam, NumberValue>() {
    companion object {
        private const val TAG = "StepperAbilityUIDialog"
        /**
         * Number of rows each wheel shows at once; it is passed to both setData calls.
         */
        private const val VISIBLE_COUNT = 5
    }

    private var mAlertDialog: AlertDialog? = null
    /**
     * The value currently selected on the wheel. It changes on every scroll but reaches
     * mValueParam only when the user confirms.
     */
    private var mCurrentValue: String = ""
    /**
     * Returns (operator descriptions, value strings). stepValue, min and max must be non-null, or
     * the !! operators throw.
     */
    private fun getOperAndValueList(): Pair<List<String>, List<String>> {
        val valueList = ArrayList<String>()
        val opersList = ArrayList<String>()
        val isInteger = mConfParam.numberType == NumberType.INTEGER.type
        // 数值
        if (isInteger) {
            val step = mConfParam.stepValue!!.toInt()
            val min = mConfParam.min!!.toInt()
            val max = mConfParam.max!!.toInt()
            // 矫正该参数的最小值
            val realMin = Math.floorDiv(min, step) * step
            // 矫正该参数的最大值
            val newMax = (ceil(max / step.toDouble()) * step).toInt()
            for (i in realMin..newMax step step) {
                // Grid points outside the range are clamped to the bounds, so the first entry is
                // min and the last is max. In the example the loop yields 5,10,15,20,25 and the
                // list becomes 7,10,15,20,23. When min is already on the grid, realMin equals min
                // and nothing is duplicated.
                val tempV = if (i < min) {
                    min
                } else if (i > max) {
                    max
                } else {
                    i
                }
                valueList.add(tempV.toString())
            }
        } else {
            val step = mConfParam.stepValue!!.toFloat()
            val min = mConfParam.min!!.toFloat()
            val max = mConfParam.max!!.toFloat()
            // Steps are added as decimals, so no float error builds up. A step that does not land
            // on max leaves the last value short of it; the check below appends max in that case.
            // If min is greater than max the list stays empty and last() throws; a non-positive
            // step never ends the loop.
            var current = BigDecimal(min.toString())
            while (current.toFloat() <= max) {
                // Values are stored through Float.toString, so a whole number such as 2 appears as
                // "2.0".
                valueList.add(current.toFloat().toString())
                current += BigDecimal(step.toString())
            }
            // 如果最后一个元素比max小的话,追加max
            if (valueList.last().toFloat() < max) {
                valueList.add(max.toString())
            }
        }
        // 运算符
        mConfParam.opers?.forEach { operStr ->
            val oper = OPerSymbol.values().firstOrNull { it.oper == operStr }
            oper?.let { opersList.add(oper.desc) }
        }
        return Pair(opersList, valueList)
    }

    override fun dismissDialog() {
        mAlertDialog?.dismiss()
    }

    override fun showDialog(activity: Activity) {
        super.showDialog(activity)
        val viewBinding = LayoutAbilityStepperBinding.inflate(activity.layoutInflater)
        val opersAndValueList = getOperAndValueList()
        // The starting value comes from the saved value first, then the configured default, then
        // an empty string.
        mCurrentValue = mDefaultValueParam?.value ?: mConfParam.defValue ?: ""
        // 没有默认值时，使用mConfParam中配置的第一个操作符
        if (mDefaultValueParam?.value == null) {
            // The first configured operator replaces mOper only when there is no saved value.
            mConfParam.opers?.run { takeIf { isNotEmpty() } }?.let { mOper = it[0] }
        }
        // indexOf gives -1 when mOper is not among the configured operators, and null opers gives
        // 0.
        val operIndex = mConfParam.opers?.indexOf(mOper) ?: 0
        val type = NumberType.values().firstOrNull { it.type == mConfParam.numberType }
        val valueIndex = TextUtil.findIndexByNumberValue(opersAndValueList.second, mCurrentValue, type)
        if (mCurrentValue.isEmpty()) {
            // With no starting value, the wheel's entry becomes the current value. A negative
            // index falls back to the first entry, and an empty list keeps the empty string.
            mCurrentValue = opersAndValueList.second.getOrNull(valueIndex.coerceAtLeast(0)) ?: mCurrentValue
        }
        // 只配置了等于操作符，则隐藏oper选择器
        if (mConfParam.opers?.run { if (size == 1 && this[0] == OPerSymbol.EQUAL.oper) this else null } != null) {
            viewBinding.stOper.visibility = View.GONE
        }
        viewBinding.stOper.setData(object : ScrollTextView.ItemAdapter {
            override fun getItemText(index: Int): String {
                return opersAndValueList.first[index]
            }

            override fun onChanged(scrollTextView: View?, old: Int, new: Int) {
            }
        }, -1f, operIndex, opersAndValueList.first.size, VISIBLE_COUNT, 0, opersAndValueList.first.size, false)
        // Maps the selected description back to its OPerSymbol and stores that symbol's raw oper
        // string in mOper.
        viewBinding.stOper.setValueChangedListener { oldView, oldItem, newItem ->
            OPerSymbol.values().find { it.desc == opersAndValueList.first[newItem] }?.let { mOper = it.oper }
        }
        viewBinding.stValue.setData(object : ScrollTextView.ItemAdapter {
            override fun getItemText(index: Int): String {
                return opersAndValueList.second[index]
            }

            override fun onChanged(scrollTextView: View?, old: Int, new: Int) {
            }
        }, -1f, valueIndex, opersAndValueList.second.size, VISIBLE_COUNT, 0, opersAndValueList.second.size, false)
        viewBinding.stValue.setValueChangedListener { oldView, oldItem, newItem ->
            mCurrentValue = opersAndValueList.second[newItem]
        }
        initStUi(listOf(viewBinding.stOper, viewBinding.stValue))

        val alertDialog = AlertDialog.Builder(activity)
            .setTitle(mAbilityInfo.abilityName)
            .setView(viewBinding.root)
            .setOnDismissListener {
                // This listener runs whenever the dialog closes, not only on the cancel button.
                cancelDialog()
            }
            .setNegativeButton(R.string.cancel) { dialog, which ->
                cancelDialog()
            }
            .setPositiveButton(R.string.confirm) { dialog, which ->
                mValueParam.value = mCurrentValue
                // Value and type are written only here, so scrolling and then cancelling leaves
                // mValueParam unchanged.
                mValueParam.valueType = mConfParam.numberType
                dispatchSelectedValue()
            }
            .create()
        mAlertDialog = alertDialog
        alertDialog.show()
        viewBinding.tvUnit.text = mConfParam.unit
        // The last entry sizes the value wheel at one character width per character, so "100" gets
        // three widths. This runs after show(), and an empty list would throw here.
        val maxValue = opersAndValueList.second[opersAndValueList.second.size - 1]
        viewBinding.stValue.layoutParams.width = maxValue.length * activity.resources.getDimension(R.dimen.text_scroller_content_width_one).toInt()
        viewBinding.stValue.requestLayout()
    }

    /**
     * Gives both wheels the same look: no fading, one size for the selected row and two sizes for
     * the unselected rows.
     */
    private fun initStUi(stList: List<ScrollTextView>) {
        stList.forEach {
            it.setIsDrawFading(false)
            val mContext = BaseApplication.appContext
            val selectSize =
                mContext.resources.getDimension(R.dimen.text_scroller_selected_text_size2)
            val unselectedSizes = ArrayList<Float>().apply {
                add(mContext.resources.getDimension(R.dimen.text_scroller_normal_text_size22))
                add(mContext.resources.getDimension(R.dimen.text_scroller_normal_text_size21))
            }
            it.setTextSizes(selectSize, unselectedSizes)
        }
    }

}
