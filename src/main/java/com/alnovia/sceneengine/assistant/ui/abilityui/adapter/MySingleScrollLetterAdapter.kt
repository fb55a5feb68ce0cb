/*
 * Shows a flat list of ScrollLetterData, where rows flagged isHead render as letter headers and
 * the rest as selectable entries with icon, title, check mark and clone marker. getItemViewType
 * picks the layout for each row, onCreateViewHolder inflates it and looks up its views and click
 * handler once, and onBindViewHolder fills them. setData replaces the whole list and the checked
 * entry together, then redraws every row. A click on an entry passes that entry's data to the
 * listener set through setOnItemSelectListener.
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
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo

class MySingleScrollLetterAdapter(val context: Context) :
    RecyclerView.Adapter<MySingleScrollLetterAdapter.MyViewHolder>() {


    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder, in the
     * holder's init and in onBindViewHolder.
     */
    companion object {
        const val HEAD = 0
        const val CONTENT = 1
    }

    /**
     * Entry drawn with the check mark. It is compared with ==, and ScrollLetterData does not
     * override equals, so it must be the same instance as one in mData. Clicks never change it;
     * only setData does.
     */
    private var mChecked: ScrollLetterData? = null
    private val mData = mutableListOf<ScrollLetterData>()
    /**
     * Defaults to a no-op, so clicks made before setOnItemSelectListener do nothing.
     */
    private var mSelectListener: (ScrollLetterData) -> Unit = {}
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = mData[position]
        if (holder.itemViewType == HEAD) {
            holder.head?.text = data.firstLetter
        } else {
            holder.title?.text = data.title
            holder.checkView?.visibility = if (data == mChecked) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.headImageView?.setImageDrawable(data.icon)
            val originalData = data.originalData
            // The clone marker shows only when the entry wraps an AppInfo whose isSpare is true.
            // Every other case hides it, which also resets a recycled view that showed it before.
            if (originalData is AppInfo) {
                if(originalData.isSpare){
                    holder.cloneImageView?.visibility = View.VISIBLE
                }else{
                    holder.cloneImageView?.visibility = View.GONE
                }
            } else {
                holder.cloneImageView?.visibility = View.GONE
            }
        }

    }

    inner class MyViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var head: TextView? = null
        var headImageView: ImageView? = null
        var cloneImageView: ImageView? = null
        var title: TextView? = null
        var checkView: ImageView? = null
        init {
            if (viewType == HEAD) {
                head = itemView.findViewById(R.id.titleText)
            } else {
                headImageView = itemView.findViewById(R.id.head_image)
                cloneImageView = itemView.findViewById(R.id.iv_clone)
                title = itemView.findViewById(R.id.name)
                checkView = itemView.findViewById(R.id.iv_check)
                // Registered once per holder. absoluteAdapterPosition is read at click time, so a
                // recycled holder reports the row it currently shows.
                itemView.setOnClickListener {
                    mSelectListener(mData[absoluteAdapterPosition])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate = if (viewType == HEAD) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_title_single_text, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_line_check, parent, false)
        }
        return MyViewHolder(inflate, viewType)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (mData[position].isHead) {
            HEAD
        } else {
            CONTENT
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ScrollLetterData>, checked: ScrollLetterData? = null) {
        // The checked entry is stored before notifyDataSetChanged, so the rebind compares rows
        // against the new value.
        mChecked = checked
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemSelectListener(listener: (ScrollLetterData) -> Unit) {
        mSelectListener = listener
    }

}
