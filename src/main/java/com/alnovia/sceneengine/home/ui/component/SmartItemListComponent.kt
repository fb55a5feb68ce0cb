/*
 * Shows a vertical single-choice list. setData stores the items, clears the old rows and inflates
 * one row per item through addItem. It then marks and reports the default index if that index is
 * in range. Each row keeps its title and check views in its SmartItemData, so updateItemView
 * restyles a row by index without searching the view tree. Row i of the layout matches mItems[i]
 * because rows are added in list order only after removeAllViews.
 */
package com.alnovia.sceneengine.home.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.updatePadding

import com.alnovia.sceneengine.R

/**
 * 列表单选
 */
class SmartItemListComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val mItems = ArrayList<SmartItemData>()
    private var mSmartItemSelectListener: SmartItemSelectListener? = null
    private var mCurrentIndex = -1

    init {
        orientation = VERTICAL
    }

    /**
     * Runs only after mItems holds the full list, so mItems.size is the final count that picks the
     * row shape. With three items, index 0 gets the top background and extra top padding, index 1
     * gets the center background, and index 2 gets the bottom background and extra bottom padding.
     */
    private fun addItem(index: Int, data: SmartItemData) {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_smart_line_check, this, false)
        data.titleView = itemView.findViewById(R.id.title)
        data.titleView.text = data.name
        data.checkView = itemView.findViewById(R.id.iv_check)
        itemView.setOnClickListener {
            // Restyles every row so the previous choice is cleared, and the click reports its row
            // even if that row was already selected.
            for (i in 0 until childCount) {
                if (i == index) {
                    updateItemView(i, true)
                } else {
                    updateItemView(i, false)
                }
            }
            mSmartItemSelectListener?.onSelect(index)
        }
        if (mItems.size == 1) {
            //单个item
            itemView.updatePadding(
                top = itemView.paddingTop + context.resources.getDimensionPixelOffset(R.dimen.margin_8),
                bottom = itemView.paddingBottom + context.resources.getDimensionPixelOffset(R.dimen.margin_8)
            )
            itemView.setBackgroundResource(R.drawable.bg_component_radius_all)
        } else {
            if (index == 0) {
                itemView.updatePadding(top = itemView.paddingTop + context.resources.getDimensionPixelOffset(R.dimen.margin_8))
                itemView.setBackgroundResource(R.drawable.bg_component_top)
            } else if (index == mItems.size - 1) {
                itemView.updatePadding(bottom = itemView.paddingBottom + context.resources.getDimensionPixelOffset(R.dimen.margin_8))
                itemView.setBackgroundResource(R.drawable.bg_component_bottom)
            } else {
                itemView.setBackgroundResource(R.drawable.bg_component_center)
            }
        }
        addView(itemView)
    }

    /**
     * addItem must have run for this index first, since the lateinit views are only set there.
     */
    private fun updateItemView(index: Int, isSelect: Boolean) {
        mCurrentIndex = index
        val data = mItems[index]
        if (isSelect) {
            data.checkView.visibility = View.VISIBLE
            data.titleView.setTextColor(context.getColor(R.color.colorPrimary))
        } else {
            data.checkView.visibility = View.INVISIBLE
            data.titleView.setTextColor(context.getColor(R.color.colorTextNormal))
        }
    }

    fun setData(
        items: List<SmartItemData>,
        listener: SmartItemSelectListener,
        defaultIndex: Int
    ) {
        mSmartItemSelectListener = listener
        mItems.clear()
        mItems.addAll(items)
        removeAllViews()
        mItems.forEachIndexed { index, smartItemData ->
            addItem(index, smartItemData)
        }
        // An out-of-range default such as -1 leaves every row as inflated and fires no callback,
        // while a valid default is reported at once.
        if (defaultIndex in 0 until mItems.size) {
            updateItemView(defaultIndex, true)
            mSmartItemSelectListener?.onSelect(defaultIndex)
        }
    }
}
