/*
 * Lets the user pick a delay on a minute wheel and a second wheel, bounded by the configured min
 * and max in seconds, and turns the choice back into total seconds. showDialog builds both value
 * lists, seeds mCurrentMin and mCurrentSec from the default value, and has each wheel's change
 * listener overwrite one of those fields. On confirm the two fields are combined, clamped to the
 * configured range and written to mValueParam before dispatchSelectedValue is called; cancel and
 * dismiss both go to cancelDialog.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.dialog

import android.app.Activity
import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.databinding.LayoutDelayTimeBinding
import com.alnovia.sceneengine.engine.NumberType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.meizu.common.widget.ScrollTextView
import flyme.support.v7.app.AlertDialog

/**
 * 延迟时间能力弹窗
 *
 */
class DelayTimeAbilityUIDialog : BaseAbilityUIDialog<NumberConfParam, NumberValue>() {

    private var mAlertDialog: AlertDialog? = null
    /**
     * The picked minute and second parts, set from the default in showDialog, updated by the wheel
     * listeners and read by the confirm button.
     */
    private var mCurrentMin = 0L
    private var mCurrentSec = 0L

    companion object {
        /**
         * Passed to setData for both wheels.
         */
        private const val VISIBLE_COUNT = 5
    }

    /**
     * Splits the configured min and max seconds into minute and second parts, and builds the two
     * ranges. For example, min 30 and max 150 give minutes 0..2 and seconds 0..59.
     */
    private fun getMinAndSecValueList(): Pair<List<String>, List<String>> {
        // A null min or max throws here; showDialog catches it, so no dialog appears.
        val minSplit = mConfParam.min!!.toLong().let { min ->
            val secPart = min % 60
            val minPart = min / 60
            minPart to secPart
        }
        val maxSplit = mConfParam.max!!.toLong().let { max ->
            val secPart = max % 60
            val minPart = max / 60
            minPart to secPart
        }

        val minList = ArrayList<String>()
        val secList = ArrayList<String>()

        var m = minSplit.first
        while (m <= maxSplit.first) {
            minList.add(m.toString())
            m++
        }

        // Seconds run from min's remainder to max's remainder within a single minute, and over
        // the whole minute when the range spans several minutes.
        val spansMinutes = minSplit.first < maxSplit.first
        // Example: min 70 and max 100 both fall in minute 1, so the seconds run 10..40.
        var s = if (spansMinutes) 0L else minSplit.second
        val sEnd = if (spansMinutes) 59L else maxSplit.second
        while (s <= sEnd) {
            secList.add(s.toString())
            s++
        }

        return minList to secList
    }

    /**
     * Gives each wheel the same text sizes from resources: one size for the selected item and two
     * normal sizes, with fading turned off.
     */
    private fun initStUi(stList: List<ScrollTextView>) {
        for (st in stList) {
            st.setIsDrawFading(false)
            val selectTextSize =
                BaseApplication.appContext.resources.getDimension(R.dimen.text_scroller_selected_text_size2)
            val normalTextSize = ArrayList<Float>().also {
                it.add(BaseApplication.appContext.resources.getDimension(R.dimen.text_scroller_normal_text_size22))
                it.add(BaseApplication.appContext.resources.getDimension(R.dimen.text_scroller_normal_text_size21))
            }
            st.setTextSizes(selectTextSize, normalTextSize)
        }
    }

    override fun showDialog(activity: Activity) {
        super.showDialog(activity)
        try {
            val dialogBinding = LayoutDelayTimeBinding.inflate(activity.layoutInflater)
            val minAndSecValueList = getMinAndSecValueList()
            // The stored value wins over the configured default, then "0"; a non-numeric string
            // throws and is caught below. Example: 95 gives minute 1 and second 35.
            val defValueLong =
                (mDefaultValueParam?.value ?: mConfParam.defValue ?: "0").toLong()
            mCurrentMin = defValueLong / 60
            mCurrentSec = defValueLong % 60

            // The lookup compares decimal strings, which matches because both lists hold plain
            // toString() values.
            val defMinIndex = minAndSecValueList.first.indexOf(mCurrentMin.toString())
            val defSecIndex = minAndSecValueList.second.indexOf(mCurrentSec.toString())

            dialogBinding.stMin.setData(
                object : ScrollTextView.ItemAdapter {
                    override fun getItemText(index: Int): String {
                        return minAndSecValueList.first[index]
                    }

                    // Left empty; the selection is tracked through setValueChangedListener
                    // instead.
                    override fun onChanged(textView: View?, fromLocation: Int, toLocation: Int) {
                    }
                },
                -1f,
                defMinIndex,
                minAndSecValueList.first.size,
                VISIBLE_COUNT,
                0,
                minAndSecValueList.first.size,
                true
            )
            // Maps the new wheel index back to its number.
            dialogBinding.stMin.setValueChangedListener { _, _, toLocation ->
                mCurrentMin = minAndSecValueList.first[toLocation].toLong()
            }

            dialogBinding.stSec.setData(
                object : ScrollTextView.ItemAdapter {
                    override fun getItemText(index: Int): String {
                        return minAndSecValueList.second[index]
                    }

                    override fun onChanged(textView: View?, fromLocation: Int, toLocation: Int) {
                    }
                },
                -1f,
                defSecIndex,
                minAndSecValueList.second.size,
                VISIBLE_COUNT,
                0,
                minAndSecValueList.second.size,
                true
            )
            dialogBinding.stSec.setValueChangedListener { _, _, toLocation ->
                mCurrentSec = minAndSecValueList.second[toLocation].toLong()
            }

            initStUi(listOf(dialogBinding.stMin, dialogBinding.stSec))

            // On confirm, minutes times 60 plus seconds is clamped to the configured range.
            // Example: with min 30 and max 150 the wheels allow 2:59, which is 179 and becomes
            // 150, while 0:00 becomes 30.
            mAlertDialog = AlertDialog.Builder(activity)
                .setTitle(mAbilityInfo.abilityName)
                .setView(dialogBinding.root)
                .setOnDismissListener {
                    cancelDialog()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    cancelDialog()
                }
                .setPositiveButton(R.string.confirm) { _, _ ->
                    mValueParam.value = (mCurrentMin * 60 + mCurrentSec)
                        .coerceAtLeast(mConfParam.min!!.toLong()).coerceAtMost(mConfParam.max!!.toLong()).toString()
                    // The type is set together with the value before dispatchSelectedValue runs.
                    mValueParam.valueType = NumberType.INTEGER.type
                    dispatchSelectedValue()
                }
                .create()
            mAlertDialog!!.show()
        } catch (e: Exception) {
            // Any failure while building the dialog is only printed, and nothing is shown.
            e.printStackTrace()
        }
    }

    override fun dismissDialog() {
        // Does nothing if showDialog never created a dialog.
        mAlertDialog?.dismiss()
    }
}
