/*
 * Lets the user edit an existing smart scene's name, execute mode, conditions and actions, then
 * save it. onCreate first checks a privacy flag and a scene id. It then builds the views and
 * subscribes to SmartSceneEditViewModel before loading the scene, retrying once after a delay if
 * abilities or devices are not ready yet. User input goes to the view model as calls, and its
 * answers come back as state objects. The observers turn those states into adapter notifications,
 * picker dialogs, confirmation dialogs, toasts and the save button's enabled state. The listeners
 * on the name field and the ask switch are detached whenever the activity writes to those views,
 * so only real user edits reach the view model.
 */
package com.alnovia.sceneengine.home.ui.edit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.ActivitySmartSceneEditBinding
import com.alnovia.sceneengine.engine.SceneUIShowType
import com.alnovia.sceneengine.home.SmartAbilitySelectEvent
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.alnovia.sceneengine.home.scene.SmartCreateSceneDataStateChange
import com.alnovia.sceneengine.home.scene.SmartCreateSceneState
import com.alnovia.sceneengine.home.scene.SmartEditSceneState
import com.alnovia.sceneengine.home.scene.SmartExecuteType
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import com.alnovia.sceneengine.home.ui.create.SmartSceneActionAdapter
import com.alnovia.sceneengine.home.ui.create.SmartSceneConditionAdapter
import com.alnovia.sceneengine.home.ui.picker.SmartAbilityPickerDialogManager
import com.alnovia.sceneengine.home.ui.picker.SmartAbilitySelectCallback

import flyme.support.v7.app.ActionBar
import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.AppCompatActivity
import flyme.support.v7.widget.PopupMenu


/**
 * The scene to edit is named by the string extra stored under KEY_SCENE_ID. Without it the
 * activity finishes during onCreate.
 */
class SmartSceneEditActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SmartSceneEditActivity"
        private const val KEY_SCENE_ID = "scene_id"
    }


    /**
     * This is assigned in onCreate only after the privacy check. Code reached from that early
     * return must not touch it.
     */
    private lateinit var mViewBinding: ActivitySmartSceneEditBinding

    private lateinit var mActionGroupAdapter: SmartSceneActionAdapter
    private lateinit var mConditionAdapter: SmartSceneConditionAdapter
    /**
     * This is scoped to this activity through ViewModelProvider. onDestroy tests isInitialized
     * because onCreate can return before this is set.
     */
    internal lateinit var mViewModel: SmartSceneEditViewModel
    /**
     * This stays empty until it is read from the intent. An empty value finishes the activity
     * before any handler or load work starts.
     */
    private var mSceneId = ""
    /**
     * This is created only once a scene id is present. It carries the delayed mInitSceneRunnable,
     * and onDestroy clears it.
     */
    private var mHandler: Handler? = null

    /**
     * This is captured inside the positive control-button config, so it is null until
     * initActionBar runs. That is why every toggle uses a safe call.
     */
    private var mBtnSave: ActionBar.ControlButton? = null

    /**
     * The status bar, action bar and toolbar are all painted with the window background colour.
     * Two control buttons are set up, and their ids action_cancel and action_ok are the ones
     * onOptionsItemSelected matches.
     */
    private fun initActionBar() {
        val windowBgColor = getColor(R.color.windowBackground)
        window.statusBarColor = windowBgColor

        supportActionBar?.let { actionBar ->
            actionBar.setTitle(getString(R.string.edit_scene))
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowControlTitleBar(true)

            actionBar.setBackgroundDrawable(ColorDrawable(windowBgColor))
            actionBar.configNegativeControlButton { controlButton ->
                Log.d(TAG, "configControlBtn: PositiveControlButton")
                controlButton.id = R.id.action_cancel
                controlButton.title = getString(android.R.string.cancel)
            }
            actionBar.configPositiveControlButton { controlButton ->
                Log.d(TAG, "configControlBtn: NegativeControlButton")
                controlButton.id = R.id.action_ok
                controlButton.title = getString(R.string.save)
                // Save starts disabled. It is turned on only by SAVE_CONFIRM_ENABLE_STATE, a name
                // state other than NAME_CHECK_PASS, or an edit or create result.
                controlButton.isEnabled = false
                mBtnSave = controlButton
            }
            val toolBar = actionBar.toolBar
            toolBar?.setBackgroundDrawable(ColorDrawable(windowBgColor))

        }
    }

    /**
     * Tapping an existing action reopens the picker, preset with that action's value and logic
     * type. The choice replaces the action at the same position through updateAction.
     */
    private fun initActionLayout(){
        mActionGroupAdapter = SmartSceneActionAdapter()
        mActionGroupAdapter.setActionItemListener(object :
            SmartSceneActionAdapter.ActionItemListener {
            override fun onClick(position: Int, abilityValue: SmartAbilityValue) {
                SmartAbilityPickerDialogManager.showAbilityPickerDialog(
                    this@SmartSceneEditActivity,
                    "ActionClick",
                    abilityValue.abilityLogicType,
                    object : SmartAbilitySelectCallback {
                        override fun onSelected(event: SmartAbilitySelectEvent) {
                            mViewModel.updateAction(position, event.abilityValue)
                        }
                    },
                    abilityValue
                )
            }

            override fun onMoreClick(position: Int) {
                showActionMoreMenu(position)
            }
        })
        mViewBinding.recycleViewAction.adapter = mActionGroupAdapter
        mViewBinding.recycleViewAction.isNestedScrollingEnabled = false
        mViewBinding.recycleViewAction.layoutManager = LinearLayoutManager(this)

        mViewBinding.layoutAddAction.setText(getString(R.string.add_action))
        mViewBinding.layoutAddAction.setLayoutGravity(Gravity.LEFT or Gravity.START)
        // This does not open a picker. The picker for a new action is opened only when the
        // ADD_ACTION_GROUP state arrives in subscribeToFlow.
        mViewBinding.layoutAddAction.setOnClickListener {
            mViewModel.checkActionGroupDataLimit()
        }
    }

    /**
     * A condition click reports both position and dataPosition. Both are forwarded unchanged to
     * updateCondition together with the newly picked value.
     */
    private fun initConditionLayout(context: Context) {
        mConditionAdapter = SmartSceneConditionAdapter(context)
        mConditionAdapter.setUIType(SceneUIShowType.EDIT.type)
        mConditionAdapter.setConditionItemListener(object :
            SmartSceneConditionAdapter.ConditionItemListener {
            override fun onConditionClick(position: Int, dataPosition: Int, abilityData: SmartAbilityValue) {
                SmartAbilityPickerDialogManager.showAbilityPickerDialog(
                    this@SmartSceneEditActivity,
                    "ConditionClick",
                    abilityData.abilityLogicType,
                    object : SmartAbilitySelectCallback {
                        override fun onSelected(event: SmartAbilitySelectEvent) {
                            mViewModel.updateCondition(position, dataPosition, event.abilityValue)
                        }
                    },
                    abilityData
                )
            }

            // Like adding an action, this only asks the view model. The picker opens later, on the
            // ADD_EFFECTIVE state.
            override fun onEffectiveAdd(position: Int) {
                mViewModel.checkConditionEffectDataLimit(position)
            }

            override fun onEffectiveRemove(position: Int, abilityData: SmartAbilityValue) {
                mViewModel.removeEffective(position, abilityData)
            }

            // Removing a trigger first shows a popup anchored on the row's delete button. Only
            // that popup's delete item reaches removeTrigger.
            override fun onTriggerRemove(position: Int, ivTriggerDelete: ImageButton) {
                showDeleteConditionDialog(position, ivTriggerDelete)
            }
        })
        mViewBinding.recycleViewCondition.adapter = mConditionAdapter
        // Keeps the condition title in step with the list. notifyDataSetChanged reaches onChanged,
        // and notifyItemRemoved reaches onItemRangeRemoved. Insert notifications are not observed,
        // but trigger adds here use notifyDataSetChanged, which does reach onChanged.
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
        mViewBinding.recycleViewCondition.layoutManager = LinearLayoutManager(context)


        // The picker for a new trigger is opened from the ADD_TRIGGER state, not here.
        mViewBinding.layoutAddCondition.setOnClickListener {
            mViewModel.checkConditionTrigDataLimit()
        }
    }

    private fun initExtraDataView() {
        mViewBinding.etName.setTitle(R.string.scene_name_dialog_title)
        // The listener is a property initialised at construction, so it is already non-null when
        // onCreate calls this.
        mViewBinding.switchAsk.setOnCheckedChangeListener(mExecuteTypeCheckListener)
    }

    /**
     * Looks up the scene by id, and a missing scene finishes the activity. Otherwise the view
     * model is seeded first, then asked for ability group data and extra data. All observers are
     * already registered by onCreate, so any results posted are received.
     */
    private fun initSceneDetail() {

        val scene = SmartSceneManager.getScene(mSceneId)
        Log.d(TAG, "initSceneInfo = $scene")
        if (scene == null) {
            finish()
            return
        }

        mViewModel.initSceneInfo(scene)
        mViewModel.getAbilityGroupData()
        mViewModel.requestExtraDataWhenEnterMySceneEditPage()
    }

    /**
     * This is the second and final attempt, scheduled 3000 ms after onCreate. It does not
     * reschedule itself. If abilities are still not initialised, or the device list is still
     * empty, it shows a toast and finishes.
     */
    private val mInitSceneRunnable = Runnable {
        if (SmartAbilityManager.isInitDone) {
            if (SmartDeviceManager.deviceList.isEmpty()) {
                Toast.makeText(this@SmartSceneEditActivity, "获取设备列表失败，请稍后重试", Toast.LENGTH_SHORT).show()
                finish()
                return@Runnable
            }
            initSceneDetail()
        } else {
            Toast.makeText(this@SmartSceneEditActivity, "设备能力初始化失败，请稍后重试", Toast.LENGTH_SHORT).show()
            finish()
            return@Runnable
        }
    }

    /**
     * The listener is removed while the switch is set, so this programmatic change is not sent
     * back through updateExecuteType as if the user had toggled it.
     */
    private fun setExecuteType(isAsk: Boolean) {
        mViewBinding.switchAsk.setOnCheckedChangeListener(null)
        mViewBinding.switchAsk.isChecked = isAsk
        mViewBinding.switchAsk.setOnCheckedChangeListener(mExecuteTypeCheckListener)
    }

    /**
     * The watcher is removed around setText, so showing the view model's name does not call
     * updateSceneName and echo the same value back.
     */
    private fun setName(name: String?) {
        mViewBinding.etName.removeTextChangedListener(mNameTextWatcher)
        mViewBinding.etName.setText(name)
        mViewBinding.etName.addTextChangedListener(mNameTextWatcher)
    }

    /**
     * Each edit sends the whole current text to updateSceneName. The other two callbacks are left
     * empty.
     */
    private val mNameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            mViewModel.updateSceneName(s.toString())
        }
    }

    private val mExecuteTypeCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        mViewModel.updateExecuteType(isChecked)
    }

    /**
     * Anchors a popup to the action row taken from the RecyclerView's children. menu_delete is the
     * only item handled, and every click is reported as consumed.
     */
    private fun showActionMoreMenu(position: Int){
        val menuRsId = R.menu.menu_scene_high_level_action
        val dropDownAnchor = mViewBinding.recycleViewAction.getChildAt(position)
        PopupMenu(this, dropDownAnchor, Gravity.RIGHT or Gravity.END).let { popupMenu ->
            popupMenu.menuInflater.inflate(menuRsId, popupMenu.getMenu())
            popupMenu.setOnMenuItemClickListener { item ->
                when (item?.itemId) {
                    R.id.menu_delete -> {
                        // Passes false; the REMOVE_ACTION_CONFIRM dialog passes true.
                        mViewModel.removeAction(position, false)
                    }
                }
                return@setOnMenuItemClickListener true
            }
            popupMenu.show()
        }
    }

    /**
     * This shows a popup anchored on the trigger's delete button, not a dialog. menu_delete_all
     * asks with false, and the REMOVE_TRIGGER_CONFIRM dialog later repeats the call with true.
     */
    private fun showDeleteConditionDialog(position: Int, ivTriggerDelete: ImageButton) {
        PopupMenu(this, ivTriggerDelete, Gravity.RIGHT or Gravity.END).also { popupMenu ->
            popupMenu.menuInflater.inflate(
                R.menu.menu_delete_condition,
                popupMenu.getMenu()
            )
            popupMenu.setOnMenuItemClickListener { item ->
                when (item?.itemId) {
                    R.id.menu_delete_all -> {
                        mViewModel.removeTrigger(position, false)
                    }
                }
                return@setOnMenuItemClickListener true
            }
            popupMenu.show()
        }
    }

    /**
     * The order matters: privacy gate, action bar, content view, view model, views, observers,
     * scene id check, and finally the readiness check that loads the scene now or schedules the
     * retry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default of true means a missing preference counts as a first launch. In that case
        // the user is sent to AssistantActivity, and this screen closes before the binding or the
        // view model exist.
        val isFirstIn = AssistantSpUtils.getSpBoolean("isFirstIn", true)
        if (isFirstIn){
            Log.d(TAG, "not accept privacy")
            startActivity(Intent(this, AssistantActivity::class.java))
            finish()
            return
        }

        // The action bar is configured before setContentView, and the save button reference is
        // captured here.
        initActionBar()

        mViewBinding = ActivitySmartSceneEditBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        mViewModel = ViewModelProvider(this).get(SmartSceneEditViewModel::class.java)

        initExtraDataView()
        initConditionLayout(this)
        initActionLayout()

        // Observers are registered before the scene id check, so they are in place before any load
        // work begins.
        subscribeToFlow()
        subscribeToLivedata()

        mSceneId = intent?.getStringExtra(KEY_SCENE_ID)?:""
        if (mSceneId.isEmpty()) {
            Log.d(TAG, "has no scene id")
            finish()
            return
        }

        // There are three paths. When abilities and devices are both ready, the scene loads at
        // once. When abilities are ready but there are no devices, devices are requested and the
        // load is retried once after 3000 ms. When abilities are not ready, the load is retried
        // once after 3000 ms without requesting anything.
        mHandler = Handler(Looper.getMainLooper())
        if (SmartAbilityManager.isInitDone) {
            if (SmartDeviceManager.deviceList
                    .isEmpty()
            ) {
                SmartDeviceManager.initDeviceAbilities()
                mHandler?.postDelayed(mInitSceneRunnable, 3000)
                return
            }
            initSceneDetail()
        } else {
            mHandler?.postDelayed(mInitSceneRunnable, 3000)
            return
        }
    }

    /**
     * Dispatches each state change, where position is the list index the state refers to. ADD_*
     * and *_CONFIRM states open pickers or dialogs whose callbacks call back into the view model.
     * *_SUCCESS states apply the matching adapter notification, and *_LIMIT states show a toast.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun subscribeToFlow() {
        mViewModel.sceneDataState.observe(this) { stateChange: SmartCreateSceneDataStateChange ->

            Log.d(TAG, "getSceneDataState stateChange: ${stateChange.state.des}")
            when (stateChange.state) {
                SmartCreateSceneState.EXIT_PAGE_CONFIRM -> {
                    // The positive button repeats exitPage with true. This is the same
                    // false-then-true pattern used by removeTrigger and removeAction.
                    AlertDialog.Builder(this)
                        .setTitle(R.string.add_scene_exit)
                        .setMessage(null)
                        .setPositiveButton(R.string.exit) { _, _ ->
                            mViewModel.exitPage(true)
                        }
                        .setNegativeButton(R.string.continue_edit) { _, _ ->
                        }
                        .show()
                }

                // finish is called before startIntelliLife. If that start throws, the task is
                // moved to the back, so the user still leaves this screen.
                SmartCreateSceneState.EXIT_PAGE_SUCCESS -> {
                    finish()
                    try {
                        mViewModel.startIntelliLife(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        this.moveTaskToBack(true)
                    }
                }

                SmartCreateSceneState.UPDATE_CONDITION_SUCCESS -> {
                    mConditionAdapter.notifyItemChanged(stateChange.position)
                }

                SmartCreateSceneState.REMOVE_TRIGGER_CONFIRM -> {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.delete_condition_confirm_title)
                        .setMessage(R.string.delete_condition_confirm_content)
                        .setPositiveButton(R.string.delete) { _, _ ->
                            mViewModel.removeTrigger(stateChange.position, true)
                        }
                        .setNegativeButton(R.string.cancel) { _, _ ->
                        }
                        .show()
                }

                SmartCreateSceneState.REMOVE_TRIGGER_SUCCESS -> {
                    mConditionAdapter.notifyItemRemoved(stateChange.position)
                    updateAddTriggerStyle()
                }

                SmartCreateSceneState.ADD_TRIGGER_LIMIT -> {
                    // The number in the message is a literal passed into the format. It is not
                    // read from the view model.
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        String.format(getString(R.string.max_condition_add_tip), 20)
                    )
                }

                SmartCreateSceneState.ADD_TRIGGER -> {
                    // The position captured from this state is used when the user later picks a
                    // value. So it refers to the list as it stood when the picker opened.
                    SmartAbilityPickerDialogManager.showAbilityPickerDialog(
                        this,
                        "AddTriggerCondition",
                        SmartAbilityLogicType.SUBSCRIBE.type,
                        object : SmartAbilitySelectCallback {
                            override fun onSelected(event: SmartAbilitySelectEvent) {
                                mViewModel.addTrigger(stateChange.position, event.abilityValue)
                            }
                        },
                        null
                    )
                }

                // A full refresh, hence the lint suppression. It also fires the adapter observer's
                // onChanged, which updates the condition title.
                SmartCreateSceneState.ADD_TRIGGER_SUCCESS -> {
                    mConditionAdapter.notifyDataSetChanged()
                    updateAddTriggerStyle()
                }

                SmartCreateSceneState.REMOVE_EFFECTIVE_SUCCESS -> {
                    // Effective entries are added and removed through adapter helpers, not plain
                    // notify calls, keyed by the state's position.
                    mConditionAdapter.removeEffectiveItem(stateChange.position)
                }

                SmartCreateSceneState.ADD_EFFECTIVE_LIMIT -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        String.format(getString(R.string.max_effective_add_tip), 10)
                    )
                }

                SmartCreateSceneState.ADD_EFFECTIVE -> {
                    SmartAbilityPickerDialogManager.showAbilityPickerDialog(
                        this,
                        "AddEffectiveCondition",
                        SmartAbilityLogicType.GET.type,
                        object : SmartAbilitySelectCallback {
                            override fun onSelected(event: SmartAbilitySelectEvent) {
                                mViewModel.addEffective(stateChange.position, event.abilityValue)
                            }
                        },
                        null
                    )
                }

                SmartCreateSceneState.ADD_EFFECTIVE_SUCCESS -> {
                    mConditionAdapter.addEffectiveItem(stateChange.position)
                }

                SmartCreateSceneState.ADD_ACTION_GROUP_LIMIT -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        String.format(getString(R.string.max_action_group_add_tip), 50)
                    )
                }

                SmartCreateSceneState.ADD_ACTION_GROUP -> {
                    SmartAbilityPickerDialogManager.showAbilityPickerDialog(
                        this,
                        "AddAction",
                        SmartAbilityLogicType.SET.type,
                        object : SmartAbilitySelectCallback {
                            override fun onSelected(event: SmartAbilitySelectEvent) {
                                mViewModel.addActionGroup(stateChange.position, event.abilityValue)
                            }
                        },
                        null
                    )
                }

                SmartCreateSceneState.ADD_ACTION_SUCCESS -> {
                    mActionGroupAdapter.notifyItemInserted(stateChange.position)
                }

                SmartCreateSceneState.UPDATE_ACTION_SUCCESS -> {
                    mActionGroupAdapter.notifyItemChanged(stateChange.position)
                }

                SmartCreateSceneState.REMOVE_ACTION_CONFIRM -> {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.delete_high_level_action_confirm_title)
                        .setMessage(R.string.delete_high_level_action_confirm_content)
                        .setPositiveButton(R.string.delete) { _, _ ->
                            mViewModel.removeAction(stateChange.position, true)
                        }
                        .setNegativeButton(R.string.cancel) { _, _ ->
                        }
                        .show()
                }

                SmartCreateSceneState.REMOVE_ACTION_SUCCESS -> {
                    mActionGroupAdapter.notifyItemRemoved(stateChange.position)
                }

                // Any of the three missing-data states disables save, and only
                // SAVE_CONFIRM_ENABLE_STATE re-enables it. The name observer and the result
                // observers below can also change it.
                SmartCreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_CONDITION,
                SmartCreateSceneState.SAVE_CONFIRM_DISABLE_STATE_NO_ACTION,
                SmartCreateSceneState.SAVE_CONFIRM_DISABLE_NAME_INVALID-> {
                    mBtnSave?.isEnabled = false
                }
                SmartCreateSceneState.SAVE_CONFIRM_ENABLE_STATE -> {
                    mBtnSave?.isEnabled = true
                }
                else -> {}
            }
        }
    }

    private fun subscribeToLivedata() {
        // Replaces the data of both adapters at once. Then the add-condition entry is re-evaluated
        // from the new item count.
        mViewModel.sceneAbilityDataStateChange.observe(this, Observer {
            mConditionAdapter.setData(it.triggerMatchGroups)
            mActionGroupAdapter.setData(it.actPreMatchGroups)
            updateAddTriggerStyle()
        })

        mViewModel.sceneExtraDataStateChange.observe(this, Observer {
            // A null nameState gives false. Otherwise this is true only for NAME_VALID,
            // NAME_CHECK_NO_NETWORK and NAME_CHECK_PASS.
            val isEditingName: Boolean = it.nameState?.let { name ->
                when (name) {
                    SmartCreateSceneState.NAME_VALID,
                    SmartCreateSceneState.NAME_CHECK_NO_NETWORK,
                    SmartCreateSceneState.NAME_CHECK_PASS-> true
                    else -> false
                }
            }?:false
            it.nameState?.let { name ->
                mViewBinding.etName.setErrorEnabled(isEditingName)
                // The view model's name is written back through setName, so this write does not
                // count as a fresh edit.
                setName(it.name)
                // Save stays disabled on NAME_CHECK_PASS because that state starts saveEditScene
                // below. The edit or create result observers turn it back on. Every other name
                // state enables it.
                mBtnSave?.isEnabled = name != SmartCreateSceneState.NAME_CHECK_PASS
                when (name) {
                    SmartCreateSceneState.NAME_VALID -> {
                        mViewBinding.etName.setError(null)
                    }
                    SmartCreateSceneState.NAME_EMPTY -> {
                        mViewBinding.etName.setError(R.string.scene_name_is_empty)
                    }
                    SmartCreateSceneState.NAME_TOO_SHOR,
                    SmartCreateSceneState.NAME_TOO_LONG -> {
                        // One message covers both the too-short and too-long cases. The bounds 3
                        // and 14 are literals in the format.
                        mViewBinding.etName.setError(String.format(getString(R.string.scene_name_too_short_or_too_long), 3, 14))
                    }
                    SmartCreateSceneState.NAME_INVALID_LETTER -> {
                        mViewBinding.etName.setError(R.string.scene_name_no_num_alphabet)
                    }
                    SmartCreateSceneState.NAME_CHECK_NO_NETWORK -> {
                        mViewBinding.etName.setError(R.string.scene_name_sensitive_no_network)
                    }
                    SmartCreateSceneState.NAME_INVALID -> {
                        mViewBinding.etName.setError(R.string.scene_name_sensitive_error_save)
                    }
                    SmartCreateSceneState.NAME_ALREADY_EXIST -> {
                        mViewBinding.etName.setError(R.string.scene_name_already_exist)
                    }
                    // A passing name check is the point where the edited scene is saved. Pressing
                    // action_ok only requests the check.
                    SmartCreateSceneState.NAME_CHECK_PASS -> {
                        mViewBinding.etName.setError(null)
                        mViewModel.saveEditScene()
                    }
                    else -> {

                    }
                }
            }
            // The value is compared as an Int. AUTO shows the switch off and ASK_AUTO shows it on.
            // Any other type hides the whole ask row without touching the switch.
            it.executeType?.let { executeType ->
                when (executeType.toInt()) {
                    SmartExecuteType.AUTO.type -> {
                        mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
                        setExecuteType(false)
                    }

                    SmartExecuteType.ASK_AUTO.type -> {
                        mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
                        setExecuteType(true)
                    }

                    else -> {
                        mViewBinding.layoutAskSwitch.visibility = View.GONE
                    }
                }
            }
        })

        // Any edit result re-enables save, whatever its state. On success the activity leaves
        // through exitPage(true). On failure it shows the returned message, or a default text when
        // that message is empty.
        mViewModel.editSceneStateChange.observe(this) {
            mBtnSave?.isEnabled = true

            when (it.state) {
                SmartEditSceneState.UPDATE_SUCCESS -> {
                    mViewModel.exitPage(true)
                }

                SmartEditSceneState.UPDATE_FAILED -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        it.msg.ifEmpty { getString(R.string.sync_scene_failed) }
                    )
                }

                else -> {

                }
            }
        }

        // As with edit results, save is re-enabled first. Failure and timeout share one fixed
        // toast, and a missing network has its own message.
        mViewModel.createSceneResult.observe(this) {
            Log.d(TAG, "getCreateSceneResult stateChange: ${it.state.des}")

            mBtnSave?.isEnabled = true
            when (it.state) {
                SmartCreateSceneState.CREATE_SCENE_SUCCESS -> {
                    mViewModel.exitPage(true)
                }
                SmartCreateSceneState.CREATE_SCENE_FAILED,
                SmartCreateSceneState.CREATE_SCENE_TIMEOUT -> {
                    ToastUtil.showShortToast(BaseApplication.appContext, "更新失败")
                }

                SmartCreateSceneState.CREATE_SCENE_NO_NETWORK -> {
                    ToastUtil.showShortToast(
                        BaseApplication.appContext,
                        getString(R.string.create_scene_net_failed)
                    )
                }

                else -> {

                }
            }
        }
    }

    /**
     * The add entry is shown only while the condition list is empty. For example, 0 items gives
     * true and 1 item gives false.
     */
    private fun updateAddTriggerStyle() {
        mViewBinding.layoutAddCondition.showAddVisible(mConditionAdapter.itemCount < 1)
    }


    /**
     * The title shows only when the condition data is empty. For example, 0 entries makes it
     * VISIBLE and 2 entries make it GONE.
     */
    private fun updateConditionTitleVisible(){
        if (mConditionAdapter.getData().size > 0){
            mViewBinding.conditionTitle.visibility = View.GONE
        }else{
            mViewBinding.conditionTitle.visibility = View.VISIBLE
        }
    }
    /**
     * The name watcher is attached while the activity is started and removed in onStop.
     */
    override fun onStart() {
        super.onStart()
        mViewBinding.etName.addTextChangedListener(mNameTextWatcher)
    }

    override fun onStop() {
        super.onStop()
        mViewBinding.etName.removeTextChangedListener(mNameTextWatcher)
    }

    /**
     * Every touch is swallowed until abilities are initialised and the device list is non-empty.
     * While that list is empty, each touch calls initDeviceAbilities again and shows another
     * toast.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!SmartAbilityManager.isInitDone) {
            Toast.makeText(this, "初始化中...", Toast.LENGTH_SHORT).show()
            return true
        }
        if (SmartDeviceManager.deviceList
                .isEmpty()
        ) {
            Toast.makeText(this, "获取设备列表中...", Toast.LENGTH_SHORT).show()
            SmartDeviceManager.initDeviceAbilities()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The result of super is ignored, and true is returned for every item. Save disables its
     * button first, so it cannot be pressed again while the name check and save are running.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.action_ok -> {//保存
                mBtnSave?.isEnabled = false
                mViewModel.checkSceneNameWhenSave()
            }
            android.R.id.home,
            R.id.action_cancel -> {//取消
                mViewModel.exitPage(false)
            }
        }
        return true
    }

    /**
     * super is not called, so back never finishes the activity directly. The view model decides
     * through exitPage(false), just as it does for cancel and home.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        mViewModel.exitPage(false)
    }

    /**
     * Removes the pending init runnable so it cannot run after destruction. The isInitialized
     * check covers the privacy redirect, which returns before the view model is created.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler?.removeCallbacksAndMessages(null)
        if (::mViewModel.isInitialized){
            mViewModel.clearCacheFlag()
        }
    }

}
