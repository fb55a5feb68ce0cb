/*
 * Sets both shadow offsets of a ShadowProperties at once, and the qualified names pick the
 * captured values over the receiver's.
 */
package com.meizu.common.widget

/**
 * 作为ShadowDrawable属性更新入参之一。
 * 单个属性更新时调用。
 */
internal class ShadowOffsetUpdater(
    private val dx: Float,
    private val dy: Float
) : (ShadowProperties) -> Unit {
    override fun invoke(update: ShadowProperties) {
        update.run {
            dx = this@ShadowOffsetUpdater.dx
            dy = this@ShadowOffsetUpdater.dy
        }
    }
}
