/*
 * Shows a horizontal row of tappable mode icons under a caption and lets the user pick one
 * operating mode for a device. initValue must be called first. It resets state, fills mItems for
 * the device type, inflates one icon and label per item with weighted spacers between them, and
 * applies the default selection. Taps land in onClick, which repaints every icon, updates the
 * caption and reports the choice to the listener. mItems, mImageViews and mTextViews stay
 * index-aligned, so position i in each refers to the same mode.
 */
package com.alnovia.sceneengine.home.ui.midea

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.ComponentSmartMideaItemSelectBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.home.device.SmartDeviceType
import com.alnovia.sceneengine.home.ui.component.SmartValueSelectListener

class SmartMideaItemSelectComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var mSelectListener: SmartValueSelectListener? = null
    private val mImageViews = ArrayList<ImageView>()
    private val mTextViews = ArrayList<TextView>()
    /**
     * This is the index into mItems of the current choice. It stays -1 until a matching default or
     * a tap sets it.
     */
    private var mSelectIndex: Int = -1
    private val mItems = ArrayList<SmartOperationItem>()

    private var mViewBinding: ComponentSmartMideaItemSelectBinding
    init {
        orientation = HORIZONTAL
        // The binding is inflated without attaching and then added explicitly, making it the
        // single child of this row.
        mViewBinding = ComponentSmartMideaItemSelectBinding.inflate(LayoutInflater.from(context), this, false)
        addView(mViewBinding.root)
    }

    /**
     * Builds a spacer with zero width, weight 1 and a height of 10 px. Spacers go between icons so
     * the spare width is shared equally; five items get four spacers.
     */
    private fun getDividerView(): View {
        val params = LayoutParams(0, 10)
        params.weight = 1f
        return View(context).apply {
            layoutParams = params
        }
    }

    /**
     * Each item's value is the code reported to the listener. The order of the add calls sets the
     * on-screen order, not the codes.
     */
    private fun initACValues(){
        mItems.add(SmartOperationItem("制冷", 0x01, R.drawable.ic_smart_ac_cold, R.drawable.ic_smart_ac_cold_check))
        mItems.add(SmartOperationItem("制热", 0x02, R.drawable.ic_smart_ac_hot, R.drawable.ic_smart_ac_hot_check))
        mItems.add(SmartOperationItem("自动", 0x0, R.drawable.ic_smart_ac_auto, R.drawable.ic_smart_ac_auto_check))
        mItems.add(SmartOperationItem("送风", 0x04, R.drawable.ic_smart_ac_wind, R.drawable.ic_smart_ac_wind_check))
        mItems.add(SmartOperationItem("抽湿", 0x03, R.drawable.ic_smart_ac_wet, R.drawable.ic_smart_ac_wet_check))
    }

    /**
     * All three lists and the layout are cleared first so repeated calls don't stack icons. Any
     * device type other than AC returns right after this reset, leaving an empty row and making no
     * listener call.
     */
    fun initValue(deviceType: Int, defaultValue: Int?, listener: SmartValueSelectListener) {
        mSelectListener = listener
        mItems.clear()
        mImageViews.clear()
        mTextViews.clear()
        mViewBinding.layoutItems.removeAllViews()
        if (deviceType == SmartDeviceType.AC.type) {
            initACValues()
        } else {
            return
        }
        mItems.forEachIndexed { index, item ->
            val typeView = LayoutInflater.from(context).inflate(R.layout.layout_smart_item_select, mViewBinding.layoutItems, false)
            val icon = typeView.findViewById<ImageView>(R.id.iv_icon)
            val name = typeView.findViewById<TextView>(R.id.tv_name)
            icon.setOnClickListener(this)
            icon.setImageResource(item.iconNormal)
            name.text = item.name
            mImageViews.add(icon)
            mTextViews.add(name)
            mViewBinding.layoutItems.addView(typeView)
            // The spacer is skipped after the last item so icons sit at both edges.
            if(index < mItems.size - 1) {
                mViewBinding.layoutItems.addView(getDividerView())
            }
        }
        // Matching is by value code. For example, defaultValue 0x03 finds the fifth AC item at
        // index 4, and selecting it through onClick makes the caption, icons and listener behave
        // exactly as for a tap.
        val defaultSelect = mItems.find {
            it.value == defaultValue
        }
        if (defaultSelect != null) {
            mSelectIndex = mItems.indexOf(defaultSelect)
            onClick(mImageViews[mSelectIndex])
        } else {
            // A null or unknown default shows the bare caption, leaves every icon unchecked and
            // reports two empty strings.
            mViewBinding.tvTip.text = "模式"
            mImageViews.forEach {
                it.setBackgroundResource(R.drawable.bg_smart_item_select_normal)
            }
            mSelectListener?.onSelect("", "")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        // The index is picked by comparing each icon with the tapped view. Every other icon is
        // reset, so only the tapped one is shown checked.
        mImageViews.forEachIndexed { index, icon ->
            val bgId = if (icon == view) {
                mSelectIndex = index
                R.drawable.bg_smart_item_select_checked
            } else {
                R.drawable.bg_smart_item_select_normal
            }
            icon.setBackgroundResource(bgId)
            icon.setImageResource(if (icon == view) mItems[index].iconChecked else mItems[index].iconNormal)
        }

        // The caption text is passed to the listener as the display string. The value is wrapped
        // as a string in a StringValue (3 becomes "3") and serialized with GsonCache.json.
        mViewBinding.tvTip.text = "模式 ${mItems[mSelectIndex].name}"
        mSelectListener?.onSelect(
            mViewBinding.tvTip.text.toString(),
            GsonCache.json.toJson(StringValue().apply {
                value = mItems[mSelectIndex].value.toString()}
            )
        )
    }

    /**
     * Holds a mode's label, its code and the drawable ids for its unselected and selected icons.
     */
    class SmartOperationItem(val name: String, val value: Int, val iconNormal: Int, val iconChecked: Int)

}
