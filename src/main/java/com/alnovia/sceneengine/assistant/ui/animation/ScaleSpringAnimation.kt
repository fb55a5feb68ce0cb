/*
 * Drives scale X and scale Y with two separate springs that share one target, so the view grows or
 * shrinks evenly.
 */
package com.alnovia.sceneengine.assistant.ui.animation

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

/** Springs a view's scale (x and y together) to a final value. */
class ScaleSpringAnimation(view: View) {
    private val mScaleX = SpringAnimation(view, DynamicAnimation.SCALE_X)
    private val mScaleY = SpringAnimation(view, DynamicAnimation.SCALE_Y)

    /**
     * Must be called before start, because a SpringAnimation with no spring throws when started.
     * Each call swaps in new springs of medium stiffness and no bounce.
     */
    fun setFinalPosition(scale: Float) {
        mScaleX.spring = SpringForce(scale).setStiffness(SpringForce.STIFFNESS_MEDIUM)
            .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
        mScaleY.spring = SpringForce(scale).setStiffness(SpringForce.STIFFNESS_MEDIUM)
            .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
    }

    fun start() {
        mScaleX.start()
        mScaleY.start()
    }
}
