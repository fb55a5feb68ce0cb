// Stand-in for the Flyme common-widget library's expand/fold animation settings that the project's
// ExpandAnimatorAction and FoldAnimatorAction apply.
package com.meizu.common.widget

import android.view.animation.PathInterpolator

internal const val EXPAND_DURATION = 300
internal const val FOLD_DURATION = 250

internal object Interpolators {
    /** Sine ease-in-out. */
    val EASE_IN_SINE_OUT = PathInterpolator(0.37f, 0f, 0.63f, 1f)
}
