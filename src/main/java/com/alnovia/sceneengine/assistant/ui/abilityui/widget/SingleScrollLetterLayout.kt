/*
 * Shows a list of ScrollLetterData grouped by first letter, with a header row before each group,
 * beside a FastScrollLetter index bar. Callers pass items to setAllLetterAndData, which sorts
 * them, builds the grouped row list and a map of row counts per letter. On first attach,
 * onAttachedToWindow inflates the views. On later attaches it pushes the list, listener and index
 * to them again. A scroll listener keeps the bar's current letter in step with the top visible
 * row.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.MySingleScrollLetterAdapter
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.ScrollLetterData
import com.alnovia.sceneengine.databinding.LayoutFastscrollletterRecyclerviewBinding
import com.meizu.common.fastscrollletter.FastScrollLetter

class SingleScrollLetterLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    lateinit var mViewBinding: LayoutFastscrollletterRecyclerviewBinding

    /**
     * The bar always shows this fixed alphabet, whether or not a letter has items; the overlay
     * letters come from mFastScrollLetterMap instead.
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
    val mDataList = ArrayList<ScrollLetterData>()
    /**
     * Maps each letter to the row count of its group, header included. It keeps insertion order,
     * which after sorting is display order.
     */
    private val mFastScrollLetterMap = LinkedHashMap<String, Int>()
    private lateinit var mDataAdapter: MySingleScrollLetterAdapter
    private var mSelectListener: (ScrollLetterData) -> Unit = {

    }
    /**
     * True while the list is being dragged or is settling; false only when it is idle.
     */
    var isScrolling = false

    /**
     * Sums the row counts of every group so far, which gives the index in mDataList just past the
     * last counted group, where the next header belongs.
     */
    private fun getCurrentIndex(): Int {
        var index = 0
        for (num in mFastScrollLetterMap.values) {
            index += num
        }
        return index
    }

    private fun initFastScroller() {
        mViewBinding.fastscrollLetter.setListView(mViewBinding.recyclerview)
        mViewBinding.fastscrollLetter.setLetterGroups(mFastScrollLetterMap)
        // Overlay letters list only letters that have items, in group order.
        mViewBinding.fastscrollLetter.setOverlayLetters(ArrayList<String>().apply { addAll(mFastScrollLetterMap.keys.toList()) })
        mViewBinding.fastscrollLetter.setNavigationLetters(ArrayList<String>().apply { addAll(mAllLettersWithFavorites) })
        if (mFastScrollLetterMap.keys.isNotEmpty()) {
            mViewBinding.fastscrollLetter.navigationLayout.setCurrentLetter(mFastScrollLetterMap.keys.first())
        }
        // Returns the offset unchanged, so no extra shift is applied.
        mViewBinding.fastscrollLetter.setOffsetCallBack { _, offset ->
            offset
        }
    }

    private fun initView() {
        if (context == null) {
            return
        }
        mDataAdapter = MySingleScrollLetterAdapter(context).apply {
            setData(mDataList)
            setOnItemSelectListener(mSelectListener)
        }
        mViewBinding.recyclerview.adapter = mDataAdapter
        mViewBinding.recyclerview.setTopOverScrollEnable(false)
        mViewBinding.recyclerview.setBottomOverScrollEnable(false)
        val linearLayoutManager = LinearLayoutManager(context)
        mViewBinding.recyclerview.layoutManager = linearLayoutManager
        mViewBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns a negative value when no row is visible, so
                // the lookup is skipped then.
                if (firstVisibleItemPosition >= 0) {
                    val data = mDataList[firstVisibleItemPosition]
                    mViewBinding.fastscrollLetter.navigationLayout.updateCurrentLetter(0, data.firstLetter)
                }
            }
        })
        initFastScroller()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A later attach skips inflating and pushes the stored state again, because data set while
        // detached never reached the adapter. The isInitialized check covers an early return from
        // initView.
        if (!::mViewBinding.isInitialized) {
            mViewBinding = LayoutFastscrollletterRecyclerviewBinding.inflate(
                LayoutInflater.from(context), this, true
            )
            initView()
        } else if (::mDataAdapter.isInitialized) {
            mDataAdapter.setData(mDataList)
            mDataAdapter.setOnItemSelectListener(mSelectListener)
            initFastScroller()
        }
    }

    fun setAllLetterAndData(
        data: ArrayList<ScrollLetterData>,
        selectListener: (ScrollLetterData) -> Unit = {},
        defaultData: ScrollLetterData? = null
    ) {
        // Star items sort first, and other letters follow String.compareTo. Equal letters compare
        // as 0, so the stable sort keeps their given order and each letter forms one contiguous
        // run, which the header insertion below relies on.
        data.sortWith { o1, o2 ->
            if (o1.firstLetter == o2.firstLetter) {
                return@sortWith 0
            } else if (o1.firstLetter == FastScrollLetter.SpecialLetters.STAR.letter) {
                return@sortWith -1
            } else if (o2.firstLetter == FastScrollLetter.SpecialLetters.STAR.letter) {
                return@sortWith 1
            } else {
                return@sortWith o1.firstLetter.compareTo(o2.firstLetter)
            }
        }
        mDataList.clear()
        mFastScrollLetterMap.clear()
        mDataList.addAll(data)
        // Example: sorted A1, A2, B1. A1 inserts a header at 0 and sets A=2. A2 sets A=3. B1
        // inserts a header at index 3, giving hA, A1, A2, hB, B1.
        data.forEachIndexed { _, i ->
            val count = mFastScrollLetterMap[i.firstLetter] ?: 0
            if (count == 0) {
                //首次
                mDataList.add(getCurrentIndex(), ScrollLetterData().let {
                    val firstLetter = i.firstLetter
                    if (firstLetter.isNotEmpty()) {
                        it.firstLetter = firstLetter
                    }
                    it.isHead = true
                    it
                })
                // the header row plus the first item of this letter
                mFastScrollLetterMap[i.firstLetter] = 2
            } else {
                mFastScrollLetterMap[i.firstLetter] = count + 1
            }
        }
        mSelectListener = selectListener
        // While detached, only the fields are updated; onAttachedToWindow applies them.
        if (isAttachedToWindow) {
            mDataAdapter.setData(mDataList, defaultData)
            mDataAdapter.setOnItemSelectListener(mSelectListener)
            initFastScroller()
            defaultData?.let { defaultItem ->
                val position = mDataList.indexOf(defaultItem)
                // Calls setSelection with the position minus five, e.g. position 12 passes 7.
                // Positions up to 5 are left as they are.
                if (position > 5)
                    mViewBinding.recyclerview.setSelection(position - 5)
            }
        }
    }
}
