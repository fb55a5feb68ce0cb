// Stand-in for the Flyme common-widget library's ShadowFrameLayout: a FrameLayout that draws a
// ShadowDrawable behind its children. Its setters hand the project's Shadow*Updater classes to the drawable.
package com.meizu.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

open class ShadowFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    internal val shadowDrawable: ShadowDrawable = ShadowDrawableFactory(this)()

    init {
        setWillNotDraw(false)
    }

    fun setShadowColor(color: Int) = shadowDrawable.update(ShadowColorUpdater(color))

    fun setShadowRadius(radius: Float) = shadowDrawable.update(ShadowRadiusUpdater(radius))

    fun setShadowOffset(dx: Float, dy: Float) = shadowDrawable.update(ShadowOffsetUpdater(dx, dy))

    fun setShadowOffsetX(dx: Float) = shadowDrawable.update(ShadowOffsetXUpdater(dx))

    fun setShadowOffsetY(dy: Float) = shadowDrawable.update(ShadowOffsetYUpdater(dy))

    fun setShadowCorners(corners: Float) = shadowDrawable.update(ShadowCornersUpdater(corners))

    fun setShadowPadding(padding: Int) = shadowDrawable.update(ShadowPaddingUpdater(padding))

    fun setShadow(corners: Float, dx: Float, dy: Float, color: Int, padding: Int, radius: Float) =
        shadowDrawable.update(ShadowPropertiesUpdater(corners, dx, dy, color, padding, radius))

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shadowDrawable.setBounds(0, 0, w, h)
    }

    override fun onDraw(canvas: Canvas) {
        shadowDrawable.draw(canvas)
        super.onDraw(canvas)
    }

    override fun verifyDrawable(who: Drawable): Boolean = who === shadowDrawable || super.verifyDrawable(who)
}
