/*
 * Shows a popup where the user names a new scene, picks its icon and sets two execution switches
 * before the scene is handed back for creation. Setup reads the launch intent, configures the
 * popup and binds the views. Names are checked locally as the user types, and in full when Save is
 * tapped. That full check runs in a coroutine that ends in a remote sensitive-word call. Name
 * suggestions, icon changes and the final create request travel over EventBus: this screen posts
 * requests and switch changes, and receives the generated name and icon choice through subscriber
 * methods while registered between onCreate and onDestroy.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.ui.common.CreateSceneActionEvent
import com.alnovia.sceneengine.assistant.ui.common.CreateSceneAutoNameResultEvent
import com.alnovia.sceneengine.assistant.ui.common.CreateSceneExecuteTypeEvent
import com.alnovia.sceneengine.assistant.ui.common.CreateSceneFrequencyEvent
import com.alnovia.sceneengine.assistant.ui.common.CreateSceneGetAutoNameEvent
import com.alnovia.sceneengine.assistant.ui.common.SceneIconInfo
import com.alnovia.sceneengine.assistant.ui.common.SceneIconManager
import com.alnovia.sceneengine.assistant.ui.common.SceneNameIconEvent
import com.alnovia.sceneengine.assistant.ui.common.SimpleAppInfo
import com.alnovia.sceneengine.assistant.ui.common.SimpleTextWatcher
import com.alnovia.sceneengine.assistant.util.ClickProxy
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.OnAccountAuthListener
import com.alnovia.sceneengine.common.account.OnUserInfoGetListener
import com.alnovia.sceneengine.common.account.UserInfo
import com.alnovia.sceneengine.common.ktextension.getPkgName
import com.alnovia.sceneengine.common.ktextension.getVersionName
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.sensitiveword.RiskLevel
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordFilter
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordRespCode
import com.alnovia.sceneengine.common.utils.CharsetUtil
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.ActivitySceneSaveBinding
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.alnovia.sceneengine.llm.LLMSceneNameGenerateManager
import com.tencent.mars.xlog.Log

import androidx.appcompat.content.res.AppCompatResources

import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.LitePopupActivity
import flyme.support.v7.app.PermissionDialogBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import org.greenrobot.eventbus.ThreadMode

/**
 * Receives the name and icon through the view and EventBus, and on a passing name posts
 * CreateSceneActionEvent and closes.
 */
class SceneSaveActivity : LitePopupActivity() {
    /**
     * Assigned in onCreate before any init method runs; every view access depends on that order.
     */
    private lateinit var mViewBinding: ActivitySceneSaveBinding
    private var mDefaultIconUrl: String? = null
    /**
     * Read only on API 33 and above in initData; otherwise stays null and
     * SceneIconManager.getIconInfo receives null.
     */
    private var mDefaultPkg: SimpleAppInfo? = null
    private var mSceneIconInfo: SceneIconInfo? = null
    /**
     * Both lists are only forwarded to SceneIconEditActivity, with empty lists used when the
     * extras are absent.
     */
    private var mAbilities: ArrayList<String>? = null
    private var mAppList: ArrayList<SimpleAppInfo>? = null
    /**
     * Holds the running Save check so Cancel and onDestroy can stop it before it posts the create
     * event.
     */
    private var mCheckJob: Job? = null

    // 场景名称
    private var mSceneName: String = ""

    // 设置类图标内边距
    private val mSettingIconPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            5f, Resources.getSystem().displayMetrics).toInt()
    /**
     * Used for icons that are not setting icons and never changed from 0; the setting padding
     * above is 5 dp converted with system metrics and truncated, e.g. 15 px at density 3.0, and
     * the corner is 12 dp, e.g. 36 px.
     */
    private var mIconPadding = 0

    // 图标圆角
    private var mIconCorner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            12f, Resources.getSystem().displayMetrics)

    /**
     * Back closes the popup directly without cancelling mCheckJob, unlike the Cancel button.
     */
    override fun onBackPressed() {
        dismiss()
    }

    /**
     * Runs the full name validation on the main thread, stopping at the first failed rule, and
     * posts CreateSceneActionEvent with the current name and icon only when the result is
     * NAME_CHECK_PASS.
     */
    private fun checkAndCreateScene() {
        mCheckJob = MainScope().launch {
            // Save stays disabled while the check runs, so repeated taps cannot start parallel
            // checks.
            updateSaveEnable(false)
            // Checks run from cheapest to most expensive, so the network request is only made for
            // a name that is non-empty, within the length range, made of accepted characters and
            // not already used; e.g. an empty name stops at NAME_EMPTY without touching the scene
            // list.
            val createState = when {
                mSceneName.isEmpty() -> CreateSceneState.NAME_EMPTY
                mSceneName.length < SceneCreateViewModel.MIN_SCENE_NAME_LENGTH -> CreateSceneState.NAME_TOO_SHOR
                mSceneName.length > SceneCreateViewModel.MAX_SCENE_NAME_LENGTH -> CreateSceneState.NAME_TOO_LONG
                !CharsetUtil.checkDigitChEn(mSceneName) -> CreateSceneState.NAME_INVALID_LETTER
                hasSameName() -> CreateSceneState.NAME_ALREADY_EXIST
                !isNetworkConnected() -> CreateSceneState.NAME_CHECK_NO_NETWORK
                else -> withContext(Dispatchers.IO) { checkSensitiveWord() }
            }

            // The event is posted before dismiss so the receiver gets the name and icon while this
            // screen still exists.
            if (createState == CreateSceneState.NAME_CHECK_PASS) {
                EventBus.getDefault().post(CreateSceneActionEvent(mSceneName, mSceneIconInfo))
                dismiss()
            }
            // 名称校验未通过
            else {
                // On any failure the matching error is shown and Save is re-enabled so the user
                // can edit and retry.
                setNameErrorView(createState)
                updateSaveEnable(true)
            }
        }
    }

    /**
     * Maps the sensitive-word response to a create state and runs on the IO dispatcher when called
     * from checkAndCreateScene.
     */
    internal suspend fun checkSensitiveWord(): CreateSceneState {
        // Waits at most 10 seconds; a timeout yields null, which falls through to
        // NAME_CHECK_NO_NETWORK.
        val sensitiveWordResp =
                withTimeoutOrNull(10000L) {
                    SensitiveWordFilter.requestToCheckNameRegulations(mSceneName)
                }
        Log.d(TAG, "checkSceneName resp : $sensitiveWordResp")
        // Only a SUCCESS code with a PASS risk level passes; a SUCCESS code with REJECT or REVIEW
        // marks the name invalid.
        return if (sensitiveWordResp != null &&
                sensitiveWordResp.code == SensitiveWordRespCode.SUCCESS.code &&
                sensitiveWordResp.riskLevel == RiskLevel.PASS.value) {
            CreateSceneState.NAME_CHECK_PASS
        }
        // 合规接口检验非法的情况
        else if (sensitiveWordResp != null &&
                sensitiveWordResp.code == SensitiveWordRespCode.SUCCESS.code &&
                (sensitiveWordResp.riskLevel == RiskLevel.REJECT.value ||
                        sensitiveWordResp.riskLevel == RiskLevel.REVIEW.value)
        ) {
            CreateSceneState.NAME_INVALID
        } else {
            // A null response, a non-success code, or a success code with any other risk level is
            // reported as a request failure rather than an invalid name.
            CreateSceneState.NAME_CHECK_NO_NETWORK
        }
    }

    ///重新获取token，获取用户信息，获取成功后执行ai命名
    private fun getNewToken() {
        // Chains token refresh, then user info lookup, then aiName; a failure at either step shows
        // the login-failed toast and stops the chain.
        AccountManagerImpl.getAndRefreshAuthToken(
                this,
                object : OnAccountAuthListener {
                    override fun onSuccess(authToken: String) {
                        Log.d(
                                TAG, "get token onSuccess"
                        )
                        getUserInfo(authToken)
                    }

                    override fun onError(
                            errCode: Int,
                            errMsg: String?
                    ) {
                        Log.d(
                                TAG,
                                "get token onError code = $errCode, errorMsg = $errMsg"
                        )
                        ToastUtil.showShortToast(
                                this@SceneSaveActivity,
                                getString(R.string.toast_login_fail)
                        )
                    }

                    private fun getUserInfo(authToken: String) {
                        AccountManagerImpl.getUserInfo(
                                authToken,
                                object : OnUserInfoGetListener {
                                    // The returned user info is not read; a successful lookup only
                                    // triggers name generation.
                                    override fun onSuccess(userInfo: UserInfo) {
                                        aiName()
                                    }

                                    override fun onError(
                                            errCode: Int,
                                            errMsg: String?
                                    ) {
                                        Log.d(
                                                TAG,
                                                "getUserInfo onError: $errCode, $errMsg"
                                        )
                                        ToastUtil.showShortToast(
                                                this@SceneSaveActivity,
                                                getString(R.string.toast_login_fail)
                                        )
                                    }

                                })
                    }
                }
        )
    }

    /**
     * Compares the typed name by exact string equality against the scene list for the current
     * login state; a null list counts as no duplicate.
     */
    private fun hasSameName(): Boolean {
        return SceneDataManager.getScenes(if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT)
                ?.any { it.name == mSceneName } ?: false
    }

    /**
     * Copies the launch extras into fields before initView uses them.
     */
    private fun initData() {
        mDefaultIconUrl = intent.getStringExtra(KEY_DEFAULT_ICON)
        // The typed Parcelable getters used here exist from API 33, so the default app and app
        // list are read only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mDefaultPkg = intent.getParcelableExtra(KEY_DEFAULT_PKG, SimpleAppInfo::class.java)
            mAppList =
                    intent.getParcelableArrayListExtra(KEY_APPS, SimpleAppInfo::class.java)
        }
        mAbilities = intent.getStringArrayListExtra(KEY_ABILITIES)
    }

    /**
     * Prefers the icon derived from the default app and shows its cached app icon; when no icon
     * info is returned, the default URL is loaded as a rounded image instead.
     */
    private fun initIcon() {
        mSceneIconInfo = SceneIconManager.getIconInfo(mDefaultPkg)
        // The clone badge is only ever made visible here, never hidden, so it relies on its
        // inflated visibility otherwise.
        mSceneIconInfo?.let {
            mViewBinding.ivIcon.setImageDrawable(AppListCacheManager.getIconCache(it.pkg))
            if (it.isClone == true) {
                mViewBinding.ivIconClone.visibility = View.VISIBLE
            }
        } ?: GlideUtils.loadRoundImage(mViewBinding.ivIcon, mDefaultIconUrl)
    }

    /**
     * Hides the action bar container and gives the content the popup title-bar background.
     */
    private fun initLitePopup() {
        findViewById<View>(flyme.support.v7.appcompat.R.id.action_bar_container)?.visibility = View.GONE
        findViewById<ViewGroup>(android.R.id.content)?.background =
                AppCompatResources.getDrawable(
                        this, R.drawable.lite_popup_title_bar_bg_drawable
                )
        // The popup reference can be null, so its settings are applied only when present; it is
        // set to ignore scroll-to-dismiss, cancel and outside touches.
        val litePopup = litePopup
        if (null != litePopup) {
            litePopup.setStyle(2)
            litePopup.setScrollToDismissEnabled(false)
            litePopup.setCancelable(false)
            litePopup.setCanceledOnTouchOutside(false)
        }
    }

    private fun initView() {
        // The network is checked here before the coroutine starts, and checked again inside the
        // validation chain.
        mViewBinding.btnSave.setOnClickListener {
            if (isNetworkConnected()) {
                checkAndCreateScene()
            } else {
                ToastUtil.showShortToast(this, getString(R.string.no_network_please_check))
            }
        }
        mViewBinding.btnCancel.setOnClickListener {
            mCheckJob?.cancel()
            dismiss()
        }
        // Opens the icon editor with the default icon, app and lists; the chosen icon comes back
        // as SceneNameIconEvent.
        mViewBinding.ivIcon.setOnClickListener {
            SceneIconEditActivity.startFromCreate(
                    this, mDefaultIconUrl, mDefaultPkg, mAbilities ?: arrayListOf(), mAppList ?: arrayListOf()
            )
        }
        initIcon()
        mViewBinding.etName.editText.addTextChangedListener(mNameTextWatcher)
        // The refresh control requires network and login, in that order; when not logged in, the
        // login dialog leads to aiName after a token is obtained.
        mViewBinding.etName.requireViewById<View>(R.id.refresh_layout)
                .setOnClickListener(ClickProxy {
                    if (!isNetworkConnected()) {
                        ToastUtil.showShortToast(this, getString(R.string.no_network_please_check))
                        return@ClickProxy
                    }
                    if (!AccountManagerImpl.isLoginIn()) {
                        showLoginDialog()
                        return@ClickProxy
                    }
                    aiName()
                })

        // The switch states are read with the API 33 typed getter, so below that both setup calls
        // are skipped and the switch layouts keep their inflated visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setExecuteType(
                    intent.getSerializableExtra(
                            KEY_EXECUTE_ASK, CreateSceneState::class.java
                    )
            )
            setFrequencyInfo(
                    intent.getSerializableExtra(
                            KEY_FREQUENCY, CreateSceneState::class.java
                    )
            )
        }

        // 二者都隐藏时，设置标题和底部布局也隐藏
        if (mViewBinding.layoutAskSwitch.visibility == View.GONE && mViewBinding.layoutCarExecuteOnce.visibility == View.GONE) {
            // This check must run after setExecuteType and setFrequencyInfo, because those decide
            // the two layouts' visibility.
            mViewBinding.tvSetting.visibility = View.GONE
            mViewBinding.layoutBottom.visibility = View.GONE
        }

        // 一键举报：跳转反馈应用
        mViewBinding.ivTipOff.setOnClickListener {
            // Sends the current field text, with this app's package and version, to the report
            // activity; if no such activity exists the exception is caught, and the name is logged
            // either way.
            val sceneName = mViewBinding.etName.editText.text.toString()
            try {
                val intent = Intent(ACTION_AI_REPORT)
                intent.setPackage(PKG_FEED_BACK)
                intent.putExtra("extra_app_name", getPkgName())
                intent.putExtra("extra_app_version", getVersionName())
                intent.putExtra("extra_ai_content", sceneName)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            Log.d(TAG, "Feedback.AI_REPORT = $sceneName")
        }
    }

    /**
     * Returns true only when some activity resolves the report action inside the feedback package,
     * which decides whether the report button is shown.
     */
    private fun isAIReportExist(): Boolean {
        return Intent(ACTION_AI_REPORT).apply {
            setPackage(PKG_FEED_BACK)
        }.let {
            it.resolveActivity(packageManager) != null
        }
    }

    ///执行方式(执行二次确认)
    private fun setExecuteType(executeAsk: CreateSceneState?) {
        // The listener is removed first so that setting the initial checked state does not post
        // CreateSceneExecuteTypeEvent.
        mViewBinding.switchAsk.setOnCheckedChangeListener(null)
        when (executeAsk) {
            CreateSceneState.EXECUTE_TYPE_CONFIG_FORCE_CHECK -> {
                mViewBinding.switchAsk.isEnabled = false
                mViewBinding.switchAsk.isChecked = true
                mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
            }
            CreateSceneState.EXECUTE_TYPE_CONFIG_CHECK -> {
                mViewBinding.switchAsk.isEnabled = true
                mViewBinding.switchAsk.isChecked = true
                mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
            }
            CreateSceneState.EXECUTE_TYPE_CONFIG_NOT_CHECK -> {
                mViewBinding.switchAsk.isEnabled = true
                mViewBinding.switchAsk.isChecked = false
                mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
            }
            CreateSceneState.EXECUTE_TYPE_CONFIG_NOT_SHOW -> {
                mViewBinding.switchAsk.isEnabled = true
                mViewBinding.switchAsk.isChecked = false
                mViewBinding.layoutAskSwitch.visibility = View.GONE
            }
            else -> {
            }
        }
        // The listener is reattached even for null or unlisted states, which leave the switch
        // unchanged.
        mViewBinding.switchAsk.setOnCheckedChangeListener(mExecuteTypeCheckListener)
    }

    ///仅执行一次
    private fun setFrequencyInfo(freState: CreateSceneState?) {
        // A null state leaves the layout and switch untouched and attaches no listener.
        if (freState == null) return
        mViewBinding.layoutCarExecuteOnce.visibility =
                if (freState == CreateSceneState.FREQUENCY_UI_NOT_SHOW) View.GONE else View.VISIBLE
        // Detaching the listener keeps the initial checked value from posting
        // CreateSceneFrequencyEvent.
        mViewBinding.switchExecuteOnce.setOnCheckedChangeListener(null)
        // States other than the two CHANGE values leave the checked state as inflated.
        if (freState == CreateSceneState.FREQUENCY_CHANGE_CHECK) {
            mViewBinding.switchExecuteOnce.isChecked = true
        } else if (freState == CreateSceneState.FREQUENCY_CHANGE_NOT_CHECK) {
            mViewBinding.switchExecuteOnce.isChecked = false
        }
        mViewBinding.switchExecuteOnce.setOnCheckedChangeListener(mFrequencyCheckListener)
    }

    /**
     * Shows the error text for a failed state and swaps the field frame to match; states without a
     * message clear the error and use the normal frame.
     */
    private fun setNameErrorView(errorState: CreateSceneState) {
        mViewBinding.etName.textInputLayout.isErrorEnabled = true
        // Both length failures share one message, formatted with the minimum and maximum lengths.
        val errorMsg: CharSequence? = when (errorState) {
            CreateSceneState.NAME_EMPTY -> getString(R.string.scene_name_is_empty)
            CreateSceneState.NAME_TOO_SHOR, CreateSceneState.NAME_TOO_LONG -> String.format(
                    getString(R.string.scene_name_too_short_or_too_long),
                    SceneCreateViewModel.MIN_SCENE_NAME_LENGTH,
                    SceneCreateViewModel.MAX_SCENE_NAME_LENGTH
            )
            CreateSceneState.NAME_INVALID_LETTER -> getString(R.string.scene_name_no_num_alphabet)
            CreateSceneState.NAME_ALREADY_EXIST -> getString(R.string.scene_name_already_exist)
            CreateSceneState.NAME_CHECK_NO_NETWORK -> getString(R.string.server_request_failed_please_try_again)
            CreateSceneState.NAME_INVALID -> getString(R.string.scene_name_sensitive_error_save)
            else -> null
        }
        mViewBinding.etName.textInputLayout.error = errorMsg
        if (errorMsg.isNullOrEmpty()) {
            mViewBinding.etName.editText.setBackgroundResource(R.drawable.mz_edit_text_white_bg_frame)
        } else {
            mViewBinding.etName.editText.setBackgroundResource(R.drawable.mz_edit_text_white_bg_error_frame)
        }
    }

    /**
     * The positive button starts token refresh; the negative button only closes the dialog.
     */
    private fun showLoginDialog() {
        val mAlertDialog = AlertDialog.Builder(this)
        mAlertDialog.setTitle(getString(R.string.dialog_title_should_login))
                .setPositiveButton(R.string.goto_login) { _: DialogInterface?, _: Int ->
                    getNewToken()
                }.setNegativeButton(R.string.i_see) { _: DialogInterface?, _: Int -> }.show()
    }

    /**
     * Requests a generated name by posting CreateSceneGetAutoNameEvent; the result returns through
     * onAutoSceneNameResultEvent.
     */
    internal fun aiName() {
        MainScope().launch {
            // When generation is not yet enabled, a permission dialog is shown and the request is
            // posted only if the user allows it.
            if (!LLMSceneNameGenerateManager.getSceneNameGenerateState()) {
                LLMSceneNameGenerateManager.showAlertDialog(this@SceneSaveActivity,
                    object : PermissionDialogBuilder.OnPermissionClickListener {
                        override fun onPermissionClick(
                            dialog: DialogInterface?,
                            neverAsk: Boolean,
                            allowed: Boolean
                        ) {
                            if (allowed) {
                                EventBus.getDefault().post(CreateSceneGetAutoNameEvent())
                            }
                        }
                    })
            } else {
                EventBus.getDefault().post(CreateSceneGetAutoNameEvent())
            }
        }
    }

    /**
     * Pairs the enabled state with the brand text color and the disabled state with the tertiary
     * color.
     */
    private fun updateSaveEnable(isEnable: Boolean) {
        mViewBinding.btnSave.isEnabled = isEnable
        if (isEnable) {
            mViewBinding.btnSave.setTextColor(getColor(R.color.f_fg_color_brand))
        } else {
            mViewBinding.btnSave.setTextColor(getColor(R.color.f_fg_color_tertiary))
        }
    }

    /**
     * Applies a generated name, enables Save and clears any error, since the generated name skips
     * the typing checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoSceneNameResultEvent(event: CreateSceneAutoNameResultEvent) {
        mSceneName = event.result
        updateSaveEnable(true)

        // The watcher is detached during setText so the generated text does not hide the AI label
        // or rerun the typing checks.
        mViewBinding.etName.editText.removeTextChangedListener(mNameTextWatcher)
        mViewBinding.etName.editText.setText(mSceneName)
        mViewBinding.etName.editText.setSelection(mSceneName.length)
        mViewBinding.etName.editText.addTextChangedListener(mNameTextWatcher)

        mViewBinding.etName.textInputLayout.isErrorEnabled = false
        mViewBinding.etName.textInputLayout.error = ""
        mViewBinding.etName.editText.setBackgroundResource(R.drawable.mz_edit_text_white_bg_frame)
        //ai生成名称时展示aigc标签和一键举报按钮
        mViewBinding.layoutAiGenerate.visibility = View.VISIBLE

        // The report button appears only with the AI label and only when the report activity
        // resolves.
        mViewBinding.ivTipOff.visibility = if(isAIReportExist()) View.VISIBLE else View.GONE
    }

    /**
     * Binding and setup run before EventBus registration, so subscriber methods never see an
     * unbound view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivitySceneSaveBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // initData must run before initView, which reads mDefaultIconUrl, mDefaultPkg and the
        // lists.
        initLitePopup()
        initData()
        initView()
        EventBus.getDefault().register(this)
    }

    /**
     * Cancelling the job stops a pending check from posting the create event after the screen is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCheckJob?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stores the chosen icon so a later Save sends it, and redraws the icon view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSceneNameIconEvent(event: SceneNameIconEvent) {
        mSceneIconInfo =
                SceneIconInfo(event.pkgDrawable?.pkg, event.pkgDrawable?.isClone, event.color, event.icRes)
        // Setting icons get the 5 dp padding and all others 0; the 12 dp corner is passed either
        // way.
        val padding =
                if (event.icRes != null && event.icRes!!.isSettingIcon) mSettingIconPadding else mIconPadding
        SceneIconManager.setSceneIcon(
                mViewBinding.ivIcon,
                mViewBinding.ivIconClone,
                padding,
                mIconCorner,
                mSceneIconInfo!!
        )
    }

    ///执行方式开关
    private val mExecuteTypeCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked: Boolean ->
        EventBus.getDefault().post(CreateSceneExecuteTypeEvent(isChecked))
    }

    ///仅执行一次开关
    private val mFrequencyCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked: Boolean ->
        EventBus.getDefault().post(CreateSceneFrequencyEvent(isChecked))
    }

    ///输入框
    private val mNameTextWatcher = object : SimpleTextWatcher() {
        // Shows immediate feedback while typing and keeps mSceneName in sync with the field;
        // duplicates, characters and sensitive words are only checked on Save.
        override fun afterTextChanged(s: Editable?) {
            //输入场景名称 隐藏 aigc标签和一键举报 按钮
            mViewBinding.layoutAiGenerate.visibility = View.GONE
            mSceneName = s?.toString() ?: ""
            when {
                mSceneName.length > SceneCreateViewModel.MAX_SCENE_NAME_LENGTH -> {
                    updateSaveEnable(false)
                    // setText re-enters this watcher with the cut text, which takes the last
                    // branch; the error is set afterwards so the too-long message is what remains.
                    // For example, with a maximum of N, pasting N+3 characters keeps the first N.
                    mViewBinding.etName.editText.setText(mSceneName.subSequence(0, SceneCreateViewModel.MAX_SCENE_NAME_LENGTH))
                    mViewBinding.etName.editText.setSelection(SceneCreateViewModel.MAX_SCENE_NAME_LENGTH)
                    setNameErrorView(CreateSceneState.NAME_TOO_LONG)
                }
                // A non-empty name shorter than the minimum disables Save; the empty case is
                // handled in the next branch with its own message.
                mSceneName.isNotEmpty() && mSceneName.length < SceneCreateViewModel.MIN_SCENE_NAME_LENGTH  -> {
                    updateSaveEnable(false)
                    setNameErrorView(CreateSceneState.NAME_TOO_SHOR)
                }
                mSceneName.isEmpty() -> {
                    updateSaveEnable(false)
                    setNameErrorView(CreateSceneState.NAME_EMPTY)
                }
                else -> {
                    updateSaveEnable(true)
                    // The error stays enabled with empty text, which clears the message while
                    // keeping the layout's error space.
                    mViewBinding.etName.textInputLayout.isErrorEnabled = true
                    mViewBinding.etName.textInputLayout.error = ""
                    mViewBinding.etName.editText.setBackgroundResource(R.drawable.mz_edit_text_white_bg_frame)
                }
            }
        }
    }

    /**
     * Intent keys and the feedback action and package shared by start, initData, initView and
     * isAIReportExist.
     */
    companion object {
        private const val TAG = "SceneSaveActivity"
        private const val KEY_EXECUTE_ASK = "key_execute_ask"
        private const val KEY_FREQUENCY = "key_frequency"
        private const val KEY_DEFAULT_ICON = "key_default_icon"
        private const val KEY_DEFAULT_PKG = "key_default_pkg"
        private const val KEY_ABILITIES = "key_abilities"
        private const val KEY_APPS = "key_apps"

        private const val ACTION_AI_REPORT: String = "com.meizu.feedback.aiReport"
        private const val PKG_FEED_BACK: String = "com.meizu.feedback"

        /**
         * Packs the two switch states as Serializable extras and derives the default app, ability
         * list and app list from the triggers and actions before launching.
         */
        fun start(
                context: Context,
                defaultIcon: String?,
                triggers: ArrayList<AbilityGroups>,
                actions: ArrayList<ActPreMatchGroups>,
                executeAskState: CreateSceneState,
                frequencyState: CreateSceneState

        ) {
            context.startActivity(Intent(
                    context, SceneSaveActivity::class.java
            ).apply {
                putExtra(KEY_EXECUTE_ASK, executeAskState)
                putExtra(KEY_FREQUENCY, frequencyState)
                putExtra(KEY_DEFAULT_ICON, defaultIcon)
                // The default app comes from the actions alone, while the abilities and apps use
                // both triggers and actions.
                putExtra(KEY_DEFAULT_PKG, SceneIconManager.getUgcRelatedApp(actions))
                putStringArrayListExtra(
                    KEY_ABILITIES, SceneIconManager.getAbilities(triggers, actions)
                )
                putParcelableArrayListExtra(
                    KEY_APPS, SceneIconManager.getAppList(triggers, actions)
                )
            })
        }
    }
}
