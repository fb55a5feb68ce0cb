/*
 * Builds the styled, clickable text for withdrawing consent and turns phone service configs into
 * deletion records. Each withdrawMessage variant formats a resource template and hands the result
 * to policyWithdrawCustomTerms. That method appends a notice and attaches spans: the policy text
 * opens the privacy policy, the account-center name opens ACCOUNT_CENTER_URL in a browser, and the
 * notice gets its own style and colour. searchAllIndex supplies every position of the policy text,
 * so each occurrence becomes a link. getDeleteInfoListFromServiceConfig serializes only the
 * phone-type configs to JSON with Gson.
 */
package com.meizu.flyme.policy.sdk.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.meizu.flyme.policy.sdk.PolicySdk
import com.alnovia.sceneengine.R
import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.KeyInfo
import com.meizu.flyme.policy.sdk.bean.PolicyServiceConfigBean

object PolicySdkStringUtils {
    /**
     * Opened by a click on the account-center name in the withdrawal text.
     */
    const val ACCOUNT_CENTER_URL = "https://service.example/fac.html?source=config"

    /**
     * This template takes one argument, the policy title. The account variants also take the
     * account-center name, and that is what lets policyWithdrawCustomTerms find and link it.
     */
    fun withdrawMessage(context: Context): CharSequence {
        val withdrawMsg = String.format(
            context.getString(R.string.policy_sdk_withdraw_text_not_basic_not_account),
            context.getString(R.string.policy_sdk_account_pp_title)
        )
        return policyWithdrawCustomTerms(context, withdrawMsg)
    }

    fun withdrawMessageAccount(context: Context): CharSequence {
        val withdrawMsg = String.format(
            context.getString(R.string.policy_sdk_withdraw_text_not_basic_has_account),
            context.getString(R.string.policy_sdk_account_pp_title),
            context.getString(R.string.policy_sdk_account_center)
        )
        return policyWithdrawCustomTerms(context, withdrawMsg)
    }

    fun withdrawMessageBasic(context: Context): CharSequence {
        val withdrawMsg = String.format(
            context.getString(R.string.policy_sdk_withdraw_text_basic_not_account),
            context.getString(R.string.policy_sdk_account_pp_title)
        )
        return policyWithdrawCustomTerms(context, withdrawMsg)
    }

    fun withdrawMessageBasicAccount(context: Context): CharSequence {
        val withdrawMsg = String.format(
            context.getString(R.string.policy_sdk_withdraw_text_basic_account),
            context.getString(R.string.policy_sdk_account_pp_title),
            context.getString(R.string.policy_sdk_account_center)
        )
        return policyWithdrawCustomTerms(context, withdrawMsg)
    }

    /**
     * The check messages are plain strings with no spans or links.
     */
    fun withdrawCheckMessage(context: Context): String {
        return context.getString(R.string.policy_sdk_withdraw_check_message)
    }

    fun withdrawCheckMessageAccount(context: Context): String {
        return context.getString(R.string.policy_sdk_withdraw_check_message_account)
    }


    /**
     * 自定义《用户协议与隐私政策》标签并实现跳转
     *
     * @param context 上下文
     */
    fun policyWithdrawCustomTerms(
        context: Context,
        withdrawMsg: String
    ): CharSequence {
        val sb = SpannableStringBuilder()
        // privacyTitleName is only passed as the title when opening the policy. The spans are
        // placed wherever privacyTitle, the pp_message string, occurs in the text.
        val privacyTitleName: String = context.getString(R.string.policy_sdk_account_pp_title)
        val privacyTitle: String = context.getString(R.string.policy_sdk_account_pp_message)
        val privacyAccount: String = context.getString(R.string.policy_sdk_account_center)
        val privacyNotify: String = context.getString(R.string.policy_sdk_withdraw_text_notify)

        // sb starts empty and receives exactly this string, so indexes computed on message are
        // valid span offsets in sb.
        val message = withdrawMsg + privacyNotify
        sb.append(message)
        if (message.contains(privacyTitle)) {
            val titleIndexes = searchAllIndex(message, privacyTitle)
            for (titleIndex in titleIndexes) {
                // Each occurrence gets two spans: a text appearance style and a click handler over
                // the same range. The INCLUSIVE flags let text inserted at an edge join the span.
                sb.setSpan(
                    TextAppearanceSpan(context, R.style.terms),
                    titleIndex,
                    titleIndex + privacyTitle.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                sb.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        PolicySdk.openPolicyByMethod(context, true, privacyTitleName, "pp")
                    }

                    // Removes the default underline. The link colour is replaced only when
                    // PolicySdkToolsUtils' device check passes; otherwise the colour set by super
                    // stays.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        if (PolicySdkToolsUtils.isPolestar()) {
                            ds.color = ContextCompat.getColor(context, R.color.polestarLink)
                        }
                    }
                }, titleIndex, titleIndex + privacyTitle.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        // Only the first occurrence of the account-center name is linked, unlike the policy text
        // above. When the name is absent, indexOf returns -1 and no span is added.
        val accountIndex: Int = message.indexOf(privacyAccount)
        if (accountIndex >= 0) {
            sb.setSpan(
                TextAppearanceSpan(context, R.style.terms),
                accountIndex,
                accountIndex + privacyAccount.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    PolicySdkToolsUtils.startBrowser(context, ACCOUNT_CENTER_URL)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    if (PolicySdkToolsUtils.isPolestar()) {
                        ds.color = ContextCompat.getColor(context, R.color.polestarLink)
                    }
                }
            }, accountIndex, accountIndex + privacyAccount.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // privacyNotify was appended to message, so this search always finds it. If withdrawMsg
        // already contains the same text, that earlier copy is styled instead of the appended one.
        val notifyIndex: Int = message.indexOf(privacyNotify)
        if (notifyIndex >= 0) {
            sb.setSpan(
                TextAppearanceSpan(context, R.style.notice),
                notifyIndex,
                notifyIndex + privacyNotify.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // Adds the highlight colour on top of the notice style, across the same range.
            sb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.highlight
                    )
                ),
                notifyIndex,
                notifyIndex + privacyNotify.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return sb
    }

    /**
     * 在字符串中查询子字符串的所有位置
     */
    fun searchAllIndex(content: String?, chars: String): List<Int> {
        val indexes = ArrayList<Int>()
        // Null or empty content gives an empty list.
        if (content.isNullOrEmpty()) {
            return indexes
        }
        var iStart: Int = 0
        // The also block stores each found index in iStart. Stepping on by one instead of by
        // chars.length also finds overlapping matches: "aaa" searched for "aa" gives [0, 1].
        while ((content.indexOf(chars, iStart).also({ iStart = it })) != -1) {
            indexes.add(iStart)
            iStart = iStart + 1
        }
        return indexes
    }

    /**
     * 将手机号业务的服务配置转换为删除信息列表
     */
    fun getDeleteInfoListFromServiceConfig(
        context: Context,
        policyServiceConfigList: MutableList<PolicyServiceConfigBean>
    ): MutableList<DeleteInfoBean> {
        val deleteInfoList: MutableList<DeleteInfoBean> = mutableListOf()
        val gson = Gson()
        for (serviceConfig in policyServiceConfigList) {
            // Configs of any other business type are skipped, so the result can be shorter than
            // the input or empty.
            if (serviceConfig.businessType == "phone") {
                // Sorting fixes the key order, and mutableMapOf keeps insertion order for Gson.
                // For example, "b&a" becomes {"a":"","b":""}, and repeated ids collapse into one
                // key.
                val sortBindList = serviceConfig.idType.split("&").sorted()
                val bindMap = mutableMapOf<String, String>()
                for (bind in sortBindList) {
                    bindMap[bind] = ""
                }
                // This is a JSON string such as {"provider":"<package name>"}. It is then stored
                // inside KeyInfo as a string, so it is serialized again, escaped.
                val providerMapStr = gson.toJson(mapOf("provider" to context.packageName))
                val keyInfo = gson.toJson(KeyInfo("", "-1", "-1", providerMapStr))
                // One record per phone config, in input order. serviceId is converted to text, and
                // the bind map is stored as its JSON string.
                deleteInfoList.add(
                    DeleteInfoBean(
                        serviceConfig.serviceId.toString(),
                        gson.toJson(bindMap),
                        keyInfo
                    )
                )
            }
        }
        return deleteInfoList
    }

}
