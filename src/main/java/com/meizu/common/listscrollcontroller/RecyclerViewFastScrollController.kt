/*
 * Declares the base fast-scroll controller, which both decorates a RecyclerView and intercepts its
 * item touches, while subclasses supply that list and the cleanup step.
 */
package com.meizu.common.listscrollcontroller

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表快速滚动的控制器。
 */
abstract class RecyclerViewFastScrollController : RecyclerView.ItemDecoration(), RecyclerView.OnItemTouchListener {

    /** 被控制的列表。 */
    internal abstract val recyclerView: RecyclerView

    /** 释放相关资源。 */
    internal abstract fun releaseResources()

    companion object
}
