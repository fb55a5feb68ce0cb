// Stand-in for the phone maker's privacy-policy SDK entry point (com.meizu.flyme.policy.sdk.PolicySdk), with only the
// members that the app calls. The SDK's policy server is not rebuilt: the newest version of each policy is the local
// file that initSDK names, and the consent dialogs record in this app's "policy_sdk" preferences which version of
// each category the user agreed to, so a later check tells whether the consented version is still the newest.
// Withdrawal clears the records; the service data to delete is the one record the app keeps (none is uploaded).
package com.meizu.flyme.policy.sdk

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.DeleteInfoEncryptMultiBean
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder
import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.PermissionDialogBuilder

object PolicySdk {
    private const val PREFS = "policy_sdk"
    private const val CODE_NOT_INIT = -1
    private val localPaths = HashMap<String, String?>()
    private var appVersionName: String? = null

    /** Keeps the local file of each policy category: that file is the category's newest version. */
    fun initSDK(context: Context, appId: String, appKey: String, versionName: String?, paths: Map<String, String?>) {
        appVersionName = versionName
        localPaths.clear()
        localPaths.putAll(paths)
    }

    /** The newest policy file of [category] that the SDK downloaded from its server: none here (code -1). */
    fun getPolicyNewestPath(context: Context, category: String): PolicySdkResultBean =
        PolicySdkResultBean(code = CODE_NOT_INIT)

    /** Whether the version of [category] that the user agreed to is the newest; an older consent must be granted again. */
    fun checkNewestPolicy(
        context: Context, online: Boolean, language: String, category: String,
        callback: (PolicySdkResultBean) -> Unit
    ) {
        val newest = localPaths[category]
        if (newest == null) {
            callback(PolicySdkResultBean(code = CODE_NOT_INIT))
            return
        }
        val agreed = prefs(context).getString(category, null)
        callback(
            PolicySdkResultBean(
                policyNewest = agreed == newest,
                policyRegrantFlag = agreed != null && agreed != newest,
                policyNewestPath = newest,
                versionDesc = newest.substringAfterLast('/')
            )
        )
    }

    /** Opens the policy page of [category] ("pp" privacy policy, "up" user agreement). */
    fun openPolicyByMethod(context: Context, online: Boolean, title: String, category: String) {
        openPolicy(context, title, category)
    }

    /** Opens the policy page of [category]; the result's code is 0 when a page could be opened. */
    fun getOnlinePolicyMethod(
        context: Context, language: String, category: String, title: String, online: Boolean,
        callback: (PolicySdkResultBean) -> Unit
    ) {
        callback(PolicySdkResultBean(code = if (openPolicy(context, title, category)) 0 else CODE_NOT_INIT))
    }

    private fun openPolicy(context: Context, title: String, category: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("policy://$category?title=" + Uri.encode(title)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) {
            return false
        }
        context.startActivity(intent)
        return true
    }

    /** The consent dialog of a policy update: agreeing records the newest versions of [categories]. */
    fun showBasicDialogRecord(
        context: Context, title: String?, message: CharSequence, negative: String, positive: String,
        categories: Array<String>, extra: String, listener: PermissionDialogBuilder.OnPermissionClickListener?
    ): AlertDialog? = consentDialog(context, title, message, negative, positive, categories) { dialog, allow ->
        listener?.onPermissionClick(dialog, false, allow)
    }

    /** The first-launch consent dialog: the policy text, then what each permission is for; agreeing records [categories]. */
    fun showCustomPolicyDialogRecord(
        context: Activity, showPermissions: Boolean, permissions: Array<String>, descriptions: Array<String>,
        title: String, message: CharSequence, customTitle: String, categories: Array<String>, extra: String,
        listener: PolicyPermissionDialogBuilder.OnPermissionClickListener
    ): AlertDialog? {
        val text = SpannableStringBuilder(customTitle).append("\n\n").append(message)
        if (showPermissions) {
            permissions.indices.filter { descriptions.getOrNull(it).isNullOrEmpty().not() }
                .forEach { text.append("\n\n").append(descriptions[it]) }
        }
        return consentDialog(
            context, title, text, context.getString(android.R.string.cancel), context.getString(android.R.string.ok),
            categories
        ) { dialog, allow -> listener.onPermissionClick(dialog, false, allow) }
    }

    /** The dialog that withdraws consent: confirming clears the records of [categories]. */
    fun showWithdrawalDialogRecord(
        context: Context, title: String, content: CharSequence, positive: String, negative: String,
        categories: Array<String>, extra: String, listener: PermissionDialogBuilder.OnPermissionClickListener
    ): AlertDialog {
        val dialog = AlertDialog.Builder(context).setTitle(title).setMessage(content)
            .setPositiveButton(positive) { d, _ ->
                withdraw(context, categories)
                listener.onPermissionClick(d, false, true)
            }
            .setNegativeButton(negative) { d, _ -> listener.onPermissionClick(d, false, false) }
            .setCancelable(false)
            .create()
        linkMessage(dialog)
        return dialog
    }

    /** The withdrawal dialog that asks for an account check: verifyType "1" is the account check, "0" none. */
    fun showWithdrawalCleanDialogByAccountVerify(
        context: Activity, isBasic: Boolean, content: CharSequence, firstCheckMessage: String,
        secondCheckMessage: String, listener: PolicyPermissionDialogBuilder.OnPermissionClickListener
    ): AlertDialog? {
        val dialog = AlertDialog.Builder(context).setMessage(content)
            .setPositiveButton(android.R.string.ok) { d, _ -> listener.onPermissionClick(d, true, "1") }
            .setNegativeButton(android.R.string.cancel) { d, _ -> listener.onPermissionClick(d, false, "0") }
            .create()
        linkMessage(dialog)
        return dialog
    }

    /** The services whose data the withdrawal deletes: this app's own consent record. */
    fun getPrivateDeleteInfoListBySecure(context: Context, callback: (ArrayList<DeleteInfoBean>?) -> Unit) {
        val agreed = prefs(context).all.keys
        callback(if (agreed.isEmpty()) arrayListOf() else arrayListOf(DeleteInfoBean(context.packageName, "{}", "{}")))
    }

    /** Hands on the delete list as the body of the withdrawal upload (no encryption service here). */
    fun encryptMultiDeleteListBySecure(
        context: Context, list: List<DeleteInfoEncryptMultiBean>, callback: (List<DeleteInfoEncryptMultiBean>) -> Unit
    ) {
        callback(list)
    }

    /** Records the withdrawal of [categories]: their consent records are cleared. */
    fun withdrawalCleanCustomUploadRecord(
        context: Context, verifyType: String, body: List<DeleteInfoEncryptMultiBean>, categories: Array<String>,
        flymeId: String, type: String, callback: (PolicySdkResultBean) -> Unit
    ) {
        withdraw(context, categories)
        callback(PolicySdkResultBean())
    }

    private fun consentDialog(
        context: Context, title: String?, message: CharSequence, negative: String, positive: String,
        categories: Array<String>, onClick: (DialogInterface, Boolean) -> Unit
    ): AlertDialog {
        val dialog = AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(positive) { d, _ ->
                val edit = prefs(context).edit()
                categories.forEach { edit.putString(it, localPaths[it] ?: "") }
                edit.apply()
                onClick(d, true)
            }
            .setNegativeButton(negative) { d, _ -> onClick(d, false) }
            .setCancelable(false)
            .create()
        linkMessage(dialog)
        return dialog
    }

    /** The policy names in a message are links. */
    private fun linkMessage(dialog: AlertDialog) {
        dialog.setOnShowListener {
            dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun withdraw(context: Context, categories: Array<String>) {
        val edit = prefs(context).edit()
        categories.forEach { edit.remove(it) }
        edit.apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
