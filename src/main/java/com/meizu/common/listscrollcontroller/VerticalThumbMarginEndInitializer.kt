/*
 * Reads the vertical thumb's end margin, in whole pixels, from the resources of the controlled
 * list's context.
 */
package com.meizu.common.listscrollcontroller

import com.alnovia.sceneengine.R

/**
 * 从资源中读取垂直滑块的结束边距。
 */
internal class VerticalThumbMarginEndInitializer(private val controller: RecyclerViewFastScrollController) : () -> Int {
    override fun invoke(): Int = controller.recyclerView.context.resources.getDimensionPixelSize(R.dimen.vertical_thumb_margin_end)
}
