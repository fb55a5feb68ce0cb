/*
 * Configures an animator for folding, with the same interpolator as expanding but the fold
 * duration.
 */
package com.meizu.common.widget

import android.animation.Animator

/**
 * 折叠动画参数配置
 */
internal class FoldAnimatorAction() : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        with(animator) {
            interpolator = Interpolators.EASE_IN_SINE_OUT
            duration = FOLD_DURATION.toLong()
        }
    }
}
