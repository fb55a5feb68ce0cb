/*
 * Keeps one persisted on/off switch for generating scene names, stored through AssistantSpUtils
 * with a default of off. The consent dialog shows a notice with two policy links, and the user's
 * confirm choice becomes the new switch value. A logout event clears the switch, but only after
 * init() has registered this object with EventBus; destroy() undoes that. The object shares one
 * dialog reference across all callers and drops it when the owning activity is destroyed.
 * showLoginDialog turns the token refresh and user-info fetch into a single boolean result on a
 * RequestCallback.
 */
package com.alnovia.sceneengine.llm

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.policy.PolicyManager
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.LoginStatusEvent
import com.alnovia.sceneengine.common.account.OnAccountAuthListener
import com.alnovia.sceneengine.common.account.OnUserInfoGetListener
import com.alnovia.sceneengine.common.account.UserInfo
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.meizu.flyme.policy.sdk.PolicySdk
import com.tencent.mars.xlog.Log

import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.PermissionDialogBuilder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode


import com.permissionx.guolindev.callback.RequestCallback

/***
 *  @desc: AIGC场景名称生成开关，用于统一管理、控制。
 ***/
object LLMSceneNameGenerateManager {

    private const val TAG = "LLMSceneNameGenerateManager"
    /**
     * Preference key for the switch; an absent value reads as false.
     */
    private const val KEY_SCENE_NAME_GENERATE_SWITCH = "scene_generate_switch"

    /**
     * The one dialog shared by every caller, used to stop a second dialog while one is showing and
     * cleared when its activity is destroyed.
     */
    private var mDialog: AlertDialog? = null
    private var mSceneNameGenerateAlertContent: CharSequence? = null

    /**
     * Builds the notice text and turns two phrases in it into links. The content string must
     * contain both phrases: if one is missing, indexOf gives -1 and setSpan throws, which
     * showAlertDialog's catch reports as a refusal.
     */
    private fun getReminder(context: Context): CharSequence {
        val spanText = SpannableStringBuilder()
        val aiUseKnow = context.getString(R.string.ai_function_use_edge)
        val privacyPolicy = context.getString(R.string.privacy_policy_edge)
        val content = context.getString(R.string.scene_name_generate_content)
        spanText.append(content)
        // Example: for content "Read A and B" with link text "A", the index is 5 and the span
        // covers 5 to 6.
        val aiUseIndex = content.indexOf(aiUseKnow)
        val privacyIndex = content.indexOf(privacyPolicy)
        Log.d(TAG, "getReminder: aiUseIndex = $aiUseIndex, privacyIndex = $privacyIndex")
        // 设置AI功能使用须知的链接颜色和点击行为
        val linkColor =
            context.resources.getColor(R.color.linkColor, null)
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after a phrase also joins its link.
        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PolicyManager.showOnlinePpDialog(widget.context, PolicyManager.aipCategory)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super keeps the default link styling, and then the underline and colour are
                // overridden.
                ds.isUnderlineText = false
                ds.color = linkColor
            }
        }, aiUseIndex, aiUseIndex + aiUseKnow.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // 设置隐私政策的链接颜色和点击行为
        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The second link opens the privacy-policy category, while the first opens the
                // AI-use category.
                PolicyManager.showOnlinePpDialog(widget.context, PolicyManager.ppCategory);
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 禁用下划线
                ds.color = linkColor
            }
        }, privacyIndex, privacyIndex + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spanText
    }

    /**
     * Must run before login events can reach onEvent; EventBus throws if the same subscriber is
     * registered twice.
     */
    fun init() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * BACKGROUND mode runs this off the main thread when the event is posted from it. Only a
     * logout changes the switch; a login never turns it back on.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: LoginStatusEvent) {
        if (!event.loginStatus) {
            setSceneNameGenerateState(false)
        }
    }

    /**
     * 设置AIGC场景名称生成开关状态
     * @param enable true 打开，false 关闭
     */
    fun setSceneNameGenerateState(enable: Boolean) {
        AssistantSpUtils.saveSpBoolean(KEY_SCENE_NAME_GENERATE_SWITCH, enable)
    }

    /**
     * 获取AIGC场景名称生成开关状态
     * @return true 已开启
     */
    fun getSceneNameGenerateState(): Boolean {
        return AssistantSpUtils.getSpBoolean(KEY_SCENE_NAME_GENERATE_SWITCH, false)
    }

    /**
     * The switch state in the property form that the save dialog and the app operation screen read.
     */
    val sceneNameGenerateState: Boolean
        /**
         * JvmName avoids a JVM signature clash, because this getter would otherwise also be named
         * getSceneNameGenerateState.
         */
        @JvmName("sceneNameGenerateStateValue") get() = getSceneNameGenerateState()

    fun showLoginDialog(context: FragmentActivity, callback: RequestCallback) {
        // A finishing activity gets an immediate false without contacting the account service.
        if (context.isFinishing) {
            callback.onResult(false, emptyList(), emptyList())
            return
        }
        AccountManagerImpl.getAndRefreshAuthToken(context, object : OnAccountAuthListener {
            override fun onSuccess(accessToken: String) {
                AccountManagerImpl.getUserInfo(accessToken, object : OnUserInfoGetListener {
                    override fun onSuccess(userInfo: UserInfo) {
                        // Only the fact that user info was fetched matters; the UserInfo itself is
                        // ignored and both lists stay empty.
                        callback.onResult(true, emptyList(), emptyList())
                    }

                    override fun onError(resultCode: Int, resultMsg: String?) {
                        Log.d(
                            TAG,
                            "getUserInfo onError: $resultCode, $resultMsg"
                        )
                        callback.onResult(false, emptyList(), emptyList())
                    }

                })
            }

            override fun onError(resultCode: Int, resultMsg: String?) {
                Log.d(TAG, "getAndRefreshAuthToken onError: $resultCode, $resultMsg")
                callback.onResult(false, emptyList(), emptyList())
            }
        })
    }

    /**
     * 弹出使用须知对话框，并按用户的选择设置场景名称生成开关
     */
    fun showAlertDialog(
        context: FragmentActivity,
        listener: PermissionDialogBuilder.OnPermissionClickListener? = null
    ) {
        // Returns quietly, with no callback, if a dialog is already on screen.
        if (mDialog != null && mDialog!!.isShowing) {
            return
        }
        if (context.isFinishing) {
            return
        }
        try {
            val title = context.getString(R.string.use_must_known)
            // The stored content is reused when it is not empty; otherwise the linked notice is
            // rebuilt from resources.
            val content = if (mSceneNameGenerateAlertContent.isNullOrEmpty())
                getReminder(context) else mSceneNameGenerateAlertContent!!
            mDialog = PolicySdk.showBasicDialogRecord(
                context,
                title,
                content,
                context.getString(R.string.refuse),
                context.getString(R.string.agree),
                arrayOf(PolicyManager.aipCategory, PolicyManager.ppCategory),
                "",
                object : PermissionDialogBuilder.OnPermissionClickListener {
                    override fun onPermissionClick(
                        dialog: DialogInterface?,
                        cancel: Boolean,
                        confirm: Boolean
                    ) {
                        // The confirm flag becomes the switch, so refusing or dismissing with
                        // confirm false turns the feature off before the caller's listener runs.
                        setSceneNameGenerateState(confirm)
                        listener?.onPermissionClick(dialog, cancel, confirm)
                    }
                })
            mDialog?.setCanceledOnTouchOutside(false)
            mDialog?.show()
            // Keeps the reference so the destroy observer can tell whether mDialog has since been
            // replaced.
            val shownDialog = mDialog
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        // Only the dialog this call showed is dismissed, so a newer dialog opened
                        // from another activity survives this activity's destruction.
                        if (mDialog === shownDialog) {
                            shownDialog?.dismiss()
                            mDialog = null
                        }
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure is reported with a null dialog and both flags false, and the switch is
            // left unchanged.
            listener?.onPermissionClick(null, false, false)
        }

    }

}
