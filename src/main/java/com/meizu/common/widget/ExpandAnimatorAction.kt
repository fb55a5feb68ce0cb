/*
 * Configures an animator for expanding by setting its interpolator and its duration, which is the
 * expand duration converted to Long.
 */
package com.meizu.common.widget

import android.animation.Animator

/**
 * 展开动画参数配置
 */
internal class ExpandAnimatorAction() : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        with(animator) {
            interpolator = Interpolators.EASE_IN_SINE_OUT
            duration = EXPAND_DURATION.toLong()
        }
    }
}
