/*
 * Turns a failed AlphaMe availability check into a user action. doShow reads the
 * AlphaMeCheckResult reason and either opens one of two confirmation dialogs or goes straight to
 * the AlphaMe settings screen. Each dialog writes its setting through AlphaMeManager only when the
 * user agrees, then calls onConfirm on the optional CheckResultCallback; refusing calls onCancel.
 * The engine-enable dialog also gates its agree button behind a switch in an inflated layout.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.alphame

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckFailReason
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckResult
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.meizu.common.widget.Switch
import flyme.support.v7.app.AlertDialog

class AlphaMeEnableCheckView {
    /**
     * Uses the inflated double-line switch view as the dialog body, so that layout must contain
     * aicy_switch, which controls whether the agree button can be pressed.
     */
    private fun showAicyEngineEnableDialog(
        context: Context,
        callback: CheckResultCallback?
    ) {
        val aicyView: View = LayoutInflater.from(context)
            .inflate(R.layout.item_double_line_switch, null)
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.enable_aicy_engine_title)
            .setView(aicyView)
            .setPositiveButton(R.string.agree_to_use) { dialog, which ->
                AlphaMeManager.setAlphaMeProcessEnable()
                callback?.onConfirm()
            }
            .setNegativeButton(R.string.refuse) { dialog, which ->
                callback?.onCancel()
            }
            .create()
        dialog.show()
        // The agree button stays disabled until the switch is turned on.
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button.isEnabled = false
        val aicyBox: Switch = aicyView.findViewById(R.id.aicy_switch)
        // The switch is reset to off before the listener is attached, so this assignment fires no
        // change event and the switch starts in line with the disabled button.
        aicyBox.isChecked = false
        aicyBox.setOnCheckedChangeListener { buttonView, isChecked -> button.isEnabled = isChecked }
    }

    /**
     * Has no switch gate: pressing enable writes the app authorization and then confirms.
     */
    private fun showAuthorizationEnableDialog(
        context: Context,
        callback: CheckResultCallback?
    ) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.alpha_me_authorization_title)
            .setMessage(R.string.alpha_me_authorization_desc)
            .setPositiveButton(R.string.enable) { dialog, which ->
                AlphaMeManager.setAppAuthorization()
                callback?.onConfirm()
            }
            .setNegativeButton(R.string.cancel) { dialog, which ->
                callback?.onCancel()
            }
            .create()
        dialog.show()
    }

    /**
     * Input that is not an AlphaMeCheckResult, null included, is ignored without any callback, and
     * reasons other than the three listed also produce no callback.
     */
    fun doShow(activity: Activity, result: Any?, callback: CheckResultCallback?) {
        if (result is AlphaMeCheckResult) {
            when (result.reason) {
                AlphaMeCheckFailReason.AICY_ENGINE_DISABLE -> {
                    showAicyEngineEnableDialog(activity, callback)
                }

                AlphaMeCheckFailReason.AUTHORIZATION_DENIED -> {
                    showAuthorizationEnableDialog(activity, callback)
                }

                AlphaMeCheckFailReason.VALUE_EMPTY -> {
                    // No dialog is shown here. The settings screen for the result's type opens and
                    // the check is confirmed at once, before the user has entered anything.
                    AlphaMeManager.startAlphaMeSetting(activity, result.type)
                    callback?.onConfirm()
                }

                else -> {}
            }
        }
    }
}
