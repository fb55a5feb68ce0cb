/*
 * Sets only the corner size of a given ShadowProperties to the captured value.
 */
package com.meizu.common.widget

/**
 * 作为ShadowDrawable属性更新入参之一。
 * 单个属性更新时调用。
 */
internal class ShadowCornersUpdater(private val cornerSize: Float) : (ShadowProperties) -> Unit {
    override fun invoke(update: ShadowProperties) {
        update.corners = cornerSize
    }
}
