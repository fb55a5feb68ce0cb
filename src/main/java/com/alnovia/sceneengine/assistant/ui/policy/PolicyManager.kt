/*
 * Drives the app's consent flow for its legal documents through PolicySdk. init registers a
 * default page for each document category. showFirstPolicyDialog asks for first consent, and
 * checkNewestPolicy asks the SDK whether the privacy policy or user agreement changed, then shows
 * a re-grant dialog; other entry points open online texts or a withdrawal dialog. Dialog bodies
 * are spannable texts in which document names become links that open the matching category. A
 * pending re-grant description is kept in shared preferences under one key, so it survives
 * restarts until the user agrees, while refusing wipes caches and preferences and ends the
 * process.
 */
package com.alnovia.sceneengine.assistant.ui.policy

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.ktextension.getVersionName
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.assistant.util.AppCacheUtil
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.meizu.flyme.policy.sdk.PolicySdk
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils
import com.tencent.mars.xlog.Log

import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.PermissionDialogBuilder

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.system.exitProcess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


object PolicyManager {
    private const val TAG = "PolicyManager"

    /**
     * Category keys are shared by init's default-path map, the dialogs' record arrays and the when
     * in showOnlinePpDialog; "up" is the user agreement and "pp" the privacy policy, matching the
     * literals passed to openPolicyByMethod.
     */
    var userCategory = "up"
    var ppCategory = "pp"

    val pcpiCategory = "pcpi"
    const val algoupCategory = "algoup"

    /**
     * Read once, when the object is first used, and passed to initSDK as the app version.
     */
    private val appVersionName = BaseApplication.appContext.getVersionName()

    //应用用户协议文件名
    var userLocalPath = "file:///${"/android_asset"}/up_4.html"

    //应用隐私政策文件名
    var ppLocalPath = "file:///${"/android_asset"}/pp_4.html"

    //应用儿童/青少年个人信息保护规则名
    var pcpiLocalPath = "file:///${"/android_asset"}/pcpi_0.html"
    val piclCategory = "picl"//个人信息收集清单合规自查表Category
    val tislCategory = "tisl"//共享清单合规自查表Category

    val aipCategory = "aip"

    //应用智能服务功能本地文件名
    var aipLocalPath = "file:///${"/android_asset"}/aip_0.html"

    //应用个性化算法推送功能本地文件名
    var algoupLocalPath = "file:///${"/android_asset"}/algoup_0.html"

    /**
     * These short names are searched for inside dialog texts to place links; they are resolved
     * once from the application context when the object is first used.
     */
    private val privacyPolicy =
        BaseApplication.appContext.getString(R.string.privacy_policy_edge)
    private val serviceAgreement =
        BaseApplication.appContext.getString(R.string.service_agreement_edge)

    /**
     * Holds the last re-grant description the user has not agreed to: written before the dialog
     * shows, reset to "" on agreement, and wiped with all preferences on refusal.
     */
    private const val PROTOCOL_SP_KEY = "policy_protocol_key"

    /**
     * 自定义布局协议弹框
     */
    private fun customDialog(
        context: Context,
        dialogTitle: String?,
        message: CharSequence,
        btnNegative: CharSequence,
        btnPositive: CharSequence,
        permissionClickListener: PermissionDialogBuilder.OnPermissionClickListener?
    ): AlertDialog? {
        // Delegates to PolicySdk with the user, privacy and pcpi categories; the result may be
        // null, which onShowReGrantDialog treats as nothing to show.
        return PolicySdk.showBasicDialogRecord(
            context,
            dialogTitle,
            message,
            btnNegative.toString(),
            btnPositive.toString(),
            arrayOf(userCategory, ppCategory, pcpiCategory),
            "",
            permissionClickListener
        )
    }

    /**
     * 获取更新内容
     */
    internal fun getDescription(
        context: Context,
        category: String,
        updateContent: String?
    ): String =
        context.getString(R.string.privacy_policy_update_content_single, category)

    /**
     * 获取首次弹框协议内容
     *
     * @return CharSequence
     */
    private fun getReminder(context: Context): CharSequence {
        // 新建一个可以添加属性的文本对象
        val ss = SpannableStringBuilder()
        // terms holds the privacy policy title and privacy the service agreement title; each
        // becomes the page title when its link opens.
        var terms = context.getString(R.string.privacy_policy)
        var privacy = context.getString(R.string.service_agreement)
        val privacyBefore = context.getString(R.string.policy_first_reminder)
        // Links are placed by searching this reminder for the short names; a missing name gives
        // index -1, and the bounds checks below then leave that part plain.
        ss.append(privacyBefore)
        //查找字符在文本中的位置
        val mTermsIndex = privacyBefore.indexOf(privacyPolicy)
        val mPrivacyIndex = privacyBefore.indexOf(serviceAgreement)
        Log.d(TAG, "getReminder: mTermsIndex = $mTermsIndex, mPrivacyIndex = $mPrivacyIndex")
        // Resolved once and shared by both spans.
        val colorSpan = context.resources.getColor(R.color.linkColor, null)
        // 设置部分文字点击事件
        val clickableSpanTerms: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                PolicySdk.openPolicyByMethod(context, true, terms, "pp")
            }

            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so only these two settings apply: link color without
                // underline.
                ds.isUnderlineText = false
                ds.color = colorSpan
            }
        }
        // Example: a reminder of 30 chars with a 4-char name at index 10 gets a link over 10..14.
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the name join the link.
        if (mTermsIndex >= 0 && mTermsIndex + privacyPolicy.length <= ss.length) {
            ss.setSpan(
                clickableSpanTerms,
                mTermsIndex,
                mTermsIndex + privacyPolicy.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        // 设置部分文字颜色
        val clickableSpanPrivacy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                PolicySdk.openPolicyByMethod(context, true, privacy, "up")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = colorSpan
            }
        }
        // Same bounds rule as above, for the service agreement name.
        if (mPrivacyIndex >= 0 && mPrivacyIndex + serviceAgreement.length <= ss.length) {
            // 设置部分文字点击事件
            ss.setSpan(
                clickableSpanPrivacy,
                mPrivacyIndex,
                mPrivacyIndex + serviceAgreement.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        return ss
    }

    /**
     * 异步查询版本数据
     */
    internal suspend fun getVersionDesc(context: Activity, category: String): PolicySdkResultBean {
        // Bridges the SDK callback to a coroutine, which stays suspended until the callback runs;
        // the callback must run only once, since a second resume throws IllegalStateException.
        return suspendCoroutine {
            PolicySdk.checkNewestPolicy(
                context, true, PolicySdkToolsUtils.getLanguage(), category
            ) { result ->
                Log.d(
                    TAG, "checkNewestPolicy $category " +
                            " code = ${result.code}," +
                            " PolicyNewest() = ${result.policyNewest}, " +
                            "policyRegrantFlag = ${result.policyRegrantFlag}, " +
                            "PolicyNewestPath() =  ${result.policyNewestPath}"
                )
                // Every result is returned, error codes included; callers check code themselves.
                it.resume(result)
            }
        }
    }

    /**
     * 返回撤回隐私政策协议内容
     *
     * @return CharSequence
     */
    private fun getWithdrawalContent(context: Context): CharSequence {
        // 新建一个可以添加属性的文本对象
        val ss = SpannableStringBuilder()
        var terms = context.getString(R.string.privacy_policy)
        val privacyBefore = context.getString(R.string.withdrawal_of_consent_to_privacy_policy_content)
        ss.append(privacyBefore)
        // Collects the start of each non-overlapping occurrence of the short privacy name.
        val indexList = mutableListOf<Int>()
        while (true) {
            // Each search starts right after the previous match. Example: a 20-char text with a
            // 4-char name at 3 and 12 searches from 0, 7 and 16, finding 3, then 12, then -1.
            var start = if (indexList.isEmpty()) 0 else indexList.last() + privacyPolicy.length
            // A start at or past the end means nothing is left to search.
            if (start >= privacyBefore.length) {
                break
            }
            val index = privacyBefore.indexOf(privacyPolicy, start)
            if (index < 0) {
                break
            } else {
                indexList.add(index)
            }
        }
        val colorSpan = context.resources.getColor(R.color.linkColor, null)
        // 设置部分文字点击事件
        for (index in indexList) {
            // A new span is made for each occurrence, because setting the same span object again
            // moves it instead of adding a second range.
            val clickableSpanTerms: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    PolicySdk.openPolicyByMethod(context, true, terms, "pp")
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Unlike getReminder, the base link style is applied first and then
                    // overridden.
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = colorSpan
                }
            }
            ss.setSpan(
                clickableSpanTerms,
                index,
                index + privacyPolicy.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return ss
    }

    //重新授权
    internal fun onShowReGrantDialog(context: Activity, description: String?) {
        // No dialog is built for an activity that is already finishing.
        if (context.isFinishing) return
        Log.d(TAG, "onShowReGrantDialog: description = $description")
        val title = context.getString(R.string.app_name)
        // A null or empty description means nothing is pending; this also stops the flow when the
        // stored value was reset to "" after agreement.
        if (description.isNullOrEmpty()) {
            return
        }
        // 存到sp
        AssistantSpUtils.commitSpString(PROTOCOL_SP_KEY, description)
        // The description is stored before display, so if the process ends before a choice, the
        // else branch of checkNewestPolicy shows it again.
        val mMessage = SpannableString(description)
        // 隐私政策高亮显示
        var index = description.indexOf(privacyPolicy)
        // Only the first privacy name gets a link, while the loop below links every service
        // agreement occurrence.
        if (index != -1) {
            spannableString(
                context,
                privacyPolicy,
                "pp",
                mMessage,
                index,
                index + privacyPolicy.length
            )
        }
        // 服务协议高亮显示
        index = description.indexOf(serviceAgreement)
        while (index != -1) {
            spannableString(
                context,
                serviceAgreement,
                "up",
                mMessage,
                index,
                index + serviceAgreement.length
            )
            // Searching from index + 1 moves past the current match. Example: a 4-char name at 5
            // and 20 gives spans 5..9 and 20..24; the search from 21 then returns -1.
            index = description.indexOf(serviceAgreement, index + 1)
        }

        // 自定义弹框显示
        val btnNegative =
            context.getString(R.string.privacy_policy_exit)
        val btnPositive =
            context.getString(R.string.privacy_policy_agreement)
        val mCustomShowDialog = customDialog(
            context, title, mMessage, btnNegative, btnPositive,
            object : PermissionDialogBuilder.OnPermissionClickListener {
                override fun onPermissionClick(
                    dialog: DialogInterface?,
                    alwaysDeny: Boolean,
                    allow: Boolean
                ) {
                    super.onPermissionClick(dialog, alwaysDeny, allow)
                    Log.d(TAG, "onPermissionClick: allow = $allow")
                    if (allow) {
                        // Agreeing clears the pending description so it is not shown again.
                        AssistantSpUtils.commitSpString(PROTOCOL_SP_KEY, "")
                    } else {
                        // Refusal stops usage reporting, clears the cache and every preference
                        // (the pending key included), finishes the activity and ends the process.
                        PhoneUsageStatsProxy.setReportEnable(false)
                        AppCacheUtil.clearAllCache(context)
                        AssistantSpUtils.clearSp()
                        context.finish()
                        exitProcess(0)
                    }
                }
            })
        // Shown only when a dialog exists and is not already up; outside touches cannot dismiss
        // it.
        if ((mCustomShowDialog?.isShowing == false)) {
            mCustomShowDialog.setCanceledOnTouchOutside(false)
            mCustomShowDialog.show()
        }
    }

    private fun spannableString(
        context: Activity, title: String,
        category: String,
        mMessage: SpannableString,
        index: Int,
        endIndex: Int
    ) {
        // PermissionClickableSpan first cancels pending input on the host view, then the document
        // opens with this title and category.
        val clickableSpan: ClickableSpan = object : PermissionClickableSpan() {
            override fun onClick(widget: View) {
                super.onClick(widget)
                PolicySdk.openPolicyByMethod(context, true, title, category)
            }
        }
        // With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either edge joins the link.
        mMessage.setSpan(
            clickableSpan, index, endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    /**
     * 检查最新版本隐私协议
     */
    fun checkNewestPolicy(context: Activity) {
        Log.d(TAG, "checkNewestPolicy: start")
        MainScope().launch(Dispatchers.Main) {
            // Runs on the main thread; each query runs on IO one after the other, privacy policy
            // first, then the user agreement.
            val privacyResult = withContext(Dispatchers.IO) { getVersionDesc(context, ppCategory) }
            val serviceResult = withContext(Dispatchers.IO) { getVersionDesc(context, userCategory) }
            // Leaves only when both queries failed; if one succeeded, the failed result is still
            // read by the checks below.
            if (privacyResult.code != 0 && serviceResult.code != 0) return@launch

            // A document needs re-grant when it is not newest and its regrant flag is set.
            // Example: privacy policy stale with flag, user agreement newest, gives the single
            // privacy message in the next branch.
            if ((!privacyResult.policyNewest && privacyResult.policyRegrantFlag)
                && (!serviceResult.policyNewest && serviceResult.policyRegrantFlag)
            ) {
                //隐私政策和用户协议都需要更新
                val description = context.getString(
                    R.string.privacy_policy_update_content_multiple,
                    context.getString(R.string.privacy_policy_edge),
                    context.getString(
                        R.string.service_agreement_edge
                    )
                )
                onShowReGrantDialog(context, description)
            } else if (!privacyResult.policyNewest && privacyResult.policyRegrantFlag) {
                //隐私政策需要更新
                val description = getDescription(
                    context,
                    context.getString(R.string.privacy_policy_edge),
                    privacyResult.versionDesc
                )
                onShowReGrantDialog(context, description)
            } else if (!serviceResult.policyNewest && serviceResult.policyRegrantFlag) {
                //用户协议需要更新
                val description = getDescription(
                    context,
                    context.getString(
                        R.string.service_agreement_edge
                    ),
                    serviceResult.versionDesc
                )
                onShowReGrantDialog(context, description)
            } else {
                //无需更新 但是可能存在上次更新的描述 需要展示
                val description = AssistantSpUtils.getSpString(PROTOCOL_SP_KEY)
                description?.let { onShowReGrantDialog(context, it) }
            }
        }
    }


    /**
     * 初始化
     */
    fun init() {
        // Maps each category to its default page for initSDK.
        val map = HashMap<String, String?>()
        try {
            // Asks the SDK for its newest stored privacy policy path; on code 0 it replaces the
            // bundled asset path, so the map below carries it. Any exception keeps the asset
            // default and init continues.
            val pp =
                PolicySdk.getPolicyNewestPath(BaseApplication.appContext, "pp")
            if (pp.code == 0) {
                Log.d(TAG, "onClickNewestPolicyPath: ${pp.policyNewestPath}")
                ppLocalPath = pp.policyNewestPath
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e(TAG, "Exception =  ${e.message}")
        }

        /// 设置各协议默认打开地址或文件名称
        map[userCategory] = userLocalPath
        map[ppCategory] = ppLocalPath
        map[pcpiCategory] = pcpiLocalPath
        map[aipCategory] = aipLocalPath
        map[algoupCategory] = algoupLocalPath
        // sdk初始化
        PolicySdk.initSDK(
            BaseApplication.appContext,
            "YOUR_POLICY_APP_ID",
            "YOUR_POLICY_APP_KEY",
            appVersionName, map
        )
    }

    /**
     * 首次弹框
     */
    fun showFirstPolicyDialog(
        context: Activity,
        listener: PolicyPermissionDialogBuilder.OnPermissionClickListener
    ) {
        Log.d(TAG, "showFirstPolicyDialog: ")
        try {
            // 设置相应的权限和描述
            val permissions = arrayOf(
                Manifest.permission.INTERNET,//网络
                Manifest.permission.QUERY_ALL_PACKAGES
            )
            val descriptions = arrayOf(
                "", BaseApplication.appContext.getString(
                    R.string.permission_description_query_all_packages
                )
            )
            // 应用名
            val title = context.getString(R.string.app_name)
            // 协议内容
            val message = getReminder(context)
            // 标题
            val customTitle = context.getString(R.string.policy_first_custom_terms)
            // 隐私政策协议种类
            val strings = arrayOf(ppCategory, userCategory)
            // 自定义布局第一次弹框显示
            val mShowDialog = PolicySdk.showCustomPolicyDialogRecord(
                context,
                true,
                permissions,
                descriptions,
                title,
                message,
                customTitle,
                strings,
                "", listener
            )
            // Same rule as the re-grant dialog: show only if it exists and is not already showing.
            if (mShowDialog?.isShowing == false) {
                mShowDialog.setCanceledOnTouchOutside(false)
                mShowDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure reaches the listener as a refusal (allow false, null dialog), so the
            // caller takes its refusal path.
            listener.onPermissionClick(null, false, false)
        }
    }

    //打开在线协议
    fun showOnlinePpDialog(context: Context, category: String) {
        try {
            // An unknown category gets an empty title, but the request is still made.
            val title = when (category) {
                userCategory -> context.getString(R.string.service_agreement)
                ppCategory -> context.getString(R.string.privacy_policy)
                piclCategory -> context.getString(R.string.personal_info_collect)
                tislCategory -> context.getString(R.string.sharing_third_info)
                pcpiCategory -> context.getString(
                    R.string.child_personal_information_protect_rule
                )
                aipCategory -> context.getString(R.string.ai_function_use)
                algoupCategory -> context.getString(
                    R.string.algorithm_function_use
                )
                else -> ""
            }
            Log.d(TAG, "showOnlinePpDialog: $title")
            // The result is only logged; nothing else reacts to its code.
            PolicySdk.getOnlinePolicyMethod(
                context,
                PolicySdkToolsUtils.getLanguage(), category,
                title, true
            ) { result -> Log.d(TAG, "getResult: code = ${result.code}") }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "showOnlinePpDialog: ${e.message}")
        }
    }

    //撤回
    fun showWithdrawalDialogRecord(context: Context, listener: PermissionDialogBuilder.OnPermissionClickListener) {
        try {
            // 标题
            val customTitle =
                context.getString(
                    R.string.withdrawal_of_consent_to_privacy_policy
                )
            // 撤回隐私政策协议本地内容
            val content = getWithdrawalContent(context)
            // Records withdrawal for the privacy category only; the first button withdraws, the
            // second cancels, and the listener handles the choice.
            val mShowDialog = PolicySdk.showWithdrawalDialogRecord(
                context, customTitle, content,
                context.getString(R.string.withdrawal_of_privacy),
                context.getString(R.string.cancelText),
                arrayOf(ppCategory),
                "", listener
            )
            if (mShowDialog.isShowing == false) {
                mShowDialog.setCanceledOnTouchOutside(false)
                mShowDialog.show()
            }
        } catch (e: Exception) {
            // On failure no dialog appears and the listener is not called.
            e.printStackTrace()
            Log.d(TAG, "showWithdrawalDialogRecord: ${e.message}")
        }
    }

    /**
     * 协议Span
     */
    open class PermissionClickableSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // Cancels pending input on the host view, such as a long press, so tapping a link does
            // not also trigger it.
            widget.cancelPendingInputEvents()
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the paint's default link color; only the underline is removed.
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
