/*
 * Shows a two-column picker for choosing one of a configured list of items whose names are split
 * into a head text, a number and a unit. initView groups the items under their head text in
 * mScrollerDataList and then links the scrollers: a head change reloads the time column, and a
 * time change updates the unit label. mChosenHeadIndex and mChosenTimeIndex are state shared by
 * the time adapter, both listeners and onConfirm. onConfirm joins the chosen head, time and unit
 * back into a name and stores the value of the item with exactly that name.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.CharsetUtil
import com.alnovia.sceneengine.databinding.ComponentTimeSinglePickerBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.ChooseConfItem
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.meizu.common.widget.ScrollTextView
import com.tencent.mars.xlog.Log

private const val TAG = "TimeSinglePickerComponent"

class TimeSinglePickerComponent : BaseAbilityParamComponent<DefChooseConfParam, StringValue> {

    /**
     * Index into mScrollerDataList of the selected head; initDefaultData never leaves it below 0,
     * and the head scroller's listener updates it.
     */
    private var mChosenHeadIndex = 0
    /**
     * Index into the selected head's timeList; updateTime clamps it on each head change because
     * heads can hold different numbers of times.
     */
    private var mChosenTimeIndex = 0
    /**
     * The configured items, kept so onConfirm can map a rebuilt name back to an item value; it
     * stays empty when the config has no items.
     */
    private var mChooseConfItems: List<ChooseConfItem> = mutableListOf()
    /**
     * One entry per distinct head text, in the order the heads first appear among the items.
     */
    private val mScrollerDataList = mutableListOf<TextScrollerData>()
    private lateinit var mViewBinding: ComponentTimeSinglePickerBinding

    companion object {
        private const val VISIBLE_COUNT = 5
    }

    /**
     * One head-column row with every time row that shares that head.
     */
    class TextScrollerData {
        var head = ""

        var timeList = arrayListOf<TextScrollerTimeData>()
    }

    /**
     * One time-column row; a default instance with empty time and unit serves as padding.
     */
    class TextScrollerTimeData {
        var time: String = ""
        var unit: String = ""
    }

    /**
     * Splits a name using the digit run reported by CharsetUtil.findDigit: head is the text before
     * its start index, number is the digits it returns, and unit is the text after its end index.
     * For example, a result of ("15", 3, 4) for "In 15min" yields ("In ", "15", "min"). When no
     * digits are reported, the whole name is returned as head with an empty number and unit.
     */
    private fun getSplitData(timeStr: String): Triple<String, String, String> {
        var timeStrTmp: String = timeStr
        var headStr: String = ""
        var timeValue: String = ""
        var timeUnit: String = ""
        val triple = CharsetUtil.findDigit(timeStr)
        if (triple.first.isNullOrEmpty().not()) {
            headStr = timeStr.substring(0, triple.second!!)
            timeValue = triple.first!!
            timeUnit = timeStr.substring(triple.third!! + 1)
            timeStrTmp = headStr
        }
        return Triple(timeStrTmp, timeValue, timeUnit)
    }

    /**
     * Picks the initial selection; the caller runs it only when mScrollerDataList is non-empty,
     * since index 0 is the fallback.
     */
    private fun initDefaultData() {
        // The default comes from mDefaultValueParam first, then from the config's defValue, and is
        // empty otherwise.
        val defValue: String =
            if (mDefaultValueParam?.value.isNullOrEmpty().not()) {
                mDefaultValueParam?.value!!
            } else {
                if (mConfParam.defValue.isNullOrEmpty().not()) {
                    mConfParam.defValue!!
                } else {
                    ""
                }
            }
        var defName = ""
        // The default is a value, so it is mapped to the matching item's name before splitting;
        // with no match, defName stays empty.
        mConfParam.items?.firstOrNull() { it.value == defValue }?.let { hit ->
            defName = hit.name ?: ""
        }
        val splitData = getSplitData(defName)

        mChosenHeadIndex = mScrollerDataList.indexOfFirst { it.head == splitData.first }
        if (mChosenHeadIndex < 0) {
            mChosenHeadIndex = 0
        }
        // The time is looked up only inside the chosen head, and both its number and its unit must
        // match.
        mChosenTimeIndex = mScrollerDataList[mChosenHeadIndex].timeList.indexOfFirst {
            it.time == splitData.second && it.unit == splitData.third
        }
        if (mChosenTimeIndex < 0) {
            mChosenTimeIndex = 0
        }
    }

    /**
     * Sizes the head column to fit its longest text; for example, a longest head of 4 characters
     * gets 4 times the one-character width dimension.
     */
    private fun initHeadNameScroller(headNameLength: Int) {
        val headScroller = mViewBinding.stHead
        headScroller.setTextSizes(
            resources.getDimension(R.dimen.text_scroller_selected_text_size),
            resources.getDimension(R.dimen.text_scroller_normal_text_size),
            resources.getDimension(R.dimen.text_scroller_selected_item_height),
            resources.getDimension(R.dimen.text_scroller_normal_item_height)
        )
        val layoutParams = headScroller.layoutParams

        val textWidth = (resources.getDimension(R.dimen.text_scroller_content_width_one)).toInt()
        layoutParams.width = headNameLength * textWidth
        headScroller.requestLayout()
    }

    private fun initTextScrollerData(list: List<ChooseConfItem>) {
        mScrollerDataList.clear()
        // Items with equal head text merge into one head entry, and their times keep item order.
        list.forEach { item ->
            val splitData = getSplitData(item.name)

            val timeData = TextScrollerTimeData().also {
                it.time = splitData.second
                it.unit = splitData.third
            }

            val headData = mScrollerDataList.firstOrNull { it.head == splitData.first }
            if (headData != null) {
                headData.timeList.add(timeData)
            } else {
                mScrollerDataList.add(TextScrollerData().also {
                    it.head = splitData.first
                    it.timeList.add(timeData)
                })
            }
        }

        // 补全数据
        mScrollerDataList
            .filter {
                // Heads with fewer than 3 times are padded with blank rows up to 3; for example, a
                // head with one time gets two blank rows.
                it.timeList.size < 3
            }.forEach { data ->
                val length = 3 - data.timeList.size
                if (length >= 0) {
                    for (i in 0 until length) {
                        data.timeList.add(TextScrollerTimeData())
                    }
                }
            }

        // Everything below indexes mScrollerDataList directly, so without any head the scrollers
        // are left unset.
        if (mScrollerDataList.isEmpty()) return
        // Must run before the scrollers are set up, because the time scroller's start position and
        // row count depend on the chosen head.
        initDefaultData()

        mViewBinding.stHead.setData(
            object : ScrollTextView.ItemAdapter {
                override fun getItemText(position: Int): String {
                    return mScrollerDataList[position].head
                }

                override fun onChanged(view: View, oldPos: Int, newPos: Int) {

                }
            },
            -1f,
            0,
            mScrollerDataList.size,
            VISIBLE_COUNT,
            0,
            mScrollerDataList.size,
            false
        )
        // Each head change reloads the time column for the new head.
        mViewBinding.stHead.setValueChangedListener { scroller: ScrollTextView?, oldValue: Int, newValue: Int ->
            updateTime(
                newValue
            )
        }

        val timeSize = mScrollerDataList[mChosenHeadIndex].timeList.size

        mViewBinding.stTime.setData(
            mTimeDataAdapter,
            -1f,
            mChosenTimeIndex,
            timeSize,
            VISIBLE_COUNT,
            0,
            timeSize,
            true
        )
        // Each time change refreshes the unit label shown beside the time column.
        mViewBinding.stTime.setValueChangedListener { scroller: ScrollTextView?, oldValue: Int, newValue: Int ->
            updateUnit(
                newValue
            )
        }
        val maxLen = if (mScrollerDataList.isEmpty()) 0 else mScrollerDataList.maxOf { it.head.length }
        initHeadNameScroller(maxLen)
        initTimeScrollerUI()

        mViewBinding.stHead.selectItem(mChosenHeadIndex)
        // The unit is a plain label, not a scroller, so it is set by hand for the initial
        // selection.
        mViewBinding.tvUnit.text = mScrollerDataList[mChosenHeadIndex].timeList[mChosenTimeIndex].unit

        mViewBinding.stHead.setIsDrawFading(false)
        mViewBinding.stTime.setIsDrawFading(false)
    }

    private fun initTimeScrollerUI() {
        mViewBinding.stTime.setTextSizes(
            resources.getDimension(R.dimen.text_scroller_selected_text_size),
            resources.getDimension(R.dimen.text_scroller_normal_text_size),
            resources.getDimension(R.dimen.text_scroller_selected_item_height),
            resources.getDimension(R.dimen.text_scroller_normal_item_height)
        )
    }

    /**
     * Switches the time column to the head at newValue. mChosenHeadIndex is set first because
     * mTimeDataAdapter reads it when the scroller asks for row text.
     */
    private fun updateTime(newValue: Int) {
        mChosenHeadIndex = newValue
        val size = mScrollerDataList[newValue].timeList.size
        if (mChosenTimeIndex < 0) {
            mChosenTimeIndex = 0
        }
        // The previous time index is kept when it fits and is otherwise clamped to the last row;
        // for example, index 4 under a new head with 3 times becomes 2.
        if (mChosenTimeIndex >= size) {
            mChosenTimeIndex = size - 1
        }
        mViewBinding.stTime.setData(
            mTimeDataAdapter,
            -1f,
            mChosenTimeIndex,
            size,
            VISIBLE_COUNT,
            0,
            size,
            false
        )
        mViewBinding.tvUnit.text = mScrollerDataList[mChosenHeadIndex].timeList[mChosenTimeIndex].unit
        mViewBinding.stTime.selectItem(mChosenTimeIndex)
        Log.d(TAG, "updateTime newValue: $newValue, mChosenTimeIndex: $mChosenTimeIndex")
    }

    /**
     * Records the time row at newValue within the current head and shows its unit.
     */
    private fun updateUnit(newValue: Int) {
        Log.d(TAG, "stTime Changing newValue: $newValue")
        val list = mScrollerDataList[mChosenHeadIndex].timeList
        mChosenTimeIndex = newValue
        mViewBinding.tvUnit.text = list[mChosenTimeIndex].unit
    }

    /**
     * Reads from whichever head is chosen at call time, so one adapter serves every head.
     */
    private val mTimeDataAdapter = object : ScrollTextView.ItemAdapter {

        override fun onChanged(view: View, oldPos: Int, newPos: Int) {
        }

        override fun getItemText(position: Int): String {
            return mScrollerDataList[mChosenHeadIndex].timeList[position].time
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The inflate and addView steps are guarded so they happen once; later calls only rebuild the
     * data.
     */
    override fun initView() {
        if (!this::mViewBinding.isInitialized) {
            mViewBinding = ComponentTimeSinglePickerBinding.inflate(LayoutInflater.from(context), this, false)
        }
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        // With null items nothing is built, and mChooseConfItems stays empty.
        mConfParam.items?.let {
            mChooseConfItems = it
            initTextScrollerData(it)
        }
        // An empty item list reports the selection as invalid.
        dispatchSelectedValueValid(mChooseConfItems.isNotEmpty())
    }

    /**
     * Joins the chosen head, number and unit and finds the item whose name equals that text; for
     * example, "In " + "15" + "min" matches an item named "In 15min". A name without digits also
     * matches, since its head is the whole name and its time and unit are empty.
     */
    override fun onConfirm() {
        super.onConfirm()

        val headStr = mScrollerDataList[mChosenHeadIndex].head
        val timeStr = mScrollerDataList[mChosenHeadIndex].timeList[mChosenTimeIndex].time
        val timeUnitStr = mScrollerDataList[mChosenHeadIndex].timeList[mChosenTimeIndex].unit

        val hitItem: ChooseConfItem? = mChooseConfItems.firstOrNull() {
            headStr + timeStr + timeUnitStr == it.name
        }

        // A blank padding row matches no item, so nothing is dispatched for it.
        hitItem?.let {
            mValueParam.value = it.value
            dispatchSelectedValue()
        }
    }
}
