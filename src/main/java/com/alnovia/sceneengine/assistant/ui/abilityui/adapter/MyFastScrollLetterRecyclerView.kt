/*
 * Gives the list one jump call. Under a LinearLayoutManager the row lands flush with the top edge;
 * under any other layout manager the list scrolls only until the row is visible.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import flyme.support.v7.widget.MzRecyclerView

/** The letter-indexed pickers' list; setSelection puts a row at the top. */
class MyFastScrollLetterRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MzRecyclerView(context, attrs, defStyleAttr) {

    fun setSelection(position: Int) {
        val manager = layoutManager
        if (manager is LinearLayoutManager) {
            manager.scrollToPositionWithOffset(position, 0)
        } else {
            scrollToPosition(position)
        }
    }
}
