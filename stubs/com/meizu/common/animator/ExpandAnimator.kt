// Stand-in for the Flyme common-widget library's ExpandAnimator: a 0..1 ValueAnimator that an expanding or
// folding view follows.
package com.meizu.common.animator

import android.animation.ValueAnimator

class ExpandAnimator : ValueAnimator() {
    init {
        setFloatValues(0f, 1f)
    }
}
