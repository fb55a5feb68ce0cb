/*
 * Shows a list of apps or contacts as a RecyclerView grouped by first letter, with a header row
 * before each letter's group and a letter index bar tied to the list. setAllLetterAndData sorts
 * the items, inserts the header rows into mDatas, and records how many rows each letter group
 * spans in mFastScrollLetterMap. It then starts a background job that loads icons. The first
 * attach inflates the binding and builds the adapter and scroll listeners in initView. A later
 * attach pushes the same data back into the adapter and reloads the icons that the detach cleared.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import avatar.LetterBitmapUtils
import com.alnovia.sceneengine.abilityimpl.ability.call.CallHelper
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.FastScrollLetterData
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.MyFastScrollLetterRecyclerViewAdapter
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.databinding.LayoutFastscrollletterRecyclerviewBinding
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.ContactItem
import com.meizu.common.fastscrollletter.FastScrollLetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ViewConstructor")
class FastScrollLetterLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Letters shown on the index bar: star first, then A to Z, then '#', whether or not any item
     * uses them.
     */
    private val mAllLettersWithFavorites = arrayOf(
        "★",
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "I",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y",
        "Z",
        "#"
    )

    private lateinit var mViewBinding: LayoutFastscrollletterRecyclerviewBinding
    lateinit var mDataAdapter: MyFastScrollLetterRecyclerViewAdapter
    /**
     * Sorted items with header rows mixed in; positions here match RecyclerView adapter positions.
     */
    private val mDatas = ArrayList<FastScrollLetterData>()
    /**
     * Letter to row count for that group, counting its header, kept in sorted insertion order so
     * summing the values gives the next group's start position.
     */
    private val mFastScrollLetterMap = LinkedHashMap<String, Int>()
    private var mMaxSelectNum = 1
    private var mSelectListener: () -> Unit = {}
    /**
     * Read by the icon job to stop loading and skip the refresh once the view is off the window.
     */
    private var isDetached = false
    private var mTypeComponent: String? = null
    private var loadIconJob: Job? = null
    /**
     * Icons are loaded once the whole job loop has finished; they are updated once the adapter
     * refresh has been posted, so the scroll listener can refresh later if that post was skipped.
     */
    var isScrolling = false
    var isIconLoaded = false
    var isIconUpdated = false

    fun setTypeComponent(typeComponent: String) {
        mTypeComponent = typeComponent
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isDetached = false
        if (!::mViewBinding.isInitialized) {
            mViewBinding =
                LayoutFastscrollletterRecyclerviewBinding.inflate(LayoutInflater.from(context), this, true)
            initView()
        } else {
            // A re-attach reuses the existing adapter and reloads icons, because
            // onDetachedFromWindow dropped them.
            mDataAdapter.setData(mDatas, mMaxSelectNum)
            mDataAdapter.setOnItemSelectListener(mSelectListener)
            initFastScroller()
            initIcon()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isDetached = true
        try {
            // Drops icon drawables so a detached list does not hold them; initIcon rebuilds them
            // on the next attach.
            mDatas.forEach { it.icon = null }
            loadIconJob?.run {
                if (isActive) {
                    cancel()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs mDataAdapter, which is created only in initView on the first attach.
     */
    fun setAbility(ability: BaseAbility) {
        mDataAdapter.setAbility(ability)
    }

    /**
     * Keeps only checked rows that carry originalData, so header rows built in setAllLetterAndData
     * without it are left out.
     */
    fun getSelectedData(): List<FastScrollLetterData> {
        val list = ArrayList<FastScrollLetterData>()
        mDatas.forEach {
            if (it.isChecked && it.originalData != null) {
                list.add(it)
            }
        }
        return list
    }

    private fun initFastScroller() {
        // Links the index bar to the list, gives it the group sizes, and uses the used letters as
        // overlay letters and the full letter set for navigation.
        mViewBinding.fastscrollLetter.setListView(mViewBinding.recyclerview)
        mViewBinding.fastscrollLetter.setLetterGroups(
            mFastScrollLetterMap
        )
        mViewBinding.fastscrollLetter.setOverlayLetters(ArrayList<String>().apply {
            addAll(mFastScrollLetterMap.keys.toList())
        })
        mViewBinding.fastscrollLetter.setNavigationLetters(ArrayList<String>().apply {
            addAll(mAllLettersWithFavorites)
        })
        mViewBinding.fastscrollLetter.run {
            // Highlights the first used letter; when there are no items, no letter is set.
            if (mFastScrollLetterMap.keys.isNotEmpty()) {
                navigationLayout.setCurrentLetter(mFastScrollLetterMap.keys.first())
            }
        }
        mViewBinding.fastscrollLetter.setOffsetCallBack { _, maxOffset ->
            maxOffset   //滚动区域最顶部，默认设置的是0为最底部
        }
    }


    /**
     * Cancels any earlier load and works on a copy of mDatas, so a new setAllLetterAndData can
     * change the list while this loop runs.
     */
    private fun initIcon() {
        isIconLoaded = false
        isIconUpdated = false
        loadIconJob?.cancel()
        val datas = ArrayList(mDatas)
        loadIconJob = CoroutineScope(Dispatchers.IO).launch {
            for (data in datas) {
                //如果是头部，跳过
                if (data.isHead) {
                    continue
                }
                var drawable: Drawable? = null
                val originalData = data.originalData
                when (originalData) {
                    is AppInfo -> drawable = getAppIcon(originalData)
                    is ContactItem -> drawable = getContactIcon(originalData)
                }
                // Apps are tried through the cache, then their application info, then the
                // order-page resource. Contacts are tried through their photo. Any item still
                // without an icon gets a generated letter bitmap.
                if (drawable == null) {
                    drawable = getDrawable(data.firstLetter)
                }
                //赋值
                data.icon = drawable
                // The check runs after the icon is assigned, so a stopped load keeps the icons
                // already set but never refreshes the adapter.
                if (isDetached || !isActive) {
                    //页面已销毁，停止加载
                    return@launch
                }
            }
            // Set only when every row was processed; the scroll listener relies on it to tell that
            // a refresh is still owed.
            isIconLoaded = true
            if (isDetached) {
                return@launch
            }
            isIconUpdated = true
            // Adapter changes must run on the main thread, so only this refresh leaves the IO
            // dispatcher.
            withContext(Dispatchers.Main) {
                mDataAdapter.updateData()
            }
        }

    }

    /**
     * Returns null when no source yields an icon, which makes initIcon fall back to a letter
     * bitmap.
     */
    private fun getAppIcon(app: AppInfo): Drawable? {
        val appListCacheManager = AppListCacheManager
        var appIcon = appListCacheManager.getIconCache(app.pkg)
        if (appIcon != null) {
            return appIcon
        }
        if (app.applicationInfo != null) {
            appIcon = BaseApplication.appContext.packageManager.getApplicationIcon(app.applicationInfo!!)
        } else {
            if (!app.pkg.isNullOrEmpty()) {
                // The third element of the takeOrderPageMap entry is used as a drawable resource
                // id.
                if (appListCacheManager.takeOrderPageMap.containsKey(app.pkg)) {
                    appIcon = ContextCompat.getDrawable(
                        BaseApplication.appContext,
                        appListCacheManager.takeOrderPageMap[app.pkg]!!.third
                    )
                }
            }
        }
        return appIcon
    }

    private fun getContactIcon(contactItem: ContactItem): Drawable? {
        // A contact with no photo gives null, which leads to a letter icon.
        val iconBitmap: Bitmap = CallHelper.getContactPhoto(contactItem) ?: return null
        return BitmapDrawable(
            iconBitmap
        )
    }

    /**
     * Draws a 40 by 40 bitmap of the first character, or a star for empty text. The fourth
     * argument is a random Double below 10 turned into text; for example, a random value of 0.4567
     * gives 45.67 % 10 = 5.67, so "5.67" is passed.
     */
    private fun getDrawable(text: String): Drawable? {
        val firstName = if (text.isNotEmpty()) {
            text.substring(0, 1)
        } else {
            "★"

        }
        val iconBitmap: Bitmap =
            LetterBitmapUtils.createLetterBitmap(context.resources, 40, 40, firstName, (( Math.random() * 100) % 10).toString(), Color.WHITE)
                ?: return null
        return BitmapDrawable(
            iconBitmap
        )
    }

    fun setAllLetterAndData(
        data: ArrayList<FastScrollLetterData>,
        maxSelectNum: Int = 1,
        selectListener: () -> Unit = {}
    ) {
        // Star items sort first and the rest sort by plain string order. Equal letters return 0,
        // so the stable sort keeps the caller's order inside a group; for example, B, ★, A becomes
        // ★, A, B.
        data.sortWith(Comparator { o1, o2 ->
            if (o1.firstLetter == o2.firstLetter) {
                0
            } else {
                if (o1.firstLetter == FastScrollLetter.SpecialLetters.STAR.letter) {
                    -1
                } else if (o2.firstLetter == FastScrollLetter.SpecialLetters.STAR.letter) {
                    1
                } else {
                    o1.firstLetter.compareTo(o2.firstLetter)
                }
            }
        })
        mDatas.clear()
        mFastScrollLetterMap.clear()
        mDatas.addAll(data)
        mMaxSelectNum = maxSelectNum

        // For sorted items A1, A2, B1: A1 finds no entry, so a header goes in at 0 and A is set to
        // 2. A2 raises A to 3. B1 inserts its header at 3, giving HA, A1, A2, HB, B1 with B set to
        // 2.
        data.forEach {
            // 索引都按首字母分组
            var count = mFastScrollLetterMap[it.firstLetter] ?: 0
            if (count == 0) {
                // The sum of the counts so far is the number of rows already placed, which is the
                // position of this letter's first item.
                val index = currentIndex
                val fastScrollLetterData = FastScrollLetterData()
                if (!it.firstLetter.isNullOrEmpty()) {
                    fastScrollLetterData.firstLetter = it.firstLetter
                }
                fastScrollLetterData.isHead = true
                mDatas.add(index, fastScrollLetterData)
                count = 1
            }
            mFastScrollLetterMap[it.firstLetter] = count + 1
        }
        mSelectListener = selectListener
        // Icons are reloaded for the new rows. The adapter and index bar are updated right away
        // only when attached; otherwise onAttachedToWindow or initView pushes them later.
        initIcon()
        if (isAttachedToWindow) {
            mDataAdapter.setData(mDatas, mMaxSelectNum)
            mDataAdapter.setOnItemSelectListener(mSelectListener)
            initFastScroller()
        }
    }

    /**
     * Sum of all group sizes recorded so far, in rows including headers.
     */
    private val currentIndex: Int
        get() {
            var index = 0
            mFastScrollLetterMap.values.forEach { showCount ->
                index += showCount
            }
            return index
        }


    private fun initView() {
        if (context == null) return
        mDataAdapter = MyFastScrollLetterRecyclerViewAdapter(context)
        // Applied only if setTypeComponent ran before the first attach; a later call does not
        // reach the adapter.
        mTypeComponent?.run {
            mDataAdapter.setTypeComponent(this)
        }
        mDataAdapter.setData(mDatas, mMaxSelectNum)
        mDataAdapter.setOnItemSelectListener(mSelectListener)
        mViewBinding.recyclerview.adapter = mDataAdapter
        mViewBinding.recyclerview.setImmersiveListEnable()
        mViewBinding.recyclerview.topOverScrollEnable = false
        mViewBinding.recyclerview.bottomOverScrollEnable = false
        val rtManager = LinearLayoutManager(context)
        mViewBinding.recyclerview.layoutManager = rtManager
        mViewBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isScrolling = !(newState == RecyclerView.SCROLL_STATE_IDLE)
                // When scrolling stops, icons that finished loading but were never pushed to the
                // adapter are refreshed now.
                if (!isScrolling) {
                    if (isIconLoaded && !isIconUpdated)
                        mDataAdapter.updateData()

                }

            }


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //可视范围内首个
                val firstVisible = rtManager.findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns -1 for an empty list, so the index bar is
                // then left unchanged; otherwise it follows the top row's letter, header or item.
                if (firstVisible >= 0) {
                    val data = mDatas[firstVisible]
                    mViewBinding.fastscrollLetter.navigationLayout.updateCurrentLetter(
                        0,
                        data.firstLetter
                    )
                }
            }
        })

        initFastScroller()
    }

}
