/*
 * Shows ShortcutLetterData rows of three kinds: letter heads, app group titles, and shortcut
 * entries with icon, title and optional subtitle. getItemViewType picks the kind from each row's
 * flags, onCreateViewHolder inflates the matching layout and looks up its views, and
 * onBindViewHolder fills them. Clicking an entry records it, hands it to the listener set by
 * setOnItemSelectListener, and then posts a SelectShortcutEvent on the default EventBus. setData
 * swaps the whole list and redraws every row.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.domain.message.SelectShortcutEvent
import flyme.support.v7.widget.MzRecyclerView

class ShortcutScrollLetterAdapter(val context: Context) :
    MzRecyclerView.Adapter<ShortcutScrollLetterAdapter.MyViewHolder>() {


    /**
     * Type codes. The order of checks in getItemViewType decides which code applies when a row's
     * flags overlap.
     */
    companion object {
        const val HEAD = 0
        const val TITLE = 1
        const val CONTENT = 2
    }

    private var mSelectedData: ShortcutLetterData? = null
    private val mData = mutableListOf<ShortcutLetterData>()
    /**
     * Defaults to a no-op, so clicks before setOnItemSelectListener only record the selection and
     * post the event.
     */
    private var mSelectListener: (ShortcutLetterData) -> Unit = {}
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = mData[position]
        // HEAD rows take neither branch: their layout has no views to fill and they are not
        // selectable.
        if (holder.itemViewType == TITLE) {
            holder.appTitle?.text = data.title
        } else if (holder.itemViewType == CONTENT) {
            holder.appIcon?.setImageDrawable(data.icon)
            holder.title?.text = data.title
            // An empty subtitle hides its view. The other branch sets VISIBLE again because a
            // recycled view may have been hidden by an earlier row.
            if (data.subTitle.isEmpty()) {
                holder.subTitle?.visibility = View.GONE
            } else {
                holder.subTitle?.visibility = View.VISIBLE
                holder.subTitle?.text = data.subTitle
            }
            // The listener is set on every bind and captures this row's data, so a recycled view
            // reports the item it now shows. The selection is stored and the listener runs before
            // the event is posted.
            holder.itemView.setOnClickListener {
                mSelectedData = data
                mSelectListener(data)
                EventBus.getDefault().post(SelectShortcutEvent(false, true))
            }

        }

    }

    inner class MyViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var appTitle: TextView? = null
        var appIcon: ImageView? = null
        var title: TextView? = null
        var subTitle: TextView? = null

        init {
            if (viewType == TITLE) {
                appTitle = itemView.findViewById(R.id.tv_group_title)
            } else {
                appIcon = itemView.findViewById(R.id.iv_icon)
                title = itemView.findViewById(R.id.tv_title)
                subTitle = itemView.findViewById(R.id.tv_subtitle)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate = when (viewType) {
            HEAD -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_shortcut_head, parent, false)
            }
            TITLE -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_shortcut_title, parent, false)
            }
            else -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_shortcut, parent, false)
            }
        }
        return MyViewHolder(inflate, viewType)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // isHead is tested first, so a row with both isHead and isAppTitle set becomes HEAD. A row
        // with isHead false and isAppTitle true gives TITLE, and a row with both flags false gives
        // CONTENT.
        return if (mData[position].isHead) {
            HEAD
        } else if (mData[position].isAppTitle) {
            TITLE
        } else {
            CONTENT
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ShortcutLetterData>) {
        // Copies the items into mData, so later adding to or removing from the caller's list does
        // not change the adapter until setData is called again.
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemSelectListener(listener: (ShortcutLetterData) -> Unit) {
        mSelectListener = listener
    }

}
