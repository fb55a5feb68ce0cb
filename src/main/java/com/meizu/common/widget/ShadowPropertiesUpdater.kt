/*
 * Writes the color, radius, offsets, corners and padding of a ShadowProperties in one call.
 */
package com.meizu.common.widget

/**
 * 一次性更新shadow的全部属性
 */
internal class ShadowPropertiesUpdater(
    private val corners: Float,
    private val dX: Float,
    private val dY: Float,
    private val shadowColor: Int,
    private val shadowPadding: Int,
    private val shadowRadius: Float
) : (ShadowProperties) -> Unit {
    override fun invoke(update: ShadowProperties) {
        update.run {
            color = shadowColor
            radius = shadowRadius
            dx = dX
            dy = dY
            // The qualified reference reads the captured corners, since a bare name here resolves
            // to the receiver's property.
            corners = this@ShadowPropertiesUpdater.corners
            padding = shadowPadding
            sideFlags = sideFlags
        }
    }
}
