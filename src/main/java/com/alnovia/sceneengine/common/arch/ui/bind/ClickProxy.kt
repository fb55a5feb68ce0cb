package com.alnovia.sceneengine.common.arch.ui.bind

import android.view.View

/** A click listener that a layout can bind; the page sets what a click does. */
class ClickProxy : View.OnClickListener {
    private var listener: View.OnClickListener? = null

    fun setOnClickListener(listener: View.OnClickListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        listener?.onClick(v)
    }
}
