/*
 * Shows the configured items as a single-choice list in which a tap immediately stores the chosen
 * item's value and dispatches it, with no confirm step. The saved value, matched by value, decides
 * which row starts checked. With a null or empty item list, nothing is shown and cancelDialog runs
 * at once.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.dialog

import android.app.Activity
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import flyme.support.v7.app.AlertDialog

/**
 * ability选配参数，使用单选dialog展示给用户选择
 */
class SwitchAbilityUIDialog : BaseAbilityUIDialog<DefChooseConfParam, StringValue>() {
    private var mAlertDialog: AlertDialog? = null

    override fun dismissDialog() {
        mAlertDialog?.dismiss()
    }

    override fun showDialog(activity: Activity) {
        super.showDialog(activity)
        val single = mConfParam.items?.run {takeIf { it.isNotEmpty() } }
        if (single != null) {
            // toSet keeps first-occurrence order, so with distinct values the set's indexes line
            // up with the items. indexOf gives -1 when there is no saved value or no match, which
            // leaves no row checked.
            val selectSet = single.map { it.value }.toSet()
            // 已经选中的value
            val defaultSelectValue = mDefaultValueParam?.value

            // 已经选中的序号
            val selectedIndex = selectSet.indexOf(defaultSelectValue)
            val multiChoiceItems = single.map { it.name }.toTypedArray()
            val chooseItems = single

            val alertDialog = AlertDialog.Builder(activity)
                .setTitle(mAbilityInfo.abilityName)
                .setOnDismissListener {
                    cancelDialog()
                }
                .setSingleChoiceItems(multiChoiceItems, selectedIndex) { dialog, which ->
                    // radio选中回调
                    mValueParam.value = chooseItems[which].value
                    // The which index points into the same items list that supplied the names, so
                    // the stored value belongs to the tapped row.
                    dispatchSelectedValue()
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    cancelDialog()
                }
                .create()
            mAlertDialog = alertDialog
            alertDialog.show()
        } else {
            cancelDialog()
        }

    }
}
