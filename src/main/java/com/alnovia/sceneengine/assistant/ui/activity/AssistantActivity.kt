/*
 * Hosts the assistant's three bottom tabs and routes launches that arrive through tab actions,
 * notification clicks and first-run consent. setArgs picks the starting tab from saved state or
 * the intent action. initView then clears restored fragments and builds the bottom bar, and
 * createBottomItem selects the starting tab through setSelection. Every tab change lands in
 * setSelection, which swaps icons, adds or shows one fragment while hiding the rest, and recolours
 * the window and bar. The saved isFirstIn preference decides whether the consent dialog appears,
 * whether notification events are posted from initView, and whether onResume refreshes data.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.appwidget.AppWidgetHelper
import com.alnovia.sceneengine.appwidget.SceneEngineWidgetLarge
import com.alnovia.sceneengine.appwidget.SceneEngineWidgetSmall
import com.alnovia.sceneengine.assistant.sForcePermissionList
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.permission.PermissionsUtil
import com.alnovia.sceneengine.assistant.ui.fragment.MineFragment
import com.alnovia.sceneengine.assistant.ui.fragment.MySceneFragment
import com.alnovia.sceneengine.assistant.ui.fragment.RecommendSceneFragment
import com.alnovia.sceneengine.assistant.ui.policy.PolicyManager
import com.alnovia.sceneengine.assistant.ui.remotewidget.SceneWidget
import com.alnovia.sceneengine.assistant.viewmodel.ActivityLifeViewModel
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logI
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.databinding.ActivityFrameLayoutBinding
import com.alnovia.sceneengine.engine.NotificationButtonType
import com.alnovia.sceneengine.engine.ability.ActionResultType
import com.alnovia.sceneengine.engine.ability.SceneRecordData
import com.alnovia.sceneengine.engine.script.event.FirstInitAutuorisationEvent
import com.alnovia.sceneengine.engine.script.event.NotificationClickEvent
import com.alnovia.sceneengine.home.ui.create.SmartSceneCreateActivity
import com.meizu.common.widget.BottomTabBar
import com.meizu.common.widget.BottomTabItem
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder
import com.tencent.mars.xlog.Log

import flyme.support.v7.app.ActionBar

import org.greenrobot.eventbus.EventBus
import androidx.appcompat.content.res.AppCompatResources

import kotlinx.coroutines.launch

import kotlin.system.exitProcess

/**
 * Registers itself as the bottom bar's click listener, so tab taps arrive in onItemClick.
 */
class AssistantActivity : BaseActivity(), BottomTabBar.OnItemClickListener {
    private var lastTabId = 0
    private lateinit var mViewBinding: ActivityFrameLayoutBinding
    private lateinit var activityLifeViewModel: ActivityLifeViewModel
    private lateinit var mBottomNavigationView: BottomTabBar
    private var mBottomTitleColors: ColorStateList? = null
    /**
     * Per-tab drawables keyed by the tab's view id. createBottomItem fills them, and setSelection
     * reads them to put the outgoing tab back to its normal icon and give the incoming tab its
     * selected icon.
     */
    private val mBottomIconSelectMap = HashMap<Int, Drawable>()
    private val mBottomIconNormalMap = HashMap<Int, Drawable>()

    companion object {
        const val TAG = "AssistantActivity"
        const val ACTION_SHOW_MIME_TAB = "com.alnovia.sceneengine.intent.action.SHOW_MIME_TAB"
        const val ACTION_SHOW_SCENE_TAB = "com.alnovia.sceneengine.intent.action.SHOW_SCENE_TAB"
        const val ACTION_SHOW_RECOMMEND_TAB = "com.alnovia.sceneengine.intent.action.SHOW_RECOMMEND_TAB"
        const val MAX_SCENE_SIZE = 100
    }

    override fun isMainActivity(): Boolean {
        return true
    }

    /**
     * The currently selected tab. It is lateinit and first assigned when createBottomItem builds
     * the starting tab, so setSelection, onSaveInstanceState and getCurrentFragment depend on that
     * having happened.
     */
    private lateinit var mLastItem: BottomTabItem
    /**
     * Holds a tab-to-fragment entry only after that tab's fragment exists. getCurrentFragment
     * looks up mLastItem here.
     */
    private val mItemFragmentMap: MutableMap<BottomTabItem?, Fragment> = HashMap()
    /**
     * Each fragment is created on the first selection of its tab and afterwards only shown or
     * hidden, so each tab keeps its own state.
     */
    private var mRecommendFragment: RecommendSceneFragment? = null
    private var mMySceneFragment: MySceneFragment? = null
    private var mMineFragment: MineFragment? = null
    /**
     * View id of the tab to open first. setArgs sets it, and createBottomItem compares each new
     * item's id against it.
     */
    private var mInitSelectTab = 0
    private val keyLastTab = "last_tab"
    private var isFromSmart = false
    private var isFromAicyTriggerApp = false

    /**
     * Loads both icons with a non-null assertion and starts every item with its normal icon and
     * the shared title colour list.
     */
    private fun createBottomItem(id: Int, titleRes: Int, normalIconRes: Int, selectIconRes: Int): BottomTabItem {
        mBottomIconNormalMap[id] = AppCompatResources.getDrawable(this, normalIconRes)!!
        mBottomIconSelectMap[id] = AppCompatResources.getDrawable(this, selectIconRes)!!

        val item = mBottomNavigationView.createItem(id)
        item.setTitle(getString(titleRes))
        item.setIcon(mBottomIconNormalMap[id])
        item.setTitleColor(mBottomTitleColors)

        if (item.id == mInitSelectTab) {
            item.isSelected = true
            mLastItem = item
            lastTabId = item.id
            // mLastItem already points at this item, so setSelection resets the same item to its
            // normal icon and then gives it the selected icon, leaving it selected and its
            // fragment added.
            setSelection(item)
        }
        return item
    }

    /**
     * Hides whichever fragments exist, so that setSelection can then show or add exactly one in
     * the same transaction.
     */
    private fun hideAllFragments(transaction: FragmentTransaction) {
        mRecommendFragment?.let { transaction.hide(it) }
        mMySceneFragment?.let { transaction.hide(it) }
        mMineFragment?.let { transaction.hide(it) }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initBottomBar() {
        // A repeat call only logs. It still builds a new bar and replaces the action bar's custom
        // view.
        if (::mLastItem.isInitialized) {
            Log.w(TAG, "initBottomBar: bottom bar has init")
        }

        // The selected state maps to COLOR_SELECTED and the empty state set matches any other
        // state, so the empty set must come after the selected one.
        if (mBottomTitleColors == null) {
            mBottomTitleColors = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(getColor(R.color.COLOR_SELECTED), getColor(R.color.COLOR_NORMAL))
            )
        }

        mBottomNavigationView = BottomTabBar(this).apply {
            setSelectedIconColor(getColor(R.color.COLOR_SELECTED))
        }
        mBottomNavigationView.setOnItemClickListener(this)
        // Items are added in this order, and each createBottomItem call can select its own item
        // before the item is added.
        mBottomNavigationView.addItem(
            createBottomItem(R.id.menu_recommend, R.string.tab_text_found,
                R.drawable.ic_recommend_normal, R.drawable.ic_recommend_select)
        )
        mBottomNavigationView.addItem(
            createBottomItem(R.id.menu_myScene, R.string.tab_text_scene,
                R.drawable.ic_my_scene_normal, R.drawable.ic_my_scene_select)
        )
        mBottomNavigationView.addItem(
            createBottomItem(R.id.menu_mine, R.string.tab_text_user,
                R.drawable.ic_user_normal, R.drawable.ic_user_select)
        )
        val supportActionBar: ActionBar? = supportActionBar
        supportActionBar?.setBottomBarCustomView(mBottomNavigationView)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initNaviBottom() {
        // 先移除之前添加的Fragment
        if (supportFragmentManager.fragments.isNotEmpty()) {
            // After recreation the fragment manager restores fragments that the fragment fields,
            // which start null, do not reference. Removing them stops setSelection from adding a
            // second copy to the frame.
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            for (fragment in supportFragmentManager.fragments) {
                transaction.remove(fragment)
            }
            supportFragmentManager.executePendingTransactions()
            transaction.commit()
        }

        initBottomBar()
    }

    private fun postNotifyData(intent: Intent?) {
        // Nothing is posted unless the intent carries a notification id of 0 or more; a missing id
        // reads as -1 and is skipped.
        lifecycleScope.launch {
            intent?.let {
                val notifyId = it.getIntExtra("intent_notification_action_notify_id", -1)
                if (notifyId >= 0) {
                    // A missing click type falls back to the cancel button type, a missing scene
                    // id becomes an empty string, and a missing run time becomes 0. The record is
                    // always tagged as a manual execution.
                    val actionType = it.getIntExtra("intent_notification_action_click_type",
                        NotificationButtonType.BUTTON_CANCEL.type)
                    val sceneId = it.getStringExtra("scene_id").orEmpty()
                    val executeTime = it.getLongExtra("scene_running_time", 0)
                    EventBus.getDefault().post(
                        NotificationClickEvent(notifyId, actionType, SceneRecordData(sceneId, executeTime, ActionResultType.MANUAL_EXECUTION))
                    )
                    Log.d(TAG, "postNotifyData actionType::${actionType}, notifyId: ${notifyId}")
                }
            }
        }
    }

    private fun setArgs(savedInstanceState: Bundle?) {
        // Only the three tab actions choose a tab. A null or unknown action falls back to the
        // my-scene tab, for example a plain launcher start.
        val selectTab = when (intent?.action.apply {
            logI(TAG, "onCreate action $this")
        }) {
            ACTION_SHOW_SCENE_TAB -> R.id.menu_myScene
            ACTION_SHOW_MIME_TAB -> R.id.menu_mine
            ACTION_SHOW_RECOMMEND_TAB -> R.id.menu_recommend
            else -> R.id.menu_myScene
        }
        // A saved tab id takes priority over the intent action, so a recreated activity reopens
        // the tab last saved in onSaveInstanceState.
        mInitSelectTab = savedInstanceState?.getInt(keyLastTab) ?: selectTab
        isFromSmart = intent.getBooleanExtra("key_from_smart", false)
        isFromAicyTriggerApp = intent.getBooleanExtra("key_from_aicy_custom_app", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // mInitSelectTab and the launch flags are set before super.onCreate. This way they are
        // ready if the base class builds the view from its onCreate.
        setArgs(savedInstanceState)
        Log.d(TAG, "onCreate, $mInitSelectTab")
        super.onCreate(savedInstanceState)
    }

    private fun setFragmentWindowBackground(colorRes: Int) {
        val colorDrawable = ColorDrawable(getColor(colorRes))
        window.setBackgroundDrawable(colorDrawable)
    }

    /**
     * Resolves the colour from the current theme. The recommend and my-scene tabs share
     * navBackground, and any other id uses navBackgroundMine.
     */
    private fun setNavigationViewColor(id: Int) {
        val typedValue = TypedValue()
        var color: Int
        when (id) {
            R.id.menu_recommend -> {
                theme.resolveAttribute(R.attr.navBackground, typedValue, true)
                color = typedValue.data
            }
            R.id.menu_myScene -> {
                theme.resolveAttribute(R.attr.navBackground, typedValue, true)
                color = typedValue.data
            }
            else -> {
                theme.resolveAttribute(R.attr.navBackgroundMine, typedValue, true)
                color = typedValue.data
            }
        }
        mBottomNavigationView.setBackgroundColor(color)
    }

    private fun setSelectedTab(intent: Intent?) {
        val id = when (intent?.action) {
            ACTION_SHOW_MIME_TAB -> R.id.menu_mine
            ACTION_SHOW_RECOMMEND_TAB -> R.id.menu_recommend
            ACTION_SHOW_SCENE_TAB -> R.id.menu_myScene
            else -> -1
        }
        // Unlike setArgs, an unknown action here keeps the current tab instead of forcing the
        // my-scene tab. findItem is asserted non-null, so the id must belong to one of the bar's
        // items.
        if (id != -1) {
            val item = mBottomNavigationView.findItem(id)!!
            setSelection(item)
        }
    }

    /**
     * Nothing here checks whether item is already mLastItem. onItemClick filters out taps on the
     * selected tab, while createBottomItem and setSelectedTab do not.
     */
    private fun setSelection(item: BottomTabItem) {
        mLastItem.setIcon(mBottomIconNormalMap[mLastItem.id])
        item.setIcon(mBottomIconSelectMap[item.id])
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        mLastItem.isSelected = false
        item.isSelected = true
        mLastItem = item
        var colorId: Int = R.color.COLOR_BACKGROUND
        // An id matching none of the branches adds no fragment and keeps COLOR_BACKGROUND.
        when (item.id) {
            R.id.menu_recommend -> {
                if (mRecommendFragment == null) {
                    mRecommendFragment = RecommendSceneFragment().also {
                        transaction.add(R.id.frame_layout, it)
                    }
                } else {
                    transaction.show(mRecommendFragment!!)
                }
                // putIfAbsent keeps the first fragment recorded for this item object; later
                // selections of the same item leave the map unchanged.
                mItemFragmentMap.putIfAbsent(item, mRecommendFragment!!)
                colorId = R.color.COLOR_BACKGROUND
            }

            R.id.menu_mine -> {
                if (mMineFragment == null) {
                    mMineFragment = MineFragment().also {
                        transaction.add(R.id.frame_layout, it)
                    }
                } else {
                    transaction.show(mMineFragment!!)
                }
                mItemFragmentMap.putIfAbsent(item, mMineFragment!!)
                colorId = R.color.COLOR_BACKGROUND_MINE
            }

            R.id.menu_myScene -> {
                if (mMySceneFragment == null) {
                    mMySceneFragment = MySceneFragment().also {
                        transaction.add(R.id.frame_layout, it)
                    }
                } else {
                    transaction.show(mMySceneFragment!!)
                }
                mItemFragmentMap.putIfAbsent(item, mMySceneFragment!!)
                colorId = R.color.COLOR_BACKGROUND
            }
        }
        // The mine tab uses its own window colour, while the other two tabs share
        // COLOR_BACKGROUND.
        setFragmentWindowBackground(colorId)
        setNavigationViewColor(item.id)
        transaction.commit()
    }

    private fun updateAppWidget() {
        // Each update goes as an explicit broadcast to the widget provider and carries the ids of
        // that provider's placed widgets. A widget size with no active instances gets no
        // broadcast.
        if (AppWidgetHelper.isActiveSmallWidget(this)) {
            val intent = Intent(this, SceneEngineWidgetSmall::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetHelper.getSmallWidgetIds(this))
            intent.action = "com.alnovia.sceneengine.appwidget.ACTION_UPDATE_SMALL_WIDGET"
            sendBroadcast(intent)
        }
        if (AppWidgetHelper.isActiveLargeWidget(this)) {
            val intent = Intent(this, SceneEngineWidgetLarge::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetHelper.getLargeWidgetIds(this))
            intent.action = "com.alnovia.sceneengine.appwidget.ACTION_UPDATE_LARGE_WIDGET"
            sendBroadcast(intent)
        }
    }

    override fun initView() {
        super.initView()
        mViewBinding = ActivityFrameLayoutBinding.inflate(layoutInflater)
        setContentView(mViewBinding.getRoot())

        activityLifeViewModel = ViewModelProvider(this).get(ActivityLifeViewModel::class.java)
        supportActionBar?.setUiOptions(2)
        initNaviBottom()

        // The preference defaults to true, so a fresh install shows the consent dialog. It becomes
        // false only after the user allows.
        val isFirstIn = AssistantSpUtils.getSpBoolean("isFirstIn", true)
        Log.d(TAG, "onCreate: isFirst = $isFirstIn")
        if (isFirstIn) {
            updateAppWidget()
            PolicyManager.showFirstPolicyDialog(this, object : PolicyPermissionDialogBuilder.OnPermissionClickListener {
                override fun onPermissionClick(dialogInterface: DialogInterface, isAlwaysDeny: Boolean, isAllow: Boolean) {
                    Log.i(TAG, "onPermissionClick: allow = $isAllow, alwaysDeny = $isAlwaysDeny")
                    // Declining turns reporting off, finishes the activity and ends the process,
                    // so the app stays unusable until consent is given.
                    if (!isAllow) {
                        PhoneUsageStatsProxy.setReportEnable(false)
                        finish()
                        exitProcess(0)
                    } else {
                        PhoneUsageStatsProxy.setReportEnable(true)
                        // Saving the flag here means later launches, and the next onResume, take
                        // the non-first-run paths.
                        AssistantSpUtils.saveSpBoolean("isFirstIn", false)
                        EventBus.getDefault().post(FirstInitAutuorisationEvent().apply {
                            isAuthorisation = true
                        })
                        // The permission result is only logged; the flow below continues whether
                        // or not the permissions were granted.
                        PermissionsUtil.runWithPermission(this@AssistantActivity, sForcePermissionList.toList(), {
                                allGranted, grantedList, deniedList -> Log.d(TAG, "onPermissionClick: allGranted = $allGranted") })

                        // A first launch from the smart entry or the custom-app entry goes on to
                        // the matching creation screen only after consent; any other first launch
                        // stays on the tabs.
                        if (this@AssistantActivity.isFromSmart) {
                            this@AssistantActivity.startActivity(Intent(this@AssistantActivity, SmartSceneCreateActivity::class.java))
                        } else if (this@AssistantActivity.isFromAicyTriggerApp){
                            SceneCreateActivity.start(this@AssistantActivity,this@AssistantActivity.intent)
                        }
                    }
                }
            })
        } else {
            // On later launches, a notification click carried by the launch intent is forwarded
            // only here, never during the first-run path.
            PhoneUsageStatsProxy.setReportEnable(true)
            PolicyManager.checkNewestPolicy(this)
            postNotifyData(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current tab's view id under the key that setArgs reads back on recreation.
        outState.putInt(keyLastTab, mLastItem.id)
    }

    override fun getCurrentFragment(): Fragment? {
        // Returns null when the selected tab's fragment was never recorded in the map.
        return mItemFragmentMap[mLastItem]
    }

    override fun onItemClick(item: BottomTabItem?) {
        // Tapping the tab that is already selected does nothing, which avoids rebuilding the same
        // transaction.
        if (item != null && !item.isSelected) {
            setSelection(item)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logI(TAG, "onNewIntent action ${intent?.action}")
        // The tab is switched first, then any notification click on the new intent is forwarded.
        setSelectedTab(intent)
        postNotifyData(intent)
    }

    override fun onResume() {
        super.onResume()
        logI(TAG, "onResume action ${getIntent().action}")
        // The preference is read again on each resume, so the first resume after consent is saved
        // begins refreshing.
        if (!AssistantSpUtils.getSpBoolean("isFirstIn", true)) {
            // 此处仅在非首次授权时放行刷新数据。
            activityLifeViewModel.refresh()
        }
    }

    override fun onStop() {
        super.onStop()
        // Uses the application context, so the widget is redrawn from the activity's current state
        // each time the activity leaves the screen.
        SceneWidget.updateWidgetView(BaseApplication.appContext)
    }
}
