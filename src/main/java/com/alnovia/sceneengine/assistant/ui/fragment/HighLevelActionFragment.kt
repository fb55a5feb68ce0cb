/*
 * Lets the user edit one ActPreMatchGroups, with an if-branch list of actions, an else-branch list
 * and a list of effective conditions, and hands the edited copy back to the calling activity.
 * onCreate reads the intent, deep-copies the group into mEditActData and registers its abilities
 * with AbilityMutuExclusiveManager, and onViewCreated then binds the three lists and the add
 * buttons. Each add button asks the view model to check a limit, and the state it publishes either
 * opens the ability picker or shows a limit toast. Picker and delete callbacks change
 * mEditActData's lists in place, log added and removed abilities in mHighLeveActionEditData, and
 * call refreshUI to enable or disable Save. The manager registrations are undone once, on Save or
 * in onDestroy, whichever comes first.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.model.HighLeveActionEditData
import com.alnovia.sceneengine.assistant.model.SceneDeviceOperateData
import com.alnovia.sceneengine.assistant.model.ShowAbilityPickerParam
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.ui.adapter.SceneActionAdapter
import com.alnovia.sceneengine.assistant.ui.adapter.SceneActionEffectiveAdapter
import com.alnovia.sceneengine.assistant.ui.common.AbilityPickerDialogManager
import com.alnovia.sceneengine.assistant.ui.dialog.LifecycleAwareViewBinding
import com.alnovia.sceneengine.assistant.ui.view.ItemTouchCallback
import com.alnovia.sceneengine.assistant.viewmodel.ISceneCreateViewModel
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.DialogHighLevelActionBinding
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.mutualexclusive.AbilityMutuExclusiveManager
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups

/**
 * Also acts as a back-press consumer, so back navigation goes through closePage and is reported as
 * a cancel.
 */
class HighLevelActionFragment : UsageStatsFragment(), ConsumeOnBackPressedCallback {

    /**
     * Binding created in onCreateView and read by every view helper below, so those helpers must
     * not run before the view exists.
     */
    private var mViewBinding: DialogHighLevelActionBinding by LifecycleAwareViewBinding()
    private lateinit var mViewModel: ISceneCreateViewModel
    /**
     * Device last picked in the ability picker; it seeds defaultDevice for the next picker and is
     * updated in addSceneDevice.
     */
    private var mLastChosenSceneDevice: SceneDevice? = null
    /**
     * Row index taken from the intent (-1 when the extra is absent) and passed back unchanged on
     * Save.
     */
    private var mPosition: Int? = null
    /**
     * Group as received. It is not edited here; edits go to mEditActData.
     */
    private lateinit var mActData: ActPreMatchGroups
    /**
     * Working deep copy that the adapters and picker callbacks change in place.
     */
    internal lateinit var mEditActData: ActPreMatchGroups
    /**
     * Result sent back on Save: it wraps mEditActData and a list of ability add and remove
     * operations.
     */
    private lateinit var mHighLeveActionEditData: HighLeveActionEditData
    internal lateinit var mTrueActionAdapter: SceneActionAdapter
    internal lateinit var mFalseActionAdapter: SceneActionAdapter
    internal val mEffectiveAdapter = SceneActionEffectiveAdapter()

    /**
     * Guard that makes removeMutuExclusiveManagerData run at most once, whether Save or onDestroy
     * triggers it first.
     */
    private var mHasRemoveExclusiveManagerData = false

    companion object {
        private const val TAG = "HighLevelActionFragment"
        /**
         * Intent extra keys, read in parseIntent and written to the result intent on Save.
         */
        const val KEY_HIGH_LEVE_ACTION_EDIT_DATA = "highLeveActionEditData"
        const val KEY_ACT_DATA = "actData"
        const val KEY_SCENE_DEVICE = "lastChosenSceneDevice"
        const val KEY_POSITION = "position"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DialogHighLevelActionBinding.inflate(inflater, container, false)
        mViewBinding.root.setBackgroundResource(R.color.pageBackground)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so its state LiveData only carries events
        // from this page's add buttons.
        mViewModel = ViewModelProvider(this)[SceneCreateViewModel::class.java]
        initView()
    }

    /**
     * Data setup happens here, before any view exists. parseIntent must run first because mActData
     * is lateinit and assigned only there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseIntent()
        mEditActData = mActData.deepCopy()
        // Puts the manager in high-level mode for as long as this page lives; onDestroy clears it
        // again.
        AbilityMutuExclusiveManager.setInHighLevelContext(true)
        initMutuExclusiveManagerData()
        // Starts with an empty operation list; addSceneDevice and removeSceneDevice fill it as the
        // user edits.
        mHighLeveActionEditData = HighLeveActionEditData(
            mEditActData,
            arrayListOf()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Returns early if Save already removed the registrations, so each ability is removed only
        // once.
        removeMutuExclusiveManagerData()
        AbilityMutuExclusiveManager.clearHighLevelContext()
    }

    /**
     * Registers every ability of the working group with AbilityMutuExclusiveManager. The
     * true/false context flag is set before each branch so the manager knows which branch each
     * action belongs to.
     */
    private fun initMutuExclusiveManagerData() {
        val groupId = mEditActData.groupId
        // The group id is added to the high-level map only if it is missing and the group has
        // actions in either branch or reports isHighLevel().
        if ((!mEditActData.trueActs.isNullOrEmpty() || !mEditActData.falseActs.isNullOrEmpty() || mEditActData.isHighLevel())
            && !AbilityMutuExclusiveManager.isGroupInHighLevelMap(groupId)
        ) {
            AbilityMutuExclusiveManager.addGroupToHighLevelMap(groupId)
        }

        AbilityMutuExclusiveManager.setInTrueActsContext(true)
        mEditActData.trueActs?.forEach {
            AbilityMutuExclusiveManager.addAbilityData(mEditActData, it)
        }

        // Switching the flag before the else-branch loop tags those actions as false-branch.
        AbilityMutuExclusiveManager.setInTrueActsContext(false)
        mEditActData.falseActs?.forEach {
            AbilityMutuExclusiveManager.addAbilityData(mEditActData, it)
        }

        // The context is cleared before the effective conditions are registered, so they carry no
        // branch.
        AbilityMutuExclusiveManager.clearTrueActsContext()

        mEditActData.abilities?.forEach {
            AbilityMutuExclusiveManager.addAbilityData(mEditActData, it)
        }
    }

    /**
     * Returning true marks the back press as consumed after the page is closed as a cancel.
     */
    override fun handleOnBackPressed(): Boolean {
        closePage()
        return true
    }

    /**
     * Finishing without setResult leaves the caller with the activity's default result, and
     * mEditActData is discarded.
     */
    private fun closePage() {
        reportClickData("cancel")
        activity?.finish()
    }

    /**
     * Missing extras fall back to null device, position -1 and a new empty ActPreMatchGroups.
     */
    private fun parseIntent() {
        activity?.intent?.apply {
            mLastChosenSceneDevice = getParcelableExtra(KEY_SCENE_DEVICE)
            mPosition = getIntExtra(KEY_POSITION, -1)
            mActData = getParcelableExtra(KEY_ACT_DATA)
                ?: ActPreMatchGroups()
        }
    }

    /**
     * Wires the close and save buttons, both action lists, the effective list and the add buttons,
     * then sets Save's initial state and starts observing the view model.
     */
    private fun initView() {
        mViewBinding.apply {
            close.setOnClickListener {
                closePage()
            }

            // Save starts disabled; refreshUI at the end of this block sets its real state.
            btnSave.isEnabled = false
            btnSave.setOnClickListener {
                reportClickData("save")
                // Registrations are removed before finishing; the guard flag then makes the call
                // in onDestroy do nothing.
                removeMutuExclusiveManagerData()
                val intent = Intent()
                intent.putExtra(KEY_POSITION, mPosition)
                intent.putExtra(KEY_HIGH_LEVE_ACTION_EDIT_DATA, mHighLeveActionEditData)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }

            mTrueActionAdapter = SceneActionAdapter()
            // The adapter gets the working list itself, so its edits show up in mEditActData. When
            // trueActs is null it gets a fresh list instead.
            initActionUI(rvTrueAction, mTrueActionAdapter, mEditActData.trueActs ?: arrayListOf(), true)
            layoutAddTrueAction.setLayoutGravity(Gravity.START)
            layoutAddTrueAction.setText(
                getString(
                    R.string.add_action_event
                )
            )
            layoutAddTrueAction.setOnClickListener {
                reportClickData("add_if_action")
                // Opens no picker directly. The view model answers through getSceneDataState with
                // either ADD_TRUE_ACTION or the limit state.
                mViewModel.checkTrueActionDataLimit(mEditActData)
            }

            mFalseActionAdapter = SceneActionAdapter()
            initActionUI(rvFalseAction, mFalseActionAdapter, mEditActData.falseActs ?: arrayListOf(), false)
            layoutAddFalseAction.setLayoutGravity(Gravity.START)
            layoutAddFalseAction.setText(
                getString(
                    R.string.add_action_event
                )
            )
            layoutAddFalseAction.setOnClickListener {
                reportClickData("add_else_action")
                mViewModel.checkFalseActionDataLimit(mEditActData)
            }

            layoutAddEffective.setText(getString(R.string.condition))
            layoutAddEffective.setLayoutGravity(Gravity.START)
            layoutAddEffective.setOnClickListener {
                reportClickData("add_effective")
                mViewModel.checkActionEffectiveDataLimit(mEditActData)
            }
            // Hides the effective list before it is filled when there are no conditions yet.
            updateRvEffectiveVisible()
            rvEffective.adapter = mEffectiveAdapter
            // The non-null assertion needs abilities to be set at this point. The adapter is given
            // the working list itself.
            mEffectiveAdapter.setData(mEditActData.abilities!!)
            // canScrollVertically returns false, so this list never scrolls on its own.
            rvEffective.layoutManager = object : LinearLayoutManager(context){
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Tapping a condition reopens the picker on that ability, and removing one updates
            // both the working list and the operation log.
            mEffectiveAdapter.setActionEffectiveItemListener(object : SceneActionEffectiveAdapter.ActionEffectiveItemListener {
                override fun onEffectiveClick(position: Int, abilityData: AbilityData) {
                    val context = activity ?: return
                    AbilityPickerDialogManager.showAbilityPickerDialog(
                        context,
                        "ActionEffectiveClick",
                        object : AbilityDetailShowManager.AbilitySelectCallback {
                            override fun onSelected(
                                ability: BaseAbility,
                                abilityData: AbilityData,
                                lastChosenDevice: SceneDevice?
                            ) {
                                // Remove and re-insert at the same index swaps the condition in
                                // place, so the row order is kept.
                                mEditActData.abilities?.let {
                                    it.removeAt(position)
                                    it.add(position, abilityData)
                                }
                                mEffectiveAdapter.notifyItemChanged(position)
                            }

                        }, ShowAbilityPickerParam().apply {
                            goingToShowAbility = abilityData
                            defaultDevice = mLastChosenSceneDevice
                            // Effective type, unlike the Action type used for branch actions, so
                            // the picker offers condition abilities.
                            abilityLogicType = AbilityLogicType.Effective.type
                            groupId = mEditActData.groupId
                            isInHighLevel = true
                        }
                    )
                }

                // The operation log is updated before the list changes, then visibility and Save
                // are recomputed, because the list may now be empty.
                override fun onEffectiveRemove(
                    position: Int,
                    abilityData: AbilityData
                ) {
                    reportClickData("delete_effective")
                    removeSceneDevice(abilityData)
                    mEditActData.abilities?.remove(abilityData)
                    mEffectiveAdapter.notifyItemRemoved(position)
                    updateRvEffectiveVisible()
                    refreshUI()
                }

            })

            refreshUI()
            subscribeToFlow()
        }
    }

    /**
     * Shared setup for the if and else lists. The actions list is captured by every callback, so
     * clicks and deletes change that same list object.
     */
    private fun initActionUI(
        rv: RecyclerView,
        adapter: SceneActionAdapter,
        actions: ArrayList<AbilityData>,
        inTrueAction: Boolean
    ) {
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        adapter.setData(actions)
        // Drag-to-reorder goes through ItemTouchCallback on the adapter, which also gets the
        // helper, presumably to start drags.
        val callback = ItemTouchCallback(adapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(rv)
        adapter.setItemTouchHelper(itemTouchHelper)
        adapter.setActionItemListener(object : SceneActionAdapter.ActionItemListener {
            override fun onClick(position: Int, abilityData: AbilityData) {
                val context = activity ?: return
                // Tells the manager which branch the edited action belongs to before the picker
                // opens, matching inTrueAction for this list.
                AbilityMutuExclusiveManager.setInTrueActsContext(inTrueAction)
                AbilityPickerDialogManager.showAbilityPickerDialog(
                    context,
                    "TrueActionClick",
                    object : AbilityDetailShowManager.AbilitySelectCallback {
                        override fun onSelected(
                            ability: BaseAbility,
                            abilityData: AbilityData,
                            lastChosenDevice: SceneDevice?
                        ) {
                            // Replaces the tapped action at its index. Unlike adds and deletes, a
                            // replacement makes no operation-log entry.
                            actions.removeAt(position)
                            actions.add(position, abilityData)
                            adapter.notifyItemChanged(position)
                        }

                    }, ShowAbilityPickerParam().apply {
                        goingToShowAbility = abilityData
                        defaultDevice = mLastChosenSceneDevice
                        abilityLogicType = AbilityLogicType.Action.type
                        groupId = mEditActData.groupId
                        isInHighLevel = true
                    }
                )
            }

            // Deleting logs the removal, drops the row, updates the drag icons and rechecks Save,
            // since a branch may have become empty.
            override fun onDelete(
                position: Int,
                abilityData: AbilityData
            ) {
                // The RecyclerView instance tells which branch was hit, so the right click key is
                // reported.
                if (rv == mViewBinding.rvTrueAction) {
                    reportClickData("delete_if_action")
                } else if (rv == mViewBinding.rvFalseAction) {
                    reportClickData("delete_else_action")
                }
                removeSceneDevice(abilityData)
                actions.removeAt(position)
                adapter.notifyItemRemoved(position)
                adapter.updateDragIconVisibility()
                refreshUI()
            }
        })
    }

    /**
     * Reacts to the view model's limit checks: an ADD_* state opens the matching picker, an
     * *_LIMIT state shows a toast, and any other state is ignored.
     */
    private fun subscribeToFlow() {
        mViewModel.getSceneDataState().observe(viewLifecycleOwner) {
            when (it.state) {
                CreateSceneState.ADD_TRUE_ACTION -> {
                    // The true context flag is set before the picker opens so that a selection is
                    // checked as an if-branch action.
                    activity?.let { context ->
                        AbilityMutuExclusiveManager.setInTrueActsContext(true)
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            context,
                            "TrueActionClick",
                            object : AbilityDetailShowManager.AbilitySelectCallback {
                                override fun onSelected(
                                    ability: BaseAbility,
                                    abilityData: AbilityData,
                                    lastChosenDevice: SceneDevice?
                                ) {
                                    addSceneDevice(ability, abilityData, lastChosenDevice)
                                    mEditActData.trueActs?.add(abilityData)
                                    // Index of the item just appended: with two existing actions
                                    // the size becomes 3 and row 2 is inserted.
                                    mTrueActionAdapter.notifyItemInserted((mEditActData.trueActs?.size ?: 0) - 1)
                                    mTrueActionAdapter.updateDragIconVisibility()

                                    refreshUI()
                                }
                            }, ShowAbilityPickerParam().apply {
                                defaultDevice = mLastChosenSceneDevice
                                abilityLogicType = AbilityLogicType.Action.type
                                groupId = mEditActData.groupId
                                isInHighLevel = true
                            }
                        )
                    }
                }
                CreateSceneState.ADD_FALSE_ACTION -> {
                    // Same as the true branch, but the context flag is set to false and new
                    // actions go to falseActs.
                    activity?.let { context ->
                        AbilityMutuExclusiveManager.setInTrueActsContext(false)
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            context,
                            "TrueActionClick",
                            object : AbilityDetailShowManager.AbilitySelectCallback {
                                override fun onSelected(
                                    ability: BaseAbility,
                                    abilityData: AbilityData,
                                    lastChosenDevice: SceneDevice?
                                ) {
                                    addSceneDevice(ability, abilityData, lastChosenDevice)
                                    mEditActData.falseActs?.add(abilityData)
                                    mFalseActionAdapter.notifyItemInserted((mEditActData.falseActs?.size ?: 0) - 1)
                                    mFalseActionAdapter.updateDragIconVisibility()
                                    refreshUI()
                                }
                            }, ShowAbilityPickerParam().apply {
                                defaultDevice = mLastChosenSceneDevice
                                abilityLogicType = AbilityLogicType.Action.type
                                groupId = mEditActData.groupId
                                isInHighLevel = true
                            }
                        )
                    }
                }
                // No context flag is set for conditions. A null abilities list is created on first
                // add so the condition has somewhere to go.
                CreateSceneState.ADD_ACTION_EFFECTIVE -> {
                    activity?.let { context ->
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            context,
                            "TrueActionClick",
                            object : AbilityDetailShowManager.AbilitySelectCallback {
                                override fun onSelected(
                                    ability: BaseAbility,
                                    abilityData: AbilityData,
                                    lastChosenDevice: SceneDevice?
                                ) {
                                    addSceneDevice(ability, abilityData, lastChosenDevice)
                                    if (mEditActData.abilities == null) {
                                        mEditActData.abilities = arrayListOf()
                                    }
                                    mEditActData.abilities!!.add(abilityData)
                                    // Index is read after the add: an empty list gives size 1 and
                                    // index 0.
                                    val index = mEditActData.abilities!!.size - 1
                                    // Visibility is updated before the insert notification so the
                                    // first condition appears in a visible list.
                                    updateRvEffectiveVisible()
                                    mEffectiveAdapter.notifyItemInserted(index)
                                    refreshUI()
                                }
                            }, ShowAbilityPickerParam().apply {
                                defaultDevice = mLastChosenSceneDevice
                                abilityLogicType = AbilityLogicType.Effective.type
                                groupId = mEditActData.groupId
                                isInHighLevel = true
                            }
                        )
                    }
                }
                // Both branch limits show the same message, filled in with MAX_ACTION_NUM, and the
                // effective limit uses MAX_EFFECTIVE_NUM.
                CreateSceneState.ADD_ACTION_TRUE_LIMIT -> {
                    ToastUtil.showShortToast(BaseApplication.appContext,
                        String.format(getString(R.string.max_action_add_tip), SceneCreateViewModel.MAX_ACTION_NUM))
                }
                CreateSceneState.ADD_FALSE_ACTION_LIMIT -> {
                    ToastUtil.showShortToast(BaseApplication.appContext,
                        String.format(getString(R.string.max_action_add_tip), SceneCreateViewModel.MAX_ACTION_NUM))
                }
                CreateSceneState.ADD_ACTION_EFFECTIVE_LIMIT -> {
                    ToastUtil.showShortToast(BaseApplication.appContext,
                        String.format(getString(R.string.max_effective_add_tip), SceneCreateViewModel.MAX_EFFECTIVE_NUM))
                }
                else -> {

                }
            }
        }
    }

    /**
     * Records a newly picked ability and keeps the log net. If the ability's sign is already
     * logged as a removal, the two cancel out and the entry is dropped; if it is already logged as
     * an add, nothing changes. Example: delete existing B, which logs (B, remove), then pick B
     * again, and the log returns to empty.
     */
    internal fun addSceneDevice(ability: BaseAbility, abilityData: AbilityData, lastChosenDevice: SceneDevice?) {
        // Registers the new ability with the manager against mActData.
        AbilityMutuExclusiveManager.addAbilityData(mActData, abilityData)
        mLastChosenSceneDevice = lastChosenDevice
        val sceneDeviceOperateDataList = mHighLeveActionEditData.sceneDeviceOperateDataList
        // Entries are matched by abilitySign, so two abilities with the same sign count as the
        // same entry.
        val sceneDeviceOperateData = sceneDeviceOperateDataList?.find { it.abilityData?.abilitySign == abilityData.abilitySign }
        if (sceneDeviceOperateData != null) {
            if (!sceneDeviceOperateData.isAdd) {
                mHighLeveActionEditData.sceneDeviceOperateDataList.remove(sceneDeviceOperateData)
            }
            return
        }
        // A new add entry stores the sign, logic type and chosen device alongside the ability
        // data.
        mHighLeveActionEditData.sceneDeviceOperateDataList.add(SceneDeviceOperateData(abilityData, true, ability.abilitySign, ability.abilityInfo.abilityLogicType, lastChosenDevice))
    }

    /**
     * Mirror of addSceneDevice: it unregisters the ability from the manager, drops a pending add
     * entry for the same sign, or else logs a removal. Example: pick A, which logs (A, add), then
     * delete A, and the log is empty again.
     */
    private fun removeSceneDevice(abilityData: AbilityData) {
        AbilityMutuExclusiveManager.removeAbilityData(mEditActData.groupId, abilityData)
        val sceneDeviceOperateDataList = mHighLeveActionEditData.sceneDeviceOperateDataList
        val sceneDeviceOperateData = sceneDeviceOperateDataList.find { it.abilityData.abilitySign == abilityData.abilitySign }
        sceneDeviceOperateData?.let {
            if (it.isAdd) {
                mHighLeveActionEditData.sceneDeviceOperateDataList.remove(sceneDeviceOperateData)
            }
        } ?:  mHighLeveActionEditData.sceneDeviceOperateDataList.add(SceneDeviceOperateData(abilityData, false))
    }

    /**
     * Save's two clauses differ only in whether falseActs is empty, so Save is enabled exactly
     * when trueActs and abilities both have items, whatever falseActs holds.
     */
    internal fun refreshUI() {
        mViewBinding.btnSave.isEnabled = ((!mEditActData.trueActs.isNullOrEmpty() && mEditActData.falseActs.isNullOrEmpty() && !mEditActData.abilities.isNullOrEmpty())
                || (!mEditActData.trueActs.isNullOrEmpty() && !mEditActData.falseActs.isNullOrEmpty() && !mEditActData.abilities.isNullOrEmpty()))
        // Text color follows the enabled state, but only while a context exists, i.e. while the
        // fragment is attached.
        context?.apply {
            if (mViewBinding.btnSave.isEnabled) {
                mViewBinding.btnSave.setTextColor(getColor(R.color.enabledTextColor))
            } else {
                mViewBinding.btnSave.setTextColor(getColor(R.color.disabledTextColor))
            }
        }
    }

    /**
     * Unregisters every ability of the working group, covering conditions and both branches, with
     * the guard flag set first so repeated calls return at once.
     */
    private fun removeMutuExclusiveManagerData() {
        if (mHasRemoveExclusiveManagerData) {
            return
        }
        mHasRemoveExclusiveManagerData = true
        val groupId = mEditActData.groupId
        mEditActData.abilities?.forEach {
            AbilityMutuExclusiveManager.removeAbilityData(groupId, it)
        }
        mEditActData.trueActs?.forEach {
            AbilityMutuExclusiveManager.removeAbilityData(groupId, it)
        }
        mEditActData.falseActs?.forEach {
            AbilityMutuExclusiveManager.removeAbilityData(groupId, it)
        }
    }

    /**
     * The effective list is shown only when abilities is non-null and non-empty.
     */
    internal fun updateRvEffectiveVisible() {
        mViewBinding.rvEffective.visibility = if (!mEditActData.abilities.isNullOrEmpty())
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * Every button click is reported under one event name, with the key telling which button was
     * pressed.
     */
    private fun reportClickData(key: String) {
        PhoneUsageStatsProxy.reportData("click_advanced_action_page_button", mPageName, "button_name", key)
    }
}
