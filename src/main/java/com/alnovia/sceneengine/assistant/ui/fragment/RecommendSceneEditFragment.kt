/*
 * Shows a recommended or shared scene and lets the user edit its trigger conditions, effective
 * conditions and action groups before saving it as a scene of their own. onCreate reads the
 * arguments and registers the result launcher. onViewCreated builds both adapters, attaches the
 * observers, and then loads the ViewModel from either the scene id or the share code inside
 * lifecycleScope. Taps in the lists go to RecommendSceneEditViewModel, which replies through state
 * objects that the observers turn into adapter notifications, dialogs, ability pickers, toasts and
 * usage reports. The create button starts CreateSceneConfirmation, and showCreateSceneCheckFailUI
 * turns a failed availability check into a toast or a check-result UI.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.assistant.UgcRecommendUtils
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.model.EditSceneState
import com.alnovia.sceneengine.assistant.model.HighLeveActionEditData
import com.alnovia.sceneengine.assistant.model.SceneState
import com.alnovia.sceneengine.assistant.model.ShowAbilityPickerParam
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.AvaiCheckResultUIManager
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.ui.activity.HighLevelActionActivity
import com.alnovia.sceneengine.assistant.ui.adapter.SceneActionGroupAdapter
import com.alnovia.sceneengine.assistant.ui.adapter.SceneConditionAdapter
import com.alnovia.sceneengine.assistant.ui.common.AbilityPickerDialogManager
import com.alnovia.sceneengine.assistant.ui.common.SceneIconManager
import com.alnovia.sceneengine.assistant.ui.dialog.SceneSaveDialog
import com.alnovia.sceneengine.assistant.ui.dialog.SceneShareDialogManager
import com.alnovia.sceneengine.assistant.ui.view.CustomToast
import com.alnovia.sceneengine.assistant.ui.view.OffsetLinearSmoothScroller
import com.alnovia.sceneengine.assistant.ui.view.WrapLinearLayoutManager
import com.alnovia.sceneengine.assistant.usage.SceneNameSource
import com.alnovia.sceneengine.assistant.usage.UsageDiscoveryType
import com.alnovia.sceneengine.assistant.usage.UsageFailReason
import com.alnovia.sceneengine.assistant.usage.UsagePage
import com.alnovia.sceneengine.assistant.usage.UsageReportUtils
import com.alnovia.sceneengine.assistant.usage.UsageSaveMethod
import com.alnovia.sceneengine.assistant.util.ColorsUtil
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.viewmodel.RecommendSceneEditViewModel
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.log.logI
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.dp2px
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.FragmentRecommendSceneEditBinding
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.SceneUIShowType
import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.availability.AbilityDataCheckResultParser
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.AvaiFinalCheckResult
import com.alnovia.sceneengine.engine.availability.RequireInfoResultParser
import com.alnovia.sceneengine.engine.availability.requireinfo.RequireDeviceInfoType
import com.alnovia.sceneengine.engine.script.event.SceneOperate
import com.alnovia.sceneengine.engine.script.event.SceneOperateEvent
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.alnovia.sceneengine.recommend.SceneRecommendManager
import com.tencent.mars.xlog.Log
import flyme.support.v7.app.AlertDialog
import flyme.support.v7.widget.PopupMenu
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 跳转至创建场景的页面
 */
class RecommendSceneEditFragment : UsageStatsFragment(), ConsumeOnBackPressedCallback {
    /**
     * Assigned in onCreateView and never cleared, so after onDestroyView it still points at the
     * last inflated views. Reading it before onCreateView throws
     * UninitializedPropertyAccessException, because it is lateinit.
     */
    internal lateinit var mViewBinding: FragmentRecommendSceneEditBinding
    /**
     * Assigned in onViewCreated through ViewModelProvider(this), so it is scoped to this fragment
     * and not to the activity. The activity-result callback registered in onCreate and onDestroy
     * both read it, so they rely on onViewCreated having run first.
     */
    internal lateinit var mViewModel: RecommendSceneEditViewModel

    /**
     * Taken from the recommend_banner_scene_id argument and empty when that is absent. Its
     * emptiness decides whether onViewCreated initialises by id or by share code, whether the
     * share menu is inflated, and whether the header icon comes from the scene detail or from the
     * first action group.
     */
    private var mSceneId: String = ""

    /**
     * Share code argument. It is used for initialisation only when mSceneId is empty. When
     * non-null it also makes initHeadView draw icons from the custom app actions, and when
     * non-empty it makes reportClickData report the SHARE page type.
     */
    private var mShareCode: String? = null

    // 是否来自 Aicy 建议的场景编辑（影响上报的保存方式）
    private var isFromAicySuggestion: Boolean = false

    // 标记 headView 是否已初始化
    private var isHeadViewInitialized = false

    /**
     * Used only in the success reports of getCreateSceneResult. Both failure reports pass
     * UsageSaveMethod.DISCOVERY directly, whatever isFromAicySuggestion holds.
     */
    private val usageSaveMethod: UsageSaveMethod
        get() = if (isFromAicySuggestion) UsageSaveMethod.HIDE_SCENE else UsageSaveMethod.DISCOVERY

    /**
     * Looks up the platform dimen navigation_bar_height by name. getIdentifier returns 0 when the
     * resource does not exist, so 0 is returned both for a missing resource and for a lookup that
     * throws, and callers must treat 0 as "unknown".
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getNavigationBarHeight(): Int {
        var result = 0
        try {
            val resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.d(TAG, "navigationBarHeight = $result")
        return result
    }

    /**
     * The work is posted so that bottomLayout has been measured. The root gets bottom padding
     * equal to the bottom bar height, plus the navigation bar, plus 20dp, so the scroll content
     * can end above the bar. Example at 3x density: a bar 180 px tall and no navigation bar height
     * found (fallback 20dp = 60 px) gives root padding 180 + 60 + 60 = 300 px.
     */
    private fun bottomPadding() {
        mViewBinding.layoutRoot.post {
            var navHeight = getNavigationBarHeight()
            if (navHeight < 1) {
                navHeight = 20f.dp2px()
            }
            mViewBinding.layoutRoot.setPadding(
                0,
                0,
                0,
                mViewBinding.bottomLayout.height + navHeight + 20f.dp2px()
            )
            // The bar's own padding is set after its height was read, so the root padding above
            // uses the height it had before this padding. The navigation bar height goes at the
            // bottom so the buttons sit above it.
            mViewBinding.bottomLayout.setPadding(0, 20f.dp2px(), 0, navHeight)
        }
    }

    /**
     * Shows the risk banner only when the ViewModel returns a string resource id and hides it for
     * null. It is called after every action insert, update or removal and after each full data
     * emission, so the banner follows the current action list.
     */
    private fun checkShowRiskTip() {
        when (val riskContentRes = mViewModel.getRiskContent()) {
            null -> {
                mViewBinding.llRisk.visibility = View.GONE
            }

            else -> {
                mViewBinding.tvRiskTip.text = requireContext().getString(riskContentRes)
                mViewBinding.llRisk.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 将 Drawable 转换为 BitmapDrawable
     */
    private fun Drawable.convertToBitmapDrawable(): BitmapDrawable {
        // A BitmapDrawable is returned unchanged. Any other drawable is drawn at its intrinsic
        // size into a new ARGB_8888 bitmap. Bitmap.createBitmap rejects sizes of zero or less, so
        // such a drawable needs a positive intrinsic width and height; a ColorDrawable, for
        // example, reports -1.
        val drawable: BitmapDrawable = when (this) {
            // 1. 最常见：位图资源
            is BitmapDrawable -> this

            // 2. 处理自适应图标
            is AdaptiveIconDrawable -> {
                val bitmap = Bitmap.createBitmap(
                    this.intrinsicWidth,
                    this.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // The bounds are set to the whole bitmap before drawing so the icon fills the
                // canvas. This changes the bounds of the source drawable itself, which is the same
                // object already shown in ivIconScene by loadAppIcon.
                this.setBounds(0, 0, canvas.width, canvas.height)
                this.draw(canvas)

                // The fragment's resources are passed so the new BitmapDrawable takes the display
                // density.
                BitmapDrawable(resources, bitmap)
            }

            // 3. 处理其他图标
            else -> {
                // 创建 Bitmap 画布
                val bitmap = Bitmap.createBitmap(
                    this.intrinsicWidth,
                    this.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                // 画布绘制
                val canvas = Canvas(bitmap)
                this.setBounds(0, 0, canvas.width, canvas.height)
                this.draw(canvas)

                BitmapDrawable(resources, bitmap)
            }
        }
        return drawable
    }

    /**
     * 从动作组的第一个 trueAct 中获取代表性的图标。
     * 自定义应用动作优先取已缓存图标的应用包名，否则回退到能力自身的 iconUrl。
     *
     * @param groups 场景动作组
     * @return String? 应用包名或图标 URL，trueActs 为空时返回 null。
     */
    private fun getActIcon(groups: ActPreMatchGroups): String? {
        // 最终找到的图标（包名或 URL）
        var finalIcon: String? = null

        // Only the first trueAct is looked at. A null or empty trueActs list returns null at once,
        // before any ability lookup.
        val abilityData = groups.trueActs?.takeIf { it.isNotEmpty() }?.get(0) ?: return finalIcon
        // The logic type is fixed to Action because the icon always comes from an action group.
        val ability = SceneEngineClientManager.getAbility(AbilityLogicType.Action.type, abilityData.abilitySign)

        // For the custom app action, each app parsed from the app_pkg parameter is checked against
        // the icon cache, and the last app with a cached icon wins. The result is then a package
        // name and not a URL.
        if (ability.abilitySign == "phone_taskrobot_customize_app_action") {
            val vps = AbilityParamParser.parserAppValueParam(
                "app_pkg",
                abilityData.params,
                ability.abilityInfo
            )
            vps?.forEach {
                if (AppListCacheManager.getIconCache(it.pkg) != null) {
                    finalIcon = it.pkg
                }
            }
        }

        // 如果自定义应用未找到有效 icon，则使用能力自身的 icon
        if (finalIcon.isNullOrEmpty()) {
            finalIcon = ability.abilityInfo.iconUrl
        }
        // The result takes two forms. initHeadView treats a value that starts with http as a URL
        // for Glide, and anything else as a key for AppListCacheManager.getIconCache.
        return finalIcon

    }

    /**
     * Fills the header on the first ability-data emission only. The isHeadViewInitialized guard
     * makes later emissions skip it, and onDestroyView resets the guard so a recreated view is
     * filled again. Icons are set in two passes: first from the shared custom app actions, then
     * from the UGC or non-UGC branch, and the later pass can replace what the first one set.
     */
    private fun initHeadView(actPreMatchGroups: ArrayList<ActPreMatchGroups>) {
        // 避免多次调用
        if (isHeadViewInitialized) {
            Log.d(TAG, "initHeadView: already initialized, skipping")
            return
        }

        // Icon loading needs a context. Without one, only the name, description, device labels and
        // buttons further down are set.
        val context = this.context
        if (context != null) {
            // For a shared scene, each custom app action's second parameter is read as a JSON
            // string holding an appList. Every entry in that list replaces the header icon, so the
            // last app of the last such action decides what is shown until the branch below runs.
            if (mShareCode != null) {
                for (act in actPreMatchGroups) {
                    act.trueActs?.forEach { abilityData ->
                        if (abilityData.abilitySign == "phone_taskrobot_customize_app_action") {
                            val valueInfoJson =
                                (abilityData.params?.get(1)?.valueInfo as? String) ?: return@forEach

                            try {
                                val valueInfo = GsonCache.json.fromJson(valueInfoJson, Map::class.java)
                                // Gson parses a JSON object into a map, so appList arrives as a
                                // list of maps. A missing or non-list appList leaves nothing to
                                // loop over. A non-map entry throws ClassCastException, which the
                                // catch below logs, and that ends the loop for the current action.
                                val appList = (valueInfo as? Map<*, *>)?.get("appList") as? List<*>

                                appList?.forEach { item ->
                                    val appMap = item as Map<*, *>
                                    val pkg = appMap["pkg"] as? String ?: return@forEach
                                    // An installed app shows its cached icon and a matching
                                    // background. A package that is not installed falls back to
                                    // the generic UGC icon.
                                    if (isAppInstalled(pkg)) {
                                        loadAppIcon(pkg)
                                    } else {
                                        loadDefaultIcon()
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, "initHeadView: failed to parse valueInfoJson: ${e.message}")
                            }
                        }
                    }
                }
            }

            // UGC 场景处理
            if (UgcRecommendUtils.isUGC(mViewModel.getSceneDetailInfo()?.id ?: "")) {
                // The UGC test uses the id of the loaded scene detail, while the icon lookup uses
                // mSceneId. The icon is requested at 60dp square, and once it is ready the header
                // background is chosen from the same icon value returned by UgcRecommendUtils.
                val icon = UgcRecommendUtils.getSceneIcon(mSceneId)
                val w = 60f.dp2px()
                val h = 60f.dp2px()
                GlideUtils.loadImage(
                    context,
                    icon,
                    w,
                    h,
                    object : CustomViewTarget<View, Drawable>(mViewBinding.ivIconScene) {
                        override fun onResourceCleared(placeholder: Drawable?) {
                            Log.d(TAG, "onResourceCleared: ")
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            Log.d(TAG, "onLoadFailed: ")
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            Log.d(TAG, "onResourceReady: ugc = $mSceneId")
                            (view as? ImageView)?.setImageDrawable(resource)
                            // The background is derived from the icon reference returned by
                            // UgcRecommendUtils, not from the drawable Glide delivered.
                            mViewBinding.llHead.setBackgroundResource(
                                ColorsUtil.getBgDrawableByIcon(UgcRecommendUtils.getSceneIcon(mSceneId))
                            )
                        }
                    })
            } else {
                // 非 UGC 场景：有场景 id 时取场景 icon，否则取 act icon
                val icon: String? = if (mSceneId.isNotEmpty()) {
                    // With a scene id, the detail's icon is used. A scene opened by share code
                    // takes the icon of the first action group instead, which needs
                    // actPreMatchGroups to hold at least one element.
                    mViewModel.getSceneDetailInfo()?.icon
                } else {
                    getActIcon(actPreMatchGroups[0])
                }
                // Only values that begin with http go through Glide. A package name or a null
                // value goes to the app icon cache, and that path leaves the header background
                // unchanged.
                if (icon != null && icon.startsWith("http")) {
                    GlideUtils.loadImage(
                        context,
                        icon,
                        object : CustomViewTarget<ImageView, Drawable>(mViewBinding.ivIconScene) {
                            override fun onResourceCleared(placeholder: Drawable?) {
                                Log.d(TAG, "onResourceCleared: ")
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                Log.d(TAG, "onLoadFailed: ")
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                Log.d(
                                    TAG,
                                    "onResourceReady: url = ${mViewModel.getSceneDetailInfo()?.icon}"
                                )
                                // view is the ImageView given to CustomViewTarget. The header
                                // background is updated only when Glide delivers a BitmapDrawable,
                                // so other drawable types, such as animated images, keep the
                                // current background.
                                view.setImageDrawable(resource)
                                (resource as? BitmapDrawable)?.let {
                                    mViewBinding.llHead.setBackgroundResource(ColorsUtil.getBgDrawableByIcon(it))
                                }
                            }
                        })
                } else {
                    // A package name returned by getActIcon resolves here to the cached app icon.
                    mViewBinding.ivIconScene.setImageDrawable(AppListCacheManager.getIconCache(icon))
                }

            }
        }

        // Name and description are set on the first fill whether or not a context was available.
        mViewBinding.tvSceneName.text = mViewModel.getSceneDetailInfo()?.name
        mViewBinding.tvSceneDesc.text = mViewModel.getSceneDetailInfo()?.description

        // 设备标签显示
        showDeviceLabel()

        // 按钮行为
        mViewBinding.home.setOnClickListener {
            mViewModel.exitPage(true)
        }

        // The inline share button appears only for a non-UGC scene opened by id. It shares the id
        // of the loaded detail and is skipped while the detail is still null.
        if (mSceneId.isNotEmpty() && !UgcRecommendUtils.isUGC(mSceneId)) {
            mViewBinding.menuItemShare.visibility = View.VISIBLE
            mViewBinding.menuItemShare.setOnClickListener {
                mViewModel.getSceneDetailInfo()?.let {
                    mViewModel.shareScene(SharedSceneType.SYSTEM, it.id)
                }
            }
        } else {
            mViewBinding.menuItemShare.visibility = View.GONE
        }

        // Set only at the end, after the header has been filled, so later ability-data emissions
        // return at the guard.
        isHeadViewInitialized = true
    }


    /**
     * 检查应用是否已安装
     */
    private fun isAppInstalled(packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for a package that is absent, or that
        // package-visibility rules hide. The catch turns that into false, and a null context also
        // gives false through the safe-call chain.
        return try {
            context?.packageManager?.getPackageInfo(packageName, 0) != null
        } catch (e: Exception) {
            // 不存在或已卸载
            Log.d(TAG, "isAppInstalled: app $packageName not found, ${e.message}")
            false
        }
    }

    /**
     * 加载应用图标和背景
     */
    private fun loadAppIcon(packageName: String) {
        // On a cache hit, the drawable is shown and then rasterised so ColorsUtil can pick a
        // background from it. On a miss, the cache is queried again and that result is set on the
        // icon view, without touching the background.
        AppListCacheManager.getIconCache(packageName)?.let { drawable ->
            mViewBinding.ivIconScene.setImageDrawable(drawable)
            val bitmapDrawable = drawable.convertToBitmapDrawable()
            mViewBinding.llHead.setBackgroundResource(
                ColorsUtil.getBgDrawableByIcon(bitmapDrawable)
            )
        } ?: run {
            mViewBinding.ivIconScene.setImageDrawable(AppListCacheManager.getIconCache(packageName))
        }
    }

    /**
     * 加载默认图标（UGC 场景图标）
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun loadDefaultIcon() {
        // The cast to BitmapDrawable requires ic_ugc_scene to decode to a bitmap; any other
        // drawable type would throw ClassCastException here.
        mViewBinding.ivIconScene.setImageResource(R.drawable.ic_ugc_scene)
        mViewBinding.llHead.setBackgroundResource(
            ColorsUtil.getBgDrawableByIcon(resources.getDrawable(R.drawable.ic_ugc_scene, null) as BitmapDrawable)
        )
    }

    /**
     * Only reveals labels and never hides one, so a label stays visible once any device of its
     * type appears. For a car, the device name is written as well, and with several cars the last
     * one's name is kept.
     */
    private fun showDeviceLabel() {
        mViewModel.getSceneDetailInfo()?.let { sceneDetail ->
            sceneDetail.deviceInfos?.forEach {
                when (it.deviceTypeId) {
                    DeviceType.PHONE.deviceTypeId -> {
                        mViewBinding.ivLabelPhone.visibility = View.VISIBLE
                    }
                    DeviceType.LIPRO.deviceTypeId -> {
                        mViewBinding.ivLabelLipro.visibility = View.VISIBLE
                    }
                    DeviceType.CAR.deviceTypeId -> {
                        mViewBinding.llLabelCar.visibility = View.VISIBLE
                        mViewBinding.tvLabelCarName.text = it.deviceName
                    }
                    else -> {
                        Log.i(TAG, "initHeadView: other device id = ${it.deviceTypeId}")
                    }
                }
            }
        }
    }

    /**
     * Runs in onCreate, before any view exists. With null arguments all three fields keep their
     * defaults, so onViewCreated then skips both the id and the share-code initialisation.
     */
    private fun setArgs() {
        arguments?.let {
            mSceneId = it.getString("recommend_banner_scene_id") ?: ""
            mShareCode = it.getString("shareCode")
            isFromAicySuggestion = it.getBoolean("from_aicy_suggestion", false)
            logD(TAG, "setArgs sceneId $mSceneId shareCode $mShareCode")
        }
    }

    /**
     * Reports a button click with key as the button name. The page field is SHARE when a non-empty
     * share code is present and DISCOVERY otherwise, including when the code is null or empty.
     */
    fun reportClickData(key: String) {
        var from = UsageSaveMethod.DISCOVERY.type
        mShareCode?.let { code ->
            if (code.isNotEmpty()) {
                from = UsageSaveMethod.SHARE.type
            }
        }
        val map: Map<String, String> = mapOf(
            "button_name" to key,
            "page" to from.toString()
        )
        PhoneUsageStatsProxy.reportData("click_create_scene_page_button", mPageName, map)
    }

    /**
     * Maps each CreateSceneState to one UI reaction. The state's position is passed straight to
     * the adapters' notify methods, and the states that use conditionData rely on it being
     * non-null because of the !! assertions.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun subscribeToFlow() {
        mViewModel.getSceneDataState().observe(viewLifecycleOwner) { data ->
            Log.d(TAG, "getSceneDataState stateChange: ${data.state.des}")
            when (data.state) {
                // The exit button calls exitPage(true), the same call made by the home button and
                // by a finished save. The continue-editing button only closes the dialog.
                CreateSceneState.EXIT_PAGE_CONFIRM -> {
                    context?.let { ctx ->
                        AlertDialog.Builder(ctx)
                            .setTitle(R.string.add_scene_exit)
                            .setMessage(null)
                            .setPositiveButton(R.string.exit) { _, _ ->
                                mViewModel.exitPage(true)
                            }
                            .setNegativeButton(R.string.continue_edit) { _, _ ->
                            }.show()
                    }
                }

                CreateSceneState.EXIT_PAGE_SUCCESS -> {
                    // Finishes the whole host activity, not just this fragment.
                    activity?.finish()
                }

                CreateSceneState.UPDATE_CONDITION_SUCCESS -> {
                    // Only the changed condition row is rebound.
                    mConditionAdapter.notifyItemChanged(data.position)
                }

                // Deleting from this dialog calls removeTrigger with true, while the popup menu in
                // showDeleteConditionDialog passes false. conditionData must be set on this state.
                CreateSceneState.REMOVE_TRIGGER_CONFIRM -> {
                    context?.let { ctx ->
                        AlertDialog.Builder(ctx)
                            .setTitle(R.string.delete_condition_confirm_title)
                            .setMessage(R.string.delete_condition_confirm_content)
                            .setPositiveButton(R.string.delete) { _, _ ->
                                mViewModel.removeTrigger(
                                    data.position,
                                    data.conditionData!!,
                                    true
                                )
                            }
                            .setNegativeButton(R.string.cancel) { _, _ ->
                            }.show()
                    }
                }

                CreateSceneState.REMOVE_TRIGGER_SUCCESS -> {
                    // notifyItemRemoved reaches the onItemRangeRemoved observer registered in
                    // initConditionLayout, so the condition title reappears when the last
                    // condition is removed.
                    mConditionAdapter.notifyItemRemoved(data.position)
                }

                CreateSceneState.ADD_TRIGGER_LIMIT -> {
                    // The toast uses the application context, and the number in the text is
                    // SceneCreateViewModel.MAX_CONDITION_NUM, not a value from this page's
                    // ViewModel.
                    ToastUtil.showShortToast(
                        BaseApplication.appContext, String.format(
                            getString(R.string.max_condition_add_tip),
                            SceneCreateViewModel.MAX_CONDITION_NUM
                        )
                    )
                }

                // Opens the ability picker for triggers, with nothing preselected and the last
                // device chosen in this scene as the default. The callback is built with this
                // fragment and the state object.
                CreateSceneState.ADD_TRIGGER -> {
                    activity?.let { activity ->
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            activity,
                            "AddTriggerCondition",
                            RecommendTriggerSelectCallback(this@RecommendSceneEditFragment, data),
                            ShowAbilityPickerParam().apply {
                                goingToShowAbility = null
                                defaultDevice = mViewModel.getLastChosenSceneDevice()
                                abilityLogicType = AbilityLogicType.Trigger.type
                                groupId = mViewModel.getGroupId(
                                    AbilityLogicType.Trigger.type,
                                    data.position
                                )
                                isInHighLevel = false
                            }
                        )
                    }
                }

                CreateSceneState.ADD_TRIGGER_SUCCESS -> {
                    // notifyDataSetChanged fires the onChanged observer from initConditionLayout,
                    // which recomputes whether the condition title is visible.
                    mConditionAdapter.notifyDataSetChanged()
                }

                CreateSceneState.REMOVE_EFFECTIVE_SUCCESS -> {
                    // Removal goes through the adapter's own method with both the position and the
                    // removed data, so conditionData must be non-null.
                    mConditionAdapter.removeEffectiveItem(
                        data.position,
                        data.conditionData!!
                    )
                }

                CreateSceneState.ADD_EFFECTIVE_LIMIT -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext, String.format(
                            getString(R.string.max_effective_add_tip),
                            SceneCreateViewModel.MAX_EFFECTIVE_NUM
                        )
                    )
                }

                // Uses the same picker with the Effective logic type. The group id is looked up
                // with the Trigger logic type and the state's position.
                CreateSceneState.ADD_EFFECTIVE -> {
                    activity?.let { activity ->
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            activity,
                            "AddEffectiveCondition",
                            RecommendEffectiveSelectCallback(this@RecommendSceneEditFragment, data),
                            ShowAbilityPickerParam().apply {
                                goingToShowAbility = null
                                defaultDevice = mViewModel.getLastChosenSceneDevice()
                                abilityLogicType = AbilityLogicType.Effective.type
                                groupId = mViewModel.getGroupId(
                                    AbilityLogicType.Trigger.type,
                                    data.position
                                )
                                isInHighLevel = false
                            }
                        )
                    }
                }

                CreateSceneState.ADD_EFFECTIVE_SUCCESS -> {
                    mConditionAdapter.addEffectiveItem(
                        data.position,
                        data.conditionData!!
                    )
                }

                CreateSceneState.ADD_ACTION_GROUP_LIMIT -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext, String.format(
                            getString(R.string.max_action_group_add_tip),
                            SceneCreateViewModel.MAX_ACTION_GROUP_NUM
                        )
                    )
                }

                // Action groups use the Action type both for the picker and for the group id
                // lookup.
                CreateSceneState.ADD_ACTION_GROUP -> {
                    activity?.let { activity ->
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            activity,
                            "AddAction",
                            RecommendActionGroupSelectCallback(this@RecommendSceneEditFragment, data),
                            ShowAbilityPickerParam().apply {
                                goingToShowAbility = null
                                defaultDevice = mViewModel.getLastChosenSceneDevice()
                                abilityLogicType = AbilityLogicType.Action.type
                                groupId = mViewModel.getGroupId(
                                    AbilityLogicType.Action.type,
                                    data.position
                                )
                                isInHighLevel = false
                            }
                        )
                    }
                }


                // Every change to the action list rechecks the risk banner, so its visibility
                // follows the edited actions.
                CreateSceneState.ADD_ACTION_SUCCESS -> {
                    mActionGroupAdapter.notifyItemInserted(data.position)
                    checkShowRiskTip()
                }

                CreateSceneState.UPDATE_ACTION_SUCCESS -> {
                    mActionGroupAdapter.notifyItemChanged(data.position)
                    checkShowRiskTip()
                }

                // Deleting from this dialog calls removeAction with true, while the row's popup
                // menu calls it with false.
                CreateSceneState.REMOVE_ACTION_CONFIRM -> {
                    context?.let { ctx ->
                        AlertDialog.Builder(ctx)
                            .setTitle(R.string.delete_high_level_action_confirm_title)
                            .setMessage(R.string.delete_high_level_action_confirm_content)
                            .setPositiveButton(R.string.delete) { _, _ ->
                                mViewModel.removeAction(data.position, true)
                            }
                            .setNegativeButton(R.string.cancel) { _, _ ->
                            }.show()
                    }
                }

                CreateSceneState.REMOVE_ACTION_SUCCESS -> {
                    mActionGroupAdapter.notifyItemRemoved(data.position)
                    checkShowRiskTip()
                }

                // All four save-confirm states, including the ones named for a missing condition,
                // a missing action or an invalid name, only re-enable the create button. No
                // message is shown for them here.
                CreateSceneState.SAVE_CONFIRM_ENABLE_STATE,
                CreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_CONDITION,
                CreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_ACTION,
                CreateSceneState.SAVE_CONFIRM_DISABLE_NAME_INVALID -> {
                    mViewBinding.btnCreateScene.isEnabled = true
                }

                else -> {}
            }
        }
    }

    /**
     * Attaches the remaining observers. Ability data fills the header and both lists. Create and
     * edit results drive the toasts, reports, exit and broadcast. Run results show a toast on
     * failure. Share states toggle the menu item and open the share dialog.
     */
    private fun subscribeToLivedata() {
        mViewModel.getSceneAbilityDataStateChange().observe(viewLifecycleOwner) { abilityDataList ->
            initHeadView(abilityDataList.actPreMatchGroups)
            mConditionAdapter.setData(abilityDataList.triggerMatchGroups)
            mActionGroupAdapter.data = abilityDataList.actPreMatchGroups
            checkShowRiskTip()
            // Unlike the header, the author and share code texts are rewritten on every emission.
            mViewBinding.tvAuthor.text = abilityDataList.creatorName
            mViewBinding.tvShareCode.text = abilityDataList.shareCode
        }

        mViewModel.getCreateSceneResult().observe(viewLifecycleOwner) { state ->
            Log.d(TAG, "getCreateSceneResult stateChange: ${state.state.des}")
            when (state.state) {
                // Failure and timeout are handled the same way: the button is re-enabled, the
                // server message is shown (or a default text when it is empty), and an HTTP_ERROR
                // failure is reported with the name from respData or an empty string.
                CreateSceneState.CREATE_SCENE_FAILED, CreateSceneState.CREATE_SCENE_TIMEOUT -> {
                    mViewBinding.btnCreateScene.isEnabled = true
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        state.msg.ifEmpty { getString(R.string.sync_scene_failed) })
                    UsageReportUtils.reportSceneCreateFail(
                        mPageName,
                        state.respData?.name ?: "",
                        UsageSaveMethod.DISCOVERY,
                        UsageFailReason.HTTP_ERROR
                    )
                }

                CreateSceneState.CREATE_SCENE_SUCCESS -> {
                    // Success runs in this order: a success toast, the usage report, the
                    // recommendation add flag, saving the custom icon, exitPage(true), and finally
                    // an ADD event on the default EventBus that carries the sync parameters and
                    // bound device infos.
                    CustomToast.getInstance(BaseApplication.appContext).showSuccess(
                        BaseApplication.appContext.getString(R.string.added_scene_successfully)
                    )

                    mViewBinding.btnCreateScene.isEnabled = true
                    // Logged-in results are reported from respData and logged-out results from
                    // respDataLogout. A null payload skips the report but not the rest of the
                    // success steps.
                    if (state.isLogin) {
                        state.respData?.let {
                            UsageReportUtils.reportSceneCreateSuccess(
                                mPageName,
                                SceneNameSource.CLOUD,
                                usageSaveMethod,
                                UsageDiscoveryType.RECENT,
                                it
                            )
                        }
                    } else {
                        state.respDataLogout?.let {
                            UsageReportUtils.reportSceneCreateSuccess(
                                mPageName,
                                SceneNameSource.CLOUD,
                                usageSaveMethod,
                                UsageDiscoveryType.RECENT,
                                it
                            )
                        }
                    }
                    // 标记推荐场景已添加
                    state.oriSceneId?.takeIf { it.isNotEmpty() }?.let {
                        SceneRecommendManager.setAddFlag(it)
                    }
                    // 自定义图标逻辑
                    mViewModel.getUGCPkg()?.let {
                        // A package held by the ViewModel is stored as the icon of the newly
                        // created scene id.
                        SceneIconManager.saveIcon(state.sceneId, it)
                    }
                    // 退出
                    mViewModel.exitPage(true)
                    // The event is posted after exitPage, so EventBus subscribers get the new
                    // scene while this page is already closing.
                    EventBus.getDefault().post(SceneOperateEvent().apply {
                        operateInfo = SceneOperateInfo().apply {
                            syncParams = state.syncParams
                            bindDevInfos = state.bindDevInfos
                        }
                        operateType = SceneOperate.ADD
                    })

                }

                // A network failure re-enables the button, shows a fixed text instead of the
                // server message, and is reported with NO_NETWORK.
                CreateSceneState.CREATE_SCENE_NO_NETWORK -> {
                    mViewBinding.btnCreateScene.isEnabled = true
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        getString(R.string.create_scene_net_failed)
                    )
                    UsageReportUtils.reportSceneCreateFail(
                        mPageName,
                        state.respData?.name ?: "",
                        UsageSaveMethod.DISCOVERY,
                        UsageFailReason.NO_NETWORK
                    )
                }

                else -> {
                    // Any other create state re-enables the button as well, so the button is
                    // re-enabled for every create result except success, which exits anyway.
                    mViewBinding.btnCreateScene.isEnabled = true
                }
            }
        }

        // A failed edit shows a toast and keeps the page open. A successful edit leaves the page
        // through exitPage(true).
        mViewModel.getEditSceneStateChange().observe(viewLifecycleOwner) { state ->
            when (state.state) {
                EditSceneState.UPDATE_FAILED -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        state.msg.ifEmpty { getString(R.string.sync_scene_failed) })
                }

                EditSceneState.UPDATE_SUCCESS -> {
                    mViewModel.exitPage(true)
                }

                else -> {}
            }
        }

        mViewModel.getSceneRunResultStateChange().observe(viewLifecycleOwner) {
            when (it.state) {
                // Only a failed run shows a toast; every other run state is ignored.
                CreateSceneState.RUN_FAILED -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        getString(R.string.scene_run_failed)
                    )
                }

                else -> {}
            }
        }

        // findItem returns null when the share menu was not inflated, which happens when mSceneId
        // is empty, so the enable toggles are then skipped.
        mViewModel.getSceneListEditStateLivedata().observe(viewLifecycleOwner) {
            when (it.sceneState) {
                SceneState.SHARE_DISABLE -> {
                    menu?.findItem(R.id.menu_item_share)?.isEnabled = false
                }

                SceneState.SHARE_ENABLE -> {
                    menu?.findItem(R.id.menu_item_share)?.isEnabled = true
                }

                SceneState.SHARE_SUCCESS -> {
                    // The share dialog needs both a context and a non-null shareSceneResp. If
                    // either is missing, a successful share shows nothing.
                    context?.let { ctx ->
                        it.shareSceneResp?.let { data ->
                            SceneShareDialogManager
                                .showSharedDialog(ctx, data, UsagePage.DISCOVERY_PAGE)
                        }
                    }
                }

                SceneState.SHARE_NEED_LOGIN -> {
                    // This message is a literal string, unlike the resource strings used by the
                    // other toasts.
                    ToastUtil.showShortToast(BaseApplication.appContext, "分享需要先登录账号")
                }

                SceneState.SHARE_FAILED -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        R.string.share_scene_failed
                    )
                }

                else -> {}
            }
        }
    }


    /**
     * Posted so both heights are measured. The heights are read once, so later size changes of the
     * header do not affect the fade. The title background starts fully transparent before the
     * first scroll event.
     */
    private fun titleBarBgControl() {
        mViewBinding.titleBar.post {
            val titleBarHeight = mViewBinding.bgViewTitleBar.height
            val headViewHeight = mViewBinding.llHead.height

            mViewBinding.bgViewTitleBar.alpha = 0f
            Log.d(TAG, "titleBarBgControl: titleBarHeight = $titleBarHeight， headViewHeight = $headViewHeight")
            mViewBinding.scroll.setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(
                    v: View,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // titleBg grows linearly once scrolling passes one title-bar height. headAlpha
                    // falls from 1 to 0 over the header height minus the title bar. Example with a
                    // title bar of 150 px and a header of 900 px: at scrollY 300, headAlpha is 1 -
                    // 300/750 = 0.6.
                    val titleBg = (scrollY - titleBarHeight) * 1f / headViewHeight
                    val headAlpha = 1 - scrollY * 1f / (headViewHeight - titleBarHeight)
                    mViewBinding.llHead.alpha = when {
                        headAlpha >= 1 -> 1f
                        headAlpha <= 0 -> 0f
                        else -> headAlpha
                    }
                    // The branch order matters. Past the header minus two title bars the
                    // background is opaque, up to 500 px it stays clear, and only in between is
                    // the linear titleBg used. With the numbers above, 600 is the opaque
                    // threshold, and scrollY 550 gives (550 - 150)/900 ≈ 0.44.
                    mViewBinding.bgViewTitleBar.alpha = when {
                        scrollY > (headViewHeight - titleBarHeight * 2) -> 1f
                        scrollY <= 500 -> 0f
                        titleBg in 0f..1f -> titleBg
                        else -> 1f
                    }
                }
            })
        }
    }


    /**
     * Hides the platform title and shows the up arrow. setHasOptionsMenu(true) is what makes
     * onCreateOptionsMenu and onOptionsItemSelected get called.
     */
    override fun refreshActionBar() {
        setHasOptionsMenu(true)
        actionBar?.setTitle(null)
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowControlTitleBar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate because the Activity Result API requires
        // registration before the fragment is started. setArgs runs afterwards, still before
        // onCreateOptionsMenu and onViewCreated read mSceneId.
        toHighLevelActionActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                val position = result.data?.getIntExtra("position", -1) ?: -1
                val editData =
                    result.data?.getParcelableExtra<HighLeveActionEditData>("highLeveActionEditData")
                        ?: HighLeveActionEditData()
                logI(TAG, "onResult: position = $position")
                if (position >= 0) {
                    mViewModel.updateActionGroup(position, editData)
                }
            }
        setArgs()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The toolbar share menu depends only on a non-empty scene id. The inline menuItemShare in
        // the header also requires the id to be non-UGC.
        if (mSceneId.isNotEmpty()) {
            inflater.inflate(R.menu.menu_share, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and without attaching to the container,
        // as a fragment view must be.
        mViewBinding = FragmentRecommendSceneEditBinding.inflate(layoutInflater, container, false)
        mViewBinding.root.setBackgroundResource(R.color.pageBackground)
        mViewBinding.scroll.setOverScrollEnable(false)
        return mViewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        logD(TAG, "onDestroy: ")
        // Runs when the fragment itself is destroyed, not on each view teardown, so the
        // ViewModel's cache flag outlives view recreation.
        mViewModel.clearCacheFlag()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the guard lets the next view, if one is created, fill its header again.
        // Exceptions while clearing the header background or detaching the child views are only
        // printed.
        isHeadViewInitialized = false
        try {
            mViewBinding.llHead.background = null
            mViewBinding.root.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Always returns true, so any item, including ones not handled below, counts as consumed.
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.menu_item_share -> {
                mViewModel.getSceneDetailInfo()?.let {
                    mViewModel.shareScene(SharedSceneType.SYSTEM, it.id)
                }
            }

            android.R.id.home -> {
                // The up arrow exits with true, skipping the confirmation path, while the system
                // back press in handleOnBackPressed passes false.
                mViewModel.exitPage(true)
            }
        }
        return true
    }


    override fun onStop() {
        super.onStop()
        // Hides the empty view whenever the page stops. emptyView.show is called only from
        // onViewCreated, so it is not shown again on restart unless the view is recreated.
        mViewBinding.emptyView.hide()
    }

    /**
     * Created in initActionLayout during onViewCreated. The observers and scrollToFirstInvalidItem
     * use it, so they must not run before that.
     */
    internal lateinit var mActionGroupAdapter: SceneActionGroupAdapter
    private fun initActionLayout() {
        mActionGroupAdapter = SceneActionGroupAdapter()
        // Both adapters are put into the EDIT display type.
        mActionGroupAdapter.setUIType(SceneUIShowType.EDIT.type)
        mActionGroupAdapter.setActionItemListener(object :
            SceneActionGroupAdapter.ActionGroupItemListener {
            override fun onClick(actionPosition: Int, actPreMatchGroups: ActPreMatchGroups) {
                // Only the first true action of the clicked group is passed on. A null list or a
                // null first element ends the click with a warning.
                val abilityData = actPreMatchGroups.trueActs?.get(0)
                if (abilityData == null) {
                    Log.w(TAG, "onClick: abilityData == null")
                    return
                }
                // ActionClickHandler runs in the fragment's lifecycleScope, so it is cancelled
                // when the fragment is destroyed.
                lifecycleScope.launch {
                    ActionClickHandler(actPreMatchGroups, this@RecommendSceneEditFragment, actionPosition, abilityData).handle()
                }
            }

            override fun onMoreClick(actionPosition: Int, actPreMatchGroups: ActPreMatchGroups) {
                showActionMoreMenu(actionPosition, actPreMatchGroups)
            }

        })
        mViewBinding.recycleViewAction.adapter = mActionGroupAdapter
        // Nested scrolling is turned off so the outer scroll container scrolls the page; the list
        // lays out inside it.
        mViewBinding.recycleViewAction.isNestedScrollingEnabled = false
        mViewBinding.recycleViewAction.layoutManager = LinearLayoutManager(context)
        mViewBinding.layoutAddAction.setText(getString(R.string.add_action))
        mViewBinding.layoutAddAction.setLayoutGravity(Gravity.START)
        mViewBinding.layoutAddAction.setOnClickListener {
            // The ViewModel checks the action group limit; the limit toast and the picker are both
            // handled in subscribeToFlow.
            mViewModel.checkActionGroupDataLimit()
        }
    }

    /**
     * High-level groups get a separate menu resource. The popup is anchored to the RecyclerView
     * child at actionPosition, which is an index among laid-out children, so it matches the
     * adapter position only while every row is laid out.
     */
    private fun showActionMoreMenu(actionPosition: Int, actPreMatchGroups: ActPreMatchGroups) {
        context?.let { ctx ->
            val menuRes = if (actPreMatchGroups.isHighLevel()) {
                R.menu.menu_scene_high_level_action
            } else {
                R.menu.menu_scene_action
            }
            val popupMenu = PopupMenu(
                ctx,
                mViewBinding.recycleViewAction.getChildAt(actionPosition),
                Gravity.END
            )
            popupMenu.menuInflater.inflate(menuRes, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                if (item?.itemId == R.id.menu_delete) {
                    if (actPreMatchGroups.isHighLevel()) {
                        reportClickData("delete_high_action")
                    } else {
                        reportClickData("delete_action")
                    }
                    mViewModel.removeAction(actionPosition, false)
                }
                if (item?.itemId == R.id.menu_high_level) {
                    // The position and the group are sent to HighLevelActionActivity. The launcher
                    // registered in onCreate reads the position back and calls updateActionGroup
                    // with it.
                    val intent = Intent(context, HighLevelActionActivity::class.java)
                    intent.putExtra(
                        "lastChosenSceneDevice",
                        mViewModel.getLastChosenSceneDevice()
                    )
                    intent.putExtra("position", actionPosition)
                    intent.putExtra("actData", actPreMatchGroups)
                    toHighLevelActionActivityLauncher.launch(intent)
                }
                true
            }
            popupMenu.show()
        }
    }

    private fun showDeleteConditionDialog(
        conditionPosition: Int,
        abilityData: AbilityData,
        ivTriggerDelete: ImageButton
    ) {
        // The menu is anchored to the delete button that was tapped. Only menu_delete_all acts,
        // calling removeTrigger with false; any other item just closes the menu.
        val popupMenu = PopupMenu(
            context,
            ivTriggerDelete,
            Gravity.END
        )
        popupMenu.menuInflater.inflate(R.menu.menu_delete_condition, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            if (item?.itemId == R.id.menu_delete_all) {
                mViewModel.removeTrigger(conditionPosition, abilityData, false)
            }
            true
        }
        popupMenu.show()
    }

    /**
     * Back is always consumed here. exitPage(false) is called instead of finishing directly,
     * unlike the home and up buttons, which pass true.
     */
    override fun handleOnBackPressed(): Boolean {
        mViewModel.exitPage(false)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, before the adapters and observers that use it. Because the owner is this
        // fragment, the ViewModel is cleared together with the fragment.
        mViewModel = ViewModelProvider(this)[RecommendSceneEditViewModel::class.java]
        // SceneConditionAdapter needs a context. Both adapters exist before the observers are
        // attached, because the observers call them.
        context?.let { ctx ->
            initConditionLayout(ctx)
        }
        initActionLayout()
        subscribeToFlow()
        subscribeToLivedata()
        // Initialisation by scene id takes priority over a share code. Group data and then extra
        // data are requested after that, in the same coroutine.
        lifecycleScope.launch {
            if (mSceneId.isNotEmpty()) {
                mViewModel.initWithId(mSceneId)
            } else {
                mShareCode?.let { mViewModel.initWithShareCode(it) }
            }
            Log.d(TAG, "onViewCreated: scene init over")
            mViewModel.getAbilityGroupData()

            mViewModel.getExtraData()
        }
        mViewBinding.btnCreateScene.setOnClickListener {
            // Only UGC scenes require login before saving. When logged out, the token request is
            // started with UserInfoAuthListener and the click ends with the button still enabled.
            if (UgcRecommendUtils.isUGC(mSceneId)) {
                val accountManager = AccountManagerImpl
                if (!accountManager.isLoginIn()) {
                    accountManager.getAndRefreshAuthToken(activity, UserInfoAuthListener())
                    return@setOnClickListener
                }
            }
            // Disabled to block repeated taps. The create-result and save-state observers enable
            // it again.
            mViewBinding.btnCreateScene.isEnabled = false
            lifecycleScope.launch(Dispatchers.Main) {
                // CreateSceneConfirmation runs on the main dispatcher inside lifecycleScope, with
                // this fragment passed in.
                CreateSceneConfirmation(this@RecommendSceneEditFragment).run()
            }
        }
        // Both helpers post their work, so it runs after the first layout pass.
        titleBarBgControl()
        bottomPadding()
        // Connectivity is checked once, when the view is created. Offline, the content is hidden,
        // and emptyView.show is called only if the empty view was not already visible.
        if (requireContext().isNetworkConnected()) {
            mViewBinding.scroll.visibility = View.VISIBLE
            mViewBinding.bottomLayout.visibility = View.VISIBLE
            mViewBinding.titleBar.visibility = View.VISIBLE
            mViewBinding.emptyView.visibility = View.GONE
        } else {
            mViewBinding.scroll.visibility = View.GONE
            mViewBinding.bottomLayout.visibility = View.GONE
            mViewBinding.titleBar.visibility = View.GONE
            if (mViewBinding.emptyView.visibility != View.VISIBLE) {
                mViewBinding.emptyView.visibility = View.VISIBLE
                mViewBinding.emptyView.show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = RecommendSceneEditFragment()

        private const val TAG: String = "RecommendSceneEditFragment"
    }

    private fun updateConditionTitleVisible() {
        // The title is visible only while the condition adapter holds no groups.
        if (mConditionAdapter.getData().size > 0) {
            mViewBinding.conditionTitle.visibility = View.GONE
        } else {
            mViewBinding.conditionTitle.visibility = View.VISIBLE
        }
    }

    private fun initConditionLayout(context: Context) {
        // Every listener callback either reports a click and calls the ViewModel, or hands the
        // click to ConditionClickHandler in lifecycleScope.
        mConditionAdapter = SceneConditionAdapter(context)
        mConditionAdapter.setUIType(SceneUIShowType.EDIT.type)
        mConditionAdapter.setConditionItemListener(object :
            SceneConditionAdapter.ConditionItemListener {
            override fun onConditionClick(
                conditionPosition: Int,
                dataPositoin: Int,
                abilityData: AbilityData
            ) {
                // The handler gets the host activity, this fragment, the row position, the
                // position inside the row and the clicked ability data. Without an activity the
                // click is ignored.
                activity?.let {
                    lifecycleScope.launch {
                        ConditionClickHandler(
                            it,
                            this@RecommendSceneEditFragment,
                            conditionPosition,
                            dataPositoin,
                            abilityData
                        ).handle()
                    }
                }
            }

            override fun onTriggerRemove(
                conditionPosition: Int,
                data: AbilityData,
                ivTriggerDelete: ImageButton
            ) {
                // Removing a trigger opens a menu instead of deleting at once. The ViewModel's
                // confirm dialog in subscribeToFlow is a separate path that passes true.
                reportClickData("delete_trigger")
                // 此处弹出选择菜单
                showDeleteConditionDialog(conditionPosition, data, ivTriggerDelete)
            }

            override fun onEffectiveAdd(conditionPosition: Int) {
                reportClickData("add_effective")
                // The effective-condition limit is checked for the tapped condition row.
                mViewModel.checkConditionEffectDataLimit(conditionPosition)
            }

            override fun onEffectiveRemove(
                effectivePosition: Int,
                effectiveData: AbilityData
            ) {
                reportClickData("delete_effective")
                // Effective conditions are removed without confirmation, with false.
                mViewModel.removeEffective(effectivePosition, effectiveData, false)
            }

        })
        mViewBinding.recycleViewCondition.adapter = mConditionAdapter
        // Only onChanged and onItemRangeRemoved are overridden, so the title updates after full
        // rebinds and removals but not after range inserts.
        mConditionAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                updateConditionTitleVisible()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateConditionTitleVisible()
            }
        })
        mViewBinding.recycleViewCondition.isNestedScrollingEnabled = false
        mViewBinding.recycleViewCondition.layoutManager = WrapLinearLayoutManager(context)
        mViewBinding.layoutAddCondition.showAddVisible(false)
        mViewBinding.layoutAddCondition.setOnClickListener {
            reportClickData("add_trigger")
            // The trigger limit check starts the add flow. Its limit toast and picker are handled
            // in subscribeToFlow.
            mViewModel.checkConditionTrigDataLimit()
        }
    }

    /**
     * First jumps so the row is at the top of the list. After layout it measures the row and
     * starts an offset smooth scroll that aims to center it, and 100 ms later it centers the whole
     * RecyclerView in the outer scroll view. If the row view is not available yet, one retry runs
     * after 300 ms. If the row is still missing after that, nothing else happens.
     */
    private fun scrollToPositionAndCenter(recyclerView: RecyclerView, position: Int, isConditionList: Boolean) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            // 如果不是线性布局，使用默认的滚动方式
            recyclerView.smoothScrollToPosition(position)
            return
        }
        
        // 滚动到指定位置
        layoutManager.scrollToPositionWithOffset(position, 0)
        
        // 使用 post 确保布局完成后再计算位置
        recyclerView.post {
            // After the jump, the row usually sits at the top, so itemTop is close to 0.
            val firstVisibleItem = layoutManager.findViewByPosition(position)
            if (firstVisibleItem != null) {
                // 计算偏移量，使item在屏幕中心
                val recyclerViewHeight = recyclerView.height
                val itemHeight = firstVisibleItem.height
                val itemTop = firstVisibleItem.top
                
                // 计算需要滚动的距离，使item居中
                val centerOffset = (recyclerViewHeight - itemHeight) / 2 - itemTop
                
                // 使用自定义的 SmoothScroller 来实现平滑滚动
                val smoothScroller = OffsetLinearSmoothScroller(recyclerView.context)
                // Example: list 1200 px tall, row 200 px, top 0, gives centerOffset = (1200 -
                // 200)/2 - 0 = 500, so the scroller asks for the row 500 px below the list's top.
                smoothScroller.setPositionAndOffset(position, centerOffset)
                layoutManager.startSmoothScroll(smoothScroller)
                
                // 同时调度 ScrollView 的滚动，使 RecyclerView 居中
                recyclerView.postDelayed({
                    scrollScrollViewToShowRecyclerView(recyclerView)
                }, 100)
            } else {
                // 如果 item 还不可见，延迟后再尝试
                recyclerView.postDelayed({
                    // The retry repeats the same calculation once. It does nothing when the row is
                    // still not laid out.
                    val retryItem = layoutManager.findViewByPosition(position)
                    if (retryItem != null) {
                        val recyclerViewHeight = recyclerView.height
                        val itemHeight = retryItem.height
                        val itemTop = retryItem.top
                        val centerOffset = (recyclerViewHeight - itemHeight) / 2 - itemTop
                        
                        val smoothScroller = OffsetLinearSmoothScroller(recyclerView.context)
                        smoothScroller.setPositionAndOffset(position, centerOffset)
                        layoutManager.startSmoothScroll(smoothScroller)
                        
                        // 同时调度 ScrollView 的滚动，使 RecyclerView 居中
                        recyclerView.postDelayed({
                            scrollScrollViewToShowRecyclerView(recyclerView)
                        }, 100)
                    }
                }, 300)
            }
        }
    }

    /**
     * Converts screen positions into the scroll view's content coordinates and centers the
     * RecyclerView inside it. Example: list top at screen y 1500, scroll view top 200, scrollY
     * 400, gives a content top of 1700. With a scroll view 1800 px tall and a list 1000 px tall,
     * the target is 1700 - 400 = 1300. Content 2800 px tall gives a maximum of 1000, so 1000 is
     * used.
     */
    private fun scrollScrollViewToShowRecyclerView(recyclerView: RecyclerView) {
        mViewBinding.scroll.post {
            // 获取 RecyclerView 与 ScrollView 在屏幕中的位置
            val location = IntArray(2)
            recyclerView.getLocationOnScreen(location)
            val scrollViewLocation = IntArray(2)
            mViewBinding.scroll.getLocationOnScreen(scrollViewLocation)
            
            // 计算 RecyclerView 相对于 ScrollView 的位置
            val recyclerViewTopInScrollView = location[1] - scrollViewLocation[1] + mViewBinding.scroll.scrollY
            
            // 计算目标滚动位置：使 RecyclerView 居中
            val scrollViewHeight = mViewBinding.scroll.height
            val recyclerViewHeight = recyclerView.height
            val targetScrollY = recyclerViewTopInScrollView - (scrollViewHeight - recyclerViewHeight) / 2
            
            // 确保滚动位置在有效范围内
            val maxScrollY = (mViewBinding.scroll.getChildAt(0)?.height ?: 0) - scrollViewHeight
            // coerceAtLeast keeps the upper bound non-negative when the content is shorter than
            // the viewport, since coerceIn throws when its maximum is below its minimum.
            val finalScrollY = targetScrollY.coerceIn(0, maxScrollY.coerceAtLeast(0))
            
            mViewBinding.scroll.smoothScrollTo(0, finalScrollY)
        }
    }

    /**
     * Assigned in initConditionLayout, which runs only when a context is available.
     */
    internal lateinit var mConditionAdapter: SceneConditionAdapter

    /**
     * Registered in onCreate and launched from the high-level menu item in showActionMoreMenu.
     */
    internal lateinit var toHighLevelActionActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * 滚动到第一个无效的条件或动作
     */
    fun scrollToFirstInvalidItem() {
        // Checks conditions first, then each action group's trueActs, falseActs and abilities, in
        // that order. The return inside the inline forEach lambdas leaves the whole function at
        // the first ability whose isValid is false, and nothing scrolls when everything is valid.
        mConditionAdapter.getData().forEachIndexed { index, group ->
            group.abilities?.forEach { abilityData ->
                if (!abilityData.isValid) {
                    scrollToPositionAndCenter(mViewBinding.recycleViewCondition, index, true)
                    Log.d(TAG, "scrollToFirstInvalidItem: found invalid item in condition list at position $index")
                    return
                }
            }
        }
        mActionGroupAdapter.data.forEachIndexed { index, group ->
            group.trueActs?.forEach { abilityData ->
                if (!abilityData.isValid) {
                    scrollToPositionAndCenter(mViewBinding.recycleViewAction, index, false)
                    Log.d(TAG, "scrollToFirstInvalidItem: found invalid item in action list (trueActs) at position $index")
                    return
                }
            }
            group.falseActs?.forEach { abilityData ->
                if (!abilityData.isValid) {
                    scrollToPositionAndCenter(mViewBinding.recycleViewAction, index, false)
                    Log.d(TAG, "scrollToFirstInvalidItem: found invalid item in action list (falseActs) at position $index")
                    return
                }
            }
            group.abilities?.forEach { abilityData ->
                if (!abilityData.isValid) {
                    scrollToPositionAndCenter(mViewBinding.recycleViewAction, index, false)
                    Log.d(TAG, "scrollToFirstInvalidItem: found invalid item in action list (abilities) at position $index")
                    return
                }
            }
        }
    }

    /**
     * 显示创建场景失败的处理 ui
     */
    fun showCreateSceneCheckFailUI(checkResult: AvaiFinalCheckResult, ctx: Context) {
        // first() throws NoSuchElementException when no result failed, so callers must pass a
        // result with at least one failing item. Only the first failure is handled.
        val itemResult = checkResult.results.filter { !it.result }.first()
        Log.d(TAG, "init: itemResult type = ${itemResult.type.des}; noPassData = ${itemResult.noPassData}")
        when (itemResult.type) {
            // These types show only the type's description in a fixed-text toast.
            AvaiCheckType.UNKNOWN,
            AvaiCheckType.DEVICE_EXISTS,
            AvaiCheckType.MUTUAL_EXCLUSIVE,
            AvaiCheckType.CLOUD_CONFIG_CHECK -> {
                ToastUtil.showShortToast(ctx, "添加失败：${itemResult.type.des}")
            }
            AvaiCheckType.ABILITY_EXISTS -> {
                ToastUtil.showShortToast(ctx,
                    getString(R.string.toast_create_scene_ability_not_exist)
                )
            }
            AvaiCheckType.DATA_CHECK -> {
                // The toast needs the parser to return a result and the ability to have a name;
                // otherwise nothing is shown.
                val dataCheckResult = AbilityDataCheckResultParser().parser(itemResult)
                dataCheckResult?.let {
                    val abilityName = AbilityManager.getAbility(it.ability.abilityInfo.abilityLogicType, it.ability.abilitySign).name
                    abilityName?.let { name ->
                        ToastUtil.showShortToast(ctx, getString(R.string.toast_create_scene_ability_data_invalid, name))
                    }
                }
            }
            // If any required item is an app, every trigger ability and true action is scanned,
            // and the name of the last ability that declares an app device requirement goes into
            // the toast; that name can be null. Otherwise the check-result UI opens with
            // RequireInfoCheckFailCallback.
            AvaiCheckType.REQUIRE_INFO -> {
                var isAppIssue = false
                val requireInfoResult = RequireInfoResultParser().parser(itemResult)
                requireInfoResult?.let {
                    if (it.any { info -> info.type == RequireDeviceInfoType.APP.type }) {
                        // 找到是哪个能力的问题
                        var abilityName: String? = null
                        // Reads the current value of the ability-data LiveData, so nothing is
                        // found before its first emission.
                        val groupData = mViewModel.getSceneAbilityDataStateChange().value
                        if (groupData != null) {
                            val allAbilityData = mutableListOf<AbilityData>()
                            groupData.triggerMatchGroups.forEach {
                                it.abilities?.let { abilities -> allAbilityData.addAll(abilities) }
                            }
                            groupData.actPreMatchGroups.forEach {
                                it.trueActs?.let { trueActs -> allAbilityData.addAll(trueActs) }
                            }
                            for (abilityData in allAbilityData) {
                                try {
                                    // A failed lookup for a single ability is logged and skipped,
                                    // so the scan continues with the next one.
                                    val ability = AbilityManager.getAbility(abilityData.abilityLogicType, abilityData.abilitySign)
                                    val infos = ability.abilityInfo.requireInfos
                                    infos?.forEach { requireInfo ->
                                        requireInfo.devRequires?.forEach { devRequire ->
                                            if (devRequire.type == RequireDeviceInfoType.APP.type) {
                                                ability.name?.let { name -> abilityName = name }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    Log.d(TAG, "REQUIRE_INFO: failed to get ability name, ${e.message}")
                                }
                            }
                        }
                        isAppIssue = true
                        ToastUtil.showShortToast(
                            ctx,
                            getString(R.string.toast_create_scene_ability_app_invalid, abilityName)
                        )
                    }
                }
                // The cast requires the fragment's context to be a FragmentActivity, which it is
                // when the host activity is one.
                if (!isAppIssue) {
                    AvaiCheckResultUIManager.showCheckResultUI(
                        getContext() as FragmentActivity, null, itemResult, RequireInfoCheckFailCallback(itemResult))
                }

            }
            // Permission, ALPHA_ME_CHECK and ATOMIC_CHECK failures each open the same check-result
            // UI, each with its own callback built from the failing item.
            AvaiCheckType.PERMISSION -> {
                // 权限检查失败
                AvaiCheckResultUIManager.showCheckResultUI(
                    getContext() as FragmentActivity, null, itemResult, PermissionCheckFailCallback(itemResult))
            }
            AvaiCheckType.ALPHA_ME_CHECK -> {
                AvaiCheckResultUIManager.showCheckResultUI(
                    getContext() as FragmentActivity, null, itemResult, AlphaMeCheckFailCallback(itemResult))
            }
            AvaiCheckType.ATOMIC_CHECK -> {
                AvaiCheckResultUIManager.showCheckResultUI(
                    getContext() as FragmentActivity, null, itemResult, AtomicCheckFailCallback(itemResult))
            }
            // Matched so the when covers this type, but it shows nothing.
            AvaiCheckType.UGC_APP_SUPPORT_CHECK -> {
            }
        }
    }

    fun showSaveConfirmDialog() {
        // Returns without a dialog when the fragment is not attached to an activity. The dialog
        // gets this fragment and the ViewModel.
        val ctx = activity ?: return
        SceneSaveDialog(ctx, this, mViewModel).showDialog()
    }
}
