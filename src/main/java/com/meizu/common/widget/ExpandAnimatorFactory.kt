/*
 * Factory lambda that builds a new ExpandAnimator on each call.
 */
package com.meizu.common.widget

import com.meizu.common.animator.ExpandAnimator

internal val ExpandAnimatorFactory = { ExpandAnimator() }
