/*
 * Shows a 24-hour time picker for a time ability parameter and stores the chosen time as a
 * zero-padded "HH:mm" time point when the user confirms. initData runs first and parses a default
 * such as "8:30" into the hourOfDay and minute fields that the picker starts from; without a
 * usable default both stay 0. The picker's listener keeps those fields current, and onConfirm
 * formats them and sets the type before dispatching.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import com.alnovia.sceneengine.databinding.ComponentTimePickerBinding
import com.alnovia.sceneengine.engine.TimeInfoType
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.TimeConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import java.text.DecimalFormat

private const val TAG = "MySceneFragment"

/** 时间选择 */
class TimePickerComponent : BaseAbilityParamComponent<TimeConfParam, TimeValueParam> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(
        context, attrs, defStyleAttr,
        defStyleRes
    )

    private var hourOfDay = 0
    private var minute = 0

    /**
     * Pads to two digits, so hour 7 and minute 5 become "07:05".
     */
    private val mDecimalFormat = DecimalFormat("00")

    private lateinit var mViewBinding: ComponentTimePickerBinding

    /**
     * Reports a default even without a configured one, since the picker always holds a time, 00:00
     * when none was given.
     */
    override fun hasDefaultValue(): Boolean {
        return true
    }

    override fun initView() {
        // Must run before the picker is set up, because the picker starts from the fields it
        // fills.
        initData()
        mViewBinding =
            ComponentTimePickerBinding.inflate(LayoutInflater.from(context), this, false)
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        mViewBinding.timePicker.setIs24HourView(true)
        mViewBinding.timePicker.currentHour = hourOfDay
        mViewBinding.timePicker.currentMinute = minute
        // The lambda parameters shadow the fields, so the fields are assigned through this.
        mViewBinding.timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            run {
                this.hourOfDay = hourOfDay
                this.minute = minute
            }

        }
    }

    override fun onConfirm() {
        super.onConfirm()
        mValueParam.value = mDecimalFormat.format(hourOfDay) + ":" + mDecimalFormat.format(minute)
        // Every confirmed value is tagged as a single time point.
        mValueParam.type = TimeInfoType.TIME_POINT.type
        Log.d(TAG, "onConfirm: value = ${mValueParam.value}")
        dispatchSelectedValue()
    }

    private fun initData() {
        val defaultValue = mDefaultValueParam?.value
        Log.d(TAG, "defaultValue = $defaultValue")
        defaultValue?.let {
            val result = it.split(":")
            // Only a value with exactly two parts is used; otherwise both fields stay 0. A
            // non-numeric part makes toInt throw NumberFormatException.
            if (result.size == 2) {
                hourOfDay = result[0].toInt()
                minute = result[1].toInt()
            }
        }
    }
}
