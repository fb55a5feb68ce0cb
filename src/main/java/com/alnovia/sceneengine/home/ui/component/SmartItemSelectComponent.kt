/*
 * Shows a titled row of single-choice buttons built from a DefChooseConfParam and echoes the
 * chosen item's name in tvValue. setData stores the config and listener, picks the default, builds
 * one TextView button per item name in llContainer, and reports the default if one was found. A
 * click goes through updateSelect, which maps the clicked button to its item by position and then
 * calls onSelect. onSelect sends the SmartValueSelectListener the item's name and its value
 * wrapped in a StringValue serialized to JSON.
 */
package com.alnovia.sceneengine.home.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.dp2px
import com.alnovia.sceneengine.databinding.ComponentSmartItemSelectBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.ChooseConfItem
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue


/**
 * 按钮单选
 */
class SmartItemSelectComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var mViewBinding: ComponentSmartItemSelectBinding
    private var mSmartItemSelectListener: SmartValueSelectListener? = null
    private var mSelectValue: ChooseConfItem? = null
    private lateinit var mConfParam: DefChooseConfParam

    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.bg_component_radius_small)
        mViewBinding = ComponentSmartItemSelectBinding.inflate(
            LayoutInflater.from(context), this, false
        )
        addView(mViewBinding.root)
    }

    /**
     * Every button whose text equals the selected item's name starts out highlighted, so items
     * that share a name are highlighted together. Each button is 50 by 35 dp, and each one after
     * the first gets a 16 dp left margin.
     */
    private fun addItem(index: Int, content: String?) {
        val textView = TextView(context)
        textView.text = content
        textView.tag = content
        textView.gravity = Gravity.CENTER
        textView.setTextColor(context.getColor(R.color.colorTextNormal))
        // setData sets the selection from the new config's default before the buttons are built.
        if (content == mSelectValue?.name) {
            textView.setBackgroundResource(R.drawable.circle_blue_shape)
        } else {
            textView.setBackgroundResource(R.drawable.circle_white_shape)
        }
        textView.setOnClickListener {
            updateSelect(textView)
        }
        val lp = LayoutParams(
            dp2px(50f), dp2px(35f)
        )
        if (index > 0) {
            lp.leftMargin = dp2px(16f)
        }
        mViewBinding.llContainer.addView(textView, lp)
    }

    /**
     * The second argument is the Gson output of a fresh StringValue whose value is set to the
     * selected item's value.
     */
    private fun onSelect() {
        mSmartItemSelectListener?.onSelect(
            mSelectValue?.name ?: "", GsonCache.json.toJson(
                StringValue().apply {
                    value = mSelectValue?.value
                }
            )
        )
    }

    /**
     * Relies on child i of llContainer being items[i], which holds because setData adds buttons in
     * item order after clearing the container. Clicking the already selected button reports it
     * again.
     */
    private fun updateSelect(selectView: View) {
        mViewBinding.llContainer.children.forEachIndexed { index, view ->
            if (view == selectView) {
                mSelectValue = mConfParam.items?.get(index)
                view.setBackgroundResource(R.drawable.circle_blue_shape)
            } else {
                view.setBackgroundResource(R.drawable.circle_white_shape)
            }
        }
        mViewBinding.tvValue.text = mSelectValue?.name
        onSelect()
    }

    fun setData(
        title: String,
        config: DefChooseConfParam,
        listener: SmartValueSelectListener,
    ) {
        // mConfParam is set before any button exists, and updateSelect reads it on every click.
        mConfParam = config
        mSmartItemSelectListener = listener
        mViewBinding.tvTip.text = title
        mViewBinding.llContainer.removeAllViews()
        // The default is matched by value, not by name, and the first match wins. With no match,
        // nothing is selected, tvValue stays as it was and no callback fires.
        mSelectValue = config.defValue?.let { defValue -> mConfParam.items?.firstOrNull { it.value == defValue } }
        mConfParam.items?.map { it.name }?.forEachIndexed { index, name ->
            addItem(index, name)
        }
        mSelectValue?.let {
            mViewBinding.tvValue.text = it.name
            onSelect()
        }

    }
}
