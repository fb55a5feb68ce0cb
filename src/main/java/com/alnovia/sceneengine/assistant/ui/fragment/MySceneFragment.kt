/*
 * Connects the scene list's RecyclerView to MySceneViewModel. User actions call view-model
 * methods, and the answers come back on LiveData that observe() turns into list data, dialogs,
 * toasts, button states and new activities. The list's checked items drive the selection:
 * syncSelection copies them into the view model and shows or hides the bottom bar. Deleting and
 * pinning each take two steps, and a flag (mDeleting, mPinning) marks that the next matching
 * answer belongs to the user's request. onViewCreated builds the adapter before the observers and
 * EventBus subscribers that use it, and onDestroyView unregisters from EventBus.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.model.EditSceneState
import com.alnovia.sceneengine.assistant.model.EditSceneStateChange
import com.alnovia.sceneengine.assistant.model.SceneState
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.ui.activity.RecommendEditActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneCannotRunActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneCreateActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneEditActivity
import com.alnovia.sceneengine.assistant.ui.activity.ShortcutHandlerActivity
import com.alnovia.sceneengine.assistant.ui.adapter.MySceneListAdapter
import com.alnovia.sceneengine.assistant.ui.dialog.LifecycleAwareViewBinding
import com.alnovia.sceneengine.assistant.ui.dialog.SceneShareDialogManager
import com.alnovia.sceneengine.assistant.ui.view.ItemTouchCallback
import com.alnovia.sceneengine.assistant.usage.UsagePage
import com.alnovia.sceneengine.assistant.util.SceneIconHelper
import com.alnovia.sceneengine.assistant.util.ShortcutStateListener
import com.alnovia.sceneengine.assistant.viewmodel.MySceneViewModel
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.FragmentMySceneBinding
import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.script.event.AppChangeEvent
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.alnovia.sceneengine.engine.script.event.SceneOperateEvent
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The My scenes tab: the user's scenes as cards. A tap runs the scene by hand (a scene that can't
 * run opens "scene cannot run"), the edit button opens the editor, the switch turns auto-run on or
 * off, a long press drags the card to a new place, and a long press released without a move starts
 * multi-select, whose bottom bar shares the checked scene, pins the checked scenes to the desktop,
 * checks or unchecks every card and deletes the checked scenes. The empty page's button and the
 * action bar's add item create a scene. The list hears saved scenes (SceneOperateEvent) and
 * installed or removed apps (AppChangeEvent).
 */
class MySceneFragment : UsageStatsFragment(), ConsumeOnBackPressedCallback {
    /**
     * Assigned in onCreateView and released with the view's lifecycle, so reading it after
     * onDestroyView throws IllegalStateException.
     */
    private var mViewBinding: FragmentMySceneBinding by LifecycleAwareViewBinding()
    /**
     * ViewModelProvider(this) scopes it to the fragment, so it outlives a recreated view but not
     * the fragment itself.
     */
    private lateinit var mViewModel: MySceneViewModel
    private lateinit var mAdapter: MySceneListAdapter
    /**
     * The multi-choice state that syncSelection last saw. Comparing against it means the bar's
     * visibility and the adapter's edit mode are touched only when that state actually changes.
     */
    private var mEditMode = false
    /** The delete reads the selection when it runs: multi-select ends when the list comes back. */
    private var mDeleting = false
    /** The desktop item asked for the shortcut state: its answer pins the selection. */
    private var mPinning = false
    /**
     * Created on first use in onViewCreated. It is given the application context, so it holds no
     * reference to the activity.
     */
    private val mShortcutStateListener by lazy { ShortcutStateListener(requireContext().applicationContext) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigning through the delegate also ties the binding's release to this view's lifecycle.
        mViewBinding = FragmentMySceneBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before initList and the observers, because their callbacks
        // call it.
        mViewModel = ViewModelProvider(this)[MySceneViewModel::class.java]
        // initList creates mAdapter before observe(), because the observers write into mAdapter.
        initList()
        initEmptyView()
        initBottomBar()
        observe()
        mViewModel.checkPostSceneValues()
        mShortcutStateListener.initializePinnedShortcutsState()
        // Registering last means no SceneOperateEvent or AppChangeEvent is handled before the
        // adapter and the observers are ready.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // This pairs with the register in onViewCreated. A recreated view registers again, and
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** A scene saved in the editor or the recommended page: the list takes it in (ADD, UPDATE, DELETE). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSceneOperate(event: SceneOperateEvent) = mViewModel.refresh(false, event)

    /** An app installed or removed: the scenes whose app-operation action names it can run again, or can't. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppChange(event: AppChangeEvent) {
        // The package name goes to a different check depending on whether the app was installed or
        // removed.
        if (event.isInstall) mViewModel.checkScenesForAppInstall(event.pkg) else mViewModel.checkScenesForAppUninstall(event.pkg)
    }

    private fun initList() {
        val recyclerView = mViewBinding.recyclerView
        mAdapter = MySceneListAdapter(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        mAdapter.attachToRecyclerView(recyclerView)
        val callback = ItemTouchCallback(mAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        mAdapter.setItemTouchHelper(itemTouchHelper)
        mAdapter.setItemTouchCallback(callback)
        mAdapter.setMySceneItemListener(object : MySceneListAdapter.MySceneItemListener {
            override fun onItemClick(position: Int) {
                // getOrNull drops a click whose position is stale, such as -1 or a position past
                // the end after the list shrank.
                mAdapter.data.getOrNull(position)?.let { runScene(position, it) }
            }

            override fun onItemEdit(position: Int, sceneInfo: SceneDetailInfo, isSupport: Boolean) {
                // Both keys are filled so that the id is there whichever activity opens.
                val target = if (isSupport) SceneEditActivity::class.java else SceneCannotRunActivity::class.java
                startActivity(Intent(requireContext(), target).apply {
                    putExtra(SceneEditActivity.KEY_SCENE_ID, sceneInfo.id)
                    putExtra(SceneCannotRunActivity.KEY_SCENE_ID, sceneInfo.id)
                })
            }

            override fun onItemEnableStatusChanged(position: Int, sceneInfo: SceneDetailInfo, enable: Boolean) {
                // The position is passed along so that the answer on getEditSceneStateChange can
                // redraw this one card.
                mViewModel.setSceneAutoRunEnable(position, sceneInfo, enable)
            }

            override fun onItemsPositionChanged(sceneDataList: MutableList<SceneDetailInfo>) {
                // The whole list, in its dragged order, is passed on.
                mViewModel.syncSceneOrder(sceneDataList)
            }
        })
        // The list's checked state changes through notifyItemChanged; the selection and the edit
        // mode follow it here.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = syncSelection()
            override fun onChanged() = syncSelection()
        })
    }

    private fun runScene(position: Int, scene: SceneDetailInfo) {
        if (!scene.isEnabled) {
            startActivity(Intent(requireContext(), SceneCannotRunActivity::class.java)
                .putExtra(SceneCannotRunActivity.KEY_SCENE_ID, scene.id))
            return
        }
        Log.d(TAG, "runScene: ${scene.id}")
        // The run is posted by id as a ManualClickEvent. The animation and the toast follow at
        // once, without waiting for any result.
        EventBus.getDefault().post(ManualClickEvent(scene.id))
        mAdapter.startRunningAnimation(position)
        ToastUtil.showShortToast(requireContext(), getString(R.string.my_scene_running, scene.name))
    }

    private fun initEmptyView() {
        mViewBinding.emptyView.hintView.setText(R.string.my_scene_empty)
        mViewBinding.emptyView.buttonView.setText(R.string.my_scene_add)
        // The answer arrives on getSceneStateLivedata: CAN_ADD opens the creator, and
        // ADD_SCENE_LIMIT shows a toast.
        mViewBinding.emptyView.buttonView.setOnClickListener { mViewModel.checkAddSceneState(false) }
    }

    private fun initBottomBar() {
        // The bar starts hidden. syncSelection shows it once the list enters multi-choice.
        mViewBinding.layoutBottom.root.visibility = View.GONE
        mViewBinding.layoutBottom.buttonLeft.setOnClickListener { finishMultiSelect() }
        mViewBinding.layoutBottom.buttonRight.setOnClickListener {
            // The first delete call passes false. The dialog shown on DELETE_CONFIRM then calls
            // delScenes again with true and the dialog's own scene list.
            mViewModel.delScenes(mViewModel.getSelectedScenes(), false)
        }
        bottomButton(R.id.btn_share).setOnClickListener { mViewModel.shareScene(SharedSceneType.CUSTOM) }
        bottomButton(R.id.btn_add_desktop).setOnClickListener {
            // The flag is set before the request, so the DESKTOP_SHORTCUT_ENABLE answer is treated
            // as a request to pin rather than a plain state update.
            mPinning = true
            mViewModel.triggerDesktopShortcutState()
        }
        bottomButton(R.id.btn_select_all).setOnClickListener {
            // This toggles the selection. For example, with 3 cards and 2 checked, all is false,
            // so every card is checked and allSelectScene runs. With all 3 checked, every card is
            // unchecked and allUnSelectScene runs.
            val all = allChecked()
            mAdapter.data.indices.forEach { mViewBinding.recyclerView.setItemChecked(it, !all) }
            if (all) mViewModel.allUnSelectScene() else mViewModel.allSelectScene()
        }
    }

    /**
     * The bottom buttons sit in layoutBottomLl and are looked up by id on each call.
     */
    private fun bottomButton(id: Int): TextView = mViewBinding.layoutBottomLl.findViewById(id)

    /**
     * With no cards, all() returns true.
     */
    private fun allChecked() = mAdapter.data.indices.all { mViewBinding.recyclerView.isItemChecked(it) }

    /**
     * Pins [scene] to the desktop as the shortcut "scene_<id>" (kept as a dynamic shortcut too, which
     * [ShortcutStateListener] drops with the scene), whose intent [ShortcutHandlerActivity] runs.
     */
    private fun pinToDesktop(scene: SceneDetailInfo): SceneState {
        val context = requireContext()
        // Any exception in building or requesting the shortcut becomes false, which is reported as
        // DESKTOP_SHORTCUT_FAILED.
        val pinned = runCatching {
            val shortcut = ShortcutInfo.Builder(context, "scene_${scene.id}")
                .setShortLabel(scene.name.orEmpty())
                .setIcon(SceneIconHelper.createSceneIcon(context, scene, mAdapter))
                .setIntent(Intent(context, ShortcutHandlerActivity::class.java)
                    .setAction(ShortcutHandlerActivity.ACTION_DESKTOP_SHORTCUT_CLICK)
                    .putExtra(ShortcutHandlerActivity.EXTRA_SCENE_ID, scene.id)
                    .putExtra(ShortcutHandlerActivity.EXTRA_SCENE_NAME, scene.name))
                .build()
            // A null service would throw inside runCatching and so count as a failure.
            val manager = context.getSystemService(ShortcutManager::class.java)
            // The && chain stops early: the pin is requested only if pinning is supported and
            // adding the dynamic shortcut returned true. Success means the request was accepted,
            // not that an icon is already on the desktop.
            manager.isRequestPinShortcutSupported && manager.addDynamicShortcuts(listOf(shortcut)) &&
                manager.requestPinShortcut(shortcut, null)
        }.getOrDefault(false)
        return if (pinned) SceneState.DESKTOP_SHORTCUT_SUCCESS else SceneState.DESKTOP_SHORTCUT_FAILED
    }

    private fun syncSelection() {
        val recyclerView = mViewBinding.recyclerView
        // The RecyclerView's own multi-choice flag is the source of the edit mode.
        val editMode = recyclerView.isInMutiChoiceState
        if (editMode != mEditMode) {
            mEditMode = editMode
            mViewBinding.layoutBottom.root.visibility = if (editMode) View.VISIBLE else View.GONE
            // The inner bar follows the outer bar's visibility, so the two show and hide together.
            mViewBinding.layoutBottomLl.visibility = mViewBinding.layoutBottom.root.visibility
            mAdapter.setEditMode(editMode)
        }
        // The view model's selection is made to match the checked cards. Outside edit mode no card
        // counts as checked, so leaving multi-choice unselects every selected scene.
        val selected = mViewModel.getSelectedScenes()
        mAdapter.data.forEachIndexed { index, scene ->
            val checked = editMode && recyclerView.isItemChecked(index)
            if (checked && scene !in selected) mViewModel.selectScene(scene)
            if (!checked && scene in selected) mViewModel.unselectScene(scene)
        }
        // The label reads "unselect all" only in edit mode with every card checked. Otherwise it
        // reads "select all".
        bottomButton(R.id.btn_select_all).setText(
            if (editMode && allChecked()) R.string.my_scene_unselect_all else R.string.my_scene_select_all)
    }

    private fun finishMultiSelect() {
        // The view model's selection is cleared before the list leaves multi-choice, so any
        // syncSelection that follows finds nothing left to unselect.
        mViewModel.cancelSelectScene()
        mViewBinding.recyclerView.finishMultiChoice()
    }

    private fun observe() {
        // Each new list replaces the adapter's data.
        mViewModel.getScenesLivedata().observe(viewLifecycleOwner) { scenes ->
            mAdapter.setData(scenes)
            // When this list is the result of a confirmed delete, the selected scenes missing from
            // it lose their shortcuts. For example, if A and B were selected and only B remains,
            // only A's shortcut is removed. Multi-select then ends.
            if (mDeleting) {
                mDeleting = false
                mViewModel.getSelectedScenes().filter { gone -> scenes.none { it.id == gone.id } }
                    .forEach { mShortcutStateListener.removeShortcutForScene(it.id) }
                finishMultiSelect()
            }
            // The empty page shows only when the list has no scenes.
            mViewBinding.emptyView.visibility = if (scenes.isEmpty()) View.VISIBLE else View.GONE
        }
        mViewModel.getSceneListEditStateLivedata().observe(viewLifecycleOwner) { change ->
            when (change.sceneState) {
                // The message gets the number of scenes about to be deleted, for example 3 for
                // three scenes.
                SceneState.DELETE_CONFIRM -> AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.my_scene_delete_confirm, change.scenes.size))
                    .setPositiveButton(R.string.delete) { _, _ ->
                        mDeleting = true
                        // mDeleting is set before the call, so the next list emission is read as
                        // this delete's result.
                        mViewModel.delScenes(change.scenes, true)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                // Each pair of states maps onto one button's enabled flag.
                SceneState.SHARE_ENABLE, SceneState.SHARE_DISABLE ->
                    bottomButton(R.id.btn_share).isEnabled = change.sceneState == SceneState.SHARE_ENABLE
                SceneState.DELETE_ENABLE, SceneState.DELETE_DISABLE ->
                    mViewBinding.layoutBottom.buttonRight.isEnabled = change.sceneState == SceneState.DELETE_ENABLE
                SceneState.DESKTOP_SHORTCUT_ENABLE, SceneState.DESKTOP_SHORTCUT_DISABLE -> {
                    val enable = change.sceneState == SceneState.DESKTOP_SHORTCUT_ENABLE
                    bottomButton(R.id.btn_add_desktop).isEnabled = enable
                    if (mPinning && enable) {
                        // The selection is copied before pinning. If any one scene fails, the
                        // toast reports failure; for example, 3 scenes with 1 failure give the
                        // failure toast.
                        val states = change.selectedSceneList.toList().map { pinToDesktop(it) }
                        ToastUtil.showShortToast(requireContext(), getString(
                            if (SceneState.DESKTOP_SHORTCUT_FAILED in states) R.string.my_scene_shortcut_failed
                            else R.string.my_scene_shortcut_added))
                    }
                    // The flag is cleared on both answers, so a later state update does not pin
                    // again.
                    mPinning = false
                }
                // A success without a response object shows nothing.
                SceneState.SHARE_SUCCESS -> change.shareSceneResp?.let {
                    SceneShareDialogManager.showSharedDialog(requireContext(), it, UsagePage.MY_SCENE)
                }
                SceneState.SHARE_NEED_LOGIN ->
                    ToastUtil.showShortToast(requireContext(), R.string.please_login_flyme_account)
                SceneState.SHARE_FAILED, SceneState.SHARE_UGC_UNSUPPORTED ->
                    ToastUtil.showShortToast(requireContext(), R.string.share_scene_failed)
                else -> ToastUtil.showShortToast(requireContext(), change.sceneState.des)
            }
        }
        // The add check's answer: the editor opens empty, as the app's other entries open it.
        mViewModel.getSceneStateLivedata().observe(viewLifecycleOwner) { change ->
            Log.d(TAG, "scene state ${change.sceneState}")
            when (change.sceneState) {
                // Only these two states act. The rest are logged above and otherwise ignored.
                SceneState.CAN_ADD -> startActivity(Intent(requireContext(), SceneCreateActivity::class.java))
                SceneState.ADD_SCENE_LIMIT ->
                    ToastUtil.showShortToast(requireContext(), R.string.scene_amount_limit)
                else -> {}
            }
        }
        // The abilities are known (checkAbilityReadyState) or changed: the list is loaded again.
        mViewModel.getAbilityChangedLivedata().observe(viewLifecycleOwner) { ready ->
            if (ready) mViewModel.refresh(false, SceneOperateEvent())
        }
        // The auto-run switch's answer: its card shows the stored state again; a failure is told.
        mViewModel.getEditSceneStateChange().observe(viewLifecycleOwner) { change ->
            val update = change as? EditSceneStateChange ?: return@observe
            if (update.state == EditSceneState.UPDATE_FAILED) {
                ToastUtil.showShortToast(requireContext(), R.string.sync_scene_failed)
            }
            // The card is redrawn whether the update succeeded or failed, so the switch shows the
            // stored state.
            mAdapter.notifyItemChanged(update.position)
        }
        // A share text copied from another phone opens the shared scene's page by its code.
        mViewModel.getShareSceneClip().observe(viewLifecycleOwner) { share ->
            startActivity(Intent(requireContext(), RecommendEditActivity::class.java)
                .putExtra(RecommendEditActivity.KEY_SHARE_CODE, share.shareCode))
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume repeats three checks. The ability check is answered on
        // getAbilityChangedLivedata, which reloads the list. The clipboard match is answered on
        // getShareSceneClip, which opens the shared scene. The shortcut state is synced after a
        // delay.
        mViewModel.checkAbilityReadyState()
        mViewModel.matchShareSceneByClip()
        mShortcutStateListener.syncShortcutStateDelayed()
    }

    /** The tabs share the activity's bar: this tab shows its name and the add item. */
    override fun refreshActionBar() {
        // The menu is requested each time the tab comes to the front, because the tabs share one
        // action bar.
        setHasOptionsMenu(true)
        // The bar is null while detached or when the host has none, and then nothing is set.
        actionBar?.let { bar ->
            bar.title = getString(R.string.tab_text_scene)
            bar.setDisplayShowTitleEnabled(true)
            bar.setDisplayHomeAsUpEnabled(false)
            bar.setDisplayShowControlTitleBar(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // super (BaseFragment) keeps this menu, so getMenu returns the menu that holds the add
        // item.
        inflater.inflate(R.menu.menu_my_scene, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_scene) {
            // This runs the same add check as the empty page's button.
            mViewModel.checkAddSceneState(false)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Back leaves multi-select first. */
    override fun handleOnBackPressed(): Boolean {
        if (mViewBinding.recyclerView.isInMutiChoiceState) {
            finishMultiSelect()
            // Returning true consumes the back press.
            return true
        }
        // Returning false leaves the back press to the host.
        return false
    }

    companion object {
        private const val TAG = "MySceneFragment"
    }
}
