package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Smooth scroll that brings the target item's top to the given offset below the list's top. */
class OffsetLinearSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    private var mOffset = 0

    fun setPositionAndOffset(position: Int, offset: Int) {
        targetPosition = position
        mOffset = offset
    }

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        boxStart + mOffset - viewStart
}
