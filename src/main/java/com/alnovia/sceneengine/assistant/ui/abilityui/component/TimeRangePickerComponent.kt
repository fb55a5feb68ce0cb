/*
 * Lets the user pick a start and an end time with two 24-hour pickers, and returns the range as an
 * ability parameter value. initView inflates the layout, adjusts the pickers' inner views and
 * calls initData. initData parses the default value into a mutable TimeRange, seeds both pickers
 * from it and attaches listeners that write each change back into it. onConfirm formats that
 * shared TimeRange and dispatches it, so it must run after initView has assigned timeRange.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.ReflectionUtils
import com.alnovia.sceneengine.databinding.ComponentTimeRangePickerBinding
import com.alnovia.sceneengine.engine.TimeInfoType
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.TimeConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.meizu.common.widget.TimePicker
import java.text.DecimalFormat

private const val TAG = "MySceneFragment"

class TimeRangePickerComponent : BaseAbilityParamComponent<TimeConfParam, TimeValueParam> {
    private lateinit var mViewBinding: ComponentTimeRangePickerBinding
    /**
     * Pads every number to two digits, for example 7 becomes "07".
     */
    private val mDecimalFormat = DecimalFormat("00")

    /**
     * This is assigned only in initData; reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timeRange: TimeRange
    
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0):
            super(context, attrs, defStyleAttr, defStyleRes)
    
    /**
     * Gives minutes since midnight, for example 8:30 gives 510.
     */
    private  fun getMinutes(hour: Int, minute: Int): Int {
        return hour * 60 + minute
    }
    
    /**
     * An end that is not later than the start is shown as falling on the next day, and equal times
     * count as well. For example, 22:00 to 06:00 compares 360 <= 1320 and gives VISIBLE.
     */
    private fun getNextDayVisibility(): Int {
        val visibility = getMinutes(timeRange.endHour, timeRange.endMin)  <= getMinutes(timeRange.startHour, timeRange.startMin)
        if (visibility) return View.VISIBLE
        return View.GONE
    }
    
    
    /**
     * The listeners are attached after the pickers are seeded, and each one keeps timeRange and
     * the next-day label in step with the picker.
     */
    private fun initData() {
        timeRange = parseTimeRange(mDefaultValueParam?.value)
        mViewBinding.timeStart.apply {
            currentHour = timeRange.startHour
            currentMinute = timeRange.startMin
        }
        mViewBinding.timeEnd.apply {
            currentHour = timeRange.endHour
            currentMinute = timeRange.endMin
        }
        mViewBinding.tvNextDay.visibility = getNextDayVisibility()
        //开始时间监听
        mViewBinding.timeStart.setOnTimeChangedListener { _, hourOfDay, minute ->
            timeRange.startHour = hourOfDay
            timeRange.startMin = minute
            mViewBinding.tvNextDay.visibility = getNextDayVisibility()
        }
        mViewBinding.timeEnd.setOnTimeChangedListener { _, hourOfDay, minute ->
            timeRange.endHour = hourOfDay
            timeRange.endMin = minute
            mViewBinding.tvNextDay.visibility = getNextDayVisibility()
        }

    }
    
    
    /**
     * Any string that contains "-" is split on it; otherwise it is split on "~". For example,
     * "08:00 ~ 17:30" gives 8, 0, 17 and 30 after trimming. Null, empty or wrongly shaped input
     * gives 00:00–00:00, while non-numeric parts throw NumberFormatException from toInt. Hours and
     * minutes are not range-checked.
     */
    private fun parseTimeRange(timeRangeStr: String?): TimeRange {
        if (timeRangeStr.isNullOrEmpty()) return TimeRange(0, 0, 0, 0)
        //分隔符可能是 "-" 或者 "~" ，需要分别判断是哪个
        val separator = if (timeRangeStr.contains("-")) "-" else "~"
        
        val split = timeRangeStr.split(separator)
        if (split.size != 2) return TimeRange(0, 0, 0, 0)
        
        val startTime = split[0].split(":")
        val endTime = split[1].split(":")
        
        if (startTime.size != 2 || endTime.size != 2) return TimeRange(0, 0, 0, 0)
        
        return TimeRange(
            startHour = startTime[0].trim().toInt(),
            startMin = startTime[1].trim().toInt(),
            endHour = endTime[0].trim().toInt(),
            endMin = endTime[1].trim().toInt()
        )
    }
    
    /**
     * The fields are var so that the picker listeners can update one shared instance in place.
     */
    data class TimeRange(
        var startHour: Int,   // 开始时间点的小时
        var startMin: Int,    // 开始时间点的分钟
        var endHour: Int,     // 结束时间点的小时
        var endMin: Int       // 结束时间点的分钟
    )
    
    /**
     * The view must already have layout params, which are rewritten with the dp_60 width.
     */
    private fun updateScrollWidth(picker: View) {
        val lp: ViewGroup.LayoutParams = picker.layoutParams
        
        lp.width = context.resources.getDimensionPixelOffset(R.dimen.dp_60)
        picker.layoutParams = lp
    }
    
    /**
     * 调整时间选择器时、分滚轮的宽度和单位的左边距
     */
    private fun updateTimePickerUI(picker: TimePicker) {
        // Private TimePicker fields are read by name, and any field that comes back null is
        // skipped.
        val hourPickerScroller = ReflectionUtils.getField(TimePicker::class.java, "mHourPicker", picker) as View?
        if (hourPickerScroller != null) {
            updateScrollWidth(hourPickerScroller)
        }
        val minutePickerScroller =
            ReflectionUtils.getField(TimePicker::class.java, "mMinutePicker", picker) as View?
        if (minutePickerScroller != null) {
            updateScrollWidth(minutePickerScroller)
        }
        val hourUnit = ReflectionUtils.getField(TimePicker::class.java, "mHourUnit", picker) as View?
        if (hourUnit != null) {
            updateUnitMargin(hourUnit)
        }
    
        val minuteUnit = ReflectionUtils.getField(TimePicker::class.java, "mMinuteUnit", picker) as View?
        if (minuteUnit != null) {
            updateUnitMargin(minuteUnit)
        }
    }
    
    private fun updateUnitMargin(view: View) {
        val layoutParams = view.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
            context.resources.getDimensionPixelOffset(R.dimen.dp_60)
        view.layoutParams = layoutParams
    }
    
    /**
     * The base result is ignored, so a default is always reported.
     */
    override fun hasDefaultValue(): Boolean {
        super.hasDefaultValue()
        return true
    }
    
    override fun initView() {
        mViewBinding = ComponentTimeRangePickerBinding.inflate(
            LayoutInflater.from(context),
            this, false
        )
        mViewBinding.tvTitle.text = mParam.name
        // The inflated root is added only when the component has no children yet.
        if(childCount ==0){
            addView(mViewBinding.root)
        }
        // 24-hour mode is set before the layout tweaks and before initData seeds the hours.
        mViewBinding.timeStart.setIs24HourView(true)
        updateTimePickerUI(mViewBinding.timeStart)
        mViewBinding.timeEnd.setIs24HourView(true)
        updateTimePickerUI(mViewBinding.timeEnd)
        initData()

    }
    
    //hh:mm ~ hh:mm
    override fun onConfirm() {
        super.onConfirm()
        // The start and end are padded, then joined with " ~ ", which parseTimeRange can read
        // back. For example, 8:00 and 17:30 give "08:00 ~ 17:30".
        val startH: String = mDecimalFormat.format(timeRange.startHour)
        val startM: String = mDecimalFormat.format(timeRange.startMin)
        val endH: String = mDecimalFormat.format(timeRange.endHour)
       
        
        // trimIndent strips the raw string's leading and trailing blank lines and its indentation,
        // which leaves a single line.
        val filterTimeChar = """
            $startH:$startM ~ $endH:${mDecimalFormat.format(timeRange.endMin)}
        """.trimIndent()
        
        mValueParam.value = filterTimeChar
        // The value is tagged as a time period before it is dispatched.
        mValueParam.type = TimeInfoType.TIME_PERIOD.type
        Log.d(TAG, "onConfirm: ${mValueParam.value}")
        // Dispatch comes after value and type are set, so listeners receive the finished
        // parameter.
        dispatchSelectedValue()
    }
}
