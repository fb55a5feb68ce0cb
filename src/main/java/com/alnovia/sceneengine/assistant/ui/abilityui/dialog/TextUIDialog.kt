/*
 * Collects free text for a string parameter. A text watcher runs AbilityInputTextUtil.checkError
 * on every edit, showing its message and enabling save only when the message is empty. After
 * show(), the save button gets its own click listener. That listener checks again for a shown
 * error, empty text and, for the custom-URL ability, ValidateLinkUtil's result, and only then
 * stores the text and dispatches it. Cancelling or dismissing routes to cancelDialog.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.dialog

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Button
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.abilityui.common.AbilityInputTextUtil
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView
import com.alnovia.sceneengine.assistant.util.ValidateLinkUtil
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.StringConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import flyme.support.v7.app.AlertDialog

class TextUIDialog : BaseAbilityUIDialog<StringConfParam, StringValue>() {

    /**
     * Stays null until the dialog is shown, and the watcher reaches it through ?. so edits before
     * then do nothing to it.
     */
    private var btnSave: Button? = null
    private var mAlertDialog: AlertDialog? = null

    override fun dismissDialog() {
        mAlertDialog?.dismiss()
    }

    /**
     * For the custom-URL ability, the error slot holds a hint drawn in an ordinary text color. The
     * first edit replaces it with checkError's message.
     */
    private fun setCustomUrlTip(editText: CommonEditInputView, activity: Activity) {
        if (mAbilityInfo.abilitySign == "phone_open_custom_url_action") {
            editText.textInputLayout.isErrorEnabled = true
            editText.textInputLayout.error = activity.getString(R.string.the_url_opened_through_browser_or_application)
            editText.textInputLayout.errorView.setTextColor(activity.getColor(R.color.fd_sys_color_on_surface_variant_default))
        }
    }

    override fun showDialog(activity: Activity) {
        super.showDialog(activity)
        val defText = mDefaultValueParam?.value
        val inflate = LayoutInflater.from(activity)
            .inflate(R.layout.layout_ability_ui_text, null)
        val editText = inflate.requireViewById<CommonEditInputView>(R.id.et_input)
        editText.textInputLayout.isErrorEnabled = true

        // The default text is set before the watcher is attached, so it is not validated until the
        // user edits.
        editText.editText.setText(defText)
        editText.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val currentText = s?.toString()
                val errorMsg = AbilityInputTextUtil.checkError(currentText, mAbilityInfo.abilitySign, mConfParam.minLength, mConfParam.maxLength)
                // An empty message turns the error area off and enables save.
                editText.textInputLayout.isErrorEnabled = (errorMsg.isNotEmpty())
                editText.textInputLayout.error = errorMsg
                btnSave?.isEnabled = errorMsg.isEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        val alertDialog = AlertDialog.Builder(activity)
            .setTitle(mAbilityInfo.abilityName)
            .setView(inflate)
            .setOnDismissListener {
                cancelDialog()
            }
            .setNegativeButton(R.string.cancel) { dialog, which ->
                cancelDialog()
            }
            .setPositiveButton(R.string.confirm) { dialog, which ->

            }
            .create()
        mAlertDialog = alertDialog
        alertDialog.show()
        // The button exists only after show(). Giving it a new click listener means a click no
        // longer closes the dialog on its own, so invalid input keeps the dialog open with an
        // error.
        btnSave = mAlertDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
        btnSave?.setOnClickListener {
            // An error already shown by the watcher blocks saving without any further checks.
            if (editText.textInputLayout.isErrorShown()) {
                return@setOnClickListener
            }
            val newText = editText.editText.text.toString()
            // Empty text gets its own error message, because the watcher's result alone does not
            // stop an empty save.
            if (newText.isEmpty()) {
                editText.textInputLayout.error = activity.getString(R.string.ability_ui_text_empty_input_tip)
                return@setOnClickListener
            }
            if (mAbilityInfo.abilitySign == "phone_open_custom_url_action") {
                // Only TYPE_INVALID and TYPE_APP_NOT_EXIST block saving; any other result lets the
                // text through.
                val ret = ValidateLinkUtil.checkUrlType(activity, newText)
                // 0：链接无效
                if (ret == ValidateLinkUtil.TYPE_INVALID) {
                    editText.textInputLayout.error = activity.getString(R.string.phone_custom_url_trigger_input_tip)
                    return@setOnClickListener
                }
                // 3：链接对应的应用不存在
                if (ret == ValidateLinkUtil.TYPE_APP_NOT_EXIST) {
                    editText.textInputLayout.error = activity.getString(R.string.phone_custom_url_app_not_exist)
                    return@setOnClickListener
                }
            }
            // The text is stored exactly as typed, with no trimming.
            mValueParam.value = newText
            dispatchSelectedValue()
        }
        // With no default text, save stays disabled until an edit yields no error.
        if (defText.isNullOrEmpty()) {
            btnSave?.isEnabled = false
        }

        // Runs last, so the custom-URL hint replaces whatever the error area held before.
        setCustomUrlTip(editText, activity)
    }
}
