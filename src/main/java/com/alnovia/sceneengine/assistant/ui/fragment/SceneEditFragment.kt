/*
 * Lets the user edit a saved scene: its trigger and effective conditions, its action groups, its
 * name and icon, and two switches (ask before running, run once), then save it. onCreate reads the
 * scene id, registers the high-level action result launcher and subscribes to EventBus.
 * onViewCreated gets the SceneEditViewModel, wires the action bar, switches and both lists, starts
 * the observers and then asks the view model to load the scene. Most taps only call the view
 * model, which replies through LiveData states. The observers turn those states into picker
 * dialogs, confirm dialogs, adapter notifications, toasts and save-button changes, and post
 * EventBus events after a successful save.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.model.EditSceneState
import com.alnovia.sceneengine.assistant.model.HighLeveActionEditData
import com.alnovia.sceneengine.assistant.model.ShowAbilityPickerParam
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.ui.activity.HighLevelActionActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneIconEditActivity
import com.alnovia.sceneengine.assistant.ui.adapter.SceneActionGroupAdapter
import com.alnovia.sceneengine.assistant.ui.adapter.SceneConditionAdapter
import com.alnovia.sceneengine.assistant.ui.common.AbilityPickerDialogManager
import com.alnovia.sceneengine.assistant.ui.common.SceneIconChangeEvent
import com.alnovia.sceneengine.assistant.ui.common.SceneIconInfo
import com.alnovia.sceneengine.assistant.ui.common.SceneIconManager
import com.alnovia.sceneengine.assistant.ui.common.SceneNameIconEvent
import com.alnovia.sceneengine.assistant.ui.dialog.LifecycleAwareViewBinding
import com.alnovia.sceneengine.assistant.ui.view.IconResource
import com.alnovia.sceneengine.assistant.ui.view.ItemTouchCallback
import com.alnovia.sceneengine.assistant.usage.SceneNameSource
import com.alnovia.sceneengine.assistant.usage.UsageDiscoveryType
import com.alnovia.sceneengine.assistant.usage.UsageFailReason
import com.alnovia.sceneengine.assistant.usage.UsageReportUtils
import com.alnovia.sceneengine.assistant.usage.UsageSaveMethod
import com.alnovia.sceneengine.assistant.util.setValid
import com.alnovia.sceneengine.assistant.viewmodel.SceneEditViewModel
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.FragmentEditSceneBinding
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.SceneUIShowType
import com.alnovia.sceneengine.engine.script.event.SceneOperate
import com.alnovia.sceneengine.engine.script.event.SceneOperateEvent
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import com.tencent.mars.xlog.Log
import flyme.support.v7.app.ActionBar
import flyme.support.v7.app.AlertDialog
import flyme.support.v7.widget.PopupMenu
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ConsumeOnBackPressedCallback so a back press goes through handleOnBackPressed into
 * the view model's exit flow instead of closing the page directly.
 */
class SceneEditFragment : UsageStatsFragment(), ConsumeOnBackPressedCallback {

    /**
     * Assigned in onCreateView and read by every init method, observer and the EventBus handler,
     * so none of them may run before onCreateView.
     */
    private var mViewBinding: FragmentEditSceneBinding by LifecycleAwareViewBinding()
    /**
     * Set at the start of onViewCreated; the switch listeners, adapter callbacks, launcher result
     * and onDestroy all call into it, so it must be initialised before any of them runs.
     */
    lateinit var mViewModel: SceneEditViewModel
    /**
     * Registered in onCreate because AndroidX requires registerForActivityResult during
     * initialisation; both the row click and the "high level" menu item launch
     * HighLevelActionActivity through it.
     */
    private lateinit var toHighLevelActionActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var mConditionAdapter: SceneConditionAdapter
    private lateinit var mActionGroupAdapter: SceneActionGroupAdapter
    /**
     * Read from the "sceneId" argument in setArgs and left empty when that argument is missing;
     * used as the view model's scene key and as the key for stored icons.
     */
    private var mSceneId: String = ""
    /**
     * Captured when the positive control button is configured, so it stays null until
     * initActionBar runs; every enable or disable goes through a safe call.
     */
    private var mBtnSave: ActionBar.ControlButton? = null
    /**
     * Icon picked through SceneNameIconEvent; null means no custom icon. On CREATE_SCENE_SUCCESS
     * it is saved under the newly returned scene id.
     */
    private var mSceneIconInfo: SceneIconInfo? = null
    /**
     * Taken from the view model's true-action icon URL in onViewCreated; used as the fallback icon
     * and handed to the icon editor.
     */
    private var mDefaultIcon: String? = null
    /**
     * Padding for icons that are not setting icons; it is never changed from 0.
     */
    private var mIconPadding = 0
    /**
     * 5dp converted to pixels with the system display metrics at construction time, e.g. 15 px at
     * a density of 3.0.
     */
    private val mSettingIconPadding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics
    ).toInt()//系统图标内缩距离
    /**
     * 12dp corner radius kept as a float in pixels, e.g. 36f at a density of 3.0; passed unchanged
     * to every setSceneIcon call that takes a radius.
     */
    private var mIconCorner = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
    )//图标圆角距离

    /**
     * Setting icons get the 5dp padding; any other icon, or a null resource, gets mIconPadding,
     * which is 0.
     */
    private fun getIconPadding(icRes: IconResource?): Int {
        return if (icRes != null && icRes.isSettingIcon) {
            mSettingIconPadding
        } else {
            mIconPadding
        }
    }

    /**
     * Kept as fields so setExecuteType and setFrequencyInfo can detach and reattach the very same
     * listener instance.
     */
    private val mExecuteTypeCheckListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked -> mViewModel.updateExecuteType(isChecked) }
    private val mFrequencyCheckListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked -> mViewModel.updateFrequency(isChecked) }

    /**
     * Configures the action bar's cancel and save control buttons; their ids are the ones
     * onOptionsItemSelected dispatches on.
     */
    private fun initActionBar() {
        // Turns on the options menu for this fragment so onOptionsItemSelected is used for this
        // fragment.
        setHasOptionsMenu(true)
        actionBar?.apply {
            title = getString(R.string.edit_scene)
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowControlTitleBar(true)
            configNegativeControlButton {
                Log.d(TAG, "configControlBtn: PositiveControlButton")
                it.id = R.id.action_cancel
                it.title = getString(android.R.string.cancel)
            }
            // The positive button becomes Save and is stored in mBtnSave for later enabling.
            configPositiveControlButton {
                Log.d(TAG, "configControlBtn: NegativeControlButton")
                it.id = R.id.action_ok
                it.title = getString(R.string.save)
                // Save starts disabled; SAVE_CONFIRM_ENABLE_STATE or any save or create result
                // turns it back on.
                it.setEnabled(false)
                mBtnSave = it
            }
            // The same ColorDrawable is used for the action bar and its toolbar so both share one
            // background colour.
            activity?.let {
                val drawable = ColorDrawable(it.getColor(R.color.actionBarBackground))
                setBackgroundDrawable(drawable)
                toolBar?.setBackgroundDrawable(drawable)
            }
        }
    }

    /**
     * Builds the action group list in edit mode, routes row clicks and "more" clicks, and makes
     * the add button ask the view model for a limit check.
     */
    private fun initActionLayout() {
        mActionGroupAdapter = SceneActionGroupAdapter().apply {
            setUIType(SceneUIShowType.EDIT.type)
        }
        mActionGroupAdapter.apply {
            setActionItemListener(object : SceneActionGroupAdapter.ActionGroupItemListener {
                // High-level groups open HighLevelActionActivity with the last chosen device, the
                // row position and the group itself; the result comes back through the launcher
                // set up in onCreate. Other groups reopen the ability picker.
                override fun onClick(position: Int, actPreMatchGroups: ActPreMatchGroups) {
                    if (activity == null) {
                        return
                    }
                    if (actPreMatchGroups.isHighLevel()) {
                        //高级行为，进入高级行为编辑
                        val intent = Intent(context, HighLevelActionActivity::class.java)
                        intent.putExtra(
                            "lastChosenSceneDevice", mViewModel.getLastChosenSceneDevice()
                        )
                        intent.putExtra("position", position)
                        intent.putExtra("actData", actPreMatchGroups)
                        toHighLevelActionActivityLauncher.launch(intent)
                    } else {
                        //普通行为，弹出行为列表
                        val acts = actPreMatchGroups.trueActs
                        // A plain group with no true acts ignores the click.
                        if (acts == null || acts.isEmpty()) {
                            return
                        }

                        activity?.let {
                            AbilityPickerDialogManager.showAbilityPickerDialog(
                                it, "ActionClick", object : AbilityDetailShowManager.AbilitySelectCallback {
                                    //普通行为更新信息
                                    override fun onSelected(ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?) {
                                        // The picked ability replaces the group at the same
                                        // position; the view model answers with
                                        // UPDATE_ACTION_SUCCESS.
                                        mViewModel.updateAction(position, actPreMatchGroups, ability, data, sceneDevice)
                                    }
                                }, ShowAbilityPickerParam().apply {
                                    // Only the first true act is preselected in the picker, even
                                    // when the group holds several.
                                    goingToShowAbility = acts[0]
                                    defaultDevice = mViewModel.getLastChosenSceneDevice()
                                    abilityLogicType = AbilityLogicType.Action.type
                                    groupId = actPreMatchGroups.getGroupId()
                                    isInHighLevel = false
                                })
                        }
                    }
                }

                override fun onMoreClick(position: Int, actPreMatchGroups: ActPreMatchGroups) {
                    showActionMoreMenu(position, actPreMatchGroups)
                }
            })
        }
        mViewBinding.recycleViewAction.apply {
            adapter = mActionGroupAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@SceneEditFragment.context)
            // Attaches ItemTouchCallback, built on the same adapter, to this list through
            // ItemTouchHelper.
            ItemTouchHelper(ItemTouchCallback(mActionGroupAdapter)).attachToRecyclerView(this)
        }
        // The adapter receives the view model only after the list has been wired up.
        mActionGroupAdapter.setViewModel(mViewModel)

        mViewBinding.layoutAddAction.apply {
            setText(getString(R.string.add_action))
            setLayoutGravity(Gravity.START)
            setOnClickListener {
                // Does not open a picker itself: the view model replies with ADD_ACTION_GROUP or
                // ADD_ACTION_GROUP_LIMIT, both handled in subscribeToFlow.
                mViewModel.checkActionGroupDataLimit()
            }
        }
    }

    /**
     * Builds the condition list in edit mode, routes edit, add and remove callbacks to the view
     * model, and keeps the condition title and add button in step with the list.
     */
    private fun initConditionLayout(context: Context) {
        mConditionAdapter = SceneConditionAdapter(context).apply {
            setUIType(SceneUIShowType.EDIT.type)
        }
        mConditionAdapter.apply {
            setConditionItemListener(object : SceneConditionAdapter.ConditionItemListener {
                // Opens the picker on the tapped condition; the logic type comes from the data,
                // while the group id is always looked up as a Trigger group for the row.
                override fun onConditionClick(
                    position: Int, dataPosition: Int, abilityData: AbilityData
                ) {
                    activity?.let {
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            it, "ConditionClick", object : AbilityDetailShowManager.AbilitySelectCallback {
                                override fun onSelected(ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?) {
                                    mViewModel.updateCondition(position, dataPosition, ability, data, sceneDevice)
                                }
                            }, ShowAbilityPickerParam().apply {
                                goingToShowAbility = abilityData
                                defaultDevice = mViewModel.getLastChosenSceneDevice()
                                abilityLogicType = abilityData.abilityLogicType
                                groupId = mViewModel.getGroupId(
                                    AbilityLogicType.Trigger.type, position
                                )
                                isInHighLevel = false
                            })
                    }

                }

                override fun onEffectiveAdd(position: Int) {
                    reportClickData("add_effective")
                    // The view model checks the effective limit and replies with ADD_EFFECTIVE or
                    // ADD_EFFECTIVE_LIMIT.
                    mViewModel.checkConditionEffectDataLimit(position)
                }

                override fun onEffectiveRemove(position: Int, abilityData: AbilityData) {
                    reportClickData("delete_effective")
                    // Passes false first; the view model's reply arrives as a state in
                    // subscribeToFlow.
                    mViewModel.removeEffective(position, abilityData, false)
                }

                override fun onTriggerRemove(
                    position: Int, abilityData: AbilityData, ivTriggerDelete: ImageButton
                ) {
                    reportClickData("delete_trigger")
                    // Removing a trigger does not delete it here; it opens a popup menu anchored
                    // at the row's delete button.
                    showDeleteConditionDialog(position, abilityData, ivTriggerDelete)
                }

            })
        }
        mViewBinding.recycleViewCondition.apply {
            adapter = mConditionAdapter
            // Only full changes and range removals refresh the title; inserts and single-item
            // changes leave it as is. notifyDataSetChanged and notifyItemRemoved in
            // subscribeToFlow both reach this observer.
            adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    updateConditionTitleVisible()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    updateConditionTitleVisible()
                }
            })
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
        }
        mViewBinding.layoutAddCondition.setOnClickListener {
            reportClickData("add_trigger")
            // The view model checks the trigger limit and replies with ADD_TRIGGER or
            // ADD_TRIGGER_LIMIT.
            mViewModel.checkConditionTrigDataLimit()
        }
    }

    /**
     * Tapping the name and icon area opens the icon editor with the current name, default icon,
     * triggers and actions. The edited name and icon come back as SceneNameIconEvent.
     */
    private fun initExtraDataView() {
        mViewBinding.layoutIconName.setOnClickListener {
            SceneIconEditActivity.startFromEdit(
                requireContext(),
                mSceneId,
                mViewBinding.tvName.text.toString(),
                mDefaultIcon,
                mViewModel.getTriggers(),
                mViewModel.getActions()
            )
        }
        mViewBinding.switchAsk.setOnCheckedChangeListener(mExecuteTypeCheckListener)
        mViewBinding.switchExecuteOnce.setOnCheckedChangeListener(mFrequencyCheckListener)
    }

    /**
     * Sends a click event with the button name and the EDIT save method's type as a string, under
     * this page's mPageName.
     */
    fun reportClickData(value: String) {
        val map = mapOf(
            "button_name" to value,
            "page" to UsageSaveMethod.EDIT.type.toString()
        )
        PhoneUsageStatsProxy.reportData(
            "click_create_scene_page_button", mPageName, map
        )
    }

    private fun setArgs() {
        arguments?.let {
            mSceneId = it.getString("sceneId", "")
        }
    }

    /**
     * Detaches the listener before setChecked so a state pushed by the view model is not sent back
     * to updateExecuteType as if the user had toggled it, then reattaches it.
     */
    private fun setExecuteType(flag: Boolean) {
        mViewBinding.switchAsk.apply {
            setOnCheckedChangeListener(null)
            setChecked(flag)
            setOnCheckedChangeListener(mExecuteTypeCheckListener)
        }
    }

    /**
     * Same detach, set and reattach pattern as setExecuteType, for the run-once switch and
     * updateFrequency.
     */
    private fun setFrequencyInfo(frequency: Boolean) {
        mViewBinding.switchExecuteOnce.apply {
            setOnCheckedChangeListener(null)
            setChecked(frequency)
            setOnCheckedChangeListener(mFrequencyCheckListener)
        }
    }

    /**
     * Shows the overflow menu for an action row, anchored at the row's child view; high-level
     * groups get their own menu resource.
     */
    private fun showActionMoreMenu(position: Int, actPreMatchGroups: ActPreMatchGroups) {
        context?.let {
            val menuRes = if (actPreMatchGroups.isHighLevel()) {
                R.menu.menu_scene_high_level_action
            } else {
                R.menu.menu_scene_action
            }

            val popupMenu = PopupMenu(
                it,
                mViewBinding.recycleViewAction.getChildAt(position),
                Gravity.END
            ).apply {
                this.menuInflater.inflate(menuRes, this.menu)
            }
            popupMenu.setOnMenuItemClickListener { menuItem: MenuItem? ->
                if (menuItem != null && menuItem.itemId == R.id.menu_delete) {
                    if (actPreMatchGroups.isHighLevel()) {
                        reportClickData("delete_high_action")
                    } else {
                        reportClickData("delete_action")
                    }
                    // Passes false first; when the view model replies REMOVE_ACTION_CONFIRM, its
                    // dialog repeats the call with true.
                    mViewModel.removeAction(position, false)
                }
                // Opens the high-level editor for this group, exactly as a tap on a high-level row
                // does.
                if (menuItem != null && menuItem.itemId == R.id.menu_high_level) {
                    val intent = Intent(context, HighLevelActionActivity::class.java)
                    intent.putExtra("lastChosenSceneDevice", mViewModel.getLastChosenSceneDevice())
                    intent.putExtra("position", position)
                    intent.putExtra("actData", actPreMatchGroups)
                    toHighLevelActionActivityLauncher.launch(intent)
                }
                // Returns true for every item, so each click counts as handled even when it
                // matches neither id.
                true
            }
            popupMenu.show()
        }
    }


    /**
     * Only the menu_delete_all item acts, calling removeTrigger with false; the view model may
     * reply REMOVE_TRIGGER_CONFIRM, whose dialog repeats the call with true.
     */
    private fun showDeleteConditionDialog(
        position: Int, abilityData: AbilityData, ivTriggerDelete: ImageButton
    ) {
        val popupMenu = PopupMenu(context, ivTriggerDelete, Gravity.END).apply {
            this.menuInflater.inflate(R.menu.menu_delete_condition, menu)
        }

        popupMenu.setOnMenuItemClickListener { menuItem ->
            if (menuItem != null && menuItem.itemId == R.id.menu_delete_all) {
                mViewModel.removeTrigger(position, abilityData, false)
            }
            true
        }
        popupMenu.show()
    }

    /**
     * One observer on the scene data state drives dialogs, pickers, toasts, adapter updates and
     * the save button; stateChange.position and conditionData belong to the state being handled.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun subscribeToFlow() {
        mViewModel.getSceneDataState().observe(viewLifecycleOwner) { stateChange ->
            Log.d(TAG, "getSceneDataState stateChange: " + stateChange.state.des)
            when (stateChange.state) {
                // Reached after exitPage approves leaving; it closes the whole host activity, not
                // just this fragment.
                CreateSceneState.EXIT_PAGE_SUCCESS -> {
                    activity?.finish()
                }

                // Exit calls exitPage(true); Continue editing closes the dialog and leaves the
                // page as it is.
                CreateSceneState.EXIT_PAGE_CONFIRM -> {
                    context?.let {
                        AlertDialog.Builder(it).setTitle(R.string.add_scene_exit)
                            .setMessage(null)
                            .setPositiveButton(R.string.exit) { _, _ ->
                                mViewModel.exitPage(true)
                            }.setNegativeButton(R.string.continue_edit) { _, _ -> }.show()
                    }
                }

                CreateSceneState.UPDATE_CONDITION_SUCCESS -> {
                    mConditionAdapter.notifyItemChanged(stateChange.position)
                }

                // Opens the picker with nothing preselected; the chosen trigger is added at the
                // position the view model sent.
                CreateSceneState.ADD_TRIGGER -> {
                    activity?.let {
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            it, "AddTriggerCondition", object : AbilityDetailShowManager.AbilitySelectCallback {
                                override fun onSelected(ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?) {
                                    mViewModel.addTrigger(stateChange.position, ability, data, sceneDevice)
                                }
                            }, ShowAbilityPickerParam().apply {
                                goingToShowAbility = null
                                defaultDevice = mViewModel.getLastChosenSceneDevice()
                                abilityLogicType = AbilityLogicType.Trigger.type
                                groupId = mViewModel.getGroupId(
                                    AbilityLogicType.Trigger.type, stateChange.position
                                )
                                isInHighLevel = false
                            })
                    }
                }

                // The limit comes from SceneCreateViewModel's constants and the toast uses the
                // application context, not the fragment's.
                CreateSceneState.ADD_TRIGGER_LIMIT -> {
                    val limit = SceneCreateViewModel.MAX_CONDITION_NUM
                    val message = String.format(
                        getString(R.string.max_condition_add_tip), limit
                    )
                    ToastUtil.showShortToast(BaseApplication.appContext, message)
                }

                CreateSceneState.ADD_TRIGGER_SUCCESS -> {
                    // A full refresh reaches the data observer's onChanged, updating the title,
                    // and then the add-trigger button style is refreshed.
                    mConditionAdapter.notifyDataSetChanged()
                    updateAddTriggerStyle()
                }

                // Effective conditions hang under a trigger row, so the group id is looked up as a
                // Trigger group for that position.
                CreateSceneState.ADD_EFFECTIVE -> {
                    activity?.let {
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            it, "AddEffectiveCondition", object : AbilityDetailShowManager.AbilitySelectCallback {
                                override fun onSelected(ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?) {
                                    mViewModel.addEffective(stateChange.position, ability, data, sceneDevice)
                                }
                            }, ShowAbilityPickerParam().apply {
                                goingToShowAbility = null
                                defaultDevice = mViewModel.getLastChosenSceneDevice()
                                abilityLogicType = AbilityLogicType.Effective.type
                                groupId = mViewModel.getGroupId(
                                    AbilityLogicType.Trigger.type, stateChange.position
                                )
                                isInHighLevel = false
                            })
                    }
                }

                CreateSceneState.REMOVE_TRIGGER_CONFIRM -> {
                    context?.let {
                        // Requires conditionData on this state; the !! throws NullPointerException
                        // if it is missing. Delete repeats removeTrigger with true.
                        AlertDialog.Builder(it).setTitle(R.string.delete_condition_confirm_title).setMessage(R.string.delete_condition_confirm_content).setPositiveButton(R.string.delete) { _, _ ->
                            mViewModel.removeTrigger(
                                stateChange.position, stateChange.conditionData!!, true
                            )
                        }
                            .setNegativeButton(R.string.cancel) { _, _ -> }
                            .show()
                    }
                }

                CreateSceneState.REMOVE_TRIGGER_SUCCESS -> {
                    // The removal notice reaches onItemRangeRemoved, which refreshes the condition
                    // title; the add button style is refreshed after it.
                    mConditionAdapter.notifyItemRemoved(stateChange.position)
                    updateAddTriggerStyle()
                }

                // Effective rows change through the adapter's own add and remove methods, both of
                // which need conditionData on the state.
                CreateSceneState.ADD_EFFECTIVE_SUCCESS -> {
                    mConditionAdapter.addEffectiveItem(
                        stateChange.position, stateChange.conditionData!!
                    )
                }

                CreateSceneState.ADD_EFFECTIVE_LIMIT -> {
                    val limit = SceneCreateViewModel.MAX_EFFECTIVE_NUM
                    val message = String.format(
                        getString(R.string.max_effective_add_tip), limit
                    )
                    ToastUtil.showShortToast(BaseApplication.appContext, message)
                }

                CreateSceneState.REMOVE_EFFECTIVE_SUCCESS -> {
                    mConditionAdapter.removeEffectiveItem(
                        stateChange.position, stateChange.conditionData!!
                    )
                }

                CreateSceneState.ADD_ACTION_GROUP_LIMIT -> {
                    val limit = SceneCreateViewModel.MAX_ACTION_GROUP_NUM
                    val message = String.format(
                        getString(R.string.max_action_group_add_tip), limit
                    )
                    ToastUtil.showShortToast(BaseApplication.appContext, message)
                }

                CreateSceneState.ADD_ACTION_GROUP -> {
                    activity?.let {
                        AbilityPickerDialogManager.showAbilityPickerDialog(
                            it, "AddAction", object : AbilityDetailShowManager.AbilitySelectCallback {
                                override fun onSelected(ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?) {
                                    mViewModel.addActionGroup(stateChange.position, ability, data, sceneDevice)
                                }
                            }, ShowAbilityPickerParam().apply {
                                goingToShowAbility = null
                                defaultDevice = mViewModel.getLastChosenSceneDevice()
                                abilityLogicType = AbilityLogicType.Action.type
                                groupId = mViewModel.getGroupId(
                                    AbilityLogicType.Action.type, stateChange.position
                                )
                                isInHighLevel = false
                            })
                    }
                }

                CreateSceneState.ADD_ACTION_SUCCESS -> {
                    // Inserts the row at the given position, then refreshes drag icons, since a
                    // change in the number of groups may change whether they show.
                    mActionGroupAdapter.notifyItemInserted(stateChange.position)
                    mActionGroupAdapter.updateDragIconVisibility()
                }

                CreateSceneState.UPDATE_ACTION_SUCCESS -> {
                    mActionGroupAdapter.notifyItemChanged(stateChange.position)
                }

                // Shown when the view model wants confirmation before deleting an action; Delete
                // repeats removeAction with true.
                CreateSceneState.REMOVE_ACTION_CONFIRM -> {
                    context?.let {
                        AlertDialog.Builder(it).setTitle(R.string.delete_high_level_action_confirm_title).setMessage(R.string.delete_high_level_action_confirm_content).setPositiveButton(
                            R.string.delete
                        ) { _, _ -> mViewModel.removeAction(stateChange.position, true) }
                            .setNegativeButton(R.string.cancel) { _, _ -> }
                            .show()
                    }
                }

                CreateSceneState.REMOVE_ACTION_SUCCESS -> {
                    mActionGroupAdapter.notifyItemRemoved(stateChange.position)
                    mActionGroupAdapter.updateDragIconVisibility()
                }

                // Missing condition, missing action or an invalid name all disable save; any other
                // state falls to the empty else branch.
                CreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_CONDITION, CreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_ACTION, CreateSceneState.SAVE_CONFIRM_DISABLE_NAME_INVALID -> {
                    mBtnSave?.setEnabled(false)
                }

                CreateSceneState.SAVE_CONFIRM_ENABLE_STATE -> {
                    mBtnSave?.setEnabled(true)
                }

                else -> {}
            }
        }
    }

    /**
     * Observes the loaded lists, the extra settings, the edit and create results and the run
     * result, and applies each to the views.
     */
    private fun subscribeToLivedata() {
        mViewModel.getSceneAbilityDataStateChange().observe(viewLifecycleOwner) { data ->
            mConditionAdapter.setData(data.triggerMatchGroups)
            // Both lists are replaced as a whole each time new ability data arrives.
            mActionGroupAdapter.data = data.actPreMatchGroups
            updateAddTriggerStyle()
        }
        mViewModel.getSceneExtraDataStateChange().observe(viewLifecycleOwner) { data ->
            if (!data.name.isNullOrEmpty()) {
                mViewBinding.tvName.text = data.name
            }
            if (data.exeState != null) {
                when (data.exeState) {
                    // Forced-check mode shows the ask switch on and locked, dimmed with
                    // setValid(false); the other modes re-enable it and restore full alpha.
                    CreateSceneState.EXECUTE_TYPE_CONFIG_FORCE_CHECK -> {
                        setExecuteType(true)
                        mViewBinding.switchAsk.isEnabled = false
                        mViewBinding.switchAsk.setValid(false)
                        mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
                    }

                    CreateSceneState.EXECUTE_TYPE_CONFIG_CHECK -> {
                        setExecuteType(true)
                        mViewBinding.switchAsk.isEnabled = true
                        mViewBinding.switchAsk.alpha = 1.0f
                        mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
                    }

                    CreateSceneState.EXECUTE_TYPE_CONFIG_NOT_CHECK -> {
                        setExecuteType(false)
                        mViewBinding.switchAsk.isEnabled = true
                        mViewBinding.switchAsk.alpha = 1.0f
                        mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
                    }

                    // Hidden mode also unchecks the switch before hiding its row.
                    CreateSceneState.EXECUTE_TYPE_CONFIG_NOT_SHOW -> {
                        //隐藏布局
                        setExecuteType(false)
                        mViewBinding.switchAsk.isEnabled = true
                        mViewBinding.switchAsk.alpha = 1.0f
                        mViewBinding.layoutAskSwitch.visibility = View.GONE
                    }

                    else -> {}
                }
            }

            // Any freState except FREQUENCY_UI_NOT_SHOW shows the run-once row; only CHECK and
            // NOT_CHECK move the switch.
            if (data.freState != null) {
                mViewBinding.layoutCarExecuteOnce.visibility =
                    if (data.freState == CreateSceneState.FREQUENCY_UI_NOT_SHOW) View.GONE else View.VISIBLE
                when (data.freState) {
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
        // Save is re-enabled on every edit result, since onOptionsItemSelected disabled it while
        // the save was pending.
        mViewModel.getEditSceneStateChange().observe(viewLifecycleOwner) { stateChange ->
            //更新UI
            mBtnSave?.setEnabled(true)

            val context: Context = BaseApplication.appContext
            when (stateChange.state) {
                EditSceneState.UPDATE_SUCCESS -> {
                    //更新图标
                    val name = stateChange.updateScene?.name ?: mViewBinding.tvName.text.toString()
                    EventBus.getDefault().post(SceneIconChangeEvent(mSceneId, name))

                    // Same call as the exit dialog's Exit button, made once the update has
                    // succeeded.
                    mViewModel.exitPage(true)

                    // The success report and the UPDATE SceneOperateEvent are posted only when the
                    // result carries the updated scene.
                    stateChange.updateScene?.let {
                        UsageReportUtils.reportSceneCreateSuccess(mPageName, it)
                        val sceneOperateEvent = SceneOperateEvent()
                        sceneOperateEvent.operateType = SceneOperate.UPDATE
                        EventBus.getDefault().post(sceneOperateEvent)
                    }
                }

                // An empty message falls back to the generic sync-failure string; the failure is
                // reported as an HTTP error.
                EditSceneState.UPDATE_FAILED -> {
                    //更新失败
                    ToastUtil.showShortToast(
                        context,
                        if (stateChange.msg.isEmpty()) getString(R.string.sync_scene_failed)
                        else stateChange.msg
                    )
                    UsageReportUtils.reportSceneCreateFail(mPageName,  mViewBinding.tvName.text.toString(),
                        UsageSaveMethod.EDIT, UsageFailReason.HTTP_ERROR)
                }

                else -> {}
            }
        }

        // Only RUN_FAILED shows anything; other run states are ignored.
        mViewModel.getSceneRunResultStateChange().observe(viewLifecycleOwner) { sceneRunResult ->
            if (sceneRunResult.state == CreateSceneState.RUN_FAILED) {
                ToastUtil.showShortToast(
                    BaseApplication.appContext, getString(
                        R.string.scene_run_failed
                    )
                )
            }
        }

        // Handles the result when the edit is saved as a newly created scene; save is re-enabled
        // whatever the outcome.
        mViewModel.getCreateSceneResult().observe(viewLifecycleOwner) { stateChange ->
            Log.d(TAG, "getCreateSceneResult stateChange: " + stateChange.state.des)
            //更新UI
            mBtnSave?.setEnabled(true)

            when (stateChange.state) {
                CreateSceneState.CREATE_SCENE_NO_NETWORK -> {
                    //告诉用户网络问题，创建失败
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        getString(R.string.create_scene_net_failed)
                    )
                    // No network gives a dedicated toast and the NO_NETWORK reason; the name falls
                    // back to an empty string when respData is null.
                    UsageReportUtils.reportSceneCreateFail(mPageName, stateChange.respData?.name ?: "",
                        UsageSaveMethod.EDIT, UsageFailReason.NO_NETWORK)
                }

                CreateSceneState.CREATE_SCENE_SUCCESS -> {
                    // A logged-in result reports respData and a logged-out one reports
                    // respDataLogout; nothing is reported when the one used is null.
                    if (stateChange.isLogin) {
                        stateChange.respData?.let {
                            UsageReportUtils.reportSceneCreateSuccess(
                                mPageName, SceneNameSource.CUSTOM,
                                UsageSaveMethod.EDIT, UsageDiscoveryType.NONE, it
                            )
                        }
                    } else {
                        stateChange.respDataLogout?.let {
                            UsageReportUtils.reportSceneCreateSuccess(
                                mPageName, SceneNameSource.CUSTOM,
                                UsageSaveMethod.EDIT, UsageDiscoveryType.NONE, it
                            )
                        }
                    }

                    //替换图标
                    SceneIconManager.removeIcon(mSceneId)
                    // Moves the icon: the entry under the old mSceneId is removed and
                    // mSceneIconInfo, which may be null, is saved under the returned sceneId.
                    SceneIconManager.saveIcon(stateChange.sceneId, mSceneIconInfo)
                    mViewModel.exitPage(true)

                    // The ADD event carries the sync parameters and bound device info from the
                    // result.
                    val sceneOperateEvent = SceneOperateEvent()
                    val sceneOperateInfo = SceneOperateInfo()
                    sceneOperateInfo.syncParams = stateChange.syncParams
                    sceneOperateInfo.bindDevInfos = stateChange.bindDevInfos
                    sceneOperateEvent.operateInfo = sceneOperateInfo
                    sceneOperateEvent.operateType = SceneOperate.ADD
                    EventBus.getDefault().post(sceneOperateEvent)

                }

                // Failure and timeout are handled the same way: the server message or the generic
                // string, reported as an HTTP error.
                CreateSceneState.CREATE_SCENE_FAILED, CreateSceneState.CREATE_SCENE_TIMEOUT -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        if (stateChange.msg.isEmpty()) getString(R.string.sync_scene_failed)
                        else stateChange.msg
                    )
                    UsageReportUtils.reportSceneCreateFail(mPageName, stateChange.respData?.name ?: "",
                        UsageSaveMethod.EDIT, UsageFailReason.HTTP_ERROR)
                }

                else -> {}
            }
        }
    }

    /**
     * Passes true to showAddVisible only when the adapter has no items, e.g. itemCount 0 gives
     * true and 1 gives false.
     */
    private fun updateAddTriggerStyle() {
        mViewBinding.layoutAddCondition.showAddVisible(mConditionAdapter.itemCount < 1)
    }

    /**
     * Shows the condition title only while the adapter's data list is empty, judged by
     * getData().size rather than itemCount.
     */
    private fun updateConditionTitleVisible() {
        val isVisible = mConditionAdapter.getData().size <= 0
        mViewBinding.conditionTitle.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Always consumes the back press and lets exitPage(false) choose between the confirm dialog
     * and leaving.
     */
    override fun handleOnBackPressed(): Boolean {
        mViewModel.exitPage(false)
        return true
    }

    /**
     * Reads the arguments, registers the high-level result launcher and subscribes to EventBus
     * before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setArgs()
        toHighLevelActionActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val position = result.data?.getIntExtra("position", -1) ?: -1
            val editData =
                result.data?.getParcelableExtra<HighLeveActionEditData>("highLeveActionEditData")
                    ?: HighLeveActionEditData()
            Log.i(TAG, "onResult: position = $position")
            if (position >= 0) {
                mViewModel.updateActionGroup(position, editData)
            }
        }
        // Paired with unregister in onDestroy, so SceneNameIconEvent is received for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentEditSceneBinding.inflate(getLayoutInflater(), container, false)
        return mViewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Runs after unregistering; relies on mViewModel having been set in onViewCreated.
        mViewModel.clearCacheFlag()
    }

    /**
     * Save needs a network: it reports the click, disables save until a result observer re-enables
     * it, and starts saveEditScene. Cancel and home go through exitPage(false). Returns true for
     * every item.
     */
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.action_ok) {
            if (requireContext().isNetworkConnected()) {
                reportClickData("save")
                mBtnSave?.setEnabled(false)
                mViewModel.saveEditScene(requireContext())
            } else {
                ToastUtil.showShortToast(
                    BaseApplication.appContext, getString(
                        R.string.no_network_please_check
                    )
                )
            }
        } else if (item.itemId == android.R.id.home || item.itemId == R.id.action_cancel) {
            reportClickData("cancel")
            mViewModel.exitPage(false)
        }
        return true
    }

    companion object {
        private const val TAG = "SceneEditFragment"

        /**
         * Creates the fragment without arguments, so mSceneId stays empty.
         */
        @JvmStatic
        fun newInstance(): SceneEditFragment {
            return SceneEditFragment()
        }

        /**
         * Navigates with the sceneId argument that setArgs later reads back.
         */
        fun start(controller: NavController, sceneId: String) {
            val args = Bundle()
            args.putString("sceneId", sceneId)
            controller.navigate(
                R.id.action_sceneRecordsFragment_to_SceneEditFragment, args
            )
        }
    }

    /**
     * Handled on the main thread; always updates the shown name and the view model's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSceneNameIconEvent(event: SceneNameIconEvent) {
        val devDrawableRes: IconResource? = event.icRes
        mViewBinding.tvName.text = event.name
        mViewModel.updateSceneName(event.name)

        // With no package drawable, colour or device icon, the custom icon is cleared, and nothing
        // is drawn or saved.
        if (event.pkgDrawable == null && event.color == null && devDrawableRes == null) {
            mSceneIconInfo = null
        } else {
            mSceneIconInfo = SceneIconInfo(
                event.pkgDrawable?.pkg,
                event.pkgDrawable?.isClone(),
                event.color,
                devDrawableRes
            )

            // Draws the new icon with padding chosen by its resource type, then stores it under
            // the current scene id.
            SceneIconManager.setSceneIcon(
                mViewBinding.ivIcon, mViewBinding.ivIconClone,
                getIconPadding(devDrawableRes), mIconCorner, mSceneIconInfo!!
            )
            SceneIconManager.saveIcon(mSceneId, mSceneIconInfo)
        }
    }

    /**
     * Order matters: the view model must exist before the init methods use it, and the observers
     * are registered before loading starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this).get(SceneEditViewModel::class.java)
        initActionBar()
        initExtraDataView()
        context?.let { initConditionLayout(it) }
        initActionLayout()
        subscribeToFlow()
        subscribeToLivedata()

        mViewModel.initSceneInfo(mSceneId)
        mViewModel.getAbilityGroupData()
        //加载开关信息
        mViewModel.requestExtraDataWhenEnterMySceneEditPage()

        // Read after the loading calls; used as the fallback whenever no icon is stored for
        // mSceneId.
        mDefaultIcon = mViewModel.getTrueActionIconUrl()
        SceneIconManager.getIcon(mSceneId)?.let {
            SceneIconManager.setSceneIcon(
                mViewBinding.ivIcon,
                mViewBinding.ivIconClone,
                getIconPadding(it.icRes),
                mIconCorner,
                it
            )
        } ?: SceneIconManager.setSceneIcon(
            mViewBinding.ivIcon,
            mViewBinding.ivIconClone,
            mDefaultIcon
        )
    }
}
