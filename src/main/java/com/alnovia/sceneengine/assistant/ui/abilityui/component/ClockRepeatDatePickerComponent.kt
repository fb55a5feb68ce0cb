/*
 * Lets the user pick how a clock action repeats and stores the choice in the inherited value
 * param. initView builds the row and may load a default value; tapping the row opens a
 * single-choice dialog whose pick sets mRepeatType. updateShowText then rebuilds the type and
 * configInfo of mValueParam, refreshes the description and reports whether the value is usable.
 * onConfirm sends the final value on.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.databinding.ComponentRepeatDatePickerBinding
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.meizu.common.widget.WeekdayPicker

import flyme.support.v7.app.AlertDialog

import java.util.Calendar

class ClockRepeatDatePickerComponent :
    BaseAbilityParamComponent<EmptyConfParam, DateRepeatValueParam> {

    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Set only in initView, so updateShowText must not run before initView.
     */
    private lateinit var mViewBinding : ComponentRepeatDatePickerBinding
    private var mRepeatType: DateTimeRepeatInfoType? = null
    /**
     * The order is the dialog's item order: the index the dialog returns is used directly as an
     * index into this array.
     */
    private val mRepeatTypeList = arrayOf(
        DateTimeRepeatInfoType.ONE_TIME,
        DateTimeRepeatInfoType.EVERYDAY,
        DateTimeRepeatInfoType.MONDAY_TO_FRIDAY
    )

    // Trigger_day
    private var triggerMonth =0
    private var triggerYear =0
    private var triggerDay =0

    // 存储当前选择的每月日期
    private val mSelectedMonthDayList = ArrayList<String>()

    // 持有当前选择的每周星期
    private var mSelectedWeekdayList = booleanArrayOf(false, false, false, false, false, false, false)

    // 星期的数字字符串
    private val sWeekdayList = listOf(2, 3, 4, 5, 6, 7, 1)

    // 每周指定星期日的 bit
    private val sWeekdaySelectDayList = listOf(1, 2, 4, 8, 16, 32, 64)

    private fun getShowText(): String {
        return mValueParam.getShowValue(mConfParam)
    }

    private fun initValueParam() {
        // Needs mRepeatType to be set first; the dialog callback sets it just before calling
        // updateShowText.
        mValueParam.type = mRepeatType!!.type
        val list = ArrayList<String>()
        when (mRepeatType) {
            // 每周指定星期日
            DateTimeRepeatInfoType.DAY_OF_WEEK -> {
                // Index 0 is Monday, matching sWeekdayList: if indices 0 and 6 are selected,
                // configInfo becomes ["2", "1"], the Calendar numbers for Monday and Sunday.
                mSelectedWeekdayList.forEachIndexed { index, selected ->
                    if (selected) {
                        list.add(sWeekdayList[index].toString())
                    }
                }
                mValueParam.configInfo = list
            }
            // 每月指定日
            DateTimeRepeatInfoType.DAY_OF_MONTH -> {
                mValueParam.configInfo = mSelectedMonthDayList
            }
            // 指定的一天
            DateTimeRepeatInfoType.ONE_DAY -> {
                // Joined with no zero padding; with the fields left at their defaults this gives
                // "0/0/0".
                mValueParam.configInfo = mutableListOf(triggerYear.toString() +"/"+triggerMonth+"/"+triggerDay)
            }
            else -> {}
        }
    }

    /**
     * 显示选择重复类型弹窗
     */
    private fun showChooseRepeatDateDialog(){
        val selectTypeInt = mValueParam.type
        var selectIndex = -1
        selectTypeInt?.let{
            // indexOfFirst gives -1 when the stored type is not one of the three listed, so the
            // dialog opens with nothing checked.
            selectIndex = mRepeatTypeList.indexOfFirst { type -> type.type == it }
        }
        AlertDialog.Builder(context).setSingleChoiceItems(
            mRepeatTypeList.map {it.title}.toTypedArray(),
            selectIndex
        ){
            dialog,which ->
            dialog.dismiss()
            // which is the position in the titles built from mRepeatTypeList, so the two lists
            // stay aligned.
            mRepeatType = mRepeatTypeList[which]
            updateShowText()
        }.create().show()
    }

    /**
     * 显示选择一周中的哪些天
     */
    private fun showWeekdayDialog(){
        var selectedDay = 0
        if (mValueParam.type!= null && mValueParam.type == DateTimeRepeatInfoType.DAY_OF_WEEK.type) {
            mValueParam.configInfo?.let{weekdays->
                weekdays.forEach {
                    selectedDay = selectedDay or sWeekdaySelectDayList[sWeekdayList.indexOf(it.toInt())]
                }
            }
        }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_weekday, null)
        val weekdayPicker = view.findViewById<WeekdayPicker>(R.id.week_picker)
        weekdayPicker.firstDayOfWeek = Calendar.MONDAY
        weekdayPicker.setSelectedDays(selectedDay)
        AlertDialog.Builder(context)
            .setTitle(R.string.self_make).setView(view)
            .setPositiveButton(R.string.confirm) { dialog, _ ->
                dialog.cancel()
                mSelectedWeekdayList = weekdayPicker.selectedArray
                updateShowText()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    private fun updateShowText(){
        initValueParam()
        // The text is read only after initValueParam has written the new type and configInfo.
        val showText = getShowText()
        mViewBinding.tvDes.visibility = View.VISIBLE
        mViewBinding.tvDes.text = showText
        // 数据能提供非空值，显示已选择
        dispatchSelectedValueValid(
            showText.isNotEmpty()
        )
    }

    override fun initView() {
        mViewBinding = ComponentRepeatDatePickerBinding.inflate(LayoutInflater.from(context),this,false)
        mViewBinding.tvTitle.text = mParam.name
        // Keeps a repeated initView call from adding a second copy of the row.
        if (childCount ==0) {
            addView(mViewBinding.root)
        }
        mViewBinding.layoutChooseRepeat.setOnClickListener {
            showChooseRepeatDateDialog()
        }



        // A default value takes the place of mValueParam and sets the description text, but no
        // validity is dispatched here.
        mDefaultValueParam?.let {
            mViewBinding.tvDes.visibility = View.VISIBLE
            mViewBinding.tvDes.text = it.getShowValue(mConfParam)
            mValueParam = it
        }
    }

    /**
     * The selected value is sent only after the base confirm step has run.
     */
    override fun onConfirm() {
        super.onConfirm()
        dispatchSelectedValue()
    }
}
