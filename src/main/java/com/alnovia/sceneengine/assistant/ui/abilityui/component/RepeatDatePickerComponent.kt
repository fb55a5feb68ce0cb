/*
 * Lets the user pick a repeat rule for an ability parameter and writes it into mValueParam as a
 * type code plus a list of config strings. A click on the repeat row opens a single-choice list of
 * the types in mRepeatTypeList. Types that need details then open a weekday, month-grid or
 * solar/lunar date dialog, whose callback fills mSelectedWeekdayList, mSelectedMonthDayList or the
 * trigger date fields. Every confirmed path ends in updateShowText, which copies those fields into
 * mValueParam through initValueParam, shows the resulting text and reports whether the value is
 * valid. initView must run before any dialog, because it inflates the binding that updateShowText
 * writes to.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import calendarview.MonthView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.databinding.ComponentRepeatDatePickerBinding
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.meizu.common.widget.WeekdayPicker
import com.meizu.common.widget.LunarDatePickerDialog
import com.meizu.common.widget.SimpleDatePickerDialog
import flyme.support.v7.app.AlertDialog
import java.util.Calendar
import java.util.HashMap
import smoothpath.LunarUtil
import smoothpath.CalendarContextWrapper

/**
 * Holds the chosen rule in mRepeatType and the per-type selections in private fields until
 * updateShowText commits them to mValueParam.
 */
class RepeatDatePickerComponent : BaseAbilityParamComponent<EmptyConfParam, DateRepeatValueParam> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    companion object {
        private const val TAG = "RepeatDatePickerComponent"
    }

    private lateinit var mViewBinding: ComponentRepeatDatePickerBinding

    /**
     * The list dialog shows these titles in this order, and its `which` index picks from this
     * array. When no default value is given, initView selects entry 0.
     */
    private val mRepeatTypeList = arrayOf(
        DateTimeRepeatInfoType.EVERYDAY,
        DateTimeRepeatInfoType.WORKDAY,
        DateTimeRepeatInfoType.HOLIDAY,
        DateTimeRepeatInfoType.DAY_OF_WEEK,
        DateTimeRepeatInfoType.DAY_OF_MONTH,
        DateTimeRepeatInfoType.DAY_OF_YEAR
    )

    /**
     * Set by the list dialog, or by initView when there is no default. initValueParam
     * force-unwraps it, so updateShowText may only run after it is set.
     */
    private var mRepeatType: DateTimeRepeatInfoType? = null

    /**
     * 选中的月中日期 DateTimeRepeatInfoType#DAY_OF_MONTH
     */
    private val mSelectedMonthDayList = mutableListOf<String>()

    /**
     * 选中的周中日期 DateTimeRepeatInfoType#DAY_OF_WEEK
     */
    private var mSelectedWeekdayList =
        booleanArrayOf(false, false, false, false, false, false, false)
    /**
     * Parallel to sWeekdaySelectDayList: the weekday at index i owns the bit at index i of that
     * list.
     */
    private val sWeekdayList = listOf(
        Calendar.MONDAY,
        Calendar.TUESDAY,
        Calendar.WEDNESDAY,
        Calendar.THURSDAY,
        Calendar.FRIDAY,
        Calendar.SATURDAY,
        Calendar.SUNDAY
    )
    /**
     * Bit masks for WeekdayPicker. For example, configInfo ["2","4"] (Calendar.MONDAY and
     * WEDNESDAY) gives indices 0 and 2, so the mask is 1 or 4 = 5.
     */
    private val sWeekdaySelectDayList = listOf(1, 2, 4, 8, 16, 32, 64)

    /**
     * 选中的日期
     */
    private var triggerYear = 0
    /**
     * Month is zero-based like Calendar.MONTH, so the 15th of the first month is stored as
     * "y/0/15".
     */
    private var triggerMonth = 0
    private var triggerDay = 0

    private fun getShowText(): String {
        return mValueParam.getShowValue(mConfParam)
    }

    private fun getTitle(type: DateTimeRepeatInfoType): String {
        // Only the type already stored in mValueParam shows its full value text; every other type
        // shows its plain title.
        return if (type.type == mValueParam.type) {
            // 当前选中的需要直接获取显示文字
            getShowText()
        } else type.title
    }

    private fun initValueParam() {
        mValueParam.type = mRepeatType!!.type
        // EVERYDAY, WORKDAY and HOLIDAY change only the type and leave configInfo as it was.
        when (mRepeatType) {
            DateTimeRepeatInfoType.DAY_OF_WEEK -> {
                val selectedList = mutableListOf<String>()
                // [true,false,true,false,false,false,false] becomes ["2","4"], the Calendar
                // constants for Monday and Wednesday.
                mSelectedWeekdayList.forEachIndexed { index, result ->
                    if (result) selectedList.add(sWeekdayList[index].toString())
                }
                mValueParam.configInfo = selectedList
            }

            DateTimeRepeatInfoType.DAY_OF_MONTH -> {
                // A copy is stored, so the clear() in showMonthDialog does not change the
                // committed value.
                mValueParam.configInfo = mSelectedMonthDayList.toMutableList()
            }

            DateTimeRepeatInfoType.ONE_DAY,
            DateTimeRepeatInfoType.DAY_OF_YEAR -> {
                // ONE_DAY and DAY_OF_YEAR share the "year/month/day" format, which showDateDialog
                // and showDatePickerDialog parse back.
                mValueParam.configInfo = mutableListOf("$triggerYear/$triggerMonth/$triggerDay")
            }

            else -> {}
        }
    }

    private fun showChooseRepeatDateDialog() {
        // -1 leaves no item preselected. indexOfFirst also returns -1 when the stored type is not
        // in mRepeatTypeList.
        var selectIndex = -1
        mValueParam.type?.let {
            selectIndex = mRepeatTypeList.indexOfFirst { repeatType ->
                repeatType.type == mValueParam.type
            }
        }
        val builder = AlertDialog.Builder(context)
        val items = mRepeatTypeList.map {
            it.title
        }.toTypedArray()
        builder.setSingleChoiceItems(items, selectIndex) { dialog, which ->
            dialog.dismiss()
            val repeatType = mRepeatTypeList[which]
            mRepeatType = repeatType
            // mRepeatType changes at once, but for the four types with sub-dialogs mValueParam
            // changes only when that dialog confirms. Cancelling keeps the old value.
            when (mRepeatType) {
                // 选择周
                DateTimeRepeatInfoType.DAY_OF_WEEK -> {
                    showWeekdayDialog()
                }

                // 选择日期
                DateTimeRepeatInfoType.DAY_OF_MONTH -> {
                    showMonthDialog()
                }

                DateTimeRepeatInfoType.ONE_DAY -> {
                    showDateDialog()
                }

                DateTimeRepeatInfoType.DAY_OF_YEAR -> {
                    showDatePickerDialog()
                }

                // 这里无需选择
                else -> updateShowText()
            }
        }.create().show()
    }

    private fun showDateDialog() {

        // 0 年 1 月 2 日
        val initValue: Array<Int> = if (mValueParam.type == DateTimeRepeatInfoType.ONE_DAY.type) {
            // Reads back the stored "year/month/day" string. A null configInfo or a malformed
            // entry throws here.
            mValueParam.configInfo!![0].split("/").toTypedArray()
                .run { arrayOf(get(0).toInt(), get(1).toInt(), get(2).toInt()) }
        } else {
            val currentCalendar = Calendar.getInstance()
            val day = currentCalendar.get(Calendar.DATE)
            // Calendar.MONTH is zero-based, which matches the stored format and the trigger
            // fields.
            val month = currentCalendar.get(Calendar.MONTH)
            val year = currentCalendar.get(Calendar.YEAR)
            arrayOf(year, month, day)
        }
        val builder = SimpleDatePickerDialog(
            context,
            { year, monthOfYear, dayOfMonth ->
                triggerYear = year
                triggerMonth = monthOfYear
                triggerDay = dayOfMonth
                updateShowText()
            },
            initValue[0],
            initValue[1],
            initValue[2]
        )
        // Passes the current moment as the minimum date.
        builder.setMinDateOf(arrayListOf(Calendar.getInstance()))
        builder.setTitle(getTitle(DateTimeRepeatInfoType.ONE_DAY))
        builder.show()
    }

    /**
     * 选中日期
     */
    private fun showDatePickerDialog() {
        // A stored date is reused only when the saved rule is DAY_OF_YEAR. Otherwise the picker
        // starts at today.
        val initValue =
            if (mValueParam.type == DateTimeRepeatInfoType.DAY_OF_YEAR.type) mValueParam.configInfo?.get(
                0
            ) else null

        val initDate: Array<Int> = if (initValue != null) {
            initValue.split("/").toTypedArray().run {
                Log.d(TAG, "showDatePickerDialog: initValue = ${mValueParam.configInfo}")
                arrayOf(get(0).toInt(), get(1).toInt(), get(2).toInt())
            }
        } else {
            val currentCalendar = Calendar.getInstance()
            val day = currentCalendar.get(Calendar.DATE)
            val month = currentCalendar.get(Calendar.MONTH)
            val year = currentCalendar.get(Calendar.YEAR)
            arrayOf(year, month, day)
        }
        val builder = LunarDatePickerDialog(
            context,
            { picker, year, month, day ->
                Log.d(
                    TAG,
                    "showDatePickerDialog: callback date = $year-$month-$day, isLunar = ${picker.isLunar()}"
                )
                // The lunar flag goes to both the repeat type object and the value param, while
                // the trigger fields always hold a solar date.
                mRepeatType?.isLunar = picker.isLunar()
                mValueParam.isLunar = picker.isLunar()
                if (picker.isLunar()) {
                    // 农历
                    val leapMonth: Int = LunarUtil.getLeapMonth(year)
                    Log.d(TAG, "showDatePickerDialog: leapMonth = $leapMonth")
                    // 闰月及其之后的月份序号减一
                    val real = if (leapMonth != 0 && month >= leapMonth) month - 1 else month
                    val solar: IntArray = LunarUtil.toSolar(
                        year,
                        real + 1, day,
                        leapMonth != 0 && leapMonth == month
                    )
                    triggerYear = solar[0]
                    // toSolar returns a one-based month, so one is subtracted to keep the
                    // zero-based trigger format.
                    triggerMonth = solar[1] - 1
                    triggerDay = solar[2]
                    Log.d(
                        TAG,
                        "showDatePickerDialog: to solar $triggerYear-$triggerMonth-$triggerDay"
                    )
                } else {
                    triggerYear = year
                    triggerMonth = month
                    triggerDay = day

                }
                updateShowText()
            },
            initDate[0],
            initDate[1],
            initDate[2]
        )
        // Opens in lunar mode when the current value was saved as lunar.
        builder.setLunar(mValueParam.isLunar, false)
        builder.show()
    }

    private fun showMonthDialog() {
        val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        // The grid is fixed to month 0 of the current year. Only the tapped day number is kept,
        // never the month or year.
        val monthView = MonthView(CalendarContextWrapper.wrap(context))
        monthView.isClickable = true
        val monthParams = HashMap<String, Any?>()
        monthParams["year"] = currentYear
        monthParams["month"] = 0
        monthView.setMonthParams(monthParams)
        val monthDays =
            if (mValueParam.type == DateTimeRepeatInfoType.DAY_OF_MONTH.type) mValueParam.configInfo else null
        // Only the first stored day is preselected, and a non-numeric entry throws.
        val selectDay = if (!monthDays.isNullOrEmpty()) monthDays[0].toInt() else -1
        monthView.setSelectedDay(selectDay)
        // Seeds the list with the current day, so confirming without a tap keeps the old choice.
        mSelectedMonthDayList.clear()
        if (selectDay != -1) mSelectedMonthDayList.add(selectDay.toString())
        monthView.setOnDayClickListener { _, calendarDay ->
            mSelectedMonthDayList.clear()
            calendarDay?.let {
                mSelectedMonthDayList.add(it.getDay().toString())
            }
        }
        AlertDialog.Builder(context)
            .setTitle(getTitle(DateTimeRepeatInfoType.DAY_OF_MONTH))
            .setView(monthView)
            .setPositiveButton(R.string.confirm) { dialog, _ ->
                dialog.cancel()
                // updateShowText reads mSelectedMonthDayList. After a cancel the list may differ
                // from mValueParam until the next confirm.
                updateShowText()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    /**
     * 展示周几的选择
     */
    private fun showWeekdayDialog() {
        var initValue = 0
        if (mValueParam.type == DateTimeRepeatInfoType.DAY_OF_WEEK.type) {
            // An unknown value makes indexOf return -1, and the lookup throws. The catch keeps the
            // bits already ORed into initValue.
            try {
                mValueParam.configInfo?.forEach {
                    initValue = initValue or sWeekdaySelectDayList[sWeekdayList.indexOf(it.toInt())]
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_weekday, null)
        val weekdayPicker = view.findViewById<WeekdayPicker>(R.id.week_picker)
        weekdayPicker.setFirstDayOfWeek(Calendar.MONDAY)
        weekdayPicker.setSelectedDays(initValue)
        AlertDialog.Builder(context)
            .setTitle(R.string.self_make)
            .setView(view)
            .setPositiveButton(R.string.confirm) { dialog, _ ->
                dialog.cancel()
                // Replaces the whole array with the picker's current state, which initValueParam
                // then reads by index.
                mSelectedWeekdayList = weekdayPicker.getSelectedArray()
                updateShowText()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    private fun updateShowText() {
        initValueParam()
        val showText = getShowText()
        mViewBinding.tvDes.visibility = View.VISIBLE
        mViewBinding.tvDes.text = showText
        // The value counts as valid only when the generated text is non-empty.
        dispatchSelectedValueValid(showText.isNotEmpty())
    }

    override fun initView() {
        mViewBinding =
            ComponentRepeatDatePickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        // Adds the root only to an empty container, so it is not added twice.
        if (childCount == 0) {
            addView(mViewBinding.root)
        }

        mViewBinding.layoutChooseRepeat.setOnClickListener {
            showChooseRepeatDateDialog()
        }
        // A default value is shown and adopted as is, and mRepeatType stays null. Without a
        // default, the first type is committed through updateShowText.
        mDefaultValueParam?.let {
            mViewBinding.tvDes.visibility = View.VISIBLE
            mViewBinding.tvDes.text = it.getShowValue(mConfParam)
            mValueParam = it
        } ?: (mRepeatTypeList[0].run {
            mRepeatType = this
            updateShowText()
        })
    }

    override fun onConfirm() {
        super.onConfirm()
        // Dispatches the current mValueParam after the base confirm logic has run.
        dispatchSelectedValue()
    }

}
