/*
 * Lets the user define an "app operation" step: choose a target app, give the operation a name and
 * describe its steps as text, either typed or generated by a language model, then try it out or
 * save it. onCreate reads the navigation arguments to resolve the ability and, when editing, the
 * existing AbilityData. initView fills the form and wires every listener; the chosen app arrives
 * back from AppSelectFragment through an EventBus event. Saving checks the name and the steps
 * through a sensitive-word service and LLMManager, then posts an AbilitySelectEvent and finishes
 * the activity. Shared state such as mAppInfo, isAIGenerating and mAIGenerateCount ties these
 * listeners together.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.ability.robot.AppOperationActionAbility
import com.alnovia.sceneengine.assistant.llm.LLMManager
import com.alnovia.sceneengine.assistant.llm.VerificationResult
import com.alnovia.sceneengine.assistant.model.AbilitySelectEvent
import com.alnovia.sceneengine.assistant.model.AbilitySelectEventType
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.ui.activity.ExitFeedbackEvent
import com.alnovia.sceneengine.assistant.ui.activity.FeedbackActivity
import com.alnovia.sceneengine.assistant.ui.view.Callback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.ktextension.getPkgName
import com.alnovia.sceneengine.common.ktextension.getVersionName
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.sensitiveword.RiskLevel
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordFilter
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordRespCode
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.FragmentAppOperationUiBinding
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.repository.LlmOperatePlanRepository
import com.alnovia.sceneengine.llm.LLMSceneNameGenerateManager
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.meizu.common.widget.LoadingDialog
import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.PermissionDialogBuilder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.WindowAdjustUtils

/**
 * Implements ConsumeOnBackPressedCallback so the host can pass back presses to
 * handleOnBackPressed. It is registered with EventBus for the lifetime between onCreate and
 * onDestroy.
 */
class AppOperationFragment : Fragment(), ConsumeOnBackPressedCallback {
    /**
     * Counts generation requests. Each request takes the next value as a token, so a late result
     * from an older request can be told apart and dropped. The total is also reported as
     * ai_generation_steps.
     */
    private var mAIGenerateCount = 0

    /**
     * Set once, on the first onViewCreated. reportUsage turns the elapsed time into whole seconds,
     * so 95 400 ms after entry gives 95.
     */
    private var mEnterTime = 0L

    // 是否尝试过点击试一试
    private var hasTryClicked = false

    // 操作试运行次数
    private var mTrialCount = 0

    //AI生成中，isAIGenerating用于区分：是否终止当前AI生成操作，是否处于AI生成中的loading界面
    private var isAIGenerating = false

    // 避免保存操作连续点击，保存过程中为true
    private var isSavingOperation = false

    /**
     * Fixed texts, limits and keys shared by the validation, feedback and accelerate-dialog code
     * below.
     */
    companion object {
        private const val TAG = "AppOperationFragment"

        /**
         * Label shown by updateFeedbackUI(FEEDBACK_AI_EDIT) once generated steps have been changed
         * by hand.
         */
        private const val LLM_MODIFY_TIP = "基于 AI 大模型生成后已由用户编辑"

        // 校验操作名称长度最小值
        private const val NAME_MIN_LENGTH = 1

        // 校验操作名称长度最大值
        private const val NAME_MAX_LENGTH = 15
        /**
         * Input error text shown both when the name is cut back to NAME_MAX_LENGTH and when it
         * becomes empty.
         */
        private const val NAME_ERROR_TIP = "支持 1—15 个字"

        // 校验操作名称不符合规范
        private const val NAME_INVALID_TIP = "操作名称不符合规范，请修改后重试"

        // 操作名称合法性校验失败（网络异常等）
        private const val NAME_CHECK_FAIL = "操作名称校验失败，请稍后重试"

        // 引导说明文档链接
        private val URL_INSTRUCTION =
            "https://docs.example/business/system/setting/handbook/index.html?machine=m2461&firmware=user#/detail?id=396"

        // 默认分类AI反馈入口不显示
        private const val FEEDBACK_GONE = 0

        // 智能生成的反馈入口样式
        private const val FEEDBACK_AI = 1

        // AI 生成内容已编辑
        private const val FEEDBACK_AI_EDIT = 2
        /**
         * Global settings key read with a default of 0; the accelerate dialog writes 1 to it when
         * the user accepts.
         */
        private const val SETTING_AUTO_SKIP_POPUP = "com.alnovia.ai.taskagent.auto_skip_popup"

        //执行任务自动二次加速标志位
        private const val KEY_ROBOT_ACCELERATE = "key_robot_accelerate"
    }

    /**
     * Created in onCreateView. Every listener and UI helper reads views through it, so they are
     * valid only while the view exists.
     */
    private lateinit var mViewBinding: FragmentAppOperationUiBinding

    // Ability
    private lateinit var mAbility: BaseAbility

    // 能力描述信息
    private lateinit var mAbilityInfo: AbilityInfo

    // app应用数据
    private var mAppInfo: ArrayList<AppInfo>? = null

    // 默认值
    private var mDefaultValue: AbilityData? = null
    /**
     * The name, app list and path below are parsed from mDefaultValue in onCreate. Each is applied
     * to the form once and then nulled, so a recreated view does not overwrite what the user has
     * since entered.
     */
    private var mDefaultName: String? = null
    private var mDefaultApp: ArrayList<AppInfo>? = null
    /**
     * Holds the path only until initView copies it into etPath.
     */
    private var mDefaultPath: String? = null

    /**
     * Original path in edit mode. Cancel and back compare the current text with it to decide
     * whether anything was changed.
     */
    private var mOldPath: String? = null
    /**
     * Source of generated step text; generatePath calls it on the IO dispatcher.
     */
    internal val mPlanRepository = LlmOperatePlanRepository()

    /**
     * Last text returned by the model, or "" if there is none. The path watcher compares it with
     * the field to detect manual edits.
     */
    private var mGeneratePath: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater, not the inflater parameter, and keeps
        // the binding for later use.
        mViewBinding = FragmentAppOperationUiBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    /**
     * Resolves the ability and any edit-mode defaults before the view exists. initView depends on
     * mAbilityInfo and the mDefault fields being set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasTryClicked = false
        // Registration happens before the early return, so onDestroy's unregister is balanced even
        // when no arguments were passed.
        EventBus.getDefault().register(this)
        val arguments = arguments
        if (arguments == null) {
            // 不应该有传不进来的问题，就是异常情况
            finishOrPopBack()
            // Leaves mAbility and mAbilityInfo uninitialized; any later access to them would
            // throw.
            return
        }
        // 能力标识与logicType
        val abilitySign: String? =
            AppOperationFragmentArgs.fromBundle(arguments).abilitySign
        val abilityLogicType: Int =
            AppOperationFragmentArgs.fromBundle(arguments).abilityLogicType
        // The `!!` throws if the navigation arguments carry no abilitySign.
        mAbility = AbilityManager.getAbility(abilityLogicType, abilitySign!!)
        mAbilityInfo = mAbility.abilityInfo
        // 编辑时用到
        mDefaultValue = AppOperationFragmentArgs.fromBundle(arguments).abilityData
        // Only in edit mode. It reads name, app list and path from the saved params using the same
        // "app_pkg" and "app_path" keys that saveAction writes.
        mDefaultValue?.let {
            it.params?.let { valuesParam ->
                mDefaultName = AbilityParamParser.parserStringValue(
                    AbilityParamKey.ACTION_VALUE.key,
                    valuesParam,
                    mAbilityInfo
                )
                mDefaultApp =
                    AbilityParamParser.parserAppValueParam(
                        "app_pkg",
                        valuesParam,
                        mAbilityInfo
                    )
                mDefaultPath =
                    AbilityParamParser.parserStringValue(
                        "app_path",
                        valuesParam,
                        mAbilityInfo
                    )
                mOldPath = mDefaultPath
            }
        }
        // Paired with clearAppList in onDestroy, so the app list lives as long as this fragment.
        AppSelectFragment.initAppList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Runs after layout, when the heights are known. If the root is less than 10 px taller
        // than llRoot (for example 1200 vs 1195), the content nearly fills the window, so the
        // window height is adjusted with 30.0.
        mViewBinding.llRoot.post {
            val height = mViewBinding.root.height
            val h = height - mViewBinding.llRoot.height
            if (h < 10) {
                activity?.let { WindowAdjustUtils.adjustWindowHeight(it, 30.0) }
            }
        }
        // Keeps the first entry time when the view is recreated, for example after returning from
        // app selection, so the edit duration covers the whole session.
        if (mEnterTime == 0L) {
            mEnterTime = System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppSelectFragment.clearAppList()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fills the form from the defaults, attaches all click and text listeners, and restores the
     * default app asynchronously.
     */
    private fun initView() {
        mViewBinding.tvAbilityName.text = mAbilityInfo.abilityName
        // Consumed once. Nulling it keeps later view recreations from resetting the name the user
        // typed.
        mDefaultName?.let {
            mViewBinding.etName.editText.setText(it)
            mDefaultName = null
        }
        mDefaultPath?.let {
            mViewBinding.etPath.setText(it)
            mDefaultPath = null
        }

        // Saving needs a non-empty trimmed name, at least one app and a non-empty trimmed path,
        // the same conditions checkSaveEnable uses to enable the button.
        mViewBinding.btnSave.setOnClickListener {
            val name = mViewBinding.etName.editText.text.trim().toString()
            val path = mViewBinding.etPath.text.trim().toString()
            if (name.isNotEmpty()
                && !mAppInfo.isNullOrEmpty()
                && path.isNotEmpty()
            ) {
                // 设备机器人加速任务
                if (!AssistantSpUtils.getSpBoolean(KEY_ROBOT_ACCELERATE, false)
                    && Settings.Global.getInt(
                        requireContext().contentResolver,
                        SETTING_AUTO_SKIP_POPUP,
                        0
                    ) == 0
                ) {
                    // Both buttons of this dialog go on to saveAction, so the save still happens
                    // whether or not the user accepts.
                    showTaskRobotAccelerate(name, null, path)
                    // Stored right away, so the prompt appears at most once while this preference
                    // stays true.
                    AssistantSpUtils.saveSpBoolean(KEY_ROBOT_ACCELERATE, true)
                } else {
                    saveAction(name, path)
                }

            } else {
                // Fallback message if the click still arrives while a field is missing.
                ToastUtil.showShortToast(context, "您未选择相关参数")
            }
        }

        // 取消按钮
        mViewBinding.btnCancel.setOnClickListener {
            // Reports an unsaved session before deciding where to go.
            reportUsage(false)
            val curPath = mViewBinding.etPath.text.trim().toString()
            // An unchanged, non-empty path in edit mode exits directly. An empty path never counts
            // as unchanged, even if mOldPath is empty.
            if (curPath.isNotEmpty() && curPath == mOldPath) {
                finishOrPopBack()
            } else {
                // The feedback screen is offered only after at least one trial; otherwise the
                // screen just closes.
                if (hasTryClicked) {
                    // 调用反馈界面
                    startFeedback()
                } else {
                    finishOrPopBack()
                }
            }
        }

        // 选择应用
        mViewBinding.ivBgAdd.setOnClickListener {
            val activity = activity
            if (activity != null) {
                val controller =
                    Navigation.findNavController(activity, R.id.nav_ability_picker_host_fragment)
                // With no app chosen the picker opens without arguments. Otherwise the current
                // first app's package and isSpare flag are passed so the picker can preselect it.
                if (mAppInfo.isNullOrEmpty()) {
                    controller.navigate(
                        R.id.appSelectFragment,
                        AppSelectFragmentArgs().toBundle()
                    )
                } else {
                    val info = mAppInfo?.firstOrNull()
                    val appSelectArgs =
                        AppSelectFragmentArgs(info?.pkg, info?.isSpare == true).toBundle()
                    controller.navigate(R.id.appSelectFragment, appSelectArgs)
                }
            } else {
                Log.e(TAG, "Activity is null")
            }
        }
        // AI 生成
        mViewBinding.llGenerate.setOnClickListener {
            // A second tap while generating cancels. Clearing the flag makes generatePath drop the
            // pending result when it arrives.
            if (isAIGenerating) {
                isAIGenerating = false
                resetGenerateUI()
            } else {
                clickAIGenerate()
            }
        }
        // 试一试
        mViewBinding.btnTry.setOnClickListener {
            // Marked before validation, so even a rejected tap makes cancel and back offer the
            // feedback screen.
            hasTryClicked = true
            val path = mViewBinding.etPath.text.trim().toString()
            if (mAppInfo.isNullOrEmpty() || path.isEmpty()) {
                ToastUtil.showShortToast(context, "您未选择相关参数")
                return@setOnClickListener
            }
            // Inside apply, `this` is the first selected AppInfo; its pkg and uid drive the trial
            // run.
            mAppInfo?.firstOrNull()?.apply {
                // 设备机器人加速任务
                if (!AssistantSpUtils.getSpBoolean(KEY_ROBOT_ACCELERATE, false)
                    && Settings.Global.getInt(
                        requireContext().contentResolver,
                        SETTING_AUTO_SKIP_POPUP,
                        0
                    ) == 0
                ) {
                    showTaskRobotAccelerate(null, this, path)
                    AssistantSpUtils.saveSpBoolean(KEY_ROBOT_ACCELERATE, true)
                } else {
                    // Counts trials for reportUsage. The final true argument is what separates a
                    // trial from a real run in doAppOperation.
                    mTrialCount++
                    AppOperationActionAbility.doAppOperation(
                        mViewBinding.etName.editText.text.trim().toString(),
                        pkg,
                        path,
                        applicationInfo?.uid,
                        true
                    )
                }
            }
        }
        mViewBinding.ivFeedback.setOnClickListener {
            try {
                // Explicit-package intent to an external feedback app, carrying this app's package
                // and version and the current path text. If that app is absent the exception is
                // caught and only logged.
                val feedback = Intent("com.meizu.feedback.aiReport").apply {
                    `package` = "com.meizu.feedback"
                    putExtra(
                        "extra_app_name",
                        requireContext().getPkgName()
                    )
                    putExtra(
                        "extra_app_version",
                        requireContext().getVersionName()
                    )
                    putExtra(
                        "extra_ai_content",
                        mViewBinding.etPath.text.trim().toString()
                    )
                }
                requireContext().startActivity(feedback)
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, "ActivityNotFoundException: $e ")
            }
        }

        // 操作名称长度校验
        mViewBinding.etName.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length = s.length
                if (length > NAME_MAX_LENGTH) {
                    mViewBinding.etName.editText.setText(s.subSequence(0, NAME_MAX_LENGTH))
                    mViewBinding.etName.editText.setSelection(NAME_MAX_LENGTH)
                    mViewBinding.etName.textInputLayout.error = NAME_ERROR_TIP
                } else if (s.length < NAME_MIN_LENGTH) {
                    mViewBinding.etName.textInputLayout.error = NAME_ERROR_TIP
                } else {
                    mViewBinding.etName.textInputLayout.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Recomputes button state after every change, including the truncation above.
                checkSaveEnable()
            }
        })

        mViewBinding.etPath.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Re-enables or disables the buttons, then tracks whether the generated text has been
            // edited.
            override fun afterTextChanged(s: Editable?) {
                checkSaveEnable()
                if (s.isNullOrEmpty()) {
                    //清空提示文本
                    mGeneratePath = ""
                    updateFeedbackUI(FEEDBACK_GONE)
                } else {
                    // Counts as an edit only when no generation is running, some generated text
                    // exists and the field now differs from it. For example, appending one
                    // character to the inserted result switches the label to LLM_MODIFY_TIP.
                    if (!isAIGenerating && mGeneratePath.isNotEmpty() && !TextUtils.equals(
                            mGeneratePath,
                            s
                        )
                    ) {
                        //AI生成文本内容通过键盘编辑导致文本变化
                        updateFeedbackUI(FEEDBACK_AI_EDIT)
                    }
                }
            }
        })

        // Accepts the generated text. release returns the text and the panel is hidden; setText
        // then triggers the path watcher, which sees text equal to mGeneratePath and so does not
        // flag an edit.
        mViewBinding.btnReplace.setOnClickListener {
            mViewBinding.llGenerate.visibility = View.VISIBLE
            mViewBinding.clAiGenerateRoot.visibility = View.GONE
            val query = mViewBinding.tvAiGenerate.release()
            mViewBinding.etPath.setText(query)
        }
        // Discards the generated text without touching etPath.
        mViewBinding.btnAbandon.setOnClickListener {
            mViewBinding.llGenerate.visibility = View.VISIBLE
            mViewBinding.clAiGenerateRoot.visibility = View.GONE
            mViewBinding.tvAiGenerate.release()
        }
        // Hides the panel, releases the old text and starts a fresh generation through the same
        // checks as the generate button.
        mViewBinding.llRetry.setOnClickListener {
            mViewBinding.clAiGenerateRoot.visibility = View.GONE
            mViewBinding.llGenerate.visibility = View.VISIBLE
            mViewBinding.tvAiGenerate.release()
            clickAIGenerate()
        }
        // Opens the instruction page through ACTION_VIEW; any installed browser can handle it.
        mViewBinding.tvInstruction.setOnClickListener {
            requireContext().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(URL_INSTRUCTION)
                )
            )
        }
        // Sets initial button state before the default app is restored asynchronously below.
        checkSaveEnable()
        // Tied to the view lifecycle, so it stops if the view is destroyed while the blacklist is
        // loading on the IO dispatcher.
        viewLifecycleOwner.lifecycleScope.launch {
            mDefaultApp?.let { defaultApp ->
                if (defaultApp.isNotEmpty()) {
                    val blackList = withContext(Dispatchers.IO) {
                        loadAppBlackList()
                    }
                    // The saved first entry is removed and added back only as the current cached
                    // entry with matching pkg and isSpare, and only if the app is not blacklisted.
                    // If the app has been uninstalled the list ends up empty, so the add-app
                    // prompt shows and saving stays disabled.
                    defaultApp.removeFirstOrNull()?.let { info ->
                        // 再判断对应应用是否存在于列表中，再补齐信息，防止因预览已卸载应用导致编辑界面应用图标错乱
                        AppListCacheManager.getAppInfoList().firstOrNull {
                            it.pkg == info.pkg && it.isSpare == info.isSpare && !blackList.contains(
                                info.pkg
                            )
                        }?.apply { defaultApp.add(this) }
                    }
                }
                // The restored list becomes the selection, and the defaults are dropped so this
                // runs only once.
                mAppInfo = defaultApp
                mDefaultApp = null
                updateSelectAppUI()
                checkSaveEnable()
            } ?: run {
                updateSelectAppUI()
                checkSaveEnable()
            }
        }
    }

    /**
     * Closing the feedback screen closes this editor too, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitFeedbackEvent(event: ExitFeedbackEvent) {
        finishOrPopBack()
    }

    /**
     * Replaces the selection with exactly one app. The cast throws if originalData is not an
     * AppInfo. Only button state is updated here; the app row is redrawn by updateSelectAppUI when
     * initView runs for the recreated view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppSelectEvent(event: AppSelectEvent) {
        mAppInfo = arrayListOf(event.app.originalData as AppInfo)
        checkSaveEnable()
    }

    /**
     * 检测是否可以进行保存操作
     */
    private fun checkSaveEnable() {
        // Skips work once the fragment is detached.
        if (isDetached) {
            return
        }
        val name = mViewBinding.etName.editText.text.trim()
        // The same three conditions as the save click. Both buttons share one enabled state and
        // colour scheme.
        if (name.isNotEmpty() && !mAppInfo.isNullOrEmpty() && mViewBinding.etPath.text.trim()
                .isNotEmpty()
        ) {
            mViewBinding.btnSave.isEnabled = true
            mViewBinding.btnTry.isEnabled = true
            val enableTextColor: Int =
                ContextCompat.getColor(requireContext(), R.color.enabledTextColor)
            mViewBinding.btnSave.setTextColor(enableTextColor)
            mViewBinding.btnTry.setTextColor(enableTextColor)
            mViewBinding.btnTry.setBackgroundResource(R.drawable.bg_ai_try)
        } else {
            mViewBinding.btnSave.isEnabled = false
            mViewBinding.btnTry.isEnabled = false
            val disableTextColor: Int =
                ContextCompat.getColor(requireContext(), R.color.disabledTextColor)
            mViewBinding.btnSave.setTextColor(disableTextColor)
            mViewBinding.btnTry.setTextColor(disableTextColor)
            mViewBinding.btnTry.setBackgroundResource(R.drawable.bg_ai_try_disable)
        }
    }

    // 返回时若试运行过则跳转反馈界面，否则直接退出
    override fun handleOnBackPressed(): Boolean {
        reportUsage(false)
        val curPath = mViewBinding.etPath.text.trim().toString()
        if (curPath.isNotEmpty() && curPath == mOldPath) {
            finishOrPopBack()
            return false
        }
        if (hasTryClicked) {
            // 调用反馈界面
            startFeedback()
            return true
        }
        finishOrPopBack()
        return false
    }

    /**
     * 点击AI生成
     */
    private fun clickAIGenerate() {
        // Hides the keyboard so the generation panel is visible.
        val manager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            manager.hideSoftInputFromWindow(mViewBinding.root.windowToken, 0)
        }
        val operateName = mViewBinding.etName.editText.text.toString()
        val appName = mAppInfo?.firstOrNull()?.name
        // The name is checked before the app, so with both missing only the name toast appears.
        // The name is not trimmed here, unlike in the save path.
        when {
            operateName.isEmpty() -> {
                ToastUtil.showShortToast(context, "请先输入操作名称")
            }

            appName.isNullOrEmpty() -> {
                ToastUtil.showShortToast(context, "请先选择操作应用")
            }

            else -> {
                // Generation needs a network connection; this check uses the application context.
                if (!BaseApplication.appContext.isNetworkConnected()) {
                    ToastUtil.showShortToast(
                        context, BaseApplication.appContext.getString(
                            R.string.no_network_please_check
                        )
                    )
                } else {
                    // Generation runs directly when the feature has already been allowed.
                    // Otherwise a consent dialog is shown and only an allow answer starts it.
                    if (LLMSceneNameGenerateManager.sceneNameGenerateState) {
                        generatePath(operateName, appName)
                    } else {
                        LLMSceneNameGenerateManager.showAlertDialog(
                            requireActivity(),
                            object : PermissionDialogBuilder.OnPermissionClickListener {
                                override fun onPermissionClick(
                                    dialog: DialogInterface?,
                                    alwaysDeny: Boolean,
                                    allow: Boolean
                                ) {
                                    if (allow) {
                                        generatePath(operateName, appName)
                                    }
                                }
                            })
                    }

                }
            }
        }
    }

    /**
     * 生成操作路径
     */
    private fun generatePath(operateName: String, appName: String) {
        // This call's token. A result is used only if no newer request has started and generation
        // was not cancelled.
        mAIGenerateCount++
        val generateCount = mAIGenerateCount
        isAIGenerating = true
        //设置UI
        setGenerateLoadingUI()

        // Ensures the prompt names the app. For app "Music" and name "play next" the prompt
        // becomes the fixed prefix + "Music" + "play next"; a name already containing "Music" is
        // sent as is.
        val genOperateName =
            if (operateName.contains(appName)) operateName else "帮我使用${appName}$operateName"
        // Uses the fragment's lifecycle scope while the repository call runs on IO.
        lifecycleScope.launch {
            val encodeResult = withContext(Dispatchers.IO) {
                mPlanRepository.getTaskOperatePlan(genOperateName)
            }
            Log.d(TAG, "LlmOperateAppPromptRepository: $encodeResult")
            // Drops stale results: the request was cancelled (flag false) or a newer request
            // changed mAIGenerateCount.
            if (!isAIGenerating || generateCount != mAIGenerateCount) {
                return@launch
            }
            // A null or empty result restores the idle generate button. isAIGenerating stays true
            // here.
            if (encodeResult.isNullOrEmpty()) {
                ToastUtil.showShortToast(context, "大模型生成失败")
                resetGenerateUI()
            } else {
                // Shows the result panel, remembers the text for edit detection, and hides the
                // generate row with INVISIBLE so the layout keeps its space. addText starts the
                // text display, whose completion callback ends the generating state.
                if (mViewBinding.clAiGenerateRoot.visibility != View.VISIBLE) {
                    mViewBinding.clAiGenerateRoot.visibility = View.VISIBLE
                }
                mGeneratePath = encodeResult
                mViewBinding.llGenerate.visibility = View.INVISIBLE
                mViewBinding.clAiGenerateRoot.visibility = View.VISIBLE
                mViewBinding.tvAiGenerate.addText(encodeResult)
                updateFeedbackUI(FEEDBACK_AI)
            }
        }
    }


    /**
     * 保存并退出操作
     */
    private fun saveAction(operationName: String, operationPath: String) {
        // Guards against repeated taps while a save is in progress. The flag is reset on every
        // exit path below.
        if (isSavingOperation) {
            return
        }
        // Reported as saved before validation, so a save that later fails validation is still
        // counted as saved.
        reportUsage(true)
        isSavingOperation = true
        MainScope().launch {
            if (!requireContext().isNetworkConnected()) {
                ToastUtil.showShortToast(
                    requireContext(),
                    R.string.no_network
                )
                // Without a network the flag is reset so the user can tap again.
                isSavingOperation = false
                return@launch
            }

            // A non-cancelable dialog blocks input during the up-to-two server checks of about 10
            // s each.
            val loadingDialog = LoadingDialog(requireActivity())
            loadingDialog.setCancelable(false)
            loadingDialog.show()

            // 校验操作名称和操作路径
            val result = withContext(Dispatchers.IO) {
                // Runs sequentially: the path is checked only if the name passes, so a bad name
                // returns its own message and no path request is made.
                val nameResult = checkNameValid(operationName)
                if (!nameResult.pass) {
                    nameResult
                } else {
                    checkPathValid(operationPath)
                }
            }

            // Activity 未结束时才关闭 Dialog
            try {
                // Dismissing a dialog of a finishing or destroyed activity can throw, hence the
                // checks and the catch.
                if (loadingDialog.isShowing && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    loadingDialog.dismiss()
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to dismiss loading dialog: ${e.message}")
            }

            // The failure message comes from whichever check failed and is shown in a dialog.
            if (!result.pass) {
                isSavingOperation = false
                showTipDialog(result.msg)
                return@launch
            }

            // Each param stores its value as JSON of a typed value object, with "=" as operator
            // and a matching paramType.
            val gson: Gson = GsonCache.json

            val actionValueParam = AbilityValueParams()
            actionValueParam.key = "action_value"
            actionValueParam.oper = "="
            actionValueParam.valueInfo =
                gson.toJson(StringValue().apply { value = operationName })
            actionValueParam.paramType = AbilityParamConfig.StringType.paramType

            val appPathParam = AbilityValueParams()
            appPathParam.key = "app_path"
            appPathParam.oper = "="
            appPathParam.valueInfo =
                gson.toJson(StringValue().apply { value = operationPath })
            appPathParam.paramType = AbilityParamConfig.StringType.paramType

            val appPkgParam = AbilityValueParams()
            appPkgParam.key = "app_pkg"
            appPkgParam.oper = "="
            // Stores the whole selected list, not only the first app.
            appPkgParam.valueInfo =
                gson.toJson(AppValueParam().apply { appList = mAppInfo })
            appPkgParam.paramType = AbilityParamConfig.App.paramType

            val uidParam = AbilityValueParams()
            uidParam.key = "uid"
            uidParam.oper = "="
            uidParam.valueInfo = gson.toJson(
                NumberValue().apply {
                    // The uid is stored as a string and is null when the first app has no
                    // applicationInfo.
                    value = mAppInfo?.firstOrNull()?.applicationInfo?.uid?.toString()
                }
            )
            uidParam.paramType = AbilityParamConfig.Number.paramType


            // Built from the ability's own identifiers. showText is the path, which becomes the
            // visible summary of the step.
            val data = AbilityData()
            data.abilityLogicType = mAbilityInfo.abilityLogicType
            data.iotAbilityId = mAbilityInfo.id
            data.deviceTypeId = mAbilityInfo.deviceTypeId
            data.abilitySign = mAbilityInfo.abilitySign
            data.params = arrayListOf(
                actionValueParam, appPkgParam, appPathParam, uidParam
            )
            data.showText = operationPath
            // The saved step is handed to its subscribers through this event; the current device
            // is attached to it.
            val event = AbilitySelectEvent().apply {
                ability = mAbility
                this.data = data
                sceneDevice = AbilityManager.getCurrentDevice()
                type = AbilitySelectEventType.TypeOnSelected
            }
            EventBus.getDefault().post(event)
            isSavingOperation = false
            try {
                // Closes the whole activity, not just this fragment, after posting.
                activity?.finish()
            } catch (e: Exception) {
                Log.w(TAG, "Failed to finish activity: ${e.message}")
            }
        }
    }

    /**
     * 校验操作名称的有效性
     */
    internal suspend fun checkNameValid(name: String): VerificationResult {
        // Waits at most 10 000 ms. A timeout yields null, which is treated as a check failure, not
        // as a rejected name.
        val resp = withTimeoutOrNull(10000) {
            SensitiveWordFilter.requestToCheckNameRegulations(name)
        }
        Log.d(TAG, "checkNameValid resp : $resp")
        if (resp == null) {
            return VerificationResult(false, "0", NAME_CHECK_FAIL)
        } else {
            // Passes only when the code is SUCCESS and the risk level is PASS. SUCCESS with REJECT
            // or REVIEW means the name breaks the rules; any other code means the check itself
            // failed.
            return if (resp.code == SensitiveWordRespCode.SUCCESS.code && resp.riskLevel == RiskLevel.PASS.value) {
                VerificationResult(true, "")
            } else if (resp.code == SensitiveWordRespCode.SUCCESS.code && (resp.riskLevel == RiskLevel.REJECT.value || resp.riskLevel == RiskLevel.REVIEW.value)) {
                VerificationResult(false, "0", NAME_INVALID_TIP)
            } else {
                VerificationResult(false, "0", NAME_CHECK_FAIL)
            }
        }
    }

    /**
     * 校验操作路径的合法性
     */
    internal suspend fun checkPathValid(operationPath: String): VerificationResult {
        // Same 10 s limit and decision table as checkNameValid, with messages about the steps.
        val resp = withTimeoutOrNull(10000) {
            SensitiveWordFilter.requestToCheckNameRegulations(operationPath)
        }
        Log.d(TAG, "checkPathValid resp : $resp")
        return if (resp == null) {
            VerificationResult(false, "0", "操作路径校验失败，请稍后重试")
        } else {
            if (resp.code == SensitiveWordRespCode.SUCCESS.code && resp.riskLevel == RiskLevel.PASS.value) {
                // After the sensitive-word pass, the final verdict comes from
                // LLMManager.checkValid and is returned as is.
                LLMManager.checkValid(operationPath)
            } else if (resp.code == SensitiveWordRespCode.SUCCESS.code && (resp.riskLevel == RiskLevel.REJECT.value || resp.riskLevel == RiskLevel.REVIEW.value)) {
                VerificationResult(false, "0", "操作步骤涉及敏感词汇不符合规范，请修改后重试")
            } else {
                VerificationResult(false, "0", "操作路径校验失败，请稍后重试")
            }
        }
    }

    /**
     * Shows the first selected app's name and icon, or the add-app prompt.
     */
    private fun updateSelectAppUI() {
        var appInfo = mAppInfo?.firstOrNull()
        val icon: Drawable? = appInfo?.let { getDrawable(it) }
        // 图标获取失败时按未选择应用展示
        if (icon == null) {
            appInfo = null
        }

        if (appInfo != null) {
            mViewBinding.tvApp.text = appInfo.name
            mViewBinding.tvApp.setTextColor(
                resources.getColor(
                    R.color.fd_sys_color_on_surface_default,
                    null
                )
            )
            mViewBinding.ivBgAdd.setImageDrawable(icon)
            mViewBinding.ivAdd.visibility = View.GONE
        } else {
            mViewBinding.tvApp.text = getString(R.string.add_application)
            mViewBinding.tvApp.setTextColor(resources.getColor(R.color.color_disable_text, null))
            mViewBinding.ivAdd.visibility = View.VISIBLE
        }
    }

    /**
     * Loads by package name when applicationInfo is missing; the `!!` throws if pkg is also null.
     * Any exception, including an unknown package, yields null.
     */
    private fun getDrawable(it: AppInfo): Drawable? {
        return try {
            if (it.applicationInfo == null) {
                BaseApplication.appContext.packageManager.getApplicationIcon(it.pkg!!)
            } else {
                BaseApplication.appContext.packageManager.getApplicationIcon(it.applicationInfo!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 重置loading等UI展示
     */
    private fun resetGenerateUI() {
        // Restores the idle generate button: stops the spinner and shows the normal title.
        mViewBinding.etPath.visibility = View.VISIBLE
        mViewBinding.ivGenerate.clearAnimation()
        mViewBinding.tvGenerate.text =
            BaseApplication.appContext.getString(R.string.ai_generate_title)
        mViewBinding.ivGenerate.visibility = View.VISIBLE
        mViewBinding.tvGenerate.visibility = View.VISIBLE
    }

    /**
     * AI生成中的界面展示
     */
    private fun setGenerateLoadingUI() {
        //设置旋转动画
        val generateBtnLoading = mViewBinding.ivGenerate
        // One full turn around the icon's centre per 1000 ms, repeated indefinitely until
        // resetGenerateUI clears it.
        val animation =
            RotateAnimation(
                0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F
            )
        animation.apply {
            duration = 1000
            fillAfter = true
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            interpolator = AccelerateDecelerateInterpolator()
        }
        generateBtnLoading.startAnimation(animation)

        //逐字显示（执行动画）
        mViewBinding.tvAiGenerate.visibility = View.VISIBLE

        //设置动画结束的回调：结束生成状态、重置生成按钮区域
        mViewBinding.tvAiGenerate.setCallback(object : Callback {
            // Called when the text display completes; this ends the generating state so later path
            // edits can count as AI edits.
            override fun onCompletion() {
                isAIGenerating = false
                resetGenerateUI()
            }
        })
        //文案区域下部的状态也切换为生成中
        mViewBinding.tvGenerate.text =
            BaseApplication.appContext.getString(R.string.generating)

        // The feedback label is updated again by generatePath once a result arrives.
        updateFeedbackUI(FEEDBACK_GONE)
    }

    /**
     * FEEDBACK_AI shows the "generated by AI" label and the feedback icon; FEEDBACK_AI_EDIT shows
     * the edit label and hides the icon, so feedback on edited text is not offered. FEEDBACK_GONE
     * leaves the views as they are.
     */
    private fun updateFeedbackUI(style: Int) {
        when (style) {
            FEEDBACK_GONE -> {}
            FEEDBACK_AI -> {
                //AI生成文本内容没有编辑过，这里展示的是“由AI智能生成”
                mViewBinding.tvFeedback.visibility = View.VISIBLE
                mViewBinding.ivFeedback.visibility = View.VISIBLE
                mViewBinding.tvFeedback.text =
                    requireContext().getString(R.string.the_content_is_generated_by_ai)
            }

            FEEDBACK_AI_EDIT -> {
                mViewBinding.tvFeedback.visibility = View.VISIBLE
                mViewBinding.ivFeedback.visibility = View.GONE
                mViewBinding.tvFeedback.text = LLM_MODIFY_TIP
            }
        }

    }

    /**
     * 弹窗提示内容
     */
    private fun showTipDialog(content: String?) {
        // Skips the dialog when the activity is gone or finishing, since showing one then can
        // throw.
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        MainScope().launch {
        }
        // The message is used as the dialog title; the single button only dismisses it.
        AlertDialog.Builder(activity).setTitle(content)
            .setPositiveButton(activity.getString(R.string.i_see))
            { dialog1: DialogInterface?, _: Int ->
                dialog1?.dismiss()
            }
            .show()
    }

    /**
     * Sends one usage record for the session: edit seconds, trimmed name, first app's name or "",
     * trimmed path, generation count, trial count and a saved or unsaved label.
     */
    private fun reportUsage(isSave: Boolean) {
        //用户编辑时长
        val time = (System.currentTimeMillis() - mEnterTime) / 1000

        //操作名称
        val operationName = mViewBinding.etName.editText.text.trim().toString()

        //操作应用
        val appName = mAppInfo?.let {
            if (it.isNotEmpty()) {
                it.first().name
            } else {
                ""
            }
        } ?: ""

        //操作提示词（文本框填的内容）
        val path = mViewBinding.etPath.text.trim().toString()
        //AI生成步骤
        val generate = mAIGenerateCount
        //试运行次数
        val trial = mTrialCount

        val result = if (isSave) "保存" else "未保存"

        // The event id, category and map keys must stay as they are for the stats backend to match
        // the record.
        PhoneUsageStatsProxy.reportData(
            "app_custom_operation",
            "AppOperation",
            mapOf(
                "edit_duration" to time.toString(),
                "operation_name" to operationName,
                "app_selection" to appName,
                "operation_prompt" to path,
                "ai_generation_steps" to generate.toString(),
                "trial_run" to trial.toString(),
                "app_custom_operation_save" to result,
            )
        )
    }

    // 跳转反馈界面，带上已输入的操作名称、应用和操作路径
    private fun startFeedback() {
        // Passes the trimmed name, the first app's name (or "") and the trimmed path to the
        // feedback screen.
        FeedbackActivity.start(
            requireContext(),
            mViewBinding.etName.editText.text.trim().toString(),
            mAppInfo?.firstOrNull()?.name ?: "",
            mViewBinding.etPath.text.trim().toString()
        )
    }

    /**
     * Always pops this fragment. In edit mode (arguments carried data) it also finishes the
     * activity, since the editor was opened directly for that step.
     */
    private fun finishOrPopBack() {
        with(FragmentExtensionFunc) { popBackStack() }
        if (mDefaultValue != null) {
            activity?.finish()
        }
    }

    //设备机器人加速 弹窗
    @SuppressLint("InflateParams")
    private fun showTaskRobotAccelerate(name: String?, appInfo: AppInfo?, path: String) {
        // The result is the same whichever button is pressed, except that the positive one also
        // turns the global skip setting on. An empty name means the call came from the try button,
        // whose non-null appInfo the `!!` relies on; otherwise it continues to saveAction.
        activity?.let {
            AlertDialog.Builder(it)
                .setView(it.layoutInflater.inflate(R.layout.dialog_robot_accelerate, null))
                .setHighLightButton(DialogInterface.BUTTON_POSITIVE, 1)
                .setPositiveButton("立即开启") { _, _ ->
                    Settings.Global.putInt(it.contentResolver, SETTING_AUTO_SKIP_POPUP, 1)
                    if (name.isNullOrEmpty()) {
                        mTrialCount++
                        AppOperationActionAbility.doAppOperation(
                            mViewBinding.etName.editText.text.trim().toString(),
                            appInfo!!.pkg,
                            path,
                            appInfo.applicationInfo?.uid,
                            true
                        )
                    } else {
                        saveAction(name, path)
                    }
                }
                .setNegativeButton("暂不开启") { _, _ ->
                    if (name.isNullOrEmpty()) {
                        mTrialCount++
                        AppOperationActionAbility.doAppOperation(
                            mViewBinding.etName.editText.text.trim().toString(),
                            appInfo!!.pkg,
                            path,
                            appInfo.applicationInfo?.uid,
                            true
                        )
                    } else {
                        saveAction(name, path)
                    }
                }
                .setCancelable(false)
                .show()
        }
    }

}
