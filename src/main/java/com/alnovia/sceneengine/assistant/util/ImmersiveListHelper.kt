/*
 * Adds extra top and bottom padding to list item views according to where they sit in the list.
 * getItemType turns a list size and position into a code from 0 to 3, and setVerticalExtraPadding
 * reads that code to decide whether the extra goes on top, bottom, both or neither. The view's
 * base padding is kept in a view tag, so binding the same view again recomputes from that base
 * instead of stacking extra padding. The extra amount is read from resources once and then reused.
 */
package com.alnovia.sceneengine.assistant.util

import android.graphics.Rect
import android.view.View
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.R

object ImmersiveListHelper {
    /**
     * Holds the pixel offset once it has been loaded, and the sentinel until then.
     */
    private var paddingVerticalExtra = DIMEN_NOT_SET // 初始化 paddingVerticalExtra 为未设置
    private const val DIMEN_NOT_SET = -1

    /**
     * The dimension is resolved on first use only, so every later call returns the stored value
     * without touching resources.
     */
    private fun getPaddingVerticalExtra(): Int {
        if (paddingVerticalExtra == DIMEN_NOT_SET) {
            // 获取 paddingVerticalExtra 的值
            paddingVerticalExtra = BaseApplication.appContext.resources
                .getDimensionPixelOffset(R.dimen.padding_vertical_extra)
        }
        return paddingVerticalExtra
    }


    // 0: first, 1: middle, 2: last, 3: single item
    fun getItemType(
        size: Int,
        position: Int
    ): Int {
        // Example: size 3 gives 0 for position 0, 1 for position 1 and 2 for position 2, while
        // size 1 or 0 always gives 3.
        return if (size > 1) {
            if (position == 0) {
                0
            } else if (position == size - 1) {
                2
            } else {
                1
            }
        } else {
            3
        }
    }

    fun setVerticalExtraPadding(view: View, immersiveType: Int) {
        val isFirst = immersiveType == 0 || immersiveType == 3
        val isLast = immersiveType == 2 || immersiveType == 3
        // The tag under key Int.MAX_VALUE holds the view's padding from before any extra was
        // added, which lets a recycled view switch type without its padding growing.
        val tag = view.getTag(Int.MAX_VALUE)
        if (null != tag && tag is Rect) {
            tag.apply {
                // Padding is rebuilt from the stored base, so a former first item rebound as type
                // 1 drops back to its base top padding.
                view.setPadding(left, top + (if (isFirst) getPaddingVerticalExtra() else 0), right, bottom + (if (isLast) getPaddingVerticalExtra() else 0))
            }
        } else {
            //set tag
            view.setTag(Int.MAX_VALUE, Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
            // On the first call the current padding becomes the base, and the extra is added on
            // top of it.
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + (if (isFirst) ImmersiveListHelper.getPaddingVerticalExtra() else 0),
                view.paddingRight,
                view.paddingBottom + (if (isLast) ImmersiveListHelper.getPaddingVerticalExtra() else 0)
            )
        }
    }

}
