// Stand-in for the Flyme common-widget library's list fast-scroll controller: draws a thumb on the list's
// end edge (kept between the resource margins), lets it be dragged to scroll, and shows a position hint
// while dragging. The project's initializers and lifecycle observer supply its margins, hint and release.
package com.meizu.common.listscrollcontroller

import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R

internal val LAYOUT_LIST_FAST_SCROLL_HINT = R.layout.mz_list_fast_scroll_hint

internal fun ViewGroup.inflate(layout: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/** Puts a fast-scroll thumb on [recyclerView]; it is released when [owner] is destroyed. */
fun RecyclerViewFastScrollController.Companion.bind(
    recyclerView: RecyclerView, owner: LifecycleOwner
): RecyclerViewFastScrollController =
    ThumbFastScrollController(recyclerView).also { owner.lifecycle.addObserver(BindLifecycleOwnerObserver(it)) }

internal class ThumbFastScrollController(override val recyclerView: RecyclerView) : RecyclerViewFastScrollController() {
    private val marginStart by lazy(VerticalThumbMarginStartInitializer(this))
    private val marginEnd by lazy(VerticalThumbMarginEndInitializer(this))
    private val hintView by lazy(HintLayoutInitializer(this))
    private val thumbWidth = 6 * recyclerView.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF607D8B.toInt() }
    var dragging = false
        private set

    init {
        recyclerView.addItemDecoration(this)
        recyclerView.addOnItemTouchListener(this)
    }

    private fun scrollable() = recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent()

    private fun trackLength() = recyclerView.height - marginStart - marginEnd

    private fun thumbHeight(): Float {
        val range = recyclerView.computeVerticalScrollRange().toFloat()
        return maxOf(trackLength() * recyclerView.computeVerticalScrollExtent() / range, thumbWidth * 4)
    }

    /** Top of the thumb in list coordinates. */
    fun thumbTop(): Float {
        val rv = recyclerView
        val scrollable = (rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent()).toFloat()
        return marginStart + (trackLength() - thumbHeight()) * rv.computeVerticalScrollOffset() / scrollable
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!scrollable()) return
        val top = thumbTop()
        c.drawRect(parent.width - thumbWidth, top, parent.width.toFloat(), top + thumbHeight(), paint)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN && scrollable() && e.x >= rv.width - thumbWidth * 4) {
            val top = thumbTop()
            dragging = e.y >= top && e.y <= top + thumbHeight()
            if (dragging) showHint()
        }
        return dragging
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val fraction = ((e.y - marginStart - thumbHeight() / 2) / (trackLength() - thumbHeight())).coerceIn(0f, 1f)
                val target = (fraction * (rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent())).toInt()
                rv.scrollBy(0, target - rv.computeVerticalScrollOffset())
                showHint()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                hideHint()
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    private fun showHint() {
        val rv = recyclerView
        val hint = hintView
        val first = (rv.getChildAt(0) ?: return).let { rv.getChildAdapterPosition(it) }
        (hint as TextView).text = "${first + 1}/${rv.adapter?.itemCount ?: 0}"
        hint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val left = rv.width - hint.measuredWidth - (thumbWidth * 4).toInt()
        val top = thumbTop().toInt()
        hint.layout(left, top, left + hint.measuredWidth, top + hint.measuredHeight)
        if (hint.parent == null) rv.overlay.add(hint)
    }

    private fun hideHint() {
        recyclerView.overlay.remove(hintView)
    }

    override fun releaseResources() {
        hideHint()
        recyclerView.removeItemDecoration(this)
        recyclerView.removeOnItemTouchListener(this)
    }
}
