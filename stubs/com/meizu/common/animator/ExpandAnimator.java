// Stand-in for the phone maker's UI library class com.meizu.common.animator.ExpandAnimator (not served anywhere):
// the animator of an expanding or folding item, running from 0 (folded) to 1 (expanded); the framework's
// ValueAnimator does the work, and ExpandAnimatorAction / FoldAnimatorAction set its timing.
package com.meizu.common.animator;

import android.animation.ValueAnimator;

public class ExpandAnimator extends ValueAnimator {
    public ExpandAnimator() {
        setFloatValues(0f, 1f);
    }
}
