/*
 * Sets only the vertical shadow offset of a given ShadowProperties to the captured value.
 */
package com.meizu.common.widget

/**
 * 作为ShadowDrawable属性更新入参之一。
 * 单个属性更新时调用。
 */
internal class ShadowOffsetYUpdater(private val dy: Float) : (ShadowProperties) -> Unit {
    override fun invoke(update: ShadowProperties) {
        update.dy = dy
    }
}
