/*
 * Hosts a popup where the user picks a scene icon and, when editing an existing scene, also
 * renames it. The icon is either a custom one (a color plus an ability icon) or an app's icon. One
 * of two companion launchers fills the intent. onCreate copies those extras into fields, builds
 * the views and seeds the preview and selections from a stored or default icon. Picker callbacks
 * update shared fields, refresh the preview and recompute the save button. Saving validates the
 * input, checks an edited name off the main thread, posts a SceneNameIconEvent on the default
 * EventBus and dismisses.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.ui.common.SceneIconManager
import com.alnovia.sceneengine.assistant.ui.common.SceneNameIconEvent
import com.alnovia.sceneengine.assistant.ui.common.SimpleAppInfo
import com.alnovia.sceneengine.assistant.ui.common.SimpleTextWatcher
import com.alnovia.sceneengine.assistant.ui.view.IconResource
import com.alnovia.sceneengine.assistant.ui.view.PkgDrawable
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.sensitiveword.RiskLevel
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordFilter
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordRespCode
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.ActivitySceneIconEditBinding
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.tencent.mars.xlog.Log
import flyme.support.v7.app.LitePopupActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Acts as the click listener for the buttons and tabs, and as the checked-change listener for the
 * color, icon and app pickers, so every selection comes back here. isFromSceneCreate picks the
 * mode: create mode hides the name field and needs a complete icon choice, while edit mode needs a
 * valid, unique and accepted name.
 */
class SceneIconEditActivity : LitePopupActivity(), View.OnClickListener,
    SceneIconCheckedChangeListener {

    companion object {
        private const val TAG = "SceneIconEditActivity"
        /**
         * These keys are shared by both launchers and initData, so renaming one means changing
         * both sides.
         */
        private const val KEY_FROM_CREATE = "key_from_create"
        private const val KEY_ID = "key_id"
        private const val KEY_NAME = "key_name"
        private const val KEY_DEFAULT_ICON = "key_default_icon"
        private const val KEY_DEFAULT_PKG = "key_default_pkg"
        private const val KEY_APPS = "key_apps"
        private const val KEY_ABILITIES = "key_abilities"

        /**
         * Starts create mode. No id or name is passed, so mSceneId stays empty and mSceneName
         * stays null. That is why create mode skips every name check and posts an empty name.
         */
        fun startFromCreate(
            context: Context,
            defaultIcon: String?,
            defaultPkg: SimpleAppInfo?,
            abilities: ArrayList<String>,
            appList: ArrayList<SimpleAppInfo>
        ) {
            val intent = Intent(context, SceneIconEditActivity::class.java)
            intent.putExtra(KEY_FROM_CREATE, true)
            intent.putExtra(KEY_DEFAULT_ICON, defaultIcon)
            intent.putExtra(KEY_DEFAULT_PKG, defaultPkg)
            intent.putStringArrayListExtra(KEY_ABILITIES, abilities)
            intent.putParcelableArrayListExtra(KEY_APPS, appList)
            context.startActivity(intent)
        }

        /**
         * Starts edit mode for an existing scene. The ability list and app list are derived from
         * the scene's triggers and actions by SceneIconManager instead of being passed in
         * directly.
         */
        fun startFromEdit(
            context: Context,
            id: String,
            name: String,
            defaultIcon: String?,
            triggers: ArrayList<AbilityGroups>,
            actions: ArrayList<ActPreMatchGroups>
        ) {
            val intent = Intent(context, SceneIconEditActivity::class.java)
            intent.putExtra(KEY_FROM_CREATE, false)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(KEY_NAME, name)
            intent.putExtra(KEY_DEFAULT_ICON, defaultIcon)
            intent.putStringArrayListExtra(KEY_ABILITIES,
                SceneIconManager.getAbilities(triggers, actions))
            intent.putParcelableArrayListExtra(KEY_APPS,
                SceneIconManager.getAppList(triggers, actions))
            context.startActivity(intent)
        }
    }

    private lateinit var mViewBinding: ActivitySceneIconEditBinding
    private var isFromSceneCreate = false
    private var mSceneName: String? = null
    private var mSceneId = ""
    private var mDefaultIconUrl = ""
    private var mDefaultPkg: SimpleAppInfo? = null
    private var mAppList: ArrayList<SimpleAppInfo>? = null
    private var mAbilities: ArrayList<String>? = null
    /**
     * Tracks the active tab: true is the color-plus-ability tab, false is the app tab. It is
     * written only by updateTab.
     */
    private var isCustomIcon = true
    /**
     * True when appView accepted at least one app. It decides whether the tab row and the app list
     * are shown at all.
     */
    private var hasApp = false
    /**
     * Reset on every tab switch. The first pick after a switch clears the other tab's choice, so
     * only one kind of icon stays selected.
     */
    private var hasSelectionAfterTabSwitch = false
    /**
     * A null value in this field or the next two means nothing is chosen. A custom icon needs both
     * mColor and mIcRes, while an app icon needs mPkgDrawable.
     */
    private var mColor: Int? = null
    private var mIcRes: IconResource? = null
    private var mPkgDrawable: PkgDrawable? = null
    /**
     * Holds the running save check. It is cancelled on cancel, back and destroy.
     */
    private var mCheckJob: Job? = null

    private val mIconPadding = 0
    /**
     * Converts 8dp to pixels with the system display metrics and truncates the result; at density
     * 3.0 this gives 24 px. It is used as padding only for icons flagged isSettingIcon.
     */
    private val mSettingIconPadding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
    ).toInt()
    /**
     * A 20dp corner radius kept as float pixels and passed to SceneIconManager for the previews.
     */
    private val mIconCorner = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivitySceneIconEditBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initLitePopup()
        // initData must run before initView, because the views read the mode, abilities and app
        // list from the fields it fills.
        initData()
        initView()
        Log.d(TAG, "edit icon from create = $isFromSceneCreate, id = $mSceneId")
        // An edit launch without an id can't be matched to a scene, so the screen closes right
        // after setup.
        if (!isFromSceneCreate && mSceneId.isEmpty()) {
            finish()
        }
    }

    /**
     * Missing string extras leave the field defaults in place: an empty id, an empty icon URL and
     * a null name.
     */
    private fun initData() {
        isFromSceneCreate = intent.getBooleanExtra(KEY_FROM_CREATE, false)
        intent.getStringExtra(KEY_ID)?.let {
            mSceneId = it
        }
        intent.getStringExtra(KEY_NAME)?.let {
            mSceneName = it
        }
        intent.getStringExtra(KEY_DEFAULT_ICON)?.let {
            mDefaultIconUrl = it
        }
        // API 33 added the class-typed parcelable getters. Older versions fall back to the
        // untyped, deprecated calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mDefaultPkg =
                intent.getParcelableExtra(KEY_DEFAULT_PKG, SimpleAppInfo::class.java)
            mAppList =
                intent.getParcelableArrayListExtra(KEY_APPS, SimpleAppInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            mDefaultPkg = intent.getParcelableExtra(KEY_DEFAULT_PKG)
            @Suppress("DEPRECATION")
            mAppList = intent.getParcelableArrayListExtra(KEY_APPS)
        }
        mAbilities = intent.getStringArrayListExtra(KEY_ABILITIES)
    }

    /**
     * Hides the action bar container, sets the popup background and configures the popup with
     * style 2. It also turns off scroll-to-dismiss, cancelling and outside-touch cancelling.
     */
    private fun initLitePopup() {
        findViewById<View>(flyme.support.v7.appcompat.R.id.action_bar_container)?.visibility = View.GONE
        findViewById<ViewGroup>(android.R.id.content)?.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(
            this,
            R.drawable.lite_popup_title_bar_bg_drawable
        )
        litePopup?.apply {
            this.setStyle(2)
            this.setScrollToDismissEnabled(false)
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }
    }

    private fun initView() {
        if (isFromSceneCreate) {
            mViewBinding.tvTitle.setText(R.string.scene_icon_edit)
        } else {
            mViewBinding.tvTitle.setText(R.string.scene_icon_name_edit)
        }
        mViewBinding.btnCancel.setOnClickListener(this)
        mViewBinding.btnSave.setOnClickListener(this)
        // The name input exists only in edit mode. Its error area is enabled up front, with 16dp
        // side padding, so setNameErrorTip can show messages under it.
        if (isFromSceneCreate) {
            mViewBinding.editInputView.visibility = View.GONE
        } else {
            mViewBinding.editInputView.textInputLayout.isErrorEnabled = true
            mViewBinding.editInputView.textInputLayout.setErrorPaddingHorizontal(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            val editText = mViewBinding.editInputView.editText
            editText.setText(mSceneName)
            // Each text change stores the name and recomputes the save state. That recomputation
            // reruns the length check, so the error tip follows the typing.
            editText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    mSceneName = s?.toString()
                    updateSaveEnable()
                }
            })
            // Any exception from attaching the edit text to its layout is only printed, and setup
            // continues.
            try {
                mViewBinding.editInputView.textInputLayout.setEditText(mViewBinding.editInputView.editText)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mViewBinding.tabCustom.setOnClickListener(this)
        mViewBinding.tabApp.setOnClickListener(this)
        mViewBinding.colorView.setOnCheckedChangeListener(this)
        mViewBinding.iconView.addAbilityIcon(mAbilities)
        mViewBinding.iconView.setOnCheckedChangeListener(this)
        mViewBinding.appView.setOnCheckedChangeListener(this)
        // addApp reports whether any app was added. With none, the tab row and the app list are
        // hidden and the custom tab is forced.
        hasApp = mViewBinding.appView.addApp(mAppList)
        if (hasApp) {
            mViewBinding.tabLayout.visibility = View.VISIBLE
            mViewBinding.appScroll.visibility = View.VISIBLE
            (mViewBinding.colorView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 28f, Resources.getSystem().displayMetrics
                ).toInt()
            updateTab(false)
        } else {
            mViewBinding.tabLayout.visibility = View.GONE
            mViewBinding.appScroll.visibility = View.GONE
            updateTab(true)
        }
        // Edit mode opens with save enabled. Create mode opens with save disabled until the picker
        // callbacks report a complete choice.
        updateSaveEnable(!isFromSceneCreate)
        initIcon()
    }

    private fun initIcon() {
        // Create mode builds icon info from the default app, while edit mode looks up the stored
        // icon by scene id. Info with a package restores an app selection; otherwise the color and
        // icon are selected. With no info, the preview shows the default icon URL.
        val info = if (isFromSceneCreate) {
            SceneIconManager.getIconInfo(mDefaultPkg)
        } else {
            SceneIconManager.getIcon(mSceneId)
        }
        if (info != null) {
            SceneIconManager.setSceneIcon(
                mViewBinding.ivIcon,
                mViewBinding.ivIconClone,
                getIconPadding(info.icRes),
                mIconCorner,
                info
            )
            if (info.pkg.isNullOrEmpty()) {
                mViewBinding.colorView.setSelectColor(info.color)
                mViewBinding.iconView.setSelectItem(info.icRes?.resId)
            } else {
                mViewBinding.appView.setSelectItem(info.pkg, info.isClone)
            }
        } else {
            SceneIconManager.setSceneIcon(
                mViewBinding.ivIcon,
                mViewBinding.ivIconClone,
                mDefaultIconUrl
            )
        }
    }

    private fun getIconPadding(icRes: IconResource?): Int {
        // Returns the 8dp setting-icon padding only when the resource says so. A null resource
        // gets 0.
        return if (icRes?.isSettingIcon == true) mSettingIconPadding else mIconPadding
    }

    /**
     * Checks mSceneName against the view model's inclusive minimum and maximum lengths and sets
     * the error tip as a side effect. A null or empty name gets its own message, and a valid name
     * clears the tip. updateSaveEnable calls this in edit mode.
     */
    private fun checkSceneNameLength(): Boolean {
        if (mSceneName.isNullOrEmpty()) {
            setNameErrorTip(getString(R.string.scene_name_is_empty))
            return false
        } else if (mSceneName!!.length >= SceneCreateViewModel.MIN_SCENE_NAME_LENGTH &&
            mSceneName!!.length <= SceneCreateViewModel.MAX_SCENE_NAME_LENGTH
        ) {
            setNameErrorTip("")
            return true
        }
        setNameErrorTip(
            String.format(
                getString(R.string.scene_name_too_short_or_too_long),
                SceneCreateViewModel.MIN_SCENE_NAME_LENGTH,
                SceneCreateViewModel.MAX_SCENE_NAME_LENGTH
            )
        )
        return false
    }

    override fun onClick(view: View) {
        if (view == mViewBinding.btnCancel) {
            mCheckJob?.cancel()
            dismiss()
        } else if (view == mViewBinding.btnSave) {
            generateIcon()
        } else if (view == mViewBinding.tabCustom) {
            // A click on the tab that is already active returns early, so
            // hasSelectionAfterTabSwitch is reset only on a real switch.
            if (isCustomIcon) return
            updateTab(true)
            updateIcon()
        } else if (view == mViewBinding.tabApp) {
            if (!isCustomIcon) return
            updateTab(false)
            updateIcon()
        }
    }

    private fun generateIcon() {
        // Create mode checks the active tab's selection and reports only the first missing piece
        // in a toast, color before icon. Edit mode checks only the name length here.
        if (isFromSceneCreate) {
            if (isCustomIcon) {
                if (mColor == null) {
                    ToastUtil.showShortToast(this, "请选择颜色！")
                    return
                } else if (mIcRes == null) {
                    ToastUtil.showShortToast(this, "请选择图标！")
                    return
                }
            } else {
                if (mPkgDrawable == null) {
                    ToastUtil.showShortToast(this, "请选择应用图标！")
                    return
                }
            }
        } else {
            if (!checkSceneNameLength()) return
        }
        // Save is disabled while the check runs to block repeated taps. It is re-enabled at the
        // end whatever the outcome.
        mCheckJob = MainScope().launch {
            updateSaveEnable(enable = false)
            // Create mode has no name to check, so it passes straight away.
            val state = if (isFromSceneCreate) CreateSceneState.NAME_CHECK_PASS
            else withContext(Dispatchers.IO) {
                checkSceneName()
            }
            when (state) {
                CreateSceneState.NAME_CHECK_PASS -> {
                    setNameErrorTip("")
                    // The inactive tab's picks are cleared before posting, so the event carries
                    // either mPkgDrawable or mColor with mIcRes, never both.
                    if (isCustomIcon) mPkgDrawable = null
                    else {
                        mColor = null
                        mIcRes = null
                    }
                    // In create mode mSceneName is never set, so receivers get an empty name
                    // there.
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        SceneNameIconEvent(
                            mSceneName ?: "",
                            mPkgDrawable,
                            mColor,
                            mIcRes
                        )
                    )
                    dismiss()
                }
                CreateSceneState.NAME_INVALID -> {
                    setNameErrorTip(getString(R.string.scene_name_sensitive_error_save))
                }
                CreateSceneState.NAME_CHECK_NO_NETWORK -> {
                    setNameErrorTip(getString(R.string.no_network))
                }
                CreateSceneState.NAME_ALREADY_EXIST -> {
                    setNameErrorTip(getString(R.string.scene_name_already_exist))
                }
                else -> {}
            }
            updateSaveEnable(true)
        }
    }

    /**
     * Runs on the IO dispatcher from generateIcon. It first looks for a duplicate among the scenes
     * of the current login type, ignoring the scene with the same id, which is the one being
     * edited. Then it checks connectivity, and only then calls the remote sensitive-word check.
     */
    suspend fun checkSceneName(): CreateSceneState {
        val type = if (AccountManagerImpl.isLoginIn()) {
            SceneDataType.LOGIN
        } else {
            SceneDataType.LOGOUT
        }
        val sceneInfoList = SceneDataManager.getScenes(type)
        sceneInfoList?.forEach {
            if (it.name == mSceneName && it.id != mSceneId) {
                return CreateSceneState.NAME_ALREADY_EXIST
            }
        }
        if (!isNetworkConnected()) {
            return CreateSceneState.NAME_CHECK_NO_NETWORK
        }
        // withTimeoutOrNull returns null after 10000 ms, and a null response falls through to the
        // no-network result below.
        val resp = withTimeoutOrNull(10000L) {
            SensitiveWordFilter.requestToCheckNameRegulations(mSceneName ?: "")
        }
        Log.d(TAG, "checkSceneName resp : $resp")
        // Only a success code with PASS gives a pass. A success code with REJECT or REVIEW makes
        // the name invalid. Any other code or risk level, and a timeout, are all reported as no
        // network.
        return if (resp != null && resp.code == SensitiveWordRespCode.SUCCESS.code
            && resp.riskLevel == RiskLevel.PASS.value
        ) {
            CreateSceneState.NAME_CHECK_PASS
        } else if (resp != null && resp.code == SensitiveWordRespCode.SUCCESS.code
            && (resp.riskLevel == RiskLevel.REJECT.value || resp.riskLevel == RiskLevel.REVIEW.value)
        ) {
            CreateSceneState.NAME_INVALID
        } else {
            CreateSceneState.NAME_CHECK_NO_NETWORK
        }
    }

    /**
     * An empty string clears the error and restores the normal frame. Any other text is shown as
     * the error, with the error frame.
     */
    private fun setNameErrorTip(error: String) {
        mViewBinding.editInputView.textInputLayout.error = error
        if (error.isEmpty())
            mViewBinding.editInputView.editText.setBackgroundResource(R.drawable.mz_edit_text_white_bg_frame)
        else
            mViewBinding.editInputView.editText.setBackgroundResource(R.drawable.mz_edit_text_white_bg_error_frame)
    }


    override fun onColorChecked(color: Int?) {
        mColor = color
        // The first pick after a tab switch drops any app selection, including its view state, so
        // the custom choice replaces it. Later picks in the same tab skip this step.
        if (!hasSelectionAfterTabSwitch) {
            hasSelectionAfterTabSwitch = true
            if (hasApp && mPkgDrawable != null) {
                mPkgDrawable = null
                mViewBinding.appView.clearSelection()
            }
        }
        updateIcon()
        updateSaveEnable()
    }

    override fun onResourceChecked(icRes: IconResource?) {
        mIcRes = icRes
        // Same first-pick rule as onColorChecked: an existing app selection is cleared once per
        // tab switch.
        if (!hasSelectionAfterTabSwitch) {
            hasSelectionAfterTabSwitch = true
            if (hasApp && mPkgDrawable != null) {
                mPkgDrawable = null
                mViewBinding.appView.clearSelection()
            }
        }
        updateIcon()
        updateSaveEnable()
    }

    override fun onAppChecked(pkgDrawable: PkgDrawable?) {
        mPkgDrawable = pkgDrawable
        // The reverse of the custom callbacks: the first app pick after a switch clears the color
        // and icon fields and both of their views.
        if (!hasSelectionAfterTabSwitch) {
            hasSelectionAfterTabSwitch = true
            if (mColor != null || mIcRes != null) {
                mColor = null
                mIcRes = null
                mViewBinding.colorView.clearSelection()
                mViewBinding.iconView.clearSelection()
            }
        }
        updateIcon()
        updateSaveEnable()
    }

    /**
     * Resets the first-pick flag and shows only the active tab's pickers. Tab styling changes only
     * when the tab row exists, which is when hasApp is true. The other tab's picks stay set until
     * the next selection or save clears them.
     */
    private fun updateTab(isCustom: Boolean) {
        hasSelectionAfterTabSwitch = false
        isCustomIcon = isCustom
        if (isCustom) {
            mViewBinding.colorView.visibility = View.VISIBLE
            mViewBinding.iconScroll.visibility = View.VISIBLE
            mViewBinding.vDivider.visibility = View.VISIBLE
            if (hasApp) {
                mViewBinding.appScroll.visibility = View.GONE
                mViewBinding.tabCustom.setBackgroundResource(R.drawable.bg_icon_custom_select)
                mViewBinding.tabApp.setBackgroundResource(R.drawable.bg_icon_custom_default)
                mViewBinding.tabCustom.setTextColor(getColor(R.color.f_fg_color_brand))
                mViewBinding.tabApp.setTextColor(getColor(R.color.f_fg_color_primary))
            }
        } else {
            mViewBinding.colorView.visibility = View.GONE
            mViewBinding.iconScroll.visibility = View.GONE
            mViewBinding.vDivider.visibility = View.GONE
            if (hasApp) {
                mViewBinding.appScroll.visibility = View.VISIBLE
                mViewBinding.tabCustom.setBackgroundResource(R.drawable.bg_icon_custom_default)
                mViewBinding.tabApp.setBackgroundResource(R.drawable.bg_icon_custom_select)
                mViewBinding.tabCustom.setTextColor(getColor(R.color.f_fg_color_primary))
                mViewBinding.tabApp.setTextColor(getColor(R.color.f_fg_color_brand))
            }
        }
    }

    /**
     * Enables the save button with [enable] if given, otherwise derives it from the current selection.
     */
    private fun updateSaveEnable(
        enable: Boolean? = null
    ) {
        android.util.Log.d(TAG,
            "updateSaveEnable: state = $enable , " +
                    "isFromSceneCreate = $isFromSceneCreate , " +
                    "isCustomIcon = $isCustomIcon , " +
                    "hasColor = $mColor , " +
                    "hasIcon = $mIcRes , " +
                    "hasApp = $hasApp , " +
                    "mPkgDrawable = $mPkgDrawable"
        )
        // An explicit enable value wins. Otherwise create mode needs a complete choice on the
        // active tab. Edit mode needs a valid name length. On the custom tab it also blocks a half
        // choice, such as a color without an icon, but allows no custom pick at all. On the app
        // tab it also requires hasApp or an app pick.
        mViewBinding.btnSave.isEnabled =
            enable ?: if (isFromSceneCreate) {
                if (isCustomIcon) {
                    mColor != null && mIcRes != null
                } else {
                    mPkgDrawable != null
                }
            } else {
                var result = checkSceneNameLength()
                if (isCustomIcon) {
                    val hasColor = mColor != null
                    val hasIcon = mIcRes != null
                    if (hasColor || hasIcon) {
                        result = result && hasColor && hasIcon
                    }
                } else {
                    val hasSelect = hasApp || mPkgDrawable != null
                    result = result && hasSelect
                }
                result
            }
        // The button text color follows the enabled state.
        if (mViewBinding.btnSave.isEnabled) {
            mViewBinding.btnSave.setTextColor(getColor(R.color.f_fg_color_brand))
        } else {
            mViewBinding.btnSave.setTextColor(getColor(R.color.f_fg_color_tertiary))
        }
    }

    private fun updateIcon() {
        // The custom preview needs both a color and an icon. Otherwise any app drawable is shown,
        // even on the custom tab while the custom pick is incomplete. With neither, the preview
        // stays as it was.
        if (isCustomIcon && mColor != null && mIcRes != null) {
            SceneIconManager.setComposeIcon(
                mViewBinding.ivIcon,
                mViewBinding.ivIconClone,
                getIconPadding(mIcRes),
                mIconCorner,
                mColor,
                mIcRes?.resId
            )
        } else if (mPkgDrawable?.drawable != null) {
            SceneIconManager.setAppIcon(
                mViewBinding.ivIcon,
                mViewBinding.ivIconClone,
                mPkgDrawable?.drawable,
                mPkgDrawable?.isClone
            )
        }
    }

    override fun onBackPressed() {
        // Back cancels the pending check and dismisses, like the cancel button, instead of using
        // the default back handling.
        mCheckJob?.cancel()
        dismiss()
    }

    override fun onDestroy() {
        // Cancelling here stops a pending check from touching views or posting the event after the
        // activity is gone.
        mCheckJob?.cancel()
        super.onDestroy()
    }
}
