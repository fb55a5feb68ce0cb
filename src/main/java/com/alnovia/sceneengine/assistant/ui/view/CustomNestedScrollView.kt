package com.alnovia.sceneengine.assistant.ui.view

/**
 * Log tag for this file; private, so visible only here.
 */
private const val TAG = "CustomNestedScrollView"

/**
 * The scene editors' page scroller (NestedScrollView).
 */
class CustomNestedScrollView @JvmOverloads constructor(
    context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.core.widget.NestedScrollView(context, attrs, defStyleAttr)
{
    /** Turns the over-scroll stretch at the page's ends on or off. */
    fun setOverScrollEnable(enable: Boolean) {
        overScrollMode = if (enable) OVER_SCROLL_IF_CONTENT_SCROLLS else OVER_SCROLL_NEVER
    }
}
