/*
 * Lets the user pick an ability for a scene device. Launch parameters are read from the host
 * activity's intent and the view model is asked for the device to show. Its abilities are turned
 * into two parallel lists, category names and category/ability pairs, which feed a vertical
 * category list and a sectioned ability list whose positions match index for index. Tapping a
 * category or scrolling clears that category's "new" marks and queues a highlight on the row,
 * keeping it pending per category until the row is bound. Clicks are checked by the view model,
 * and the observed result decides whether to toast, show availability UI, post a selection event
 * on EventBus and finish the activity, or open the detail screen.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import org.greenrobot.eventbus.EventBus
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.assistant.model.AbilityDataState
import com.alnovia.sceneengine.assistant.model.AbilityPickerData
import com.alnovia.sceneengine.assistant.model.AbilitySelectEvent
import com.alnovia.sceneengine.assistant.model.AbilitySelectEventType
import com.alnovia.sceneengine.assistant.model.ShowAbilityPickerParam
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.AvaiCheckResultUIManager
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.ui.adapter.AbilityListAdapter
import com.alnovia.sceneengine.assistant.ui.adapter.SearchResultAdapter
import com.alnovia.sceneengine.assistant.ui.adapter.VerticalNaviAdapter
import com.alnovia.sceneengine.assistant.ui.view.OffsetLinearSmoothScroller
import com.alnovia.sceneengine.assistant.util.AbilityNewTagManager
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc.popBackStack
import com.alnovia.sceneengine.assistant.viewmodel.AbilityPickerViewModel
import com.alnovia.sceneengine.assistant.viewmodel.IAbilityPickerViewModel
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.OnAccountAuthListener
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.DialogAbilityPickerBinding
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.IAbilityCategory
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.device.BaseDevice
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.meizu.common.widget.GuideTip
import com.tencent.mars.xlog.Log
import flyme.support.v7.app.AlertDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Log tag for every log call in this file.
 */
private const val TAG = "AbilityPickerFragment"

/**
 * As a ConsumeOnBackPressedCallback, the host gets true from handleOnBackPressed in every case, so
 * back is always treated as consumed here.
 */
class AbilityPickerFragment : Fragment(), ConsumeOnBackPressedCallback {

    /**
     * Assigned in onCreateView; every view access in this file goes through it, so the methods
     * using it need the view to exist.
     */
    lateinit var mViewBinding: DialogAbilityPickerBinding
    /**
     * Assigned in onViewCreated before initView runs, because the listeners and observers set up
     * there call it.
     */
    private lateinit var mViewModel: IAbilityPickerViewModel
    /**
     * Created once in initView; each category tap resets its target position and offset and starts
     * it again.
     */
    private lateinit var mSmoothScroller: OffsetLinearSmoothScroller
    /**
     * Must be set before initView, because the LiveData data that initView requests is turned into
     * list items whose isNew flag comes from this manager.
     */
    private lateinit var mAbilityNewTagManager: AbilityNewTagManager

    /**
     * 进入后直接展示详情的原子数据
     */
    private var mGoingToShowAbilityData: AbilityData? = null
    /**
     * Taken from the intent parameter and only handed to the view model in onViewCreated.
     */
    private var mGroupId: String? = null

    /**
     * 当前传入参数中的设备
     */
    private var mDefaultSceneDevice: SceneDevice = AbilityManager.getCurrentDevice()

    /**
     * 当前显示在 ui 中的设备
     */
    private var mCurrentDevice: BaseDevice? = null

    /**
     * 显示的数据类型
     */
    private var mShowAbilityLogicType = AbilityLogicType.Trigger.type

    /**
     * Adapter for the left category list; its positions are the same indices as mAbilityListPair.
     */
    private val mVerticalNaviAdapter = VerticalNaviAdapter()

    /**
     * True from a category tap until the ability list's scroll goes idle. While it is set, the
     * scroll-change listener ignores the programmatic smooth scroll, so passing sections do not
     * reselect or clear categories.
     */
    private var isOnNaviSelectedEvent = false

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val mAbilityListAdapter by lazy { AbilityListAdapter(requireContext()) }

    /**
     * Replaced on each deviceExchangeDataChange; the device dialog relies on its order, since the
     * chosen index is read back from this list.
     */
    private var mDeviceList = ArrayList<BaseDevice>()
    /**
     * One entry per category that has at least one supported and showable ability. The entry index
     * is used both as the category list position and as the adapter position in rvAbility.
     */
    private val mAbilityListPair = ArrayList<Pair<String, List<AbilityPickerData>>>()
    /**
     * Category names in the same order as mAbilityListPair, rebuilt from it after each refresh.
     */
    private val mAbilityCategoryNameList = ArrayList<String>()
    /**
     * Only forwarded to the view model in initShowParams.
     */
    private var mIsInHighLevel = false

    /**
     * 每个二级Tab都是一个IAbilityCategory, 每个IAbilityCategory有若干个原子组成
     */
    private var mCategoryList: List<IAbilityCategory> = ArrayList()

    /**
     * Lazy for the same reason as mAbilityListAdapter: it needs an attached context.
     */
    private val mSearchResultAdapter by lazy { SearchResultAdapter(requireContext()) }

    /**
     * Search results in category order, cleared and rebuilt for every query.
     */
    private val mSearchAbilityListPair = ArrayList<Pair<String, List<AbilityPickerData>>>()
    /**
     * Names of the search result categories; filled alongside the pairs but not passed to the
     * search adapter.
     */
    private val mSearchAbilityCategoryNameList = ArrayList<String>()

    /** 已清除过 New 标记的一级分类 index，防重复处理 */
    private val mClearedCategoryPositions: MutableSet<Int> = mutableSetOf()

    /**
     * 清除 New 后待入队闪烁的标记：categoryIndex -> 被清除的 ability sign
     *
     * 分类对应的 ViewHolder 可见时入队闪烁
     */
    private val mPendingFlashByCategory: MutableMap<Int, Set<String>> = mutableMapOf()

    /**
     * 清除该分类下所有 New 标记
     */
    private fun clearCategoryNewMarks(categoryIndex: Int) {
        // Out-of-range indices, such as a position left over after the list shrank, return without
        // changing any state.
        if (categoryIndex < 0 || categoryIndex >= mAbilityListPair.size) return
        // A category is handled once until updateNaviDots empties the set, so repeated scroll
        // events over the same section do nothing.
        if (mClearedCategoryPositions.contains(categoryIndex)) return

        val pair = mAbilityListPair[categoryIndex]
        // Holds the signs of every ability in the category, not only the new ones; the
        // intersection below narrows it.
        val categoryNewSigns = pair.second.map { it.sign }.toSet()
        val currentNew = mAbilityNewTagManager.getNewAbilities()
        // Example: the category holds a, b and c while the manager reports b and d as new, so only
        // b is marked viewed and flashed.
        val markedNewSigns = currentNew.intersect(categoryNewSigns)

        if (markedNewSigns.isNotEmpty()) {
            // Persisted through the manager, so shouldShowNewTag and getNewAbilities stop
            // reporting these signs.
            mAbilityNewTagManager.markCategoryAsViewed(markedNewSigns.toList())
        }

        // 兜底：确保导航小圆点清除
        mVerticalNaviAdapter.clearCategoryDot(categoryIndex)
        // Recomputes every dot from the manager and also empties mClearedCategoryPositions, which
        // is why the add at the end must come after this call.
        updateNaviDots()

        // 若对应分类已可见，直接入队闪烁；否则等该分类可见后再触发
        if (markedNewSigns.isNotEmpty()) {
            // Passes the signs explicitly; this returns false when the category row is not
            // currently bound, for example when it is off screen.
            val enqueued = tryEnqueueAtCategory(categoryIndex, markedNewSigns)
            if (!enqueued) {
                // Kept for later; the scroll listeners call tryEnqueueAtCategory with no signs,
                // which consumes this entry once the row is bound.
                mPendingFlashByCategory[categoryIndex] = markedNewSigns
            }
        }

        // Recorded last, because updateNaviDots above clears the set; adding it earlier would be
        // wiped out immediately.
        mClearedCategoryPositions.add(categoryIndex)
    }

    /**
     * Arguments are read here so they are ready before onViewCreated passes them to the view
     * model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setArgs(savedInstanceState)

    }

    /**
     * Starts from the defaults above: the engine's current device, trigger abilities, and no group
     * or prefilled ability. The intent parameter then overrides them, and a saved device overrides
     * that last.
     */
    private fun setArgs(savedInstanceState: Bundle?) {
        // 从 Activity Intent 获取 ShowAbilityPickerParam
        val param: ShowAbilityPickerParam? = activity?.intent?.getParcelableExtra(
            "abilityData"
        )
        // When the parameter is missing, every field keeps its default value.
        if (param != null) {
            mGoingToShowAbilityData = param.goingToShowAbility
            mGroupId = param.groupId
            // A parameter without a device falls back to the engine's current device.
            mDefaultSceneDevice = param.defaultDevice ?: AbilityManager.getCurrentDevice()
            mShowAbilityLogicType = param.abilityLogicType
            mIsInHighLevel = param.isInHighLevel
        }
        // Applied after the intent, so after recreation the device last shown wins over the one
        // the picker was launched with.
        savedInstanceState?.getParcelable<SceneDevice>(SCENE_DEVICE_KEY)?.let {
            mDefaultSceneDevice = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        mViewBinding = DialogAbilityPickerBinding.inflate(layoutInflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model survives configuration changes with it.
        mViewModel = ViewModelProvider(this)
            .get(AbilityPickerViewModel::class.java)

        // The last argument tells the view model whether a detail screen is about to open on
        // entry.
        mViewModel.initShowParams(
            mGroupId,
            mIsInHighLevel,
            mGoingToShowAbilityData != null
        )

        // 初始化new tag管理器
        mAbilityNewTagManager = AbilityNewTagManager.getInstance(requireContext())

        // Runs after the view model and tag manager are set, because it ends by subscribing to
        // LiveData and requesting data.
        initView()
        //提前缓存icon信息, 由于静态变量持有，可以放在fragment中
        AppListCacheManager.initIconCache()
    }

    /**
     * Wires the search box, both lists and the buttons, then subscribes to LiveData. Only after
     * that does it ask the view model for the device, so any result reaches observers that already
     * exist.
     */
    private fun initView() {
        // Clearing the text fires the watcher below, which hides the clear icon and the results.
        mViewBinding.mcSearchIconInputClear.setOnClickListener {
            mViewBinding.mcSearchEdit.setText("")
        }
        mViewBinding.mcSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {}
            // Every edit reruns the search on the full text; empty text instead hides the clear
            // icon and returns to the category view.
            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                val length = sequence.length
                if (length == 0) {
                    mViewBinding.mcSearchIconInputClear.visibility = View.GONE
                    setRvSearchResultVisible(false)
                } else {
                    mViewBinding.mcSearchIconInputClear.visibility = View.VISIBLE
                    setRvSearchResultVisible(true)
                    val key = sequence.toString()
                    getSearchResultDataList(key)
                }
            }
        })
        // The cancel button appears when the field is tapped or gains focus, and only
        // tvCancelSearch's handler hides it again.
        mViewBinding.mcSearchEdit.setOnClickListener {
            mViewBinding.tvCancelSearch.visibility = View.VISIBLE
        }
        mViewBinding.mcSearchEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mViewBinding.tvCancelSearch.visibility = View.VISIBLE
            }
        }
        // The IME search key reruns a non-empty search and is consumed; other actions return false
        // so the default handling applies.
        mViewBinding.mcSearchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val key = mViewBinding.mcSearchEdit.text.toString()
                if (key.isNotEmpty()) {
                    setRvSearchResultVisible(true)
                    getSearchResultDataList(key)
                }
                return@setOnEditorActionListener true
            }
            false
        }

        mViewBinding.rvCategory.apply {
            //不更改flyme样式
            setTopOverScrollEnable(false)
            setBottomOverScrollEnable(false)
            // The tapped position is used directly as the section index in rvAbility, relying on
            // both lists sharing indices.
            setOnItemClickListener { _, itemView, position, _ ->
                Log.d(TAG, "Navi OnItemSelectedListener: position = $position top = ${itemView.top}")
                // Set before scrolling so the scroll-change listener skips the frames of this
                // programmatic scroll.
                isOnNaviSelectedEvent = true
                mVerticalNaviAdapter.setSelectedItem(position)
                // The tapped item's top is used as the offset, so the target section lines up with
                // the tapped category.
                val pairTop = itemView.top
                val manager = mViewBinding.rvAbility.layoutManager as LinearLayoutManager
                // Marks are cleared before the scroll starts. If the section is not bound yet, its
                // flash stays pending until the idle handler picks it up.
                clearCategoryNewMarks(position)
                mSmoothScroller.setPositionAndOffset(position, pairTop)
                manager.startSmoothScroll(mSmoothScroller)
            }
        }

        val linearLayoutManager = LinearLayoutManager(context)

        mViewBinding.rvCategory.adapter = mVerticalNaviAdapter
        mViewBinding.rvCategory.layoutManager = linearLayoutManager

        // The result of the check is not returned here; it arrives through
        // abilityAaviCheckDataChange.
        mAbilityListAdapter.setItemSelectedListener { pos, data ->
            if (activity == null) return@setItemSelectedListener
            Log.d(TAG, "start select check")
            val ability = AbilityManager.getAbility(data.logicType, data.sign)
            mViewModel.checkAbilityClick(ability)
        }

        mViewBinding.rvAbility.apply {
            setTopOverScrollEnable(false)
            setBottomOverScrollEnable(false)
            adapter = mAbilityListAdapter
        }

        // Search results use the same check path as the main list.
        mSearchResultAdapter.setItemSelectedListener { pos, data ->
            if (activity == null) return@setItemSelectedListener
            val ability = AbilityManager.getAbility(data.logicType, data.sign)
            mViewModel.checkAbilityClick(ability)
        }

        mViewBinding.rvSearchResult.adapter = mSearchResultAdapter
        mViewBinding.rvSearchResult.layoutManager = LinearLayoutManager(context)
        // Cancel hides itself and the results, then resetSearch empties the field and hides the
        // keyboard.
        mViewBinding.tvCancelSearch.setOnClickListener {
            mViewBinding.tvCancelSearch.visibility = View.GONE
            setRvSearchResultVisible(false)
            resetSearch()
        }


        // Captured by both scroll listeners below to find the first visible section.
        val manager = LinearLayoutManager(context)
        // Reused for every category tap instead of creating a new scroller each time.
        mSmoothScroller = OffsetLinearSmoothScroller(context)
        mViewBinding.rvAbility.layoutManager = manager

        // Closing pops this fragment and finishes the host activity.
        mViewBinding.ibClose.setOnClickListener { popAndFinish() }

        // 滚动监听：检测用户手动滚动，清理 New 标记
        mViewBinding.rvAbility.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a tap the category was already cleared, so only flashes are flushed
                    // and the flag is reset for normal scrolling.
                    if (isOnNaviSelectedEvent) {
                        isOnNaviSelectedEvent = false
                        val currentFirstCategory = manager.findFirstVisibleItemPosition()
                        if (currentFirstCategory != RecyclerView.NO_POSITION) {
                            tryEnqueueAtCategory(currentFirstCategory)
                        }

                        // 处理其余待闪烁的分类
                        if (mPendingFlashByCategory.isNotEmpty()) {
                            // The keys are copied first, because tryEnqueueAtCategory removes
                            // entries from the map while the loop runs.
                            mPendingFlashByCategory.keys.toList().forEach { idx ->
                                tryEnqueueAtCategory(idx)
                            }
                        }
                    } else {
                        // 计算当前首个可见的分类
                        val currentFirstCategory = manager.findFirstVisibleItemPosition()

                        // With no visible item there is no section to select, so nothing changes.
                        if (currentFirstCategory == RecyclerView.NO_POSITION) return

                        // A full refresh so the old and new highlighted categories both redraw.
                        mVerticalNaviAdapter.notifyDataSetChanged()

                        // 将 RecyclerView 的选择项滚动到可见区域
                        mViewBinding.rvCategory.smoothScrollToPosition(currentFirstCategory)
                        // Keeps the category selection in step with the section the user scrolled
                        // to.
                        mVerticalNaviAdapter.setSelectedItem(currentFirstCategory)
                        // 清除该分类的 New 标记并入队闪烁
                        clearCategoryNewMarks(currentFirstCategory)

                        // Called without signs to consume any pending flash for this category that
                        // clearCategoryNewMarks could not enqueue.
                        tryEnqueueAtCategory(currentFirstCategory)

                        // 处理其余待闪烁的分类
                        if (mPendingFlashByCategory.isNotEmpty()) {
                            // Other categories whose rows became bound during the scroll get their
                            // pending flashes here.
                            mPendingFlashByCategory.keys.toList().forEach { idx ->
                                tryEnqueueAtCategory(idx)
                            }
                        }
                    }

                }
            }
        })


        // 滚动事件监听：更新导航和new标签
        mViewBinding.rvAbility.setOnScrollChangeListener { _, _, _, _, _ ->
            if (isOnNaviSelectedEvent) {
                // Ignores scroll changes caused by a category tap until the idle handler resets
                // the flag.
                return@setOnScrollChangeListener
            }
            // 计算当前首个可见的分类
            val currentFirstCategory = manager.findFirstVisibleItemPosition()

            // An empty or not yet laid out list has no first position, so the navigation is left
            // as is.
            if (currentFirstCategory == RecyclerView.NO_POSITION) return@setOnScrollChangeListener

            // 将 RecyclerView 的选择项滚动到可见区域
            mViewBinding.rvCategory.smoothScrollToPosition(currentFirstCategory)
            // 局部刷新，字体高亮
            mVerticalNaviAdapter.notifyItemChanged(currentFirstCategory)

            // 清除该分类的 New 标记并入队闪烁
            clearCategoryNewMarks(currentFirstCategory)

            // Called without signs, so it only consumes a pending flash for this category, if one
            // exists.
            tryEnqueueAtCategory(currentFirstCategory)

            // 处理其余待闪烁的分类
            if (mPendingFlashByCategory.isNotEmpty()) {
                // Flushes pending flashes of other categories that may now be bound; entries whose
                // rows are still unbound remain.
                mPendingFlashByCategory.keys.toList().forEach { idx ->
                    tryEnqueueAtCategory(idx)
                }
            }
        }

        // Builds a single-choice dialog from the current device list; the chosen index maps
        // straight back into mDeviceList.
        mViewBinding.ibExchangeDevice.setOnClickListener {
            val context = context
            if (context != null) {
                // Names are placed at the same indices as mDeviceList. If mCurrentDevice is not in
                // the list, indexOf gives -1 and no item is checked.
                val entryArr: Array<CharSequence?> = arrayOfNulls(
                    mDeviceList.size
                )
                for (i in mDeviceList.indices) {
                    entryArr[i] = mDeviceList[i].deviceName
                }
                AlertDialog.Builder(context)
                    .setTitle(R.string.change_device_abilities)
                    .setSingleChoiceItems(
                        entryArr,
                        mDeviceList.indexOf(mCurrentDevice)
                    ) { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                        // The dialog closes first; the switched device comes back through
                        // deviceChangeLiveData.
                        mViewModel.exchangeDevice(mDeviceList[which])
                    }
                    .create().show()
            }
        }

        // Shows the requested device's name until the view model reports the resolved device.
        mViewBinding.tvTitle.text = mDefaultSceneDevice.deviceName
        // Observers are in place before the request on the next line.
        subscribeToLivedata()
        // Starts loading; the result is delivered to currentDeviceLivedata.
        mViewModel.getCurrentDevice(mDefaultSceneDevice, mShowAbilityLogicType)
    }

    /**
     * 计算哪些分类应该显示new小圆点
     */
    private fun updateNaviDots() {
        // Recomputes dots for every category from the manager's current new set. Example:
        // categories A with a and b, B with c, new set {c}, gives dots at {1}.
        val categoriesWithNew = mutableSetOf<Int>()
        val currentNewAbilities = mAbilityNewTagManager.getNewAbilities()
        
        // 遍历所有分类和原子
        mAbilityListPair.forEachIndexed { categoryIndex, (_, listState) ->
            // 检查该分类下是否有新原子
            val hasNewAbility = listState.any { data ->
                currentNewAbilities.contains(data.sign)
            }
            
            // A category gets a dot if any one of its abilities is still new.
            if (hasNewAbility) {
                // 如果该分类下有新原子，则显示new小圆点
                categoriesWithNew.add(categoryIndex)
            }
        }
        
        // 更新适配器
        mVerticalNaviAdapter.setNewCategoryPositions(categoriesWithNew)
        
        // 清空用户已查看的分类记录，因为 new 状态会重新计算
        mClearedCategoryPositions.clear()
    }

    /**
     * The search results and the two main lists swap visibility. INVISIBLE keeps their layout
     * space, and leaving search also hides the empty view.
     */
    private fun setRvSearchResultVisible(isVisible: Boolean) {
        mViewBinding.rvSearchResult.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        mViewBinding.rvCategory.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
        mViewBinding.rvAbility.visibility = if (!isVisible) View.VISIBLE else View.INVISIBLE
        if (!isVisible) {
            showSearchResultEmpty(false)
        }
    }

    /**
     * The empty view is made visible before showDelayed(200) is called; hiding just sets GONE.
     */
    private fun showSearchResultEmpty(visible: Boolean) {
        if (visible) {
            mViewBinding.pagEmpty.visibility = View.VISIBLE
            mViewBinding.pagEmpty.showDelayed(200)
        } else {
            mViewBinding.pagEmpty.visibility = View.GONE
        }
    }

    /**
     * Filters mCategoryList with the same supported and showable rule as updateShowDataList, then
     * matches case-insensitively. A category whose name contains the input keeps all its shown
     * abilities; otherwise only abilities whose names contain it are kept.
     */
    private fun getSearchResultDataList(input: String) {
        mSearchAbilityCategoryNameList.clear()
        mSearchAbilityListPair.clear()
        mCategoryList.forEach { categoryList ->
            val abilityList = ArrayList<BaseAbility>()
            categoryList.abilities.forEach { ability ->
                if (ability.isSupport && ability.isCanShow) {
                    abilityList.add(ability)
                }
            }

            // Categories with no shown abilities are skipped before any matching.
            if (abilityList.isEmpty()) return@forEach
            val noTabName = categoryList.categoryName
            val listState = ArrayList<AbilityPickerData>()
            abilityList.forEach { ability ->
                if (noTabName.lowercase().contains(
                        input.lowercase()
                    ) || ability.name?.lowercase()
                        ?.contains(input.lowercase()) == true
                ) {
                    val ptiAbilityState = AbilityPickerData().apply {
                        sign = ability.abilitySign
                        logicType = ability.abilityInfo.abilityLogicType
                        name = ability.name
                        isCanSelect = ability.isCanSelect
                        isNew = mAbilityNewTagManager.shouldShowNewTag(ability.abilitySign)
                    }
                    listState.add(ptiAbilityState)
                }
            }
            // Categories with no matches are left out of the results.
            if (listState.size != 0) {
                mSearchAbilityListPair.add(Pair(noTabName, listState))
            }
        }
        mSearchAbilityListPair.forEach { pair -> mSearchAbilityCategoryNameList.add(pair.first) }

        // No match in any category shows the empty view and clears the adapter instead of keeping
        // the old results.
        if (mSearchAbilityListPair.size == 0) {
            showSearchResultEmpty(true)
            mSearchResultAdapter.clearAllData()
        } else {
            showSearchResultEmpty(false)
            mSearchResultAdapter.setData(mSearchAbilityListPair)
        }
    }

    /**
     * The prefilled ability is cleared before being shown, so it opens only once and not on every
     * later resume. Otherwise, search results stay visible when text remains in the field.
     */
    override fun onResume() {
        super.onResume()
        val goingToShowAbilityData = mGoingToShowAbilityData
        if (goingToShowAbilityData != null) {
            mGoingToShowAbilityData = null
            showGoingAbilityDialog(goingToShowAbilityData)
        } else {
            if (mViewBinding.mcSearchEdit.text.toString().isNotEmpty()) {
                setRvSearchResultVisible(true)
            }
        }
    }

    /**
     * With an empty field back closes the picker; otherwise it only clears the search. Either way
     * the press counts as consumed.
     */
    override fun handleOnBackPressed(): Boolean {
        if (mViewBinding.mcSearchEdit.text.toString().isEmpty()) {
            popAndFinish()
        } else resetSearch()
        return true
    }

    /**
     * Pops this fragment and also finishes the host activity, so the whole picker closes.
     */
    private fun popAndFinish() {
        popBackStack()
        activity?.finish()
    }

    /**
     * Setting empty text fires the watcher, which hides the results; the keyboard is hidden
     * afterwards.
     */
    private fun resetSearch() {
        mViewBinding.mcSearchEdit.setText("")
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(
            mViewBinding.mcSearchEdit.windowToken, 0
        )
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
     * again if the view is recreated.
     */
    private fun subscribeToLivedata() {
        // A null device hides the lists and the exchange button and shows the sync-failed text as
        // the title.
        mViewModel.currentDeviceLivedata.observe(viewLifecycleOwner) { currentDevice ->
            val visible = if (currentDevice == null) View.GONE else View.VISIBLE
            mViewBinding.rvCategory.visibility = visible
            mViewBinding.rvAbility.visibility = visible
            mViewBinding.ibExchangeDevice.visibility = visible
            mViewBinding.tvTitle.text =
                currentDevice?.deviceName ?: getString(R.string.ability_sync_failed)
            // The order matters: updateShowDataList rebuilds the lists before both adapters
            // receive them, and updateNaviDots runs last because it reads mAbilityListPair.
            if(currentDevice != null) {
                // ui更新表示当前显示的设备
                mDefaultSceneDevice = currentDevice.device
                mCurrentDevice = currentDevice
                // Only categories of the logic type this picker was opened for are used.
                mCategoryList =
                    currentDevice.deviceAbilities.getAbilityCategoryList(mShowAbilityLogicType)
                // 更新数据列表
                updateShowDataList(mCategoryList)
                // 初始化adapter
                mVerticalNaviAdapter.setData(mAbilityCategoryNameList)
                mAbilityListAdapter.setData(mAbilityListPair)
                // 小圆点更新
                updateNaviDots()
            }
        }

        // A lost, exchanged or changed device rebuilds everything the same way as the initial
        // load; other states are ignored.
        mViewModel.deviceChangeLiveData.observe(viewLifecycleOwner) { data ->
            when(data.state) {
                AbilityDataState.SELECTED_DEVICE_LOST, AbilityDataState.SELECTED_DEVICE_EXCHANGED, AbilityDataState.DEVICE_ABILITIES_CHANGED -> {
                    // ui更新表示当前显示的设备
                    mDefaultSceneDevice = data.selectedDevice.device
                    mCurrentDevice = data.selectedDevice
                    mCategoryList = data.selectedDevice.deviceAbilities
                        .getAbilityCategoryList(mShowAbilityLogicType)
                    updateShowDataList(mCategoryList)
                    // 初始化adapter
                    mVerticalNaviAdapter.setData(mAbilityCategoryNameList)
                    mAbilityListAdapter.setData(mAbilityListPair)
                    // 小圆点更新
                    updateNaviDots()
                    // The title is updated too, since this path is not the initial load that set
                    // it.
                    mViewBinding.tvTitle.text = data.selectedDevice.deviceName
                }
                else -> {}
            }
        }

        // 原子是否可选择的数据更新
        mViewModel.abilityAaviCheckDataChange.observe(viewLifecycleOwner) { data ->
            Log.d(TAG, "getAbilityAaviCheckDataChange")
            // The ability being checked, used by every branch below.
            val ability = data.ability
            when (data.state) {
                // Crossing is forbidden: only a toast is shown and the picker stays open.
                AbilityDataState.ABILITY_CLICK_CHECK_CROSS_FORBIDDEN  -> {
                    ToastUtil.showShortToast(context, R.string.car_ability_cannot_cross_tip)
                }
                // Not available: the check result UI appears only when both a result and an
                // activity exist. Its callbacks only log.
                AbilityDataState.ABILITY_CLICK_CHECK_NOT_AVAI -> {
                    val checkResult = data.checkResult
                    checkResult?.let {
                        activity?.let { activity ->
                            AvaiCheckResultUIManager.showCheckResultUI(activity, ability, it, object :
                                CheckResultCallback{
                                override fun onCancel() {
                                    Log.d(TAG, "onCancel: ")
                                }

                                override fun onConfirm() {
                                    Log.d(TAG, "onConfirm: ")
                                }
                            })
                        }
                    }
                }

                // The high-level choice posts an event that carries only the device and the type,
                // then closes the picker.
                AbilityDataState.ABILITY_CLICK_CHECK_HIGH_LEVEL_ACTION -> {
                    // 跳转到高级动作
                    val event = AbilitySelectEvent()
                    event.sceneDevice = mDefaultSceneDevice
                    event.type = AbilitySelectEventType.TypeOnHighLevelActionSelected
                    EventBus.getDefault().post(event)
                    popAndFinish()
                    return@observe
                }

                // An ability without parameters is completed here: the event carries the ability,
                // the created data and the device, then the picker closes.
                AbilityDataState.ABILITY_CLICK_CHECK_NO_PARAM-> {
                    // 无参数原子直接通过事件发送选中结果
                    val event = AbilitySelectEvent()
                    event.ability = ability
                    val data: AbilityData = SceneEngineClientManager.createNoParamAbilityData(
                        ability
                    )
                    event.data = data
                    event.sceneDevice = mDefaultSceneDevice
                    event.type = AbilitySelectEventType.TypeOnSelected
                    EventBus.getDefault().post(event)
                    popAndFinish()
                    return@observe
                }

                // A passing check opens the detail screen with null as the last argument, whereas
                // showGoingAbilityDialog passes the prefilled data there.
                AbilityDataState.ABILITY_CLICK_CHECK_PASS -> {
                    activity?.let { activity ->
                        AbilityDetailShowManager.showAbilityDetail(
                            activity, findNavController(),
                            ability.abilitySign,
                            ability.abilityInfo.abilityLogicType,
                            mDefaultSceneDevice, null
                        )
                    }
                }

                else -> {}
            }
        }

        // Also updates mDeviceList, which the exchange dialog uses for its entries.
        mViewModel.deviceExchangeDataChange.observe(viewLifecycleOwner) { data ->
            mViewBinding.ibExchangeDevice.visibility =
                if (data.canShowExchangeIcon) View.VISIBLE else View.GONE
            Log.d(
                TAG,
                "getDeviceExchangeDataChange canShowExchangeIcon: " + data.canShowExchangeIcon + ", canShowExchangeTip: " + data.canShowExchangeTip
            )
            // The tip is disabled in the view model before the delay, so later emissions do not
            // show it again.
            if (data.canShowExchangeIcon && data.canShowExchangeTip) {
                Log.d(TAG, "getDeviceExchangeDataChange 2")
                mViewModel.disableDeviceExchangeTipShow()
                lifecycleScope.launch {
                    // Waits 500 ms, then shows the tip only if the fragment is still resumed.
                    delay(500)
                    if (lifecycle.currentState != Lifecycle.State.RESUMED) return@launch
                    val tip: GuideTip = GuideTip(context)
                    tip.setText(
                        getString(R.string.ability_device_exchange_guide_tip)
                    )
                    tip.show(mViewBinding.layoutContainer, mViewBinding.ibExchangeDevice)
                    Log.d(TAG, "getDeviceExchangeDataChange 3")
                }
            }
            // The list is replaced in place, keeping the same instance.
            mDeviceList.clear()
            mDeviceList.addAll(data.deviceList)
        }

        // Observed, but emissions cause no change here.
        mViewModel.sceneExclusiveLivedata.observe(viewLifecycleOwner) {
            // 排他性信息
        }

        // Observed, but emissions cause no change here.
        mViewModel.abilityRequireLivedata.observe(viewLifecycleOwner) {
            // 需要前置的属性信息
        }
    }

    /**
     * @param signsToFlash 指定要闪烁的 sign 集合；为 null 时使用并消费 mPendingFlashByCategory
     * @return 是否已成功入队 pending 闪烁
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun tryEnqueueAtCategory(categoryIndex: Int, signsToFlash: Set<String>? = null): Boolean {
        // Works only when rvAbility has a category holder bound at this adapter position. Explicit
        // signs are used when given; otherwise the pending entry for the category is taken from
        // the map.
        val rv = mViewBinding.rvAbility
        val holder = rv.findViewHolderForAdapterPosition(categoryIndex)
        if (holder is AbilityListAdapter.AbilityCategoryViewHolder) {
            val innerAdapter = holder.rvAbility.adapter
            val signs = signsToFlash ?: mPendingFlashByCategory.remove(categoryIndex)
            // Flashes happen only through the inner item adapter, and only with a non-empty sign
            // set.
            if (innerAdapter is AbilityListAdapter.AbilityItemAdapter && !signs.isNullOrEmpty()) {
                innerAdapter.enqueuePendingPress(signs)
                // 也兜底刷新，确保确实进入“显示后”
                innerAdapter.notifyDataSetChanged()
                // 避免重复处理
                mPendingFlashByCategory.remove(categoryIndex)
                // True means the flash was handed to the visible row and no pending entry is left
                // for it.
                return true
            }
        }
        // False when the row is not bound, is another holder type, or there are no signs to flash.
        return false
    }

    /**
     * Rebuilds both display lists in the category order given. Each category keeps only abilities
     * that are supported and showable, and each item takes its new flag from the tag manager.
     */
    private fun updateShowDataList(categoryList: List<IAbilityCategory>) {
        mAbilityCategoryNameList.clear()
        mAbilityListPair.clear()

        // 更新数据源
        categoryList.forEach { categoryTab ->

            val abilityList = ArrayList<BaseAbility>()
            categoryTab.abilities.forEach { ability ->
                if (ability.isSupport && ability.isCanShow) {
                    abilityList.add(ability)
                }
            }

            // Categories left empty are dropped, so section indices count only categories that
            // have abilities.
            if (abilityList.isEmpty()) return@forEach

            val tabName = categoryTab.categoryName

            val list = ArrayList<AbilityPickerData>()
            abilityList.forEach { ability ->
                val ptiAbilityState = AbilityPickerData().apply {
                    sign = ability.abilitySign
                    logicType = ability.abilityInfo.abilityLogicType
                    name = ability.name
                    isCanSelect = ability.isCanSelect
                    // Read when the item is built, so clearing marks later needs a rebuild or the
                    // adapter's flash path to show the change.
                    isNew = mAbilityNewTagManager.shouldShowNewTag(ability.abilitySign)
                }
                list.add(ptiAbilityState)
            }
            mAbilityListPair.add(Pair(tabName, list))
        }

        // Names are derived from the pairs afterwards, so both lists always have the same length
        // and order.
        mAbilityListPair.forEach { pair ->
            mAbilityCategoryNameList.add(pair.first)
        }
    }

    /**
     * Opens the detail screen for the ability from the launch parameter and returns early when
     * detached. For one specific sign a logged-out user instead starts a token refresh and the
     * picker closes right away, without waiting for the callbacks, which only log.
     */
    private fun showGoingAbilityDialog(abilityData: AbilityData) {
        val activity = activity ?: return
        var ability: BaseAbility =
            SceneEngineClientManager.getAbility(
                abilityData.abilityLogicType,
                abilityData.abilitySign
            )
        // Only this one sign needs a login; every other ability goes straight to the detail
        // screen.
        if(ability.abilitySign == "phone_taskrobot_customize_app_action") {
            if(!AccountManagerImpl.isLoginIn()) {
                AccountManagerImpl.getAndRefreshAuthToken(activity, object: OnAccountAuthListener {
                    override fun onSuccess(token: String) {
                        Log.d(TAG, "get userinfo onSuccess")
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        Log.d(TAG, "getUserInfo onError: $errorCode, $errorMsg")
                    }
                })
                // Runs right after the refresh request, not in its callbacks.
                popAndFinish()
                return
            }
        }

        // Passes the prefilled data, so the detail screen starts from the launch values.
        AbilityDetailShowManager.showAbilityDetail(
            activity, findNavController(), ability.abilitySign,
            ability.abilityInfo.abilityLogicType, mDefaultSceneDevice, abilityData
        )
    }

    /**
     * mDefaultSceneDevice tracks the device currently shown, so after recreation setArgs reopens
     * that device instead of the one from the intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SCENE_DEVICE_KEY, mDefaultSceneDevice)
    }

    /**
     * Hides the keyboard whenever the fragment stops; any exception is printed and ignored.
     */
    override fun onStop() {
        super.onStop()
        try {
            val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(mViewBinding.mcSearchEdit.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the root's child views after the view is destroyed; exceptions are printed and
     * ignored.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            mViewBinding.root.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Bundle key used by onSaveInstanceState to write the device and by setArgs to read it
         * back.
         */
        private const val SCENE_DEVICE_KEY = "scene_device"
    }
}
