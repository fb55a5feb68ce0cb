/*
 * LinearLayoutManager that always refuses vertical scrolling, so the list never scrolls vertically
 * itself.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

private class ActionLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically() = false
}
