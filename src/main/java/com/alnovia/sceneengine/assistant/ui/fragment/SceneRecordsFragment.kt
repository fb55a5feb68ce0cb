/*
 * Shows a list of scene run records and keeps it up to date. The list and the empty-view flag live
 * in a fragment-scoped state holder that is bound to the layout, and the adapter is built over
 * that same list. onInput wires up item clicks and asks the requester for records only when the
 * list is empty. onOutput passes the requester's results to the adapter and the empty-view flag. A
 * reload can also come from a Refresh message on the activity-scoped messenger or from a
 * RefreshEvent posted on the default EventBus.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.data.bean.SceneRecord
import com.alnovia.sceneengine.assistant.domain.intent.SceneRecordIntent
import com.alnovia.sceneengine.assistant.domain.message.Messages
import com.alnovia.sceneengine.assistant.domain.message.PageMessenger
import com.alnovia.sceneengine.assistant.domain.message.RefreshEvent
import com.alnovia.sceneengine.assistant.domain.request.SceneRecordRequester
import com.alnovia.sceneengine.assistant.ui.activity.SceneEditActivity
import com.alnovia.sceneengine.assistant.ui.adapter.SceneRecordAdapter
import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity
import com.alnovia.sceneengine.common.arch.ui.bind.ClickProxy
import com.alnovia.sceneengine.common.arch.ui.page.BaseFragment
import com.alnovia.sceneengine.common.arch.ui.page.DataBindingConfig
import com.alnovia.sceneengine.common.arch.ui.page.StateHolder
import com.alnovia.sceneengine.common.arch.ui.state.State
import com.alnovia.sceneengine.common.ktextension.getAttrColor
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.engine.ability.ActionResultType
import org.greenrobot.eventbus.ThreadMode

class SceneRecordsFragment : BaseFragment() {
    class SceneRecordsStates : StateHolder() {
        /**
         * The adapter is constructed over this same list instance, and the error branch checks it
         * to decide whether to show the empty view.
         */
        val list = ObservableArrayList<MultiItemEntity>()
        val emptyViewShow = State(false)
    }

    companion object {
        const val TAG = "SceneRecordsFragment"
    }

    /**
     * Fragment-scoped view model, so the loaded list outlives view recreation and onInput can skip
     * reloading.
     */
    private val states: SceneRecordsStates by viewModels()

    private val adapter: SceneRecordAdapter by lazy {
        SceneRecordAdapter(states.list)
    }

    /**
     * Activity-scoped, so messages travel between this fragment and its host activity.
     */
    private val messenger: PageMessenger by activityViewModels()
    private val recordRequester: SceneRecordRequester by viewModels()
    private val clickProxy: ClickProxy by lazy {
        ClickProxy()
    }


    override fun getDataBindingConfig(): DataBindingConfig {
        SceneRecordsFragment::class.java.simpleName.logD("getDataBindingConfig")
        // binding variable ids: 4 for the state holder, 1 for the adapter
        return DataBindingConfig(
            R.layout.fragment_scene_record_list,
            4,
            states
        ).addBindingParam(1, adapter)
    }

    override fun onActionBarUpdate() {
        super.onActionBarUpdate()
        actionBar?.let {
            it.title = getString(R.string.running_record)
            it.setActionBarCanScroll(true)
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowControlTitleBar(false)
            activity?.let { act ->
                act.window.statusBarColor = context?.getAttrColor(R.attr.barBackgroundColor)!!
                it.toolBar?.setBackgroundDrawable(ColorDrawable(context?.getAttrColor(R.attr.barBackgroundColor)!!))
                it.setBackgroundDrawable(ColorDrawable(context?.getAttrColor(R.attr.barBackgroundColor)!!))
            }
        }
    }

    override fun onBackPressed() {
        TAG.logD("BackPressed")
        // Back press does not pop the fragment; it asks the host through the messenger to finish
        // the activity.
        messenger.input(Messages.FinishActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice, so the pair must stay symmetric.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onInput() {
        TAG.logD("onInput")
        adapter.setOnItemClick { view, item, pos ->
            if (view == R.id.cl_scene_record) {
                val data: SceneRecord = item as SceneRecord
                // A record whose status equals the DELETED code has no scene to open, so a toast
                // is shown instead of navigating.
                if (data.status == ActionResultType.DELETED.code){
                    ToastUtil.showShortToast(
                        appContext,
                        R.string.can_not_check_detail_because_scene_deleted
                    )
                }else{
                    val intent = Intent(context, SceneEditActivity::class.java)
                    intent.putExtra("sceneId",  data.sceneId)
                    startActivity(intent)
                }

            }
        }
        // Skips the request when the retained list already holds items, for example after the view
        // is rebuilt.
        if (states.list.isEmpty()) {
            TAG.logD("list is empty")
            recordRequester.input(SceneRecordIntent.GetSceneRecordList())
        }
    }

    override fun onOutput() {
        TAG.logD("onOutput")

        messenger.output(this) { msg ->
            if (msg is Messages.Refresh) {
                recordRequester.input(SceneRecordIntent.GetSceneRecordList())
            }
        }

        recordRequester.output(this) { intent ->
            TAG.logD("output received $intent")
            when (intent) {
                is SceneRecordIntent.GetSceneRecordList -> {
                    TAG.logD("refresh list ${intent.records?.isEmpty()}")
                    adapter.refresh(intent.records!!)
                    // Zero returned records sets emptyViewShow to true, and any non-empty result
                    // hides the empty view.
                    states.emptyViewShow.set(intent.records.isEmpty())
                }
                is SceneRecordIntent.Error -> {
                    TAG.logD("load record list failed")
                    // On failure the previous items stay in place, so the empty view appears only
                    // if nothing was loaded before.
                    states.emptyViewShow.set(states.list.isEmpty())
                }
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the main thread even when it is posted from another
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEventReceive(event: RefreshEvent) {
        TAG.logD("onRefreshEventReceive")
        recordRequester.input(SceneRecordIntent.GetSceneRecordList())
    }

}
