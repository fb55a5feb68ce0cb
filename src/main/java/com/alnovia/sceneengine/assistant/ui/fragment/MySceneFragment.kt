package com.alnovia.sceneengine.assistant.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R as AppResources
import com.alnovia.sceneengine.assistant.model.SceneState
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.ui.activity.RecommendEditActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneCannotRunActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneCreateActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneEditActivity
import com.alnovia.sceneengine.assistant.ui.adapter.MySceneListAdapter
import com.alnovia.sceneengine.assistant.ui.dialog.LifecycleAwareViewBinding
import com.alnovia.sceneengine.assistant.ui.view.ItemTouchCallback
import com.alnovia.sceneengine.assistant.viewmodel.MySceneViewModel
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.FragmentMySceneBinding
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus

/**
 * The My scenes tab: the user's scenes as cards. A tap runs the scene by hand (a scene that can't
 * run opens "scene cannot run"), the edit button opens the editor, the switch turns auto-run on or
 * off, a long press drags the card to a new place, and a long press released without a move starts
 * multi-select, whose bottom bar deletes the checked scenes. The action bar's add item creates a
 * scene.
 */
class MySceneFragment : UsageStatsFragment(), ConsumeOnBackPressedCallback {
    private var mViewBinding: FragmentMySceneBinding by LifecycleAwareViewBinding()
    private lateinit var mViewModel: MySceneViewModel
    private lateinit var mAdapter: MySceneListAdapter
    private var mEditMode = false
    /** The delete reads the selection when it runs: multi-select ends when the list comes back. */
    private var mDeleting = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentMySceneBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this)[MySceneViewModel::class.java]
        initList()
        initEmptyView()
        initBottomBar()
        observe()
        mViewModel.checkPostSceneValues()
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
                mAdapter.data.getOrNull(position)?.let { runScene(position, it) }
            }

            override fun onItemEdit(position: Int, sceneInfo: SceneDetailInfo, isSupport: Boolean) {
                val target = if (isSupport) SceneEditActivity::class.java else SceneCannotRunActivity::class.java
                startActivity(Intent(requireContext(), target).apply {
                    putExtra(SceneEditActivity.KEY_SCENE_ID, sceneInfo.id)
                    putExtra(SceneCannotRunActivity.KEY_SCENE_ID, sceneInfo.id)
                })
            }

            override fun onItemEnableStatusChanged(position: Int, sceneInfo: SceneDetailInfo, enable: Boolean) {
                mViewModel.setSceneAutoRunEnable(position, sceneInfo, enable)
            }

            override fun onItemsPositionChanged(sceneDataList: MutableList<SceneDetailInfo>) {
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
        EventBus.getDefault().post(ManualClickEvent(scene.id))
        mAdapter.startRunningAnimation(position)
        ToastUtil.showShortToast(requireContext(), getString(AppResources.string.my_scene_running, scene.name))
    }

    private fun initEmptyView() {
        mViewBinding.emptyView.hintView.setText(AppResources.string.my_scene_empty)
        mViewBinding.emptyView.buttonView.setText(AppResources.string.my_scene_add)
        mViewBinding.emptyView.buttonView.setOnClickListener {
            SceneCreateActivity.start(requireActivity(), null)
        }
    }

    private fun initBottomBar() {
        mViewBinding.layoutBottom.root.visibility = View.GONE
        mViewBinding.layoutBottom.buttonLeft.setOnClickListener { finishMultiSelect() }
        mViewBinding.layoutBottom.buttonRight.setOnClickListener {
            mViewModel.delScenes(mViewModel.getSelectedScenes(), false)
        }
    }

    private fun syncSelection() {
        val recyclerView = mViewBinding.recyclerView
        val editMode = recyclerView.isInMutiChoiceState
        if (editMode != mEditMode) {
            mEditMode = editMode
            mViewBinding.layoutBottom.root.visibility = if (editMode) View.VISIBLE else View.GONE
            mAdapter.setEditMode(editMode)
        }
        val selected = mViewModel.getSelectedScenes()
        mAdapter.data.forEachIndexed { index, scene ->
            val checked = editMode && recyclerView.isItemChecked(index)
            if (checked && scene !in selected) mViewModel.selectScene(scene)
            if (!checked && scene in selected) mViewModel.unselectScene(scene)
        }
    }

    private fun finishMultiSelect() {
        mViewModel.cancelSelectScene()
        mViewBinding.recyclerView.finishMultiChoice()
    }

    private fun observe() {
        mViewModel.getScenesLivedata().observe(viewLifecycleOwner) { scenes ->
            mAdapter.setData(scenes)
            if (mDeleting) {
                mDeleting = false
                finishMultiSelect()
            }
            mViewBinding.emptyView.visibility = if (scenes.isEmpty()) View.VISIBLE else View.GONE
        }
        mViewModel.getSceneListEditStateLivedata().observe(viewLifecycleOwner) { change ->
            when (change.sceneState) {
                SceneState.DELETE_CONFIRM -> AlertDialog.Builder(requireContext())
                    .setMessage(getString(AppResources.string.my_scene_delete_confirm, change.scenes.size))
                    .setPositiveButton(AppResources.string.delete) { _, _ ->
                        mDeleting = true
                        mViewModel.delScenes(change.scenes, true)
                    }
                    .setNegativeButton(AppResources.string.cancel, null)
                    .show()
                else -> ToastUtil.showShortToast(requireContext(), change.sceneState.des)
            }
        }
        mViewModel.getSceneStateLivedata().observe(viewLifecycleOwner) { change ->
            Log.d(TAG, "scene state ${change.sceneState}")
        }
        // A share text copied from another phone opens the shared scene's page by its code.
        mViewModel.getShareSceneClip().observe(viewLifecycleOwner) { share ->
            startActivity(Intent(requireContext(), RecommendEditActivity::class.java)
                .putExtra(RecommendEditActivity.KEY_SHARE_CODE, share.shareCode))
        }
    }

    override fun onResume() {
        super.onResume()
        mViewModel.checkAbilityReadyState()
        mViewModel.matchShareSceneByClip()
    }

    /** The tabs share the activity's bar: this tab shows its name and the add item. */
    override fun refreshActionBar() {
        setHasOptionsMenu(true)
        actionBar?.let { bar ->
            bar.title = getString(AppResources.string.tab_text_scene)
            bar.setDisplayShowTitleEnabled(true)
            bar.setDisplayHomeAsUpEnabled(false)
            bar.setDisplayShowControlTitleBar(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(AppResources.menu.menu_my_scene, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == AppResources.id.menu_item_add_scene) {
            SceneCreateActivity.start(requireActivity(), null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Back leaves multi-select first. */
    override fun handleOnBackPressed(): Boolean {
        if (mViewBinding.recyclerView.isInMutiChoiceState) {
            finishMultiSelect()
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "MySceneFragment"
    }
}
