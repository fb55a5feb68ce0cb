/*
 * Shows two scroll wheels for a delay and saves their combined total as an integer string.
 * initView inflates the layout and runs initData, which builds the wheel lists from the configured
 * min and max, splits the starting value into the two wheels, wires the listeners and sets the
 * unit labels. Scrolling updates mCurrentMin or mCurrentSec, and each finished scroll runs
 * checkMinValid to report validity. onConfirm caps the total at the configured max, writes it to
 * mValueParam and dispatches it.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.ComponentDelayTimePickerBinding
import com.alnovia.sceneengine.engine.NumberType
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.meizu.common.widget.ScrollTextView

/**
 * 延时时长选择
 */
@SuppressLint("ViewConstructor")
class DelayTimePickerComponent : BaseAbilityParamComponent<NumberConfParam, NumberValue> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    companion object {
        /**
         * 可视范围的ScrollText个数
         */
        private const val VISIBLE_COUNT = 5

        /**
         * 时单位
         */
        private const val UNIT_HOUR = "时"

        /**
         * 分单位
         */
        private const val UNIT_MIN = "分"

        /**
         * 秒单位
         */
        private const val UNIT_SEC = "秒"
    }

    /**
     * 当前的分
     */
    private var mCurrentMin = 0L

    /**
     * 当前的秒
     */
    private var mCurrentSec = 0L

    /**
     * 展示的view
     */
    private lateinit var mViewBinding: ComponentDelayTimePickerBinding

    private val pickerTypeface by lazy {
        Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    /**
     * 检测当前选择的值是否合法,不能小于配置的最小值
     */
    private fun checkMinValid() {
        // Total in seconds, checked against the whole configured minimum.
        val value = mCurrentMin * 60 + mCurrentSec
        // Throws if the config has no minimum. When the unit is "分" the wheels read hours and
        // minutes, and the same ×60 arithmetic then counts minutes instead of seconds.
        val minValue = mConfParam.min!!.toLong()
        if (value < minValue) {
            // An invalid result is reported and a toast is shown; the stored wheel values are left
            // as they are.
            dispatchSelectedValueValid(false)
            // The toast reads title, the must_bigger_than text, the configured minimum, then the
            // second-wheel unit label.
            ToastUtil.showShortToast(
                context, "${mViewBinding.tvTitle.text}${context.resources.getString(
                    R.string.must_bigger_than)} $minValue ${mViewBinding.tvSecLabel.text}"
            )
        } else {
            dispatchSelectedValueValid(true)
        }
    }

    /**
     * 获取分和秒的可选值list
     */
    private fun getMinAndSecValueList(): Pair<List<String>, List<String>> {
        // Throws if min or max is unset. Example: min 90 gives minute 1.
        val minValue = mConfParam.min!!.toLong()
        // 最小值的分值
        var minMinValue = minValue / 60
        // Example: min 90 and max 600 give a first-wheel list of 1 to 10. Throws if max is unset.
        val maxMinValue = mConfParam.max!!.toLong() / 60
        val minList = arrayListOf<String>()
        val secList = arrayListOf<String>()
        // The break ends the loop on the last value, so max/60 is included. If min/60 is above
        // max/60, the list stays empty.
        while (minMinValue <= maxMinValue) {
            minList.add(minMinValue.toString())
            if (minMinValue == maxMinValue) {
                break
            }
            minMinValue = minMinValue.plus(1L)
        }
        // The second wheel always offers 0 to 59, whatever the limits, so totals below min or
        // above max can be picked; checkMinValid and the cap in onConfirm handle those.
        for (i in 0 until 60) {
            secList.add(i.toString())
        }
        return Pair(minList, secList)
    }

    override fun initView() {
        mViewBinding = ComponentDelayTimePickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        // The inflated root is attached only when the component has no child yet.
        if (this.childCount == 0) {
            addView(mViewBinding.root)
        }
        initData()
    }

    private fun initData() {
        // With no operator set, the first configured operator is used, if there is one.
        if (mOper.isNullOrEmpty()) {
            val opers = mConfParam.opers
            if (!opers.isNullOrEmpty()) {
                mOper = opers[0]
            }
        }
        val valueList = getMinAndSecValueList()
        // A saved value takes priority over the configured default. The text must parse as a whole
        // number or toLong throws.
        val value = mDefaultValueParam?.value ?: mConfParam.defValue ?: ""
        val longValue = value.toLong()
        // Example: 125 splits into 2 on the first wheel and 5 on the second.
        val defMin = longValue / 60
        val defSec = longValue - defMin * 60
        mCurrentMin = defMin
        mCurrentSec = defSec
        // indexOf gives -1 when the starting value is not in a list, for example a minute outside
        // the min/max range.
        var minIndex = valueList.first.indexOf(defMin.toString())
        var secIndex = valueList.second.indexOf(defSec.toString())
        // Each adapter gets its own copy of the list.
        mViewBinding.stMin.setData(
            ValueAdapter(ArrayList(valueList.first)),
            -1f,
            minIndex,
            valueList.first.size,
            VISIBLE_COUNT,
            0,
            valueList.first.size,
            true
        )
        // The wheel reports a position, and that position indexes the same list that built the
        // adapter.
        mViewBinding.stMin.setValueChangedListener { _, _, newValue: Int ->
            mCurrentMin = valueList.first[newValue].toLong()
        }
        mViewBinding.stMin.setOnScrollingListener(object : ScrollTextView.OnScrollingListener {
            override fun onScrollingStarted(scrollTextView: ScrollTextView?) {
            }

            override fun onScrollingFinished(view: ScrollTextView?) {
                // Validation runs only after a scroll settles, not on every value change.
                checkMinValid()
            }
        })
        mViewBinding.stSec.setData(
            ValueAdapter(ArrayList(valueList.second)),
            -1f,
            secIndex,
            valueList.second.size,
            VISIBLE_COUNT,
            0,
            valueList.second.size,
            true
        )
        // The position maps to the text 0 to 59, so mCurrentSec takes the same number.
        mViewBinding.stSec.setValueChangedListener { _, _, newValue: Int ->
            mCurrentSec = valueList.second[newValue].toLong()
        }
        mViewBinding.stSec.setOnScrollingListener(object : ScrollTextView.OnScrollingListener {
            override fun onScrollingStarted(scrollTextView: ScrollTextView?) {
            }

            override fun onScrollingFinished(view: ScrollTextView?) {
                checkMinValid()
            }
        })
        // Any unit other than "分" falls back to minute and second labels.
        if (mConfParam.unit == UNIT_MIN) {
            mViewBinding.tvMinLabel.text = UNIT_HOUR
            mViewBinding.tvSecLabel.text = UNIT_MIN
        } else {
            mViewBinding.tvMinLabel.text = UNIT_MIN
            mViewBinding.tvSecLabel.text = UNIT_SEC
        }
        initStUi(listOf(mViewBinding.stMin, mViewBinding.stSec))
    }

    /**
     *初始化属性
     */
    private fun initStUi(stList: List<ScrollTextView>) {
        for (scrollText in stList) {
            scrollText.setIsDrawFading(false)
            // Text sizes are read from the application context's resources, not from the view's
            // context.
            scrollText.setTextSizes(BaseApplication.appContext.resources.getDimension(R.dimen.text_scroller_selected_text_size2),
                arrayListOf(BaseApplication.appContext.resources
                    .getDimension(R.dimen.text_scroller_normal_text_size22),
                    BaseApplication.appContext.resources
                        .getDimension(R.dimen.text_scroller_normal_text_size21)))
        }
    }

    override fun onConfirm() {
        super.onConfirm()
        // Example: 10 and 30 with max 600 give 630, which is capped to 600. The minimum is not
        // enforced here.
        val value = (mCurrentMin * 60 + mCurrentSec).coerceAtMost(mConfParam.max!!.toLong())
        mValueParam.value = value.toString()
        mValueParam.valueType = NumberType.INTEGER.type
        dispatchSelectedValue()
    }

    /**
     * Maps a wheel position to the string at that index. Its change callback does nothing.
     */
    class ValueAdapter(private val nums: ArrayList<String>) : ScrollTextView.ItemAdapter {
        override fun getItemText(position: Int): String {
            return nums[position]
        }

        override fun onChanged(scrollTextView: View?, fromOld: Int, toNew: Int) {}
    }
}
