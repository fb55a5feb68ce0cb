package com.alnovia.sceneengine.assistant.ui.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** Vertical layout of a list that sits inside the page's scroll view and wraps its content. */
class WrapLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun isAutoMeasureEnabled(): Boolean = true
}
