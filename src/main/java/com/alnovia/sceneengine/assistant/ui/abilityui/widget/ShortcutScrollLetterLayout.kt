/*
 * Shows shortcut entries in a four-column grid, grouped under letter headers, with a fast-scroll
 * letter bar beside it. setAllLetterAndData sorts the entries, inserts a header item before each
 * letter group and records each group's size in an ordered map. The grid adapter and the letter
 * bar are both fed from that list and map. The view binding is inflated only on the first attach
 * to a window, so data given earlier is stored and applied when the view attaches. Scrolling the
 * grid updates the highlighted letter from the first visible entry.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.ShortcutLetterData
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.ShortcutScrollLetterAdapter
import com.alnovia.sceneengine.databinding.LayoutFastscrollletterRecyclerviewBinding
import com.meizu.common.fastscrollletter.FastScrollLetter

class ShortcutScrollLetterLayout(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            this(context, attrs, defStyleAttr, 0)

    /**
     * Created in initView on first attach, so it must not be used before then; setAllLetterAndData
     * only touches it while attached.
     */
    private lateinit var mDataAdapter: ShortcutScrollLetterAdapter

    lateinit var mViewBinding: LayoutFastscrollletterRecyclerviewBinding

    /**
     * Full navigation bar contents: a star symbol, A to Z, then #. These are shown even when a
     * letter has no entries.
     */
    private val mAllLettersWithFavorites = arrayOf(
        "\u2605",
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

    /**
     * Entries plus inserted header items, in display order; the scroll listener indexes it with
     * adapter positions, so both must line up.
     */
    val mDataList = ArrayList<ShortcutLetterData>()
    /**
     * Maps each letter to its group's item count, header included, in sorted insertion order;
     * getCurrentIndex and initFastScroller both rely on that order.
     */
    private val mFastScrollLetterMap = LinkedHashMap<String, Int>()
    private var mSelectListener: (ShortcutLetterData) -> Unit = {}

    /**
     * True while the grid's scroll state is anything other than idle.
     */
    var isScrolling = false

    /**
     * Sums the group counts recorded so far, which is where the next group's header belongs in
     * mDataList. With group A holding 3 items, B's header goes to index 3.
     */
    private fun getCurrentIndex(): Int {
        var currentIndex = 0
        mFastScrollLetterMap.values.forEach {
            currentIndex += it
        }
        return currentIndex
    }

    private fun initFastScroller() {
        mViewBinding.fastscrollLetter.setListView(mViewBinding.recyclerview)

        // The bar gets the group sizes, the overlay lists only letters that have entries, and
        // navigation lists every letter.
        mViewBinding.fastscrollLetter.setLetterGroups(mFastScrollLetterMap)

        mViewBinding.fastscrollLetter.setOverlayLetters(ArrayList<String>().apply {
            addAll(mFastScrollLetterMap.keys.toList())
        })

        mViewBinding.fastscrollLetter.setNavigationLetters(ArrayList<String>().apply {
            addAll(mAllLettersWithFavorites)
        })

        // With no data there is no first letter, so the current letter is left unchanged.
        if (mFastScrollLetterMap.keys.isNotEmpty()) {
            mViewBinding.fastscrollLetter.navigationLayout.setCurrentLetter(mFastScrollLetterMap.keys.first())
        }

        // Offsets are passed back unchanged.
        mViewBinding.fastscrollLetter.setOffsetCallBack { _, offset -> offset }
    }

    private fun initView() {
        val context = context ?: return

        mDataAdapter = ShortcutScrollLetterAdapter(context)
        mDataAdapter.setData(mDataList)
        mDataAdapter.setOnItemSelectListener(mSelectListener)
        mViewBinding.recyclerview.setAdapter(mDataAdapter)
        mViewBinding.recyclerview.setTopOverScrollEnable(false)
        mViewBinding.recyclerview.setBottomOverScrollEnable(false)
        val spanCount = 4
        val linearLayoutManager = GridLayoutManager(getContext(), spanCount)
        // View types 0 and 1 fill the whole row, all others take one cell
        linearLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (mDataAdapter.getItemViewType(position)) {
                    0 -> spanCount
                    1 -> spanCount
                    else -> 1
                }
            }
        }
        mViewBinding.recyclerview.setLayoutManager(linearLayoutManager)
        mViewBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is RecyclerView.SCROLL_STATE_IDLE.
                isScrolling = newState != 0

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()

                // findFirstVisibleItemPosition returns -1 when nothing is laid out, which would
                // break the list lookup.
                if (firstPosition >= 0) {
                    val firstData = mDataList[firstPosition]
                    mViewBinding.fastscrollLetter.navigationLayout.updateCurrentLetter(
                        0, firstData.firstLetter
                    )
                }
            }
        })
        initFastScroller()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A later attach reuses the binding and only re-pushes the current data, listener and
        // letter groups.
        if (::mViewBinding.isInitialized) {
            mDataAdapter.setData(mDataList)
            mDataAdapter.setOnItemSelectListener(mSelectListener)
            initFastScroller()
            return
        }
        // First attach: inflate into this layout, then build the grid and bar from whatever
        // mDataList already holds.
        mViewBinding =
            LayoutFastscrollletterRecyclerviewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    fun setAllLetterAndData(
        data: ArrayList<ShortcutLetterData>, selectListener: (ShortcutLetterData) -> Unit = {},
        defaultData: ShortcutLetterData? = null
    ) {
        // Sorts the caller's list in place: star-letter entries first, the rest by
        // String.compareTo on the first letter. The sort is stable, so entries sharing a letter
        // keep their order.
        data.sortWith { o1, o2 ->
            when {
                o1.firstLetter == o2.firstLetter -> 0
                o1.firstLetter == FastScrollLetter.SpecialLetters.STAR.letter -> -1
                o2.firstLetter == FastScrollLetter.SpecialLetters.STAR.letter -> 1
                else -> o1.firstLetter.compareTo(o2.firstLetter)
            }
        }

        mDataList.clear()
        mFastScrollLetterMap.clear()
        mDataList.addAll(data)
        // Trace for A1, A2, B1: A's header goes to index 0 and A ends at 3. B's header then goes
        // to index 3, giving head A, A1, A2, head B, B1.
        data.forEach {
            var count = mFastScrollLetterMap[it.firstLetter] ?: 0
            if (count == 0) {
                val currentIndex = getCurrentIndex()
                val headData =
                    ShortcutLetterData().apply {
                        if (it.firstLetter.isNotEmpty()) {
                            firstLetter = it.firstLetter
                        }
                        isHead = true
                    }
                mDataList.add(currentIndex, headData)
                // The head item counts towards the letter's entries
                count = 1
            }
            mFastScrollLetterMap[it.firstLetter] = count + 1
        }
        mSelectListener = selectListener
        // When detached, the data is only stored for onAttachedToWindow to apply, and the default
        // scroll is skipped.
        if (isAttachedToWindow) {
            mDataAdapter.setData(mDataList)
            mDataAdapter.setOnItemSelectListener(mSelectListener)
            initFastScroller()

            defaultData?.let {
                // indexOf relies on equality of ShortcutLetterData. Index -1 or up to 5 leaves the
                // scroll alone; index 12 selects position 7, leaving five items above the default
                // entry.
                val index = mDataList.indexOf(it)
                if (index > 5) {
                    mViewBinding.recyclerview.setSelection(index - 5)
                }
            }
        }
    }
}
