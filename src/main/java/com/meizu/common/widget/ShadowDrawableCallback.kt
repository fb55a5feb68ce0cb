/*
 * Forwards a drawable's invalidation to a ShadowFrameLayout and ignores scheduling requests.
 */
package com.meizu.common.widget

import android.graphics.drawable.Drawable

/**
 * 将ShadowDrawable的重绘请求转发给ShadowFrameLayout
 */
class ShadowDrawableCallback(private val layout: ShadowFrameLayout) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        // Skips drawables whose callback has since been replaced, so only the attached one redraws
        // the layout.
        if (who.callback === this) {
            layout.invalidate()
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, whenTime: Long) {
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
    }
}
