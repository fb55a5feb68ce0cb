/*
 * Runs the screen for building a smart scene from trigger conditions, effective conditions and
 * actions, shown in two non-scrolling RecyclerViews. Taps on rows, popups and the custom action
 * bar are passed to SmartSceneCreateViewModel, which reports back through the sceneDataState,
 * sceneAbilityDataStateChange and createSceneResult LiveData streams. The observers then notify
 * the adapters, open ability pickers, show confirm dialogs or toasts, and enable or disable Save.
 * Deletes and exit are requested first with false, and a confirm dialog, when one is shown,
 * repeats the call with true. Until ability init is done and a device list exists, touches outside
 * Cancel are swallowed, and on first launch the screen hands off to AssistantActivity before any
 * of this is set up.
 */
package com.alnovia.sceneengine.home.ui.create

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.ActivitySmartSceneCreateBinding
import com.alnovia.sceneengine.engine.SceneUIShowType
import com.alnovia.sceneengine.home.SmartAbilitySelectEvent
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.alnovia.sceneengine.home.scene.SmartCreateSceneState
import com.alnovia.sceneengine.home.ui.picker.SmartAbilityPickerDialogManager
import com.alnovia.sceneengine.home.ui.picker.SmartAbilitySelectCallback
import com.tencent.mars.xlog.Log
import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.AppCompatActivity
import flyme.support.v7.widget.PopupMenu
import flyme.support.v7.widget.Toolbar

class SmartSceneCreateActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra, set to true, that is sent with the redirect to AssistantActivity in
         * onCreate.
         */
        const val KEY_FROM_SMART = "key_from_smart"
        private const val TAG = "SmartSceneCreateActivity"
    }

    private lateinit var mViewBinding: ActivitySmartSceneCreateBinding
    /**
     * Both adapters are lateinit and are created in onCreate before the observers are registered,
     * because the observers call into them.
     */
    private lateinit var mConditionAdapter: SmartSceneConditionAdapter
    private lateinit var mActionGroupAdapter: SmartSceneActionAdapter
    private var mBtnCancel: Button? = null
    private var mBtnSave: Button? = null
    /**
     * Screen bounds of the Cancel button. They are filled on the first dispatched touch and reused
     * for every later touch, so Cancel stays usable while other touches are blocked.
     */
    private var mCancelRect: Rect? = null

    /**
     * Assigned in onCreate only after the first-launch check. Code that can still run after that
     * early finish, namely onBackPressed and onDestroy, checks isInitialized before using it.
     */
    lateinit var mViewModel: SmartSceneCreateViewModel

    /**
     * Replaces the support action bar content with a custom layout holding Cancel and Save, and
     * paints the status bar, action bar and toolbar in the same color. The click listeners read
     * mViewModel only when tapped, after onCreate has assigned it.
     */
    private fun initActionBar() {
        val colorBackground = getColor(R.color.r)
        window.statusBarColor = colorBackground
        supportActionBar?.apply {
            // 使能自定义的标题，并且不显示标题
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowControlTitleBar(false)
            setDisplayShowCustomEnabled(true)
            setDisplayOptions(16)
            // 设置背景色
            setBackgroundDrawable(ColorDrawable(colorBackground))

            // 使用自定义的actionBar
            val customView = layoutInflater.inflate(R.layout.layout_custom_actionbar, null)
            customView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setCustomView(customView)
            // 去掉Toolbar两边的空白，否则会显得两边有空白
            val parent = customView.parent as Toolbar
            parent.setContentInsetsAbsolute(0, 0)

            mBtnCancel = customView.findViewById(R.id.btn_cancel)
            mBtnSave = customView.findViewById(R.id.btn_save)
            mBtnCancel?.setOnClickListener {
                // 退出页面
                Log.d(TAG, "cancel - create scene")
                // Passes false, as back and the home menu item do. The EXIT_PAGE_CONFIRM dialog in
                // subscribeToFlow calls exitPage again with true.
                mViewModel.exitPage(false)
            }
            mBtnSave?.setOnClickListener {
                // 保存弹窗
                Log.d(TAG, "save - create scene")
                // No state check is made here. The button's enabled flag, which subscribeToFlow
                // sets from the SAVE_CONFIRM states, decides whether this click can happen.
                SmartSceneSaveDialog(this@SmartSceneCreateActivity, this@SmartSceneCreateActivity, mViewModel).showDialog()
            }

            // 同步设置ToolBar的背景色
            toolBar?.setBackgroundDrawable(ColorDrawable(colorBackground))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to true when the preference is missing. On that path the user is sent to
        // AssistantActivity, this activity finishes, and nothing below runs, so mViewModel stays
        // unassigned.
        val isFirstIn = AssistantSpUtils.getSpBoolean("isFirstIn", true)
        if(isFirstIn) {
            // 展示隐私协议
            Log.d(TAG, "not accept privacy")
            val assistantIntent = Intent(this@SmartSceneCreateActivity, AssistantActivity::class.java)
            assistantIntent.putExtra(KEY_FROM_SMART, true)
            startActivity(assistantIntent)
            finish()
            return
        }

        // Runs before setContentView because it works on the support action bar, not on the
        // binding views.
        initActionBar()

        mViewBinding = ActivitySmartSceneCreateBinding.inflate(layoutInflater)
        mViewBinding.root.setBackgroundResource(R.color.r)
        setContentView(mViewBinding.root)

        // Scoped to this activity through ViewModelProvider, so the same view model instance is
        // kept across configuration changes.
        mViewModel = ViewModelProvider(this)[SmartSceneCreateViewModel::class.java]
        // 初始化布局
        initConditionLayout(this@SmartSceneCreateActivity)
        // Both layouts create their adapters here, before the observers below are registered,
        // since every observer writes to those adapters.
        initActionLayout()

        // 监听sceneDataState，控制UI状态
        subscribeToFlow()
        // 监听LiveData数据，更新UI数据（数据来源：sceneAbilityDataStateChange，createSceneResult）
        subscribeToLivedata()

        // 拉取能力数据
        mViewModel.getAbilityGroupData()
    }

    /**
     * Builds the action list. Row clicks open the ability picker and the more button opens a
     * delete menu, while the add row only asks the view model for a limit check.
     */
    private fun initActionLayout() {
        mActionGroupAdapter = SmartSceneActionAdapter()
        mActionGroupAdapter.setActionItemListener(object : SmartSceneActionAdapter.ActionItemListener {
            override fun onClick(position: Int, abilityValue: SmartAbilityValue) {
                // Editing an action opens the picker with the clicked item's logic type and
                // current value. The chosen value then replaces the action at the same position.
                SmartAbilityPickerDialogManager.showAbilityPickerDialog(
                    this@SmartSceneCreateActivity, "ActionClick", abilityValue.abilityLogicType,
                    object : SmartAbilitySelectCallback {
                        override fun onSelected(event: SmartAbilitySelectEvent) {
                            // 更新数据
                            mViewModel.updateAction(position, event.abilityValue)
                        }
                    }, abilityValue
                )
            }

            override fun onMoreClick(position: Int) {
                showActionMoreMenu(this@SmartSceneCreateActivity, position)
            }
        })
        mViewBinding.recycleViewAction.adapter = mActionGroupAdapter
        // 禁用嵌套滑动
        mViewBinding.recycleViewAction.isNestedScrollingEnabled = false
        // Vertical scrolling is turned off together with nested scrolling, so the list never
        // scrolls by itself and just stacks its rows.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mViewBinding.recycleViewAction.layoutManager = layoutManager
        // 添加控制项
        mViewBinding.layoutAddAction.setText(getString(R.string.add_action))
        mViewBinding.layoutAddAction.setLayoutGravity(Gravity.START)
        // No picker is opened here. subscribeToFlow opens the SET picker on ADD_ACTION_GROUP, and
        // on ADD_ACTION_GROUP_LIMIT it shows a toast instead.
        mViewBinding.layoutAddAction.setOnClickListener {
            mViewModel.checkActionGroupDataLimit()
        }
    }

    /**
     * Builds the trigger and effective condition list. Each callback reports the row position, and
     * condition edits also report a dataPosition inside that row, which updateCondition receives
     * together with the position.
     */
    private fun initConditionLayout(context: Context) {
        mConditionAdapter = SmartSceneConditionAdapter(context)
        // Puts the adapter in the EDIT display type so the rows can be changed here.
        mConditionAdapter.setUIType(SceneUIShowType.EDIT.type)
        mConditionAdapter.setConditionItemListener(object : SmartSceneConditionAdapter.ConditionItemListener {
            override fun onConditionClick(position: Int, dataPosition: Int, abilityData: SmartAbilityValue) {
                // 展示能力选择弹窗
                SmartAbilityPickerDialogManager.showAbilityPickerDialog(
                    this@SmartSceneCreateActivity, "ConditionClick", abilityData.abilityLogicType,
                    object : SmartAbilitySelectCallback {
                        override fun onSelected(event: SmartAbilitySelectEvent) {
                            // 更新数据
                            mViewModel.updateCondition(position, dataPosition, event.abilityValue)
                        }
                    }, abilityData
                )
            }

            // Only asks for a limit check. subscribeToFlow opens the GET picker on ADD_EFFECTIVE,
            // or shows a toast on ADD_EFFECTIVE_LIMIT.
            override fun onEffectiveAdd(position: Int) {
                // 添加生效
                mViewModel.checkConditionEffectDataLimit(position)
            }

            // Removes the effective item without a confirm step here. The adapter changes only
            // when REMOVE_EFFECTIVE_SUCCESS arrives.
            override fun onEffectiveRemove(position: Int, abilityData: SmartAbilityValue) {
                // 删除生效
                mViewModel.removeEffective(position, abilityData)
            }

            // Passes the row's delete button along so the popup can be anchored to it.
            override fun onTriggerRemove(position: Int, ivTriggerDelete: ImageButton) {
                // 删除触发
                showDeleteConditionDialog(position, ivTriggerDelete)
            }
        })
        mViewBinding.recycleViewCondition.adapter = mConditionAdapter
        // Keeps the condition title in step with the list. notifyDataSetChanged, used on
        // ADD_TRIGGER_SUCCESS, lands in onChanged, and notifyItemRemoved lands in
        // onItemRangeRemoved. Inserts and single-item changes do not update the title.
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
        // 禁用嵌套滑动
        mViewBinding.recycleViewCondition.isNestedScrollingEnabled = false
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mViewBinding.recycleViewCondition.layoutManager = layoutManager

        // 添加触发条件
        mViewBinding.layoutAddCondition.setOnClickListener {
            // Like the add-action row, this only checks the limit. ADD_TRIGGER opens the SUBSCRIBE
            // picker and ADD_TRIGGER_LIMIT shows a toast.
            mViewModel.checkConditionTrigDataLimit()
        }
    }

    /**
     * Anchors the popup to the child view found at the item's position in the action list.
     */
    private fun showActionMoreMenu(context: Context, position: Int) {
        val menuRsId = R.menu.menu_scene_high_level_action
        val anchorView = mViewBinding.recycleViewAction.getChildAt(position)
        val popupMenu = PopupMenu(context, anchorView, Gravity.END)
        popupMenu.menuInflater.inflate(menuRsId, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            when (it?.itemId) {
                R.id.menu_delete -> {
                    // 删除事件
                    mViewModel.removeAction(position, false)
                }
            }
            // Returns true for every menu item, which marks the click as handled.
            true
        }
        popupMenu.show()
    }

    /**
     * Shows a popup anchored to the row's delete button. Choosing menu_delete_all requests trigger
     * removal with false, and the REMOVE_TRIGGER_CONFIRM dialog repeats the request with true.
     */
    private fun showDeleteConditionDialog(position: Int, ivTriggerDelete: ImageButton) {
        val popupMenu = PopupMenu(this, ivTriggerDelete, Gravity.END)
        popupMenu.menuInflater.inflate(R.menu.menu_delete_condition, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            when (it?.itemId) {
                R.id.menu_delete_all -> {
                    // 删除事件
                    mViewModel.removeTrigger(position, false)
                }
            }
            true
        }
        popupMenu.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun subscribeToFlow() {
        // Dispatches every sceneDataState event. Each event carries a position that is used either
        // as an adapter position or as the insert index handed back to the view model. With this
        // activity as lifecycle owner, events are delivered only while it is started.
        mViewModel.sceneDataState.observe(this) { stateChange ->
            Log.d(TAG, "getSceneDataState stateChange: ${stateChange.state.des}")
            when (stateChange.state) {
                SmartCreateSceneState.EXIT_PAGE_SUCCESS -> {
                    // finish() does not end the activity at once, so the activity can still start
                    // the next screen here. If startIntelliLife throws, the task is moved to the
                    // back so the user still leaves.
                    finish()
                    try {
                        mViewModel.startIntelliLife(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        moveTaskToBack(true)
                    }
                }
                SmartCreateSceneState.EXIT_PAGE_CONFIRM -> {
                    // Exit confirmation. The positive button repeats exitPage with true, and the
                    // negative button leaves the screen unchanged.
                    AlertDialog.Builder(this@SmartSceneCreateActivity)
                        .setTitle(R.string.add_scene_exit)
                        .setMessage(null)
                        .setPositiveButton(R.string.exit) { _, _ ->
                            mViewModel.exitPage(true)
                        }
                        .setNegativeButton(R.string.continue_edit) { _, _ -> }
                        .show()
                }
                // Both of these states enable Save and use one text color. The two states below
                // disable Save and switch to a different color.
                SmartCreateSceneState.SAVE_CONFIRM_ENABLE_STATE,
                SmartCreateSceneState.SAVE_CONFIRM_DISABLE_NAME_INVALID -> {
                    // 可保存
                    mBtnSave?.apply {
                        isEnabled = true
                        setTextColor(ContextCompat.getColor(this@SmartSceneCreateActivity, R.color.i))
                    }
                }
                SmartCreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_CONDITION,
                SmartCreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_ACTION -> {
                    // 无效状态
                    mBtnSave?.apply {
                        isEnabled = false
                        setTextColor(ContextCompat.getColor(this@SmartSceneCreateActivity, R.color.k))
                    }
                }
                SmartCreateSceneState.ADD_ACTION_SUCCESS -> {
                    // 刷新数据
                    mActionGroupAdapter.notifyItemInserted(stateChange.position)
                }
                SmartCreateSceneState.UPDATE_ACTION_SUCCESS -> {
                    // 刷新准备完成的数据
                    mActionGroupAdapter.notifyItemChanged(stateChange.position)
                }
                SmartCreateSceneState.ADD_ACTION_GROUP -> {
                    SmartAbilityPickerDialogManager.showAbilityPickerDialog(
                        this@SmartSceneCreateActivity, "AddAction",
                        SmartAbilityLogicType.SET.type, object : SmartAbilitySelectCallback {
                            // The callback captures stateChange, so the insert position is the one
                            // sent with ADD_ACTION_GROUP, not one read when the picker closes.
                            override fun onSelected(event: SmartAbilitySelectEvent) {
                                // 添加行为项
                                mViewModel.addActionGroup(stateChange.position, event.abilityValue)
                            }
                        }, null
                    )
                }
                SmartCreateSceneState.ADD_ACTION_GROUP_LIMIT -> {
                    // The count shown in the message is a literal here and is not read from the
                    // view model.
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        String.format(getString(R.string.max_action_group_add_tip), 50)
                    )
                }
                SmartCreateSceneState.REMOVE_ACTION_CONFIRM -> {
                    AlertDialog.Builder(this@SmartSceneCreateActivity)
                        .setTitle(R.string.delete_high_level_action_confirm_title)
                        .setMessage(R.string.delete_high_level_action_confirm_content)
                        .setPositiveButton(R.string.delete) { _, _ ->
                            mViewModel.removeAction(stateChange.position, true)
                        }
                        .setNegativeButton(R.string.cancel) { _, _ -> }
                        .show()
                }
                SmartCreateSceneState.REMOVE_ACTION_SUCCESS -> {
                    mActionGroupAdapter.notifyItemRemoved(stateChange.position)
                }
                SmartCreateSceneState.REMOVE_EFFECTIVE_SUCCESS -> {
                    mConditionAdapter.apply {
                        // Effective items live inside a condition row, so the adapter's own method
                        // updates that row instead of a plain notify call.
                        removeEffectiveItem(stateChange.position)
                    }
                }
                SmartCreateSceneState.ADD_EFFECTIVE -> {
                    SmartAbilityPickerDialogManager.showAbilityPickerDialog(
                        this@SmartSceneCreateActivity, "AddEffectiveCondition",
                        SmartAbilityLogicType.GET.type, object : SmartAbilitySelectCallback {
                            override fun onSelected(event: SmartAbilitySelectEvent) {
                                // 添加生效项
                                mViewModel.addEffective(stateChange.position, event.abilityValue)
                            }
                        }, null
                    )
                }
                SmartCreateSceneState.ADD_EFFECTIVE_LIMIT -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        String.format(getString(R.string.max_effective_add_tip), 10)
                    )
                }
                SmartCreateSceneState.ADD_EFFECTIVE_SUCCESS -> {
                    mConditionAdapter.apply {
                        addEffectiveItem(stateChange.position)
                    }
                }
                SmartCreateSceneState.REMOVE_TRIGGER_SUCCESS -> {
                    // 删除触发项
                    mConditionAdapter.apply {
                        // notifyItemRemoved does not rebind the rows that shift up, so the new
                        // first row is rebound by hand. For example, with three triggers, deleting
                        // position 0 removes row 0 and rebinds the new row 0, while deleting
                        // position 2 skips the rebind.
                        notifyItemRemoved(stateChange.position)
                        // 当位置为0时，如果有下一条数据，则执行更新
                        if (stateChange.position == 0) {
                            if (itemCount > 0) {
                                // 更新第一个条件数据
                                notifyItemChanged(0)
                            }
                        }
                    }
                    // The trigger count has changed, so the add row's style is recomputed.
                    updateAddTriggerStyle()
                }
                SmartCreateSceneState.REMOVE_TRIGGER_CONFIRM -> {
                    AlertDialog.Builder(this@SmartSceneCreateActivity)
                        .setTitle(R.string.delete_condition_confirm_title)
                        .setMessage(R.string.delete_condition_confirm_content)
                        .setPositiveButton(R.string.delete) { _, _ ->
                            mViewModel.removeTrigger(stateChange.position, true)
                        }
                        .setNegativeButton(R.string.cancel) { _, _ -> }
                        .show()
                }
                SmartCreateSceneState.ADD_TRIGGER_LIMIT -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        String.format(getString(R.string.max_condition_add_tip), 20)
                    )
                }
                SmartCreateSceneState.ADD_TRIGGER -> {
                    SmartAbilityPickerDialogManager.showAbilityPickerDialog(
                        this@SmartSceneCreateActivity, "AddTriggerCondition",
                        SmartAbilityLogicType.SUBSCRIBE.type, object : SmartAbilitySelectCallback {
                            override fun onSelected(event: SmartAbilitySelectEvent) {
                                // 添加条件项
                                mViewModel.addTrigger(stateChange.position, event.abilityValue)
                            }
                        }, null
                    )
                }
                SmartCreateSceneState.ADD_TRIGGER_SUCCESS -> {
                    // 刷新数据
                    mConditionAdapter.notifyDataSetChanged()
                    updateAddTriggerStyle()
                }
                SmartCreateSceneState.UPDATE_CONDITION_SUCCESS -> {
                    // 刷新某一项数据
                    mConditionAdapter.notifyItemChanged(stateChange.position)
                }
                else -> {}

            }
        }
    }

    /**
     * Applies loaded ability data to both lists and handles the outcome of creating the scene.
     */
    private fun subscribeToLivedata() {
        // 能力数据更新
        mViewModel.sceneAbilityDataStateChange.observe(this) { result ->
            mConditionAdapter.setData(result.triggerMatchGroups)
            mActionGroupAdapter.setData(result.actPreMatchGroups)
            updateAddTriggerStyle()
        }
        mViewModel.createSceneResult.observe(this) { stateChange ->
            Log.d(TAG, "getCreateSceneResult stateChange: ${stateChange.state.des}")
            when (stateChange.state) {
                SmartCreateSceneState.CREATE_SCENE_SUCCESS -> {
                    // Uses true, the same value the exit dialog passes, so no second exit confirm
                    // is requested after a save.
                    mViewModel.exitPage(true)
                }
                SmartCreateSceneState.CREATE_SCENE_NO_NETWORK -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        getString(R.string.create_scene_net_failed)
                    )
                }
                SmartCreateSceneState.CREATE_SCENE_FAILED,
                SmartCreateSceneState.CREATE_SCENE_TIMEOUT -> {
                    // Failure and timeout share one fixed toast text, while no-network uses its
                    // own string resource.
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        "新建场景失败"
                    )
                }
                else -> {}
            }
        }
    }

    private fun updateAddTriggerStyle() {
        // For example, 0 triggers gives showAddVisible(true), and 1 or more gives false.
        mViewBinding.layoutAddCondition.showAddVisible(mConditionAdapter.itemCount < 1)
    }

    /**
     * The condition title shows only while the list is empty, for example size 0 makes it visible
     * and size 2 hides it.
     */
    private fun updateConditionTitleVisible() {
        val size = mConditionAdapter.getData().size
        if (size > 0) {
            mViewBinding.conditionTitle.visibility = View.GONE
        } else {
            mViewBinding.conditionTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Gates every touch on the screen. Touches inside Cancel always pass, and all other touches
     * are consumed until ability init is done and the device list is not empty.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 取消按钮，允许任意时候进行操作
        if (mCancelRect == null) {
            mCancelRect = Rect()
            // If mBtnCancel is null, the rect stays empty and contains() returns false, so no
            // touch is let through early.
            mBtnCancel?.getGlobalVisibleRect(mCancelRect)
        }
        val cancelRect = mCancelRect
        if (cancelRect != null && cancelRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            return super.dispatchTouchEvent(ev)
        }
        return if (!SmartAbilityManager.isInitDone) {
            // 初始化完成之前，不允许进行操作
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val toast = Toast.makeText(this, "初始化中...", Toast.LENGTH_SHORT)
                toast.show()
            }
            true
        } else {
            // 设备列表不为空时，才允许通过
            if (SmartDeviceManager.deviceList.isEmpty()) {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    val toast = Toast.makeText(this, "获取设备列表中...", Toast.LENGTH_SHORT)
                    toast.show()
                    // 尝试重新初始化
                    SmartDeviceManager.initDeviceAbilities()
                }
                true
            } else {
                super.dispatchTouchEvent(ev)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (this::mViewModel.isInitialized) {
            mViewModel.exitPage(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so device abilities are requested again on
        // every return.
        SmartDeviceManager.initDeviceAbilities()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::mViewModel.isInitialized) {
            // Guarded for the first-launch path, where onCreate returned before mViewModel was
            // assigned.
            mViewModel.clearCacheFlag()
        }
    }

    /**
     * Always returns true and ignores the result of super. action_ok opens the same save dialog as
     * the Save button, and home or action_cancel request exit with false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.action_ok -> {
                SmartSceneSaveDialog(this, this, mViewModel).showDialog()
            }
            android.R.id.home,
            R.id.action_cancel -> {
                mViewModel.exitPage(false)
            }
        }
        return true
    }

}
