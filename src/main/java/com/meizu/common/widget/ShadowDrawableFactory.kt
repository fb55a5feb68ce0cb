/*
 * Creates a ShadowDrawable with default ShadowProperties and routes its invalidations to redraw
 * the given layout.
 */
package com.meizu.common.widget

/**
 * 初始化ShadowDrawable，并设置其回调
 */
internal class ShadowDrawableFactory(private val layout: ShadowFrameLayout) : () -> ShadowDrawable {
    override fun invoke(): ShadowDrawable = ShadowDrawable(ShadowProperties()).apply {
        callback = ShadowDrawableCallback(layout)
    }
}
