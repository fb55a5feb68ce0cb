/*
 * Shows a number picker: a seek bar with minus and plus buttons under a tip reading title, value
 * and unit. setData expands a NumberConfParam range into value strings, reports the default, then
 * invalidView fills the views and attaches handlers. Progress p stands for item p − 1 and 0 means
 * no choice. Every change passes through onSelect, which updates the tip and notifies the
 * listener.
 */
package com.alnovia.sceneengine.home.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.ComponentSmartScrollBinding
import com.alnovia.sceneengine.engine.NumberType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue

class SmartScrollComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 列表的值
     */
    private val mItems = ArrayList<String>()

    /**
     * 当前标记的选中的进度
     */
    private var mCurrentProgress = 1

    /**
     * 填入的标题内容部分
     */
    private var mTitleContent = ""

    /**
     * 数值配置参数
     */
    private var mConfParam: NumberConfParam? = null

    /**
     * 选中信息对应传值类型
     */
    private val mValue = NumberValue()

    /**
     * 外部监听
     */
    private var mSmartItemSelectListener: SmartValueSelectListener? = null

    /**
     * ViewBinding
     */
    private lateinit var mViewBinding: ComponentSmartScrollBinding

    /**
     * Inflates with attachToParent false and adds the root by hand, so the layout is the single
     * child of this vertical LinearLayout.
     */
    init {
        orientation = VERTICAL
        val binding = ComponentSmartScrollBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding = binding
        addView(binding.root)
    }

    /**
     * Needs a non-empty mItems and mCurrentProgress ≥ 1, since the tip reads
     * mItems[mCurrentProgress - 1].
     */
    @SuppressLint("SetTextI18n")
    private fun invalidView() {
        mViewBinding.tvTip.text = "$mTitleContent ${mItems[mCurrentProgress - 1]}${mConfParam?.unit}"
        mViewBinding.seekbar.apply {
            min = 0
            max = mItems.size
            progress = mCurrentProgress
            // Attached after progress is set, so filling the bar here calls no onSelect; later
            // drags and taps do.
            setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        mCurrentProgress = progress
                        onSelect()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                    }
                }
            )
        }
        // The buttons only move the bar, whose listener then runs onSelect; minus may reach 0,
        // which clears the choice.
        mViewBinding.reduce.setOnClickListener {
            if (mCurrentProgress > 0) {
                mCurrentProgress--
                mViewBinding.seekbar.progress = mCurrentProgress
            }
        }
        mViewBinding.add.setOnClickListener {
            if (mCurrentProgress < mItems.size) {
                mCurrentProgress++
                mViewBinding.seekbar.progress = mCurrentProgress
            }
        }
    }

    /**
     * With items "1", "4", "7", progress 3 sends "7"; progress 0 shows only the title and sends
     * two empty strings.
     */
    @SuppressLint("SetTextI18n")
    private fun onSelect() {
        if (mCurrentProgress > 0) {
            mValue.value = mItems[mCurrentProgress - 1]
            mViewBinding.tvTip.text = "$mTitleContent ${mValue.value}${mConfParam?.unit}"
            mSmartItemSelectListener?.onSelect(mViewBinding.tvTip.text.toString(), GsonCache.json.toJson(mValue))
        } else {
            mViewBinding.tvTip.text = mTitleContent
            mSmartItemSelectListener?.onSelect("", "")
        }
    }

    /**
     * Detaching first lets progress drop to 0 without firing onSelect.
     */
    private fun reset() {
        mViewBinding.seekbar.setOnSeekBarChangeListener(null)
        mViewBinding.seekbar.progress = 0
    }

    /**
     * Reports the default while the bar is detached, then resets and calls invalidView to redraw
     * and re-arm it. An unknown type or a missing min, max or step returns before the listener is
     * stored.
     */
    fun setData(title: String, numberConfig: NumberConfParam, listener: SmartValueSelectListener) {
        mTitleContent = title
        mConfParam = numberConfig
        reset()
        mItems.clear()
        when (numberConfig.numberType) {
            NumberType.INTEGER.type -> {
                val min = numberConfig.min?.toInt() ?: return
                val max = numberConfig.max?.toInt() ?: return
                val step = numberConfig.stepValue?.toInt() ?: return
                // Includes max: min 1, max 10, step 3 gives 1, 4, 7, 10; a step of 0 or less
                // throws.
                val range = min until max + 1 step step
                for (value in range) {
                    mItems.add(value.toString())
                }
                mValue.valueType = NumberType.INTEGER.type
            }

            NumberType.DOUBLE.type -> {
                val minD = numberConfig.min?.toFloat() ?: return
                val maxD = numberConfig.max?.toFloat() ?: return
                val stepD = numberConfig.stepValue?.toFloat() ?: return
                // BigDecimal keeps the sums exact: Float.toBigDecimal goes through the float's
                // decimal text, so steps of 0.1 reach exactly 0.3 and the max is included.
                val maxB = maxD.toBigDecimal()
                val stepB = stepD.toBigDecimal()
                var value = minD.toBigDecimal()
                while (value <= maxB) {
                    mItems.add(value.toFloat().toString())
                    value += stepB
                }
                mValue.valueType = NumberType.DOUBLE.type
            }

            else -> {
                return
            }
        }
        mSmartItemSelectListener = listener
        // Matched by string equality; not found (−1) and index 0 both give progress 1, and index 2
        // gives 3.
        numberConfig.defValue?.let {
            val defPos = mItems.indexOf(it)
            mCurrentProgress = if (defPos < 1) 1 else defPos + 1
        } ?: run {
            mCurrentProgress = 1
        }
        onSelect()
        reset()
        invalidView()
    }

}
