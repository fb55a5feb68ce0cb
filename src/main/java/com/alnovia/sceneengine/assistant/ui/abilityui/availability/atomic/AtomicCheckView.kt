/*
 * Resolves a failed atomic-ability check. doShow maps an AtomicFailReason to an enable dialog, an
 * authorization dialog, a toast, or a delayed task-list reload. The enable dialog shows a
 * description with two tappable phrases built by getAtomicDesc, and each phrase opens an activity
 * in the external package held in pkgSetup through startSetupActivity. Confirming a dialog writes
 * the setting through AtomicManager before calling onConfirm on the optional callback; refusing
 * calls onCancel.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability.atomic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotManager
import com.alnovia.sceneengine.engine.availability.atomic.AtomicFailReason
import com.alnovia.sceneengine.engine.availability.atomic.AtomicManager
import com.meizu.common.widget.Switch
import flyme.support.v7.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AtomicCheckView {
    /**
     * startSetupActivity pairs pkgSetup with one of the two class names below, and pkgAbility is
     * sent as the pkg_name extra so the opened screen knows which package the policy concerns.
     */
    private val pkgSetup = "com.meizu.setup"
    private val pkgAbility = "com.alnovia.ability"
    private val classPrivacy = "com.meizu.setup.activity.SettingAbilityPrivacyAgreementActivity"
    private val classPermission = "com.meizu.setup.activity.SetupEnhancedPermissionDetailActivity"

    /**
     * Builds the enable-dialog description with two clickable ranges. Each link string must occur
     * inside the description text, and its range starts at its first occurrence. For example, a
     * link found at index 12 with length 8 covers characters 12 to 20.
     */
    private fun getAtomicDesc(context: Context): CharSequence {
        val descText = context.getString(R.string.enable_atomic_ability_desc)
        val ssb = SpannableStringBuilder().append(descText)
        val linkColor = context.getResources().getColor(R.color.linkColor, null)
        var linkText = context.getString(R.string.privacy_policy_edge)
        var start = descText.indexOf(linkText)
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startSetupActivity(context, classPrivacy)
            }

            // Removes the default underline and paints the link in linkColor.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = linkColor
            }
        }, start, start + linkText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // linkText and start are reused for the second link, which is safe because the first
        // span's bounds were already fixed by the setSpan call above.
        linkText = context.getString(R.string.permission_declaration)
        start = descText.indexOf(linkText)
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startSetupActivity(context, classPermission)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = linkColor
            }
        }, start, start + linkText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return ssb
    }

    private fun showAuthorizationDialog(
        context: Context,
        callback: CheckResultCallback?
    ) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.atomic_ability_authorization_title)
            .setMessage(R.string.atomic_ability_authorization_desc)
            .setPositiveButton(R.string.enable) { dialog, which ->
                AtomicManager.enableAuthorization()
                callback?.onConfirm()
            }
            .setNegativeButton(R.string.cancel) { dialog, which ->
                callback?.onCancel()
            }
            .create()
        dialog.show()
    }

    private fun showEnableDialog(context: Context, callback: CheckResultCallback?) {
        val atomicView = LayoutInflater.from(context)
            .inflate(R.layout.item_double_line_switch, null)
        val atomicTitle = atomicView.findViewById<TextView>(R.id.title)
        // The switch layout is shared with the AlphaMe dialog. Its title is overwritten with the
        // atomic ability label, and the switch id is still aicy_switch.
        atomicTitle.setText(context.getString(R.string.atomic_ability))
        val anotherTitle = atomicView.findViewById<TextView>(R.id.desc)
        // LinkMovementMethod routes taps on the description to the ClickableSpans, and the
        // transparent highlight hides the tint on a tapped link.
        anotherTitle.movementMethod = LinkMovementMethod.getInstance()
        anotherTitle.highlightColor = Color.TRANSPARENT
        anotherTitle.text = getAtomicDesc(context)
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.enable_atomic_ability_title)
            .setView(atomicView)
            .setPositiveButton(R.string.agree_to_use) { dialog, which ->
                AtomicManager.setAtomicEnable()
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
        val aicyBox: Switch = atomicView.findViewById(R.id.aicy_switch)
        // The switch is reset before the listener is attached, so no change event fires and the
        // disabled button matches the off switch.
        aicyBox.isChecked = false
        aicyBox.setOnCheckedChangeListener { buttonView, isChecked ->
            button.isEnabled = isChecked
        }
    }

    /**
     * Opens the given activity class inside pkgSetup and passes the caller's package name as the
     * from extra. FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context. Any
     * launch failure is caught and only printed, so in that case the link tap does nothing
     * visible.
     */
    private fun startSetupActivity(context: Context, className: String) {
        try {
            val intent = Intent()
            intent.setClassName(pkgSetup, className)
            intent.putExtra("pkg_name", pkgAbility)
            intent.putExtra("from", context.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Input that is not an AtomicFailReason, null included, is ignored without any callback.
     */
    fun doShow(activity: Activity, result: Any?, callback: CheckResultCallback?) {
        if (result is AtomicFailReason) {
            when (result) {
                AtomicFailReason.ATOMIC_DISABLE -> {
                    showEnableDialog(activity, callback)
                }

                AtomicFailReason.NOT_EXIST -> {
                    // NOT_EXIST leaves nothing for the user to enable, so a short toast explains
                    // it and the check is reported as cancelled.
                    ToastUtil.showShortToast(
                        activity,
                        activity.getString(R.string.atomic_ability_not_exist)
                    )
                    callback?.onCancel()
                }

                AtomicFailReason.AUTHORIZATION_DENIED -> {
                    showAuthorizationDialog(activity, callback)
                }

                AtomicFailReason.TASK_NOT_AUTH -> {
                    // Reload the task list after a short delay.
                    CoroutineScope(Dispatchers.IO).launch {
                        // The wait of 1000 ms runs on the IO dispatcher in a scope that is created
                        // here and not kept, so the job cannot be cancelled and outlives the
                        // activity. No callback is called on this path.
                        delay(1000L)
                        TaskRobotManager.initTaskList()
                    }
                }

                else -> {
                    // Any reason not handled above is reported as cancelled.
                    callback?.onCancel()
                }
            }
        }
    }
}
