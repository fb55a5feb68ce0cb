/*
 * Shows the configured items as a single-choice list, with the item whose value equals the default
 * already checked. Tapping an item writes its value and calls dispatchSelectedValue right away,
 * with no confirm step. When there are no items, cancelDialog is called and nothing is shown.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.dialog

import android.app.Activity
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import flyme.support.v7.app.AlertDialog

/**
 * 单项选择
 *
 */
class SinglePickerAbilityUIDialog : BaseAbilityUIDialog<DefChooseConfParam, StringValue>() {

    private var mAlertDialog: AlertDialog? = null

    override fun showDialog(activity: Activity) {
        super.showDialog(activity)

        mConfParam.items?.takeIf { it.isNotEmpty() }?.let {
            // The set keeps first-seen order, so its indexes line up with the items while their
            // values are distinct.
            val showNames = it.map { item -> item.value }.toSet()
            val defValue = mDefaultValueParam?.value
            // This is -1 when there is no default or no item holds it, and then no item is
            // checked.
            val defSelectItemIndex = showNames.indexOf(defValue)

            mAlertDialog = AlertDialog.Builder(activity)
                .setTitle(mAbilityInfo.abilityName)
                .setOnDismissListener {
                    cancelDialog()
                }
                .setSingleChoiceItems(it.map { item -> item.name }.toTypedArray(), defSelectItemIndex) { _, which ->
                    mValueParam.value = it[which].value
                    dispatchSelectedValue()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    cancelDialog()
                }
                .create()
            mAlertDialog!!.show()
            // Returning here keeps the cancelDialog call below from running.
            return
        }

        // Reached when items is null or empty.
        cancelDialog()
    }

    override fun dismissDialog() {
        mAlertDialog?.dismiss()
    }
}
