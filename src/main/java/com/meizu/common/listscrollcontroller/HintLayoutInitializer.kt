/*
 * Supplies the fast-scroll hint view by inflating the hint layout through the controlled list.
 */
package com.meizu.common.listscrollcontroller

import android.view.View

internal class HintLayoutInitializer(private val controller: RecyclerViewFastScrollController) : () -> View {
    override fun invoke(): View = controller.recyclerView.inflate(LAYOUT_LIST_FAST_SCROLL_HINT, false)
}
