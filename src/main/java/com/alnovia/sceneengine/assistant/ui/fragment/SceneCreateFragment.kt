/*
 * Runs the scene-creation editor. It shows trigger groups with their effective conditions in one
 * non-scrolling list and action groups in another, opens ability pickers to add or edit entries,
 * and passes every change to SceneCreateViewModel. A click usually becomes a view-model check or
 * update call. The outcome comes back either as a state handled in subscribeToFlow (dialogs,
 * adapter notifications, limit toasts) or as data handled in subscribeToLivedata (list contents,
 * the create result). onViewCreated must create the view model before it builds adapters and
 * observers, because every listener reaches the view model through the lateinit field. EventBus
 * events, registered from onCreate to onDestroy, supply the name, icon, execute type and frequency
 * and start the creation; launch arguments can pre-fill the scene.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.model.HighLeveActionEditData
import com.alnovia.sceneengine.assistant.model.ShowAbilityPickerParam
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.ui.activity.HighLevelActionActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneSaveActivity
import com.alnovia.sceneengine.assistant.ui.adapter.SceneActionGroupAdapter
import com.alnovia.sceneengine.assistant.ui.adapter.SceneConditionAdapter
import com.alnovia.sceneengine.assistant.ui.common.AbilityPickerDialogManager
import com.alnovia.sceneengine.assistant.ui.common.CreateSceneActionEvent
import com.alnovia.sceneengine.assistant.ui.common.CreateSceneAutoNameResultEvent
import com.alnovia.sceneengine.assistant.ui.common.CreateSceneExecuteTypeEvent
import com.alnovia.sceneengine.assistant.ui.common.CreateSceneFrequencyEvent
import com.alnovia.sceneengine.assistant.ui.common.CreateSceneGetAutoNameEvent
import com.alnovia.sceneengine.assistant.ui.common.SceneIconInfo
import com.alnovia.sceneengine.assistant.ui.common.SceneIconManager
import com.alnovia.sceneengine.assistant.ui.dialog.LifecycleAwareViewBinding
import com.alnovia.sceneengine.assistant.ui.view.ItemTouchCallback
import com.alnovia.sceneengine.assistant.usage.SceneNameSource
import com.alnovia.sceneengine.assistant.usage.UsageDiscoveryType
import com.alnovia.sceneengine.assistant.usage.UsageFailReason
import com.alnovia.sceneengine.assistant.usage.UsageReportUtils
import com.alnovia.sceneengine.assistant.usage.UsageSaveMethod
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.FragmentCreateSceneBinding
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.SceneUIShowType
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.event.SceneOperate
import com.alnovia.sceneengine.engine.script.event.SceneOperateEvent
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.llm.LLMScriptGenerateManager
import com.tencent.mars.xlog.Log

import flyme.support.v7.app.AlertDialog
import flyme.support.v7.widget.PopupMenu
import flyme.support.v7.widget.Toolbar

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.ThreadMode


/**
 * Implements ConsumeOnBackPressedCallback so the back key goes through the same exitPage(false)
 * path as the cancel buttons, never straight to the host activity.
 */
class SceneCreateFragment : UsageStatsFragment(), ConsumeOnBackPressedCallback {
    /**
     * Assigned in onCreateView; all later reads happen in onViewCreated or in callbacks it
     * installs, so they never run before the assignment.
     */
    private var mViewBinding: FragmentCreateSceneBinding by LifecycleAwareViewBinding()

    /**
     * Both adapters are built in initActionLayout and initConditionLayout during onViewCreated;
     * touching them earlier throws because they are lateinit.
     */
    private lateinit var mActionGroupAdapter: SceneActionGroupAdapter
    private lateinit var mConditionAdapter: SceneConditionAdapter
    /**
     * Created in onViewCreated, so onDestroy checks isInitialized before using it; a fragment
     * destroyed before its view was created never gets one.
     */
    lateinit var mViewModel: SceneCreateViewModel

    /**
     * Looked up with findViewById in the custom action bar, so it can be null; every use is a safe
     * call, which makes setSaveButtonEnabled a no-op until initActionBar has run.
     */
    private var mBtnSave: Button? = null

    /**
     * Registered in onCreate, which meets the Activity Result API rule that registration must
     * happen before the fragment is started. Its result callback writes the edited high-level
     * group back by position.
     */
    private lateinit var toHighLevelActionActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Set from CreateSceneActionEvent and read only on CREATE_SCENE_SUCCESS, where it is stored
     * against the new scene id; it stays null if no such event arrived.
     */
    private var mIconInfo: SceneIconInfo? = null

    /**
     * Chooses VOICE over CREATE as the save method in every usage report; set only in
     * createSceneWithArgs.
     */
    private var mIsVoiceGenerate = false

    /**
     * 保存时的状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateSceneExecuteTypeEvent(event: CreateSceneActionEvent) {
        // Kept before creation starts so the success branch of getCreateSceneResult can save the
        // icon under the id the server returns.
        mIconInfo = event.iconInfo
        mViewModel.updateSceneName(event.name, false)
        // Disabled until the create result arrives; the failure, timeout and no-network branches
        // re-enable it through restoreSaveButtonState, and success leaves the page.
        setSaveButtonEnabled(false)
        // The result is observed through getCreateSceneResult in subscribeToLivedata.
        mViewModel.createScene(requireContext())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateSceneExecuteTypeEvent(event: CreateSceneExecuteTypeEvent) {
        mViewModel.updateExecuteType(event.isChecked)
    }

    private fun getNameSource(name: String?): SceneNameSource {
        if (name == mViewModel.getAutoSceneName()) {
            return SceneNameSource.GENERATE
        }
        return SceneNameSource.CUSTOM
    }

    /**
     * 通过 aicy 应用点击创建
     */
    private fun createFromAicyApp() {
        // The same text is used twice: as the voice trigger phrase and as the action's
        // action_value.
        val appName = arguments?.getString("extra_data")
        // Nullable because arguments may be absent; it is compared directly with each app entry's
        // isSpare.
        val isClone = arguments?.getBoolean("extra_clone", false)
        // Picks the first cached app whose package or name equals extra_app and whose isSpare
        // matches isClone. When the extra is missing or nothing matches, this is null and the
        // app_pkg parameter is left out below.
        val aicyAppInfo = arguments?.getString("extra_app")?.let { packageName ->
            val appInfo = AppListCacheManager.getAppInfoList().find {
                (it.pkg == packageName || it.name == packageName) && it.isSpare == isClone
            }
            appInfo
        }

        // Looked up through AbilityManager by its fixed sign; showVoiceCommandTriggerDialog
        // fetches the same sign through SceneEngineClientManager.
        val triggerAbility = AbilityManager.getAbility(
            AbilityLogicType.Trigger.type,
            "phone_voice_tts_trigger"
        )
        val triggerParams = arrayListOf<AbilityValueParams>()
        // Builds one EQUAL parameter for each parameter the trigger ability declares, each holding
        // appName JSON-encoded as a StringValue. If the ability declares no params, the trigger is
        // added with an empty list. For example, two declared keys give two entries with the same
        // value.
        triggerAbility.abilityInfo.params?.forEach { ctrParam ->
            val abilityValueParams = AbilityValueParams()
            abilityValueParams.key = ctrParam.key
            abilityValueParams.oper = OPerSymbol.EQUAL.oper
            val stringValue = StringValue()
            stringValue.value = appName
            abilityValueParams.valueInfo = GsonCache.json.toJson(stringValue)
            abilityValueParams.paramType = ctrParam.paramType
            triggerParams.add(abilityValueParams)
        }
        // The show text comes from the parameters just built, so it reflects appName.
        val triggerData = AbilityData().apply {
            this.abilityLogicType = AbilityLogicType.Trigger.type
            this.iotAbilityId = triggerAbility.abilityInfo.id
            this.deviceTypeId = triggerAbility.abilityInfo.deviceTypeId
            this.abilitySign = triggerAbility.abilityInfo.abilitySign
            this.params = triggerParams
            this.showText = AbilityManager.getAbilityShowText(
                triggerAbility.abilityInfo,
                this.params
            )
        }
        // Inserted at index 0, ahead of any triggers already present.
        mViewModel.addTrigger(
            0, triggerAbility, triggerData,
            mViewModel.getLastChosenSceneDevice()
        )

        val actionAbility = AbilityManager.getAbility(
            AbilityLogicType.Action.type,
            "phone_taskrobot_customize_app_action"
        )
        val actionParams = arrayListOf<AbilityValueParams>()
        // Parameter keys, the "=" operator and the types here are literal; only appName and the
        // optional app entry vary.
        val actionParam = AbilityValueParams()
        actionParam.key = "action_value"
        actionParam.oper = "="
        val stringValue = StringValue()
        stringValue.value = appName
        actionParam.valueInfo = GsonCache.json.toJson(stringValue)
        actionParam.paramType = AbilityParamConfig.StringType.paramType
        actionParams.add(actionParam)
        // Adds app_pkg as a one-app AppValueParam only when a matching app was found.
        aicyAppInfo?.apply {
            val actionAppParam = AbilityValueParams()
            actionAppParam.key = "app_pkg"
            actionAppParam.oper = "="
            val appValueParam = AppValueParam()
            appValueParam.appList = arrayListOf(aicyAppInfo)
            actionAppParam.valueInfo = GsonCache.json.toJson(appValueParam)
            actionAppParam.paramType = AbilityParamConfig.App.paramType
            actionParams.add(actionAppParam)
        }
        // Unlike the trigger, the action gets the generic no-parameter text and isValid = false
        // instead of a computed show text.
        val actionData = AbilityData().apply {
            this.abilityLogicType = AbilityLogicType.Action.type
            this.iotAbilityId = actionAbility.abilityInfo.id
            this.deviceTypeId = actionAbility.abilityInfo.deviceTypeId
            this.abilitySign = actionAbility.abilityInfo.abilitySign
            this.params = actionParams
            this.showText = requireContext().getString(R.string.show_text_no_param)
            this.isValid = false
        }
        // Inserted at index 0 of the action groups.
        mViewModel.addActionGroup(
            0, actionAbility, actionData, mViewModel.getLastChosenSceneDevice()
        )
    }

    /**
     * Called from the ability-data observer, so it runs once for each emission of that LiveData,
     * not once per launch.
     */
    private fun createSceneWithArgs() {
        val action = arguments?.getString("extra_action")
        logD(TAG, "createSceneWithArgs action " + action)
        if (action != null) {
            when (action) {
                // Only the voice-command action triggers an immediate picker; the data action is
                // handled separately in handleArgFromLLM.
                ACTION_SOURCE_FORM_VOICE_COMMAND -> {
                    handArgFromVoiceCommand()
                }
            }
            // True for the voice-command and data actions, false for any other action; with no
            // action at all the flag keeps its current value.
            mIsVoiceGenerate = when (action) {
                ACTION_SOURCE_FORM_VOICE_COMMAND, "com.alnovia.sceneengine.CREATE_SCENE_WITH_DATA" -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun handArgFromVoiceCommand() {
        showVoiceCommandTriggerDialog()
    }

    /**
     * Called once from onViewCreated after both observers are attached, so the view-model updates
     * it causes are observed.
     */
    private fun handleArgFromLLM() {
        val action = arguments?.getString("extra_action")
        logD(TAG, "createSceneWithArgs action " + action)
        when (action) {
            "com.alnovia.sceneengine.CREATE_SCENE_WITH_DATA" -> {
                // Reads scene data already held by LLMScriptGenerateManager; when it is null,
                // nothing is initialised and the save button keeps its default state.
                val sceneDetailInfo = LLMScriptGenerateManager.mSceneDetailInfo
                if (sceneDetailInfo != null) {
                    logD(
                        TAG,
                        "handleArgFromLLM init data = " + GsonCache.json.toJson(sceneDetailInfo)
                    )
                    mViewModel.initSceneInfo(sceneDetailInfo)
                    // The initial save state follows isSaveEnabled, which requires a trigger and a
                    // first action group with acts.
                    setSaveButtonEnabled(isSaveEnabled(sceneDetailInfo))
                }
            }

            "com.alnovia.sceneengine.CREATE_AICY_TRIGGER_APP" -> {
                // With an empty ability list, the build waits 2000 ms and then runs once without
                // checking the list again. Otherwise it runs at once. Either way createFromAicyApp
                // is called at most once, and not after the fragment has been detached.
                if (AbilityManager.getDeviceAbilitiesList().isEmpty()) {
                    MainScope().launch {
                        delay(2000)
                        if (isAdded) {
                            createFromAicyApp()
                        }
                    }
                } else {
                    createFromAicyApp()
                }
            }
        }
    }

    /**
     * Replaces the standard action bar content with a custom view that holds the cancel and save
     * buttons, and colours the action bar and status bar with the page background.
     */
    private fun initActionBar() {
        setHasOptionsMenu(true)
        actionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowControlTitleBar(false)
            setDisplayShowCustomEnabled(true)
            setDisplayOptions(16)
            activity?.let {
                setBackgroundDrawable(ColorDrawable(it.getColor(R.color.pageBackground)))
            }
        }
        // Inflated with no parent; the layout params are set by hand before the view becomes the
        // custom view.
        val homeAsUp =
            layoutInflater.inflate(R.layout.layout_custom_actionbar, null)
        homeAsUp.layoutParams = ViewGroup.LayoutParams(
            -1,
            -1
        )
        actionBar?.customView = homeAsUp
        (homeAsUp.parent as Toolbar).setContentInsetsAbsolute(0, 0)

        // requireViewById throws if the cancel button is missing, while the save button is looked
        // up leniently and may be null.
        val btnCancel = homeAsUp.requireViewById<Button>(R.id.btn_cancel)
        mBtnSave = homeAsUp.findViewById(R.id.btn_save)
        btnCancel.setOnClickListener {
            Log.d(TAG, "cancel - create scene")
            reportClickData("cancel")
            // The false flag marks a first, unconfirmed exit request; the EXIT_PAGE_CONFIRM dialog
            // repeats the call with true.
            mViewModel.exitPage(false)
        }
        mBtnSave?.setOnClickListener {
            // A missing context counts as offline: the toast is shown and the save flow does not
            // start.
            if (context?.isNetworkConnected() != true) {
                ToastUtil.showShortToast(
                    context,
                    getString(R.string.no_network_please_check)
                )
                return@setOnClickListener
            }
            Log.d(TAG, "save - create scene")
            reportClickData("save")
            // Saving does not start here; this only opens the save screen with the current
            // triggers and actions.
            showSaveConfirmDialog()
        }

        activity?.apply {
            // The status bar takes the same colour as the page.
            window.statusBarColor = getColor(R.color.pageBackground)
            this@SceneCreateFragment.actionBar?.toolBar
                ?.setBackgroundDrawable(ColorDrawable(getColor(R.color.pageBackground)))
        }
    }

    private fun initActionLayout() {

        //设置动作执行列表的数据
        mActionGroupAdapter = SceneActionGroupAdapter()
        mActionGroupAdapter.setUIType(SceneUIShowType.EDIT.type)
        mActionGroupAdapter.setActionItemListener(object :
            SceneActionGroupAdapter.ActionGroupItemListener {
            // High-level groups open HighLevelActionActivity with the group and its position, and
            // the edited group comes back through the launcher callback registered in onCreate.
            // Other groups open the picker on their first true act.
            override fun onClick(position: Int, actData: ActPreMatchGroups) {
                if (activity == null) {
                    return
                }
                if (actData.isHighLevel()) {
                    val intent = Intent(context, HighLevelActionActivity::class.java)
                    intent.putExtra("lastChosenSceneDevice", mViewModel.getLastChosenSceneDevice())
                    intent.putExtra("position", position)
                    intent.putExtra("actData", actData)
                    toHighLevelActionActivityLauncher.launch(intent)
                } else {
                    // With null or empty trueActs there is nothing to edit, so the click does
                    // nothing.
                    val ability = actData.trueActs?.takeIf { it.isNotEmpty() }?.get(0)
                    ability?.let {
                        activity?.let { hostActivity ->
                            AbilityPickerDialogManager.showAbilityPickerDialog(
                                hostActivity,
                                "ActionClick",
                                object : AbilityDetailShowManager.AbilitySelectCallback {
                                    override fun onSelected(
                                        ability: BaseAbility,
                                        data: AbilityData,
                                        lastDevice: SceneDevice?
                                    ) {
                                        // The clicked row's group takes the chosen act in
                                        // place of its true acts.
                                        mViewModel.updateAction(
                                            position,
                                            actData,
                                            ability,
                                            data,
                                            lastDevice
                                        )
                                    }
                                },
                                ShowAbilityPickerParam().apply {
                                    // it is the first true act, so the picker opens already
                                    // showing that act within the group's groupId.
                                    goingToShowAbility = it
                                    defaultDevice = mViewModel.getLastChosenSceneDevice()
                                    abilityLogicType = AbilityLogicType.Action.type
                                    groupId = actData.groupId
                                    isInHighLevel = false
                                }
                            )
                        }
                    }
                }
            }

            // The menu is built only while a context is available; with no context the click is
            // ignored.
            override fun onMoreClick(position: Int, actData: ActPreMatchGroups) {
                context?.let {
                    showActionMoreMenu(it, position, actData)
                }
            }
        })
        mViewBinding.recycleViewAction.adapter = mActionGroupAdapter
        mViewBinding.recycleViewAction.isNestedScrollingEnabled = false
        // This list never scrolls vertically on its own; with nested scrolling off as well, its
        // rows move only with the surrounding layout.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        mViewBinding.recycleViewAction.layoutManager = layoutManager

        //拖动添加排序
        val touchCallBack = ItemTouchCallback(mActionGroupAdapter)
        // Attached to the action list only; the condition list has no drag reordering.
        val itemTouchHelper = ItemTouchHelper(touchCallBack)
        itemTouchHelper.attachToRecyclerView(mViewBinding.recycleViewAction)
        mActionGroupAdapter.setItemTouchHelper(itemTouchHelper)
        // The adapter gets the view model directly, so it can act on it without going through this
        // fragment.
        mActionGroupAdapter.setViewModel(mViewModel)

        mViewBinding.layoutAddAction.setText(getString(R.string.add_action))
        mViewBinding.layoutAddAction.setLayoutGravity(Gravity.START)
        mViewBinding.layoutAddAction.setOnClickListener {
            // Only asks the view model to check the group limit; this fragment opens the picker on
            // ADD_ACTION_GROUP or shows the limit toast on ADD_ACTION_GROUP_LIMIT in
            // subscribeToFlow.
            mViewModel.checkActionGroupDataLimit()
        }
    }

    private fun initConditionLayout(context: Context) {
        //设置条件执行列表的数据
        mConditionAdapter = SceneConditionAdapter(context)
        mConditionAdapter.setUIType(SceneUIShowType.EDIT.type)
        mConditionAdapter.setConditionItemListener(object :
            SceneConditionAdapter.ConditionItemListener {
            // position is the trigger group and dataPosition is the entry inside it; both go back
            // unchanged to updateCondition.
            override fun onConditionClick(
                position: Int,
                dataPosition: Int,
                ability: AbilityData
            ) {
                activity?.let {
                    AbilityPickerDialogManager.showAbilityPickerDialog(
                        it,
                        "ConditionClick",
                        object : AbilityDetailShowManager.AbilitySelectCallback {
                            override fun onSelected(
                                ability: BaseAbility,
                                data: AbilityData,
                                lastDevice: SceneDevice?
                            ) {
                                mViewModel.updateCondition(
                                    position,
                                    dataPosition,
                                    ability,
                                    data,
                                    lastDevice
                                )
                            }
                        },
                        ShowAbilityPickerParam().apply {
                            goingToShowAbility = ability
                            defaultDevice = mViewModel.getLastChosenSceneDevice()
                            // Taken from the clicked entry, so a trigger opens a trigger picker
                            // and an effective condition opens an effective picker.
                            abilityLogicType = ability.abilityLogicType
                            // Effective entries share the group id of their trigger group, so the
                            // id is always looked up with the Trigger type.
                            groupId = mViewModel.getGroupId(
                                AbilityLogicType.Trigger.type,
                                position
                            )
                            isInHighLevel = false
                        }
                    )
                }
            }

            override fun onEffectiveAdd(position: Int) {
                reportClickData("add_effective")
                // A limit check, as with actions; the picker opens on ADD_EFFECTIVE and the toast
                // shows on ADD_EFFECTIVE_LIMIT.
                mViewModel.checkConditionEffectDataLimit(position)
            }

            override fun onEffectiveRemove(position: Int, ability: AbilityData) {
                reportClickData("delete_effective")
                // Sent as an unconfirmed request (false), as with triggers and actions; this
                // fragment has no confirm dialog for effective conditions, only
                // REMOVE_EFFECTIVE_SUCCESS handling.
                mViewModel.removeEffective(position, ability, false)
            }

            override fun onTriggerRemove(
                position: Int,
                ability: AbilityData,
                ivTriggerDelete: ImageButton
            ) {
                reportClickData("delete_trigger")
                // Opens a popup menu on the delete button; the removal itself starts only from
                // that menu.
                showDeleteConditionDialog(position, ability, ivTriggerDelete)
            }

        })
        mViewBinding.recycleViewCondition.adapter = mConditionAdapter
        // Only full refreshes and range removals update the title. ADD_TRIGGER_SUCCESS uses
        // notifyDataSetChanged and REMOVE_TRIGGER_SUCCESS uses notifyItemRemoved, so both reach
        // this observer; single-item inserts or changes do not.
        mConditionAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                updateConditionTitleVisible()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateConditionTitleVisible()
            }
        })
        // As with the action list, this list neither scrolls itself nor takes part in nested
        // scrolling.
        mViewBinding.recycleViewCondition.isNestedScrollingEnabled = false
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        mViewBinding.recycleViewCondition.layoutManager = layoutManager

        mViewBinding.layoutAddCondition.setOnClickListener {
            reportClickData("add_trigger")
            // The picker or the limit toast follows from ADD_TRIGGER or ADD_TRIGGER_LIMIT in
            // subscribeToFlow.
            mViewModel.checkConditionTrigDataLimit()
        }
    }

    /**
     * True only when the first script has at least one trigger group, at least one action group,
     * and a first action group with acts. For example, triggers with one empty action group give
     * false. Null info or empty scripts also give false.
     */
    private fun isSaveEnabled(it: SceneDetailInfo?): Boolean {
        if (!it?.scripts.isNullOrEmpty()) {
            if (it?.scripts?.get(0)?.scriptFlow?.triggerMatchGroups.isNullOrEmpty()) {
                return false
            }
        } else {
            return false
        }
        if (!it?.scripts.isNullOrEmpty()) {
            if (it?.scripts?.get(0)?.scriptFlow?.actPreMatchGroups.isNullOrEmpty()) {
                return false
            }
        } else {
            return false
        }

        if (!it?.scripts.isNullOrEmpty()) {
            return it?.scripts?.get(0)?.scriptFlow?.actPreMatchGroups?.getOrNull(0)?.trueActs?.isNotEmpty()
                ?: false
        }
        return false
    }

    /**
     * Every usage report on this page uses this value, so it depends on createSceneWithArgs having
     * run.
     */
    fun getUsageSaveMethod(): UsageSaveMethod {
        return if (mIsVoiceGenerate) {
            UsageSaveMethod.VOICE
        } else {
            UsageSaveMethod.CREATE
        }
    }

    /**
     * The page field holds the save method's type as a string, so the same button is reported
     * separately for voice-made and hand-made scenes.
     */
    fun reportClickData(type: String) {
        val params = mapOf(
            "button_name" to type,
            "page" to getUsageSaveMethod().type.toString()
        )
        PhoneUsageStatsProxy.reportData(
            "click_create_scene_page_button", mPageName,
            params
        )
    }

    /**
     * Re-enables the button when there is at least one trigger group and any action group with
     * acts. This is looser than isSaveEnabled, which checks only the first action group. With no
     * data yet, the button stays as it is.
     */
    private fun restoreSaveButtonState() {
        val data = mViewModel.getSceneAbilityDataStateChange().value
        if (data != null) {
            setSaveButtonEnabled(
                data.triggerMatchGroups.isNotEmpty() &&
                        data.actPreMatchGroups.any {
                            !it.trueActs.isNullOrEmpty()
                        }

            )
        }
    }

    /**
     * 设置保存按钮状态
     */
    private fun setSaveButtonEnabled(enabled: Boolean) {
        // Uses requireContext, so it must be called while the fragment is attached.
        mBtnSave?.isEnabled = enabled
        mBtnSave?.setTextColor(
            ContextCompat.getColor(
                requireContext(), if (enabled) {
                    R.color.textEnabled
                } else R.color.textDisabled
            )
        )
    }

    /**
     * Always returns true, so back is never passed on; whether the page closes depends on
     * exitPage.
     */
    override fun handleOnBackPressed(): Boolean {
        mViewModel.exitPage(false)
        return true
    }

    /**
     * 动作更多菜单的显示
     */
    private fun showActionMoreMenu(
        context: Context,
        position: Int,
        actData: ActPreMatchGroups
    ) {
        // High-level groups get their own menu resource; both menus are handled by the same
        // listener below.
        val menuRes = if (actData.isHighLevel()) {
            R.menu.menu_scene_high_level_action
        } else {
            R.menu.menu_scene_action
        }
        // Anchored to the child view whose index equals the adapter position.
        val popup = PopupMenu(
            context, mViewBinding.recycleViewAction.getChildAt(position),
            Gravity.END
        )
        popup.menuInflater.inflate(menuRes, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            if (item?.itemId == R.id.menu_delete) {
                if (actData.isHighLevel()) {
                    reportClickData("delete_high_action")
                } else {
                    reportClickData("delete_action")
                }
                // Sent unconfirmed; if the view model asks for confirmation, REMOVE_ACTION_CONFIRM
                // shows the dialog that repeats the call with true.
                mViewModel.removeAction(position, false)
            }
            // Same launch as clicking a high-level row: the group and its position go out, and the
            // result comes back through the launcher callback.
            if (item?.itemId == R.id.menu_high_level) {
                val intent = Intent(context, HighLevelActionActivity::class.java)
                intent.putExtra(
                    "lastChosenSceneDevice",
                    mViewModel.getLastChosenSceneDevice()
                )
                intent.putExtra("position", position)
                intent.putExtra("actData", actData)
                toHighLevelActionActivityLauncher.launch(intent)
            }
            // Any item counts as handled, including ones with no branch above.
            return@setOnMenuItemClickListener true
        }
        popup.show()
    }

    /**
     * 删除条件的弹框
     */
    private fun showDeleteConditionDialog(
        position: Int,
        trigger: AbilityData,
        ivTriggerDelete: ImageButton
    ) {
        // Only menu_delete_all removes anything; any other item just closes the menu.
        val popup = PopupMenu(context, ivTriggerDelete, Gravity.END)
        popup.menuInflater.inflate(R.menu.menu_delete_condition, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            if (item?.itemId == R.id.menu_delete_all) {
                // Unconfirmed request; the REMOVE_TRIGGER_CONFIRM branch repeats it with true
                // after the user agrees.
                mViewModel.removeTrigger(position, trigger, false)
            }
            return@setOnMenuItemClickListener true
        }
        popup.show()
    }

    /**
     * 显示保存弹框
     */
    private fun showSaveConfirmDialog() {
        activity?.let {
            // The extra data is read right after this call; if the value is still null, the save
            // screen does not open.
            mViewModel.getExtraData()
            val mLiveData = mViewModel.getSceneExtraDataStateChange().value
            if (mLiveData != null) {
                val abilityBindGroups = mViewModel.getTrueActionIconUrl()
                val triggers = mViewModel.getTriggers()
                val actions = mViewModel.getActions()
                // Missing states default to EXECUTE_TYPE_CONFIG_CHECK and FREQUENCY_UI_NOT_SHOW.
                val exeType = mLiveData.exeState ?: CreateSceneState.EXECUTE_TYPE_CONFIG_CHECK
                val freType = mLiveData.freState ?: CreateSceneState.FREQUENCY_UI_NOT_SHOW
                SceneSaveActivity.start(
                    it, abilityBindGroups, triggers, actions, exeType,
                    freType
                )
            }
        }
    }

    /**
     * 语音触发条件dialog的显示
     */
    private fun showVoiceCommandTriggerDialog() {
        // Reads the action again, so it does nothing unless the fragment was started with the
        // voice-command action.
        val action = arguments?.getString("extra_action")
        logD(TAG, "showVoiceCommandTriggerDialog " + action)
        when (action) {
            ACTION_SOURCE_FORM_VOICE_COMMAND -> {
                // Fetched through SceneEngineClientManager, while createFromAicyApp gets the same
                // trigger sign from AbilityManager.
                val triggerAbility = SceneEngineClientManager.getAbility(
                    AbilityLogicType.Trigger.type,
                    "phone_voice_tts_trigger"
                )
                activity?.let {
                    AbilityPickerDialogManager.showAbilityPickerDialog(
                        it,
                        "AddTriggerCondition",
                        object : AbilityDetailShowManager.AbilitySelectCallback {
                            override fun onSelected(
                                ability: BaseAbility,
                                data: AbilityData,
                                lastDevice: SceneDevice?
                            ) {
                                // The chosen trigger is inserted at index 0, whatever triggers
                                // already exist.
                                mViewModel.addTrigger(0, ability, data, lastDevice)
                            }
                        },
                        ShowAbilityPickerParam().apply {
                            // The picker opens with a fresh ability data for the voice trigger, so
                            // the user starts from that trigger type.
                            goingToShowAbility = SceneEngineClientManager.createAbilityData(
                                triggerAbility
                            )
                            defaultDevice = mViewModel.getLastChosenSceneDevice()
                            abilityLogicType = triggerAbility.abilityInfo.abilityLogicType
                            groupId = mViewModel.getGroupId(AbilityLogicType.Trigger.type, 0)
                            isInHighLevel = false
                        }
                    )
                }
            }
        }
    }

    /**
     * Maps each state the view model emits to UI work. Add states open a picker, confirm states
     * open a dialog, success states update the matching adapter, and limit states show a toast.
     * Unknown states are ignored. The position carried by each state is used directly as an
     * adapter position.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun subscribeToFlow() {
        mViewModel.getSceneDataState().observe(viewLifecycleOwner) { stateChange ->
            Log.d(TAG, "getSceneDataState stateChange: " + stateChange.state.des)
            when (stateChange.state) {
                // A name problem does not disable the button; only a missing condition or a
                // missing action does.
                CreateSceneState.SAVE_CONFIRM_ENABLE_STATE,
                CreateSceneState.SAVE_CONFIRM_DISABLE_NAME_INVALID -> {
                    setSaveButtonEnabled(true)
                }

                CreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_CONDITION,
                CreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_ACTION -> {
                    setSaveButtonEnabled(false)
                }

                CreateSceneState.ADD_TRIGGER -> {
                    activity?.let { it ->
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            it,
                            "AddTriggerCondition",
                            object : AbilityDetailShowManager.AbilitySelectCallback {
                                override fun onSelected(
                                    ability: BaseAbility,
                                    data: AbilityData,
                                    lastDevice: SceneDevice?
                                ) {
                                    // The callback captures stateChange, so the new trigger goes
                                    // to the position the view model asked for, even if the picker
                                    // stays open while other states arrive.
                                    mViewModel.addTrigger(stateChange.position, ability, data, lastDevice)
                                }
                            },
                            ShowAbilityPickerParam().apply {
                                // Null opens the picker empty, for a new entry, instead of on an
                                // existing ability.
                                goingToShowAbility = null
                                defaultDevice = mViewModel.getLastChosenSceneDevice()
                                abilityLogicType = AbilityLogicType.Trigger.type
                                groupId = mViewModel.getGroupId(
                                    AbilityLogicType.Trigger.type,
                                    stateChange.position
                                )
                                isInHighLevel = false
                            }
                        )
                    }
                }

                CreateSceneState.ADD_EFFECTIVE -> {
                    activity?.let { it ->
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            it,
                            "AddEffectiveCondition",
                            object : AbilityDetailShowManager.AbilitySelectCallback {
                                override fun onSelected(
                                    ability: BaseAbility,
                                    data: AbilityData,
                                    lastDevice: SceneDevice?
                                ) {
                                    mViewModel.addEffective(
                                        stateChange.position,
                                        ability,
                                        data,
                                        lastDevice
                                    )
                                }
                            },
                            ShowAbilityPickerParam().apply {
                                goingToShowAbility = null
                                defaultDevice = mViewModel.getLastChosenSceneDevice()
                                // The effective type decides which abilities are offered, while
                                // the group id still comes from the parent trigger group at that
                                // position.
                                abilityLogicType = AbilityLogicType.Effective.type
                                groupId = mViewModel.getGroupId(
                                    AbilityLogicType.Trigger.type,
                                    stateChange.position
                                )
                                isInHighLevel = false
                            }
                        )
                    }
                }

                CreateSceneState.ADD_ACTION_GROUP -> {
                    activity?.let { it ->
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            it,
                            "AddAction",
                            object : AbilityDetailShowManager.AbilitySelectCallback {
                                override fun onSelected(
                                    ability: BaseAbility,
                                    data: AbilityData,
                                    lastDevice: SceneDevice?
                                ) {
                                    mViewModel.addActionGroup(
                                        stateChange.position,
                                        ability,
                                        data,
                                        lastDevice
                                    )
                                }
                            },
                            ShowAbilityPickerParam().apply {
                                goingToShowAbility = null
                                defaultDevice = mViewModel.getLastChosenSceneDevice()
                                abilityLogicType = AbilityLogicType.Action.type
                                groupId = mViewModel.getGroupId(
                                    AbilityLogicType.Action.type,
                                    stateChange.position
                                )
                                isInHighLevel = false
                            }
                        )
                    }
                }

                // Only the positive button acts; it repeats exitPage with true. The negative
                // button just closes the dialog.
                CreateSceneState.EXIT_PAGE_CONFIRM -> {
                    context?.let {
                        AlertDialog.Builder(it)
                            .setTitle(R.string.add_scene_exit)
                            .setMessage(null)
                            .setPositiveButton(R.string.exit) { _, _ ->
                                mViewModel.exitPage(true)
                            }
                            .setNegativeButton(R.string.continue_edit) { _, _ ->
                            }
                            .show()
                    }
                }

                CreateSceneState.EXIT_PAGE_SUCCESS -> {
                    activity?.finish()
                }

                CreateSceneState.ADD_TRIGGER_SUCCESS -> {
                    // Redraws the whole condition list; this also reaches the adapter observer,
                    // which updates the title.
                    mConditionAdapter.notifyDataSetChanged()
                    updateAddTriggerStyle()
                }

                CreateSceneState.ADD_EFFECTIVE_SUCCESS -> {
                    // conditionData is unwrapped with !!, so the view model must attach it to
                    // every ADD_EFFECTIVE_SUCCESS, or this throws.
                    mConditionAdapter.addEffectiveItem(
                        stateChange.position,
                        stateChange.conditionData!!
                    )
                }

                CreateSceneState.ADD_ACTION_SUCCESS -> {
                    // After insertion the drag icons are refreshed, since their visibility depends
                    // on how many groups exist.
                    mActionGroupAdapter.notifyItemInserted(stateChange.position)
                    mActionGroupAdapter.updateDragIconVisibility()
                }

                CreateSceneState.UPDATE_CONDITION_SUCCESS -> {
                    mConditionAdapter.notifyItemChanged(stateChange.position)
                }

                CreateSceneState.UPDATE_ACTION_SUCCESS -> {
                    mActionGroupAdapter.notifyItemChanged(stateChange.position)
                }

                // The maximum is read from the view model's constant, so the toast always shows
                // the same limit the check uses.
                CreateSceneState.ADD_TRIGGER_LIMIT -> {
                    BaseApplication.appContext.let {
                        ToastUtil.showShortToast(
                            it,
                            String.format(
                                getString(R.string.max_condition_add_tip),
                                SceneCreateViewModel.MAX_CONDITION_NUM
                            )
                        )
                    }
                }

                CreateSceneState.ADD_EFFECTIVE_LIMIT -> {
                    BaseApplication.appContext.let {
                        ToastUtil.showShortToast(
                            it,
                            String.format(
                                getString(R.string.max_effective_add_tip),
                                SceneCreateViewModel.MAX_EFFECTIVE_NUM
                            )
                        )
                    }
                }

                CreateSceneState.ADD_ACTION_GROUP_LIMIT -> {
                    BaseApplication.appContext.let {
                        ToastUtil.showShortToast(
                            it,
                            String.format(
                                getString(R.string.max_action_group_add_tip),
                                SceneCreateViewModel.MAX_ACTION_GROUP_NUM
                            )
                        )
                    }
                }

                CreateSceneState.REMOVE_TRIGGER_CONFIRM -> {
                    context?.let {
                        AlertDialog.Builder(it)
                            .setTitle(R.string.delete_condition_confirm_title)
                            .setMessage(R.string.delete_condition_confirm_content)
                            .setPositiveButton(R.string.delete) { _, _ ->
                                mViewModel.removeTrigger(
                                    stateChange.position,
                                    stateChange.conditionData!!, true
                                )
                            }
                            .setNegativeButton(R.string.cancel) { _, _ ->
                            }
                            .show()
                    }
                }

                CreateSceneState.REMOVE_TRIGGER_SUCCESS -> {
                    mConditionAdapter.notifyItemRemoved(stateChange.position)
                    // When the first row is removed and rows remain, the new first row is rebound
                    // as well. For example, removing row 0 of 2 removes it and then refreshes the
                    // row now at 0.
                    if (stateChange.position == 0) {
                        if (mConditionAdapter.itemCount > 0) {
                            mConditionAdapter.notifyItemChanged(0)
                        }
                    }
                    updateAddTriggerStyle()
                }

                CreateSceneState.REMOVE_EFFECTIVE_SUCCESS -> {
                    // Like adding, this needs conditionData from the view model and throws if it
                    // is null.
                    mConditionAdapter.removeEffectiveItem(
                        stateChange.position,
                        stateChange.conditionData!!
                    )
                }

                CreateSceneState.REMOVE_ACTION_CONFIRM -> {
                    context?.let {
                        AlertDialog.Builder(it)
                            .setTitle(R.string.delete_high_level_action_confirm_title)
                            .setMessage(R.string.delete_high_level_action_confirm_content)
                            .setPositiveButton(R.string.delete) { _, _ ->
                                mViewModel.removeAction(stateChange.position, true)
                            }
                            .setNegativeButton(R.string.cancel) { _, _ ->
                            }
                            .show()
                    }
                }

                CreateSceneState.REMOVE_ACTION_SUCCESS -> {
                    // The drag icons are refreshed after every removal, as after every insertion.
                    mActionGroupAdapter.notifyItemRemoved(stateChange.position)
                    mActionGroupAdapter.updateDragIconVisibility()
                }

                else -> {}
            }
        }
    }

    /**
     * Binds the view model's data to the UI. Scene data fills both adapters; the create result
     * drives reporting, icon saving, leaving the page and starting the scene; and the run result
     * only shows a toast on failure.
     */
    private fun subscribeToLivedata() {
        mViewModel.getSceneAbilityDataStateChange().observe(
            viewLifecycleOwner
        ) { uiData ->
            mConditionAdapter.setData(uiData.triggerMatchGroups)
            mActionGroupAdapter.data = uiData.actPreMatchGroups
            // Launch arguments are processed here, after the lists hold the first data, and again
            // on every later emission.
            createSceneWithArgs()
            updateAddTriggerStyle()
        }
        mViewModel.getCreateSceneResult().observe(viewLifecycleOwner) { stateChange ->
            Log.d(TAG, "getCreateSceneResult stateChange: " + stateChange.state.des)
            when (stateChange.state) {
                CreateSceneState.CREATE_SCENE_SUCCESS -> {
                    // Logged-in and logged-out results carry their response in different fields;
                    // whichever is null is skipped, so no success report is sent for it.
                    if (stateChange.isLogin) {
                        stateChange.respData?.let {
                            UsageReportUtils.reportSceneCreateSuccess(
                                page = mPageName,
                                nameSource = getNameSource(it.name),
                                saveMethod = getUsageSaveMethod(),
                                discoveryType = UsageDiscoveryType.NONE,
                                resp = it,
                            )
                        }
                    } else {
                        stateChange.respDataLogout?.let {
                            UsageReportUtils.reportSceneCreateSuccess(
                                page = mPageName,
                                nameSource = getNameSource(it.name),
                                saveMethod = getUsageSaveMethod(),
                                discoveryType = UsageDiscoveryType.NONE,
                                resp = it,
                            )
                        }
                    }
                    // The icon from the save event is stored under the new scene id; mIconInfo may
                    // still be null here.
                    SceneIconManager.saveIcon(stateChange.sceneId, mIconInfo)
                    // Confirmed exit (true), so no exit dialog appears after a successful save.
                    mViewModel.exitPage(true)
                    // If anything listens for SceneOperateEvent, it gets an ADD event with the
                    // sync parameters and bound devices. Otherwise the scene is loaded from the
                    // logged-in local store by oriSceneId and started directly; if it is not
                    // found, nothing starts.
                    if (EventBus.getDefault().hasSubscriberForEvent(SceneOperateEvent::class.java)) {
                        Log.d(TAG, "has subscribed SceneOperateEvent")
                        EventBus.getDefault().post(
                            SceneOperateEvent().apply {
                                operateInfo = SceneOperateInfo().apply {
                                    syncParams = stateChange.syncParams
                                    bindDevInfos = stateChange.bindDevInfos
                                }
                                operateType = SceneOperate.ADD
                            }
                        )
                    } else {
                        Log.d(TAG, "not subscribe SceneOperateEvent")
                        stateChange.oriSceneId?.let {
                            val localSceneDetailInfo = SceneDataManager.getScene(
                                SceneDataType.LOGIN,
                                it
                            )
                            if (localSceneDetailInfo != null) {
                                AbilityManager.startMyScenes(arrayListOf(localSceneDetailInfo))
                            }
                        }
                    }
                }

                // Both failure and timeout show the server message or, when it is empty, the
                // generic failure text, and both are reported as HTTP_ERROR.
                CreateSceneState.CREATE_SCENE_FAILED, CreateSceneState.CREATE_SCENE_TIMEOUT -> {
                    BaseApplication.appContext.let {
                        ToastUtil.showShortToast(
                            it,
                            stateChange.msg.ifEmpty {
                                getString(R.string.sync_scene_failed)
                            }
                        )
                    }
                    UsageReportUtils.reportSceneCreateFail(
                        page = mPageName,
                        sceneName = stateChange.respData?.name ?: "",
                        method = getUsageSaveMethod(),
                        reason = UsageFailReason.HTTP_ERROR,
                    )
                    // Undoes the disable done when creation started, using the current lists.
                    restoreSaveButtonState()
                }

                CreateSceneState.CREATE_SCENE_NO_NETWORK -> {
                    BaseApplication.appContext.let {
                        ToastUtil.showShortToast(
                            it,
                            getString(R.string.create_scene_net_failed)
                        )
                    }
                    UsageReportUtils.reportSceneCreateFail(
                        page = mPageName,
                        sceneName = stateChange.respData?.name ?: "",
                        method = getUsageSaveMethod(),
                        reason = UsageFailReason.NO_NETWORK,
                    )
                    // Same recovery as for HTTP failures, but reported as NO_NETWORK.
                    restoreSaveButtonState()
                }

                else -> {}
            }
        }
        mViewModel.getSceneRunResultStateChange().observe(
            viewLifecycleOwner
        ) { stateChange ->
            when (stateChange.state) {
                // Only failure is surfaced; any other run state is ignored.
                CreateSceneState.RUN_FAILED -> {
                    BaseApplication.appContext.let {
                        ToastUtil.showShortToast(
                            it,
                            getString(R.string.scene_run_failed)
                        )
                    }
                }

                else -> {}

            }
        }
    }

    /**
     * The add-condition prompt is shown only while the condition list is empty: itemCount 0 shows
     * it, 1 or more hides it.
     */
    private fun updateAddTriggerStyle() {
        mViewBinding.layoutAddCondition.showAddVisible(mConditionAdapter.itemCount < 1)
    }

    /**
     * The title is the reverse of the data: shown while there are no trigger groups, hidden once
     * there is at least one.
     */
    private fun updateConditionTitleVisible() {
        if (mConditionAdapter.getData().size > 0) {
            mViewBinding.conditionTitle.visibility = View.GONE
        } else {
            mViewBinding.conditionTitle.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toHighLevelActionActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val position =
                result.data?.getIntExtra("position", -1) ?: -1
            // Missing edit data becomes an empty HighLeveActionEditData instead of null.
            val highLeveActionEditData = result.data?.getParcelableExtra<HighLeveActionEditData>(
                "highLeveActionEditData"
            ) ?: HighLeveActionEditData()
            Log.i(TAG, "onResult: position = $position")
            // Only a real position updates the group; the ViewModel, not this callback, decides
            // what an empty edit does.
            if (position >= 0) {
                mViewModel.updateActionGroup(position, highLeveActionEditData)
            }
        }
        // Registration lasts from onCreate to onDestroy, so events also reach the fragment while
        // it has no view.
        EventBus.getDefault().register(this)
    }

    /**
     * 监听是否需要更新场景重复执行状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateSceneFrequencyEvent(event: CreateSceneFrequencyEvent) {
        // Passes the frequency switch straight to the view model; the saved scene reads it from
        // there.
        mViewModel.updateFrequency(event.isChecked)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateSceneGetAutoNameEvent(event: CreateSceneGetAutoNameEvent) {
        // The name is fetched on the IO dispatcher and posted back as
        // CreateSceneAutoNameResultEvent on the main thread; a null or empty name posts nothing,
        // so the requester gets no reply.
        MainScope().launch {
            val name = withContext(Dispatchers.IO) {
                mViewModel.getLlmSceneName()
            }
            Log.d(TAG, "getLlmSceneName = $name")
            if (!name.isNullOrEmpty()) {
                EventBus.getDefault().post(CreateSceneAutoNameResultEvent(name))
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root.
        val binding = FragmentCreateSceneBinding.inflate(layoutInflater, container, false)
        mViewBinding = binding
        mViewBinding.root.setBackgroundResource(R.color.pageBackground)
        return mViewBinding.root
    }

    /**
     * Unregistering here matches the register call in onCreate; the view model's cache flag is
     * cleared only if onViewCreated ever created it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (::mViewModel.isInitialized) {
            mViewModel.clearCacheFlag()
        }
    }

    /**
     * Handles menu-driven save and cancel the same way as the custom buttons, except that
     * action_ok skips the network check made by the save button. It returns true for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        val itemId = item.itemId
        if (itemId == R.id.action_ok) {
            reportClickData("save")
            showSaveConfirmDialog()
        } else if (itemId == android.R.id.home || itemId == R.id.action_cancel) {
            reportClickData("cancel")
            mViewModel.exitPage(false)
        }
        return true
    }

    /**
     * Order matters. The view model comes first. The action bar is set up before anything can call
     * setSaveButtonEnabled. Adapters exist before the observers that feed them. Argument handling
     * follows the observers. The ability group data is requested last, once everything is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the editing state lasts through configuration changes but is
        // not shared with the host activity.
        mViewModel = ViewModelProvider(this)[SceneCreateViewModel::class.java]
        Log.d(TAG, "onViewCreated: $mViewModel")
        initActionBar()
        context?.let {
            initConditionLayout(it)
        }
        initActionLayout()
        //订阅UI状态事件变化
        subscribeToFlow()
        //订阅UI数据变化
        subscribeToLivedata()
        handleArgFromLLM()
        mViewModel.getAbilityGroupData()
    }

    companion object {
        private const val TAG = "SceneCreateFragment"


        /**
         * 启动页面：AICY语音创建场景
         */
        const val ACTION_SOURCE_FORM_VOICE_COMMAND = "com.alnovia.sceneengine.CREATE_AICY_SCENE"

        /**
         * Creates the fragment with no arguments; every extra_* value read above comes only from
         * arguments a caller attaches.
         */
        @JvmStatic
        fun newInstance(): SceneCreateFragment {
            return SceneCreateFragment()
        }
    }
}
