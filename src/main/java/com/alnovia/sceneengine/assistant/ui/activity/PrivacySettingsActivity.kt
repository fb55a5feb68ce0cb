/*
 * Hosts the privacy settings fragment and carries out withdrawal of privacy consent when a
 * WithdrawalPolicyEvent arrives on the EventBus. The flow opens the PolicySdk account-verification
 * dialog. On confirm it either starts an account re-validation activity and resumes in
 * onActivityResult, or goes straight to fetching the delete-info list. Each entry's bind map gets
 * the Flyme ID and OAID, is encrypted, and a withdrawal record is uploaded; the result picks a
 * no-network dialog, a server-error dialog or restAndKill. mVerifyType carries the chosen verify
 * type across the validation activity round trip.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import oaid.OaidHelper

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.fragment.PrivacySettingsFragment
import com.alnovia.sceneengine.assistant.ui.policy.PolicyManager
import com.alnovia.sceneengine.assistant.ui.policy.WithdrawalPolicyEvent
import com.alnovia.sceneengine.assistant.ui.policy.WithdrawalPolicySuccessEvent
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.AppUtils
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.google.gson.reflect.TypeToken
import com.meizu.account.oauth.MzAuthenticator
import com.meizu.flyme.policy.sdk.PolicySdk
import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.DeleteInfoEncryptMultiBean
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder
import com.meizu.flyme.policy.sdk.util.PolicySdkStringUtils
import com.tencent.mars.xlog.Log

import flyme.support.v7.app.AlertDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.ThreadMode

/**
 *  个人隐私activity
 */
class PrivacySettingsActivity : SingleFragmentActivity() {
    companion object {
        private const val TAG = "SettingsActivity"

        // 账号二次校验请求码：自定义
        private const val REQUEST_CODE_GET_VALIDATE_CODE = 10002
    }

    // 账号二次校验，记录核验类型
    private var mVerifyType = ""

    override val TAG: String
        get() = Companion.TAG

    override fun initFragment(): Fragment {
        return PrivacySettingsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy bounds event delivery to this activity's
        // lifetime, so onWithdrawalPolicyEvent only runs while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 加密需要删除的数据并上传撤回记录。
     * @param verifyType 验证的类型
     * @param deleteInfoBeans 返回的需要删除的serviceId数据
     */
    private fun encryptBySecureService(verifyType: String, deleteInfoBeans: ArrayList<DeleteInfoBean>) {
        // With no logged-in user the Flyme_ID entry is still written, as an empty string.
        val flymeId = AccountManagerImpl.userId ?: ""
        // 【账号体系】FlymeID及OAID
        val oaid = OaidHelper.getOaid(this)
        // 存放 数据
        val deleteBodyEncryptList: ArrayList<DeleteInfoEncryptMultiBean> = arrayListOf()
        // bindId需要string转stringStringMap所需反序列化类型
        val mapType = object : TypeToken<LinkedHashMap<String, String>>() {}.type

        // Each bindId is a JSON object string parsed into an insertion-ordered map; Flyme_ID and
        // OA_ID are appended, or overwrite same-named keys. Example: bindId {"k":"v"} becomes
        // {"k":"v","Flyme_ID":<id>,"OA_ID":<oaid>}.
        deleteInfoBeans.forEach {
            val multiBodyItem = DeleteInfoEncryptMultiBean()
            multiBodyItem.serviceId = it.serviceId
            // json2map
            val hashMap = GsonCache.json.fromJson(it.bindId, mapType) as LinkedHashMap<String, String>
            hashMap["Flyme_ID"] = flymeId
            hashMap["OA_ID"] = oaid
            multiBodyItem.setBindMap(hashMap)
            deleteBodyEncryptList.add(multiBodyItem)
        }


        // Encryption is asynchronous; its result is passed as-is to the upload call together with
        // the verify type, the single PolicyManager.ppCategory category and the Flyme ID.
        PolicySdk.encryptMultiDeleteListBySecure(this, deleteBodyEncryptList) { deleteInfoBody ->
            logD("encryptMultiDeleteListBySecure: ${GsonCache.json.toJson(deleteInfoBody)}")
            PolicySdk.withdrawalCleanCustomUploadRecord(
                this@PrivacySettingsActivity, verifyType,
                deleteInfoBody, arrayOf(PolicyManager.ppCategory), flymeId, "3"
            ) {
                logD("withdrawalCleanCustomUploadRecord: ${GsonCache.json.toJson(it)}")
                // A non-zero code counts as failure only when verifyType is not "0"; with "0"
                // every code leads to restAndKill. Example: code -10003 with verifyType "1" shows
                // the no-network dialog, code -1 with "1" shows the server-error dialog, and code
                // -1 with "0" restarts.
                if (it.code != 0 && verifyType != "0") {
                    if (it.code == -10004 || it.code == -10003) {
                        // 网络断开
                        showWithdrawalNoNetworkDialog()
                    } else {
                        // 服务端错误
                        showWithdrawalServerErrorDialog()
                    }
                } else {
                    // 重启
                    restAndKill()
                }
            }
        }
    }

    private fun getPrivateDeleteInfoListBySecure(verifyType: String) {
        // A null or empty list skips encryption and upload and goes straight to clearing data and
        // stopping the app.
        PolicySdk.getPrivateDeleteInfoListBySecure(applicationContext) { deleteInfoBeans ->
            if (deleteInfoBeans.isNullOrEmpty()) {
                logD("getPrivateDeleteInfoListBySecure is empty")
                restAndKill()
                return@getPrivateDeleteInfoListBySecure
            }
            encryptBySecureService(verifyType, deleteInfoBeans)
        }
    }

    private fun logD(message: String?) {
        Log.d(TAG, message)
    }

    // 撤回成功重启APP
    private fun restAndKill() {
        // Usage reporting is switched off synchronously, before any data is cleared on the
        // background thread.
        PhoneUsageStatsProxy.setReportEnable(false)
        // MainScope is a fresh scope not tied to this activity, so the work keeps running after
        // finish(). Data is cleared on IO first. Then, on the main thread, the toast shows, the
        // activity finishes and the success event is posted, all before the package is
        // force-stopped.
        MainScope().launch(Dispatchers.IO) {
            // 清除app 持久化存储数据
            AppUtils.clearAppData()
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    this@PrivacySettingsActivity,
                    this@PrivacySettingsActivity.getString(R.string.withdrawal_of_privacy_success),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
                EventBus.getDefault().post(WithdrawalPolicySuccessEvent())
                val packageName = BaseApplication.app.packageName
                AppUtils.forceStopPackage(packageName)
            }
        }
    }

    ///////////////////////////////dialog

    /**
     * 根据账号的状态给予撤回提示弹窗
     */
    private fun showWithdrawalDialogByAccount() {
        // Checked before the dialog is built; the check is repeated in the click callback because
        // the connection can drop while the dialog is open.
        if (!isNetworkConnected()) {
            showWithdrawalNoNetworkDialog()
            return
        }
        // The format string is filled with two policy SDK strings, the account privacy-policy
        // title and the account center name, in that order.
        val terms = getString(R.string.withdraw_text_not_basic_has_account)
            .format(
                getString(
                    com.meizu.flyme.policy.sdk.R.string.policy_sdk_account_pp_title
                ),
                getString(
                    com.meizu.flyme.policy.sdk.R.string.policy_sdk_account_center
                )
            )
        try {
            // Any exception from building or showing the dialog is caught and printed, so the
            // event handler never propagates it; a null or already-showing dialog is not shown
            // again.
            val withdrawalCleanDialog =
                PolicySdk.showWithdrawalCleanDialogByAccountVerify(
                    this,
                    false,
                    PolicySdkStringUtils.policyWithdrawCustomTerms(this, terms),
                    getString(R.string.first_withdraw_check_message_account),
                    getString(R.string.second_withdraw_check_message_account),
                    object : PolicyPermissionDialogBuilder.OnPermissionClickListener {
                        override fun onPermissionClick(dialog: DialogInterface, allow: Boolean, verifyType: String) {
                            // dialog选择结果,allow是主弹窗的是否，verifyType是用户选择的验证类型
                            logD("showWithdrawalCleanDialogByAccountVerify: $allow, $verifyType")
                            if (isNetworkConnected().not()) {
                                // 网络断开
                                showWithdrawalNoNetworkDialog()
                                return
                            }
                            // When allow is false nothing further happens. Users who are not
                            // logged in, or who picked any type other than "1", go directly to the
                            // delete list with their own type.
                            if (allow) {
                                if (!AccountManagerImpl.isLoginIn() || verifyType != "1") {
                                    getPrivateDeleteInfoListBySecure(verifyType)
                                    return
                                }
                                // Stored for onActivityResult, which continues with "3" instead of
                                // "1". If no check intent is available, the flow continues
                                // immediately with the original "1".
                                mVerifyType = "3"
                                val intent = AccountManagerImpl.getCheckIntent()
                                if (intent != null) {
                                    startActivityForResult(intent, REQUEST_CODE_GET_VALIDATE_CODE)
                                } else {
                                    getPrivateDeleteInfoListBySecure(verifyType)
                                }
                            }

                        }
                    }
                )
            if (withdrawalCleanDialog != null && !withdrawalCleanDialog.isShowing) {
                withdrawalCleanDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 用户点击撤回个性推荐后默认检查网络，如果此时没有网络连接则弹窗提示此时无网络，并提供快捷跳转到网络设置页面的链接。
     */
    private fun showWithdrawalNoNetworkDialog() {
        // Not cancelable, so the user must pick a button. The positive button opens Wi-Fi settings
        // in a new task.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.privacy_not_network))
            .setHighLightButton(DialogInterface.BUTTON_POSITIVE, 1)
            .setPositiveButton(getString(R.string.privacy_to_set_network)) { dialog, which ->
                dialog?.dismiss()
                //直接跳转网络设置界面
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                dialog?.dismiss()
            }
            .setCancelable(false)
            .create().show()
    }

    /**
     * 服务器异常,这边提示"服务器出现异常,请等会试试"
     */
    private fun showWithdrawalServerErrorDialog() {
        // A single acknowledge button only dismisses the dialog; the withdrawal is not retried.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.privacy_server_error_try_later))
            .setHighLightButton(DialogInterface.BUTTON_POSITIVE, 1)
            .setPositiveButton(getString(R.string.i_see)) { dialog, which ->
                dialog?.dismiss()
            }
            .setCancelable(false)
            .create().show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 0：点击回退键时返回
        if (requestCode == REQUEST_CODE_GET_VALIDATE_CODE && data != null && resultCode != 0) {
            // Both success paths resume with the stored mVerifyType. Failure only logs and shows a
            // toast, leaving the user on this screen.
            AccountManagerImpl.factorValidate(data, object : MzAuthenticator.FactorValidateListener {
                override fun localSuccess() {
                    getPrivateDeleteInfoListBySecure(mVerifyType)
                }

                override fun strictSuccess(validateCode: String?) {
                    getPrivateDeleteInfoListBySecure(mVerifyType)
                }

                override fun failure(message: String?) {
                    // 账号验证失败
                    Log.e(TAG, "factorValidate fail = $message")
                    ToastUtil.showShortToast(this@PrivacySettingsActivity, getString(R.string.privacy_account_check_error))
                }
            })
        }
    }

    /**
     * MAIN thread mode makes the dialog code run on the UI thread whichever thread posts the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawalPolicyEvent(event: WithdrawalPolicyEvent) {
        showWithdrawalDialogByAccount()
    }
}
