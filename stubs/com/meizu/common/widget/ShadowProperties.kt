// Stand-in for the Flyme common-widget library's shadow properties, which the project's Shadow*Updater
// classes change one field (or all fields) at a time.
package com.meizu.common.widget

/** Shadow of a [ShadowDrawable]; [sideFlags] holds the sides ([SIDE_LEFT]...) that get [padding]. */
internal class ShadowProperties(
    var color: Int = 0x33000000,
    var radius: Float = 0f,
    var dx: Float = 0f,
    var dy: Float = 0f,
    var corners: Float = 0f,
    var padding: Int = 0,
    var sideFlags: Int = SIDE_ALL
) {
    companion object {
        const val SIDE_LEFT = 1
        const val SIDE_TOP = 2
        const val SIDE_RIGHT = 4
        const val SIDE_BOTTOM = 8
        const val SIDE_ALL = SIDE_LEFT or SIDE_TOP or SIDE_RIGHT or SIDE_BOTTOM
    }
}
