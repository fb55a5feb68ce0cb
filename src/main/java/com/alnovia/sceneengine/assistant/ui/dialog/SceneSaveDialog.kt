/*
 * Shows a dialog where the user names a scene and sets two execution switches, keeping the views
 * and a parent view model in step both ways. showDialog must run first: it inflates the binding,
 * shows the dialog, takes over the positive button and then calls initView, which wires the
 * listeners and subscribes to the view model's extra-data LiveData. User edits flow to the view
 * model through the text watcher and switch listeners, and each emitted state flows back into the
 * views, with those listeners detached during the write so it does not echo back. Save starts a
 * name check and sets isLoading until the next name state arrives; NAME_CHECK_PASS dismisses the
 * dialog and creates the scene. The AI-name button first goes through login and a consent dialog,
 * then fetches a generated name off the main thread.
 */
package com.alnovia.sceneengine.assistant.ui.dialog

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.ui.fragment.RecommendSceneEditFragment
import com.alnovia.sceneengine.assistant.ui.fragment.SceneCreateFragment
import com.alnovia.sceneengine.assistant.usage.UsageFailReason
import com.alnovia.sceneengine.assistant.usage.UsageReportUtils
import com.alnovia.sceneengine.assistant.usage.UsageSaveMethod
import com.alnovia.sceneengine.assistant.util.ClickProxy
import com.alnovia.sceneengine.assistant.util.InputUtils
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.OnAccountAuthListener
import com.alnovia.sceneengine.common.account.OnUserInfoGetListener
import com.alnovia.sceneengine.common.account.UserInfo
import com.alnovia.sceneengine.common.ktextension.getPkgName
import com.alnovia.sceneengine.common.ktextension.getVersionName
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.DialogSceneSaveBinding
import com.alnovia.sceneengine.llm.LLMSceneNameGenerateManager
import com.tencent.mars.xlog.Log

import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.PermissionDialogBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * lifecycleOwner serves both as the LiveData observer and as the source of page name and save
 * method in reportSceneCreateFail, where it is matched against two fragment types.
 */
class SceneSaveDialog(val context: FragmentActivity,
                      private var lifecycleOwner: LifecycleOwner,
                      val mParentViewModel: SceneCreateViewModel
) {
    /**
     * Assigned only in showDialog; any method reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: DialogSceneSaveBinding
    /**
     * Taken from the dialog after show(), then given its own click listener in showDialog.
     */
    private lateinit var btnSave: Button
    /**
     * Set when save starts a name check and cleared by the next name state, so repeated taps
     * during the check do not send more checks.
     */
    private var isLoading = false


    /**
     * Runs at the end of showDialog, after mViewBinding and btnSave are assigned; the observer is
     * attached before getExtraData is called.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView(dialog: AlertDialog) {

        // 点击空白处，收起键盘
        var window = context.window
        window?.let {
            // Attached to the hosting activity's decor view; any touch there hides the soft
            // keyboard, and returning true consumes the touch.
            it.decorView.setOnTouchListener { _, _ ->
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(it .decorView.windowToken, 0)
                true
            }
        }


        // 场景命名
        mViewBinding.etName.editText.let {
            InputUtils.showInputBoard(it)
        }
        // Attached after the keyboard is shown; setName later detaches and re-adds this same
        // watcher around programmatic text.
        mViewBinding.etName.editText.addTextChangedListener(mNameTextWatcher)

        // AI naming needs an account: when logged out, the login dialog leads through getNewToken
        // back to aiName.
        mViewBinding.etName.findViewById<View>(R.id.refresh_layout).setOnClickListener(
            ClickProxy{
                if(!AccountManagerImpl.isLoginIn()) {
                    showLoginDialog()
                } else {
                    aiName()
                }
            }
        )

        // 场景执行方式 是否需要询问
        mViewBinding.switchAsk.setOnCheckedChangeListener(mExecuteTypeCheckListener)
        // 场景执行方式 单次执行还是多次执行
        mViewBinding.switchExecuteOnce.setOnCheckedChangeListener(mFrequencyCheckListener)

        // Sends the current name text, with this app's package name and version, to the feedback
        // activity; if no activity handles it, the exception is only logged and the click has no
        // other effect.
        mViewBinding.ivTipOff.setOnClickListener({
            val name = mViewBinding.etName.editText.text.toString()
            try {
                val intent = Intent(ACTION_AI_REPORT)
                intent.setPackage(PKG_FEED_BACK)
                intent.putExtra(EXTRA_APP_NAME, context.getPkgName())
                intent.putExtra(EXTRA_APP_VERSION, context.getVersionName())
                intent.putExtra(EXTRA_AI_CONTENT, name)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.w(TAG, "ActivityNotFoundException: $e ")
            }
            Log.d(TAG, "Feedback.AI_REPORT - APP_NAME = ${context.getPkgName()}, " +
                    "APP_VERSION = ${context.getVersionName()} , " +
                    "AI_CONTENT = $name")
        })

        subscribeToModel(dialog)

        mParentViewModel.getExtraData()
    }

    /**
     * Enforces the length cap locally and hands every accepted edit to the view model, which
     * decides the name state.
     */
    private val mNameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Example: pasting 16 characters cuts the text to its first 14. Because the watcher
            // stays attached, setText re-enters onTextChanged with 14 characters, which take the
            // else branch and send the cut name to the view model; the disabled save button and
            // error text are set after that nested call returns.
            if (s.length > MAX_SCRIPT_NAME_LENGTH) {
                mViewBinding.etName.editText.setText(s.subSequence(0, MAX_SCRIPT_NAME_LENGTH))
                mViewBinding.etName.editText.setSelection(MAX_SCRIPT_NAME_LENGTH)
                btnSave.isEnabled = false
                mViewBinding.etName.textInputLayout.errorEnabled = true
                mViewBinding.etName.textInputLayout.error =
                    String.format(
                        context.getString(R.string.scene_name_too_short_or_too_long),
                        MIN_SCRIPT_NAME_LENGTH,
                        MAX_SCRIPT_NAME_LENGTH,
                    )
            } else {
                // No local check here besides length; empty, short, or otherwise rejected names
                // come back as nameState through the observer.
                mParentViewModel.updateSceneName(s.toString())
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }


    /**
     * Writes a name from the view model without feeding it back: equal text is skipped so the
     * cursor is not reset, and the watcher is removed during setText so updateSceneName is not
     * called again. A null text gives an empty field and cursor 0.
     */
    private fun setName(text: String?) {
        val originText = mViewBinding.etName.editText.text.toString()
        if (originText == text) {
            Log.w(TAG, "do not need to set text")
            return
        }
        mViewBinding.etName.editText.removeTextChangedListener(mNameTextWatcher)
        mViewBinding.etName.editText.setText(text)
        mViewBinding.etName.editText.setSelection(text?.length ?: 0)
        mViewBinding.etName.editText.addTextChangedListener(mNameTextWatcher)
    }


    /**
     * Forwards the ask switch to the view model; setExecuteType detaches it while setting the
     * switch from state.
     */
    private val mExecuteTypeCheckListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            mParentViewModel.updateExecuteType(isChecked)
        }

    /**
     * Forwards the execute-once switch; setFrequencyInfo detaches it while setting the switch from
     * state.
     */
    private val mFrequencyCheckListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            mParentViewModel.updateFrequency(isChecked)
        }

    /**
     * Detaching first keeps a state-driven change from calling updateExecuteType and emitting
     * again.
     */
    private fun setExecuteType(isChecked: Boolean) {
        mViewBinding.switchAsk.setOnCheckedChangeListener(null)
        mViewBinding.switchAsk.setChecked(isChecked)
        mViewBinding.switchAsk.setOnCheckedChangeListener(mExecuteTypeCheckListener)
    }

    private fun setFrequencyInfo(isChecked: Boolean) {
        mViewBinding.switchExecuteOnce.setOnCheckedChangeListener(null)
        mViewBinding.switchExecuteOnce.setChecked(isChecked)
        mViewBinding.switchExecuteOnce.setOnCheckedChangeListener(mFrequencyCheckListener)
    }

    /**
     * Each emission can carry nameState, exeState and freState independently; a null part leaves
     * its views as they are.
     */
    private fun subscribeToModel(dialog: AlertDialog) {
        val extraDataModel = mParentViewModel.getSceneExtraDataStateChange()
        extraDataModel.observe(lifecycleOwner) {
            it.nameState?.let { nameState ->
                Log.d(TAG, "subscribeToModel: nameState = $nameState")
                mViewBinding.etName.textInputLayout.errorEnabled =
                    nameState == CreateSceneState.NAME_VALID
                Log.d(TAG, "subscribeToModel: errorEnabled = ${mViewBinding.etName.textInputLayout.errorEnabled}")

                // Save is enabled only for the two valid states; every other name state, including
                // NAME_CHECK_PASS, leaves it disabled.
                btnSave.isEnabled = nameState == CreateSceneState.NAME_VALID
                        || nameState == CreateSceneState.NAME_VALID_AUTO_GENERATE
                // Any name state ends a pending check, so save can be tapped again after an error
                // result.
                setName(it.name)
                isLoading = false

                mViewBinding.aiGenerateTip.visibility =
                    if (nameState == CreateSceneState.NAME_VALID_AUTO_GENERATE)
                        View.VISIBLE
                    else View.GONE


                mViewBinding.ivTipOff.visibility =
                    if (mViewBinding.aiGenerateTip.visibility == View.VISIBLE &&
                        isAIReportExist()) View.VISIBLE else View.GONE

                when (nameState) {
                    CreateSceneState.NAME_EMPTY -> {
                        mViewBinding.etName.textInputLayout.error =
                            context.getString(R.string.scene_name_is_empty)
                    }

                    // Both length errors share one message formatted with 3 and 14.
                    CreateSceneState.NAME_TOO_SHOR, CreateSceneState.NAME_TOO_LONG -> {
                        mViewBinding.etName.textInputLayout.error =
                            String.format(
                                context.getString(R.string.scene_name_too_short_or_too_long),
                                MIN_SCRIPT_NAME_LENGTH,
                                MAX_SCRIPT_NAME_LENGTH,
                            )
                    }

                    CreateSceneState.NAME_INVALID_LETTER -> {
                        mViewBinding.etName.textInputLayout.error =
                            context.getString(R.string.scene_name_no_num_alphabet)
                    }

                    // Rejected names are also reported; the state's name is preferred, falling
                    // back to the field text when it is null.
                    CreateSceneState.NAME_INVALID -> {
                        mViewBinding.etName.textInputLayout.error =
                            context.getString(R.string.scene_name_sensitive_error_save)
                        val sceneName = it.name ?: mViewBinding.etName.editText.text.toString()
                        reportSceneCreateFail(sceneName,
                            UsageFailReason.NAME_INVALID
                        )
                    }

                    CreateSceneState.NAME_ALREADY_EXIST -> {
                        mViewBinding.etName.textInputLayout.error =
                            context.getString(R.string.scene_name_already_exist)
                        val sceneName = it.name ?: mViewBinding.etName.editText.text.toString()
                        reportSceneCreateFail(sceneName, UsageFailReason.NAME_ALREADY_EXIST)
                    }

                    CreateSceneState.NAME_CHECK_NO_NETWORK -> {
                        mViewBinding.etName.textInputLayout.error =
                            context.getString(R.string.server_request_failed_please_try_again)
                        val sceneName = it.name ?: mViewBinding.etName.editText.text.toString()
                        reportSceneCreateFail(sceneName, UsageFailReason.NO_NETWORK)
                    }
                    // Save is disabled against a second submission. Dismissing and creating happen
                    // only while the dialog is showing, so a later pass emission after dismissal
                    // does not create the scene a second time.
                    CreateSceneState.NAME_CHECK_PASS -> {
                        mViewBinding.etName.textInputLayout.error = null
                        mViewBinding.etName.textInputLayout.errorEnabled = false
                        btnSave.isEnabled = false
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            mParentViewModel.createScene(context)
                        }
                    }
                    // Valid states only clear the message; errorEnabled and the save button were
                    // already set above.
                    CreateSceneState.NAME_VALID_AUTO_GENERATE, CreateSceneState.NAME_VALID -> {
                        mViewBinding.etName.textInputLayout.error = null

                    }
                    else -> {}
                }
            }

            // FORCE_CHECK checks and locks the ask switch; NOT_SHOW unchecks it and hides its row;
            // other values leave the switch untouched.
            it.exeState?.let { exeState ->
                when (exeState) {
                    CreateSceneState.EXECUTE_TYPE_CONFIG_FORCE_CHECK -> {
                        setExecuteType(true)
                        mViewBinding.switchAsk.isEnabled = false
                        mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
                    }
                    CreateSceneState.EXECUTE_TYPE_CONFIG_CHECK -> {
                        setExecuteType(true)
                        mViewBinding.switchAsk.isEnabled = true
                        mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
                    }
                    CreateSceneState.EXECUTE_TYPE_CONFIG_NOT_CHECK -> {
                        setExecuteType(false)
                        mViewBinding.switchAsk.isEnabled = true
                        mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
                    }
                    CreateSceneState.EXECUTE_TYPE_CONFIG_NOT_SHOW -> {
                        setExecuteType(false)
                        mViewBinding.switchAsk.isEnabled = true
                        mViewBinding.layoutAskSwitch.visibility = View.GONE
                    }
                    else -> {}
                }
            }

            it.freState?.let { state ->
                Log.d(TAG, "subscribeToModel: freState = state")

                // The row hides only for FREQUENCY_UI_NOT_SHOW; only the two CHANGE states set the
                // switch, any other state keeps its current value.
                mViewBinding.layoutCarExecuteOnce.visibility = if (state == CreateSceneState.FREQUENCY_UI_NOT_SHOW)
                    View.GONE else View.VISIBLE

                when (state) {
                    CreateSceneState.FREQUENCY_CHANGE_CHECK -> {
                        setFrequencyInfo(true)
                    }
                    CreateSceneState.FREQUENCY_CHANGE_NOT_CHECK -> {
                        setFrequencyInfo(false)
                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * Generates right away if name generation is already allowed; otherwise shows the consent
     * dialog and generates only when the user allows. Also reached after a successful login.
     */
    private fun aiName() {
        lifecycleOwner.lifecycleScope.launch {
            if(!LLMSceneNameGenerateManager.sceneNameGenerateState) {
                LLMSceneNameGenerateManager.showAlertDialog(
                    context,
                    object : PermissionDialogBuilder.OnPermissionClickListener {
                        override fun onPermissionClick(dialog: DialogInterface, alwaysDeny: Boolean, allow: Boolean) {
                            if (allow)
                                generateAiName()
                        }
                    }
                )
                return@launch
            }
            generateAiName()
        }
    }

    /**
     * The lookup runs on the IO dispatcher and resumes in the owner's scope; the returned value is
     * used here only to decide whether to show the failure toast for null or empty.
     */
    private fun generateAiName() {
        lifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                mParentViewModel.getLlmSceneName()
            }.let {
                Log.d(TAG, "aiName: ibAutoGenerateName getLlmSceneName = $it")
                if (it == null || it.isEmpty()) {
                    ToastUtil.showShortToast(context, "ai命名失败")
                }
            }
        }
    }

    /**
     * Chains token refresh, then user info, then aiName; a failure at either step shows the
     * login-failed toast and stops.
     */
    private fun getNewToken() {
        AccountManagerImpl.getAndRefreshAuthToken(context,
            object : OnAccountAuthListener {
                override fun onError(code: Int, errorMsg: String?) {
                    Log.w(TAG, "get token onError code = $code, errorMsg = $errorMsg")
                    ToastUtil.showShortToast(context,
                        context.getString(R.string.toast_login_fail))
                }

                override fun onSuccess(token: String) {
                    Log.d(TAG, "get token onSuccess")
                    getUserInfo(token)
                }

                private fun getUserInfo(token: String) {
                    AccountManagerImpl.getUserInfo(token,
                        object : OnUserInfoGetListener {
                            override fun onError(code: Int, errorMsg: String?) {
                                Log.w(TAG, "getUserInfo onError: $code, $errorMsg")
                                ToastUtil.showShortToast(context,
                                    context.getString(R.string.toast_login_fail))
                            }

                            override fun onSuccess(userInfo: UserInfo) {
                                aiName()
                            }
                        }
                    )
                }
            })
    }


    /**
     * SceneCreateFragment supplies both its page name and save method; RecommendSceneEditFragment
     * supplies its page name with DISCOVERY; any other owner leaves the page name null, which
     * skips the usage report, though NAME_INVALID is still recorded with an empty page name.
     */
    private fun reportSceneCreateFail(sceneName: String, reason: UsageFailReason) {
        // usage report
        var mPageName: String? = null
        var usageSaveMethod: UsageSaveMethod = UsageSaveMethod.CREATE
        if (lifecycleOwner is SceneCreateFragment) {
            mPageName = (lifecycleOwner as SceneCreateFragment).mPageName
            usageSaveMethod = (lifecycleOwner as SceneCreateFragment).getUsageSaveMethod()
        } else if (lifecycleOwner is RecommendSceneEditFragment) {
            mPageName = (lifecycleOwner as RecommendSceneEditFragment).mPageName
            usageSaveMethod = UsageSaveMethod.DISCOVERY
        }

        if (null != mPageName) {
            UsageReportUtils.reportSceneCreateFail(
                mPageName!!,
                sceneName,
                usageSaveMethod,
                reason,
            )
        }

        if (reason == UsageFailReason.NAME_INVALID) {
                PhoneUsageStatsProxy.reportData(
                    "scene_name_violation_record",
                    mPageName ?: "",
                    "scene_name",
                    sceneName,
                )
        }
    }


    /**
     * The positive button starts getNewToken; the negative button's listener is empty.
     */
    private fun showLoginDialog() {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.dialog_title_should_login)) //登录Title
            .setPositiveButton(R.string.goto_login) { _, _ ->
                getNewToken()
            }
            .setNegativeButton(R.string.i_see) { _, _ ->
            }
            .show()
    }

    /**
     * Resolves an activity for the report action restricted to the feedback package; true means
     * one was found.
     */
    private fun isAIReportExist(): Boolean {
        val intent = Intent(ACTION_AI_REPORT)
        intent.setPackage(PKG_FEED_BACK)
        val cName = intent.resolveActivity(context.packageManager)
        if (cName != null) {
            return true
        }

        return false
    }

    /**
     * Entry point that must be called before any other method, since it creates mViewBinding and
     * btnSave.
     */
    fun showDialog() {
        val builder = LayoutInflater.from(context)
        mViewBinding = DialogSceneSaveBinding.inflate(builder, null, false)
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.save_scene)
            .setView(mViewBinding.root)
            .setPositiveButton(R.string.save) { _, _ ->
                Log.d(TAG, "positive click: 1")
            }.setNegativeButton(R.string.cancel) { _, _ ->
                mParentViewModel.undoExtraDataUpdate()
            }.show()

        // The builder's save callback only logs; the listener set below replaces the button's
        // click handling, so save runs a name check instead of closing, and closing happens in the
        // NAME_CHECK_PASS branch.
        btnSave = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

        btnSave.setOnClickListener {
            // A tap while a check is pending is only logged.
            if (!isLoading) {
                Log.d(TAG, "positive click: ")
                mParentViewModel.checkSceneNameWhenSave()
                isLoading = true
            } else Log.w(TAG, "showDialog: isLoading")
        }

        initView(dialog)
    }

    companion object {
        /**
         * The watcher enforces the maximum itself; the minimum appears here only in error text,
         * while short names arrive as NAME_TOO_SHOR from the view model.
         */
        const val MAX_SCRIPT_NAME_LENGTH = 14
        const val MIN_SCRIPT_NAME_LENGTH = 3
        private const val TAG = "SceneSaveDialog"
        /**
         * Used both to start the report activity and, in isAIReportExist, to test that it
         * resolves.
         */
        const val ACTION_AI_REPORT = "com.meizu.feedback.aiReport"
        const val EXTRA_APP_NAME = "extra_app_name"
        const val EXTRA_APP_VERSION = "extra_app_version"
        const val EXTRA_AI_CONTENT = "extra_ai_content"
        const val PKG_FEED_BACK = "com.meizu.feedback"
    }
}
