/*
 * Forwards a click only when at least 500 ms have passed since the last forwarded one; dropped
 * clicks do not restart the timer.
 */
package com.alnovia.sceneengine.assistant.util

import android.view.View

class ClickProxy(private val origin: View.OnClickListener) :
    View.OnClickListener {
    private var lastclick: Long = 0
    private val times: Long = 500

    override fun onClick(v: View) {
        if (System.currentTimeMillis() - lastclick >= times) {
            origin.onClick(v)
            lastclick = System.currentTimeMillis()
        }
    }
}
