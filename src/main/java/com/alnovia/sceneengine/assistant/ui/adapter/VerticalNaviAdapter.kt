/*
 * Drives a vertical navigation list of titles in which one entry is selected. The unselected rows
 * next to the selection get rounded corners that face it. mCurrentSelectedPosition decides which
 * of the two title views and two dots each row shows, and which background it gets.
 * mNewCategoryPositions marks rows that show a dot until clearCategoryDot removes the mark.
 * setSelectedItem refreshes only the rows whose look changes: the old and new selections and their
 * neighbours. It finds the old selection through mPreSelectedPosition, which onBindViewHolder
 * records when it binds the selected row. setData resets the selection to the first row.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication

import androidx.core.content.ContextCompat

import flyme.support.v7.widget.MzRecyclerView

@SuppressLint("NotifyDataSetChanged")
class VerticalNaviAdapter : MzRecyclerView.Adapter<VerticalNaviAdapter.VerticalNaviViewHolder>() {
    private val mData = ArrayList<String>()
    /**
     * A scratch set reused by setSelectedItem. It collects the positions to refresh once each,
     * even when the old and new neighbourhoods overlap.
     */
    private val mItemSet = mutableSetOf<Int>()
    private val mNewCategoryPositions: MutableSet<Int> = mutableSetOf()
    private var mCurrentSelectedPosition: Int = 0
    /**
     * Updated only when the selected row is bound, so it lags behind mCurrentSelectedPosition
     * until that row is rebound.
     */
    private var mPreSelectedPosition: Int = 0
    private val mBottomConnerDrawable: Drawable? =
        ContextCompat.getDrawable(BaseApplication.appContext, R.drawable.bg_gray_bottom_right_conner_regular)
    private val mTopConnerDrawable: Drawable? = ContextCompat.getDrawable(
        BaseApplication.appContext,
        R.drawable.bg_gray_top_right_conner_regular
    )
    /**
     * Built from a colour resource, which ContextCompat.getDrawable returns as a plain colour
     * drawable with no corners.
     */
    private val mNoConnerDrawable: Drawable? =
        ContextCompat.getDrawable(BaseApplication.appContext, R.color.color_button_bg_gray_trans)
    private val mTopBottomConnerDrawable: Drawable? =
        ContextCompat.getDrawable(BaseApplication.appContext, R.drawable.bg_gray_top_bottom_right_conner_regular)

    inner class VerticalNaviViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvSelectTitle: TextView = itemView.findViewById(R.id.tv_title_select)
        val ivNaviDot: View = itemView.findViewById(R.id.iv_navi_dot)
        val ivNaviDotSelect: View = itemView.findViewById(R.id.iv_navi_dot_select)
    }

    override fun onBindViewHolder(holder: VerticalNaviViewHolder, position: Int) {
        val title = mData[position]
        val isSelected = position == mCurrentSelectedPosition
        val isCategory = mNewCategoryPositions.contains(position)
        if (isSelected) {
            // Recording the selection at bind time is what lets the next setSelectedItem call find
            // and refresh the previous selection's rows.
            mPreSelectedPosition = mCurrentSelectedPosition
            holder.tvSelectTitle.text = title
            holder.tvTitle.visibility = View.GONE
            holder.tvSelectTitle.visibility = View.VISIBLE
            holder.ivNaviDot.visibility = View.GONE
            // A new-category mark is still shown on the selected row, but using the selected-style
            // dot.
            holder.ivNaviDotSelect.visibility = if (isCategory) View.VISIBLE else View.GONE
        } else {
            holder.tvTitle.text = title
            holder.tvTitle.visibility = View.VISIBLE
            holder.tvSelectTitle.visibility = View.GONE
            holder.ivNaviDot.visibility = if (isCategory) View.VISIBLE else View.GONE
            holder.ivNaviDotSelect.visibility = View.GONE
        }
        holder.itemView.isSelected = isSelected
        setItemBackground(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalNaviViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vertical_navi, parent, false)
        return VerticalNaviViewHolder(view)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setItemBackground(holder: VerticalNaviViewHolder, position: Int) {
        // Worked example with the selection at 2: row 2 has no background, row 1 gets bottom
        // corners, row 3 gets top corners, row 0 gets top corners and row 4 gets none. With the
        // selection at 1, row 0 is both first and directly above it, so it gets top and bottom
        // corners. The branch order matters: the row-0 checks must come before the plain neighbour
        // checks.
        if (position == mCurrentSelectedPosition) {
            holder.itemView.background = null
        } else if (mCurrentSelectedPosition == position + 1 && position == 0) {
            holder.itemView.background = mTopBottomConnerDrawable
        } else if (mCurrentSelectedPosition != position + 1 && position == 0) {
            holder.itemView.background = mTopConnerDrawable
        } else if (mCurrentSelectedPosition == position - 1) {
            holder.itemView.background = mTopConnerDrawable
        } else if (mCurrentSelectedPosition == position + 1) {
            holder.itemView.background = mBottomConnerDrawable
        } else {
            holder.itemView.background = mNoConnerDrawable
        }
    }

    fun clearCategoryDot(position: Int) {
        mNewCategoryPositions.remove(position)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setData(data: List<String>) {
        mData.clear()
        mData.addAll(data)
        // Only the current selection is reset here. mPreSelectedPosition keeps its old value until
        // the first row is bound again.
        mCurrentSelectedPosition = 0
        notifyDataSetChanged()
    }

    fun setNewCategoryPositions(positions: Set<Int>) {
        mNewCategoryPositions.clear()
        mNewCategoryPositions.addAll(positions)
        notifyDataSetChanged()
    }

    fun setSelectedItem(position: Int) {
        // Returning early avoids needless refreshes. It also keeps mItemSet from being cleared
        // when the selection has not changed.
        if (mCurrentSelectedPosition == position) {
            return
        }
        mItemSet.clear()
        mCurrentSelectedPosition = position
        // Neighbours of the new and the previous selection change their corner backgrounds, so refresh them too
        val min = position - 1
        val max = position + 1
        // Example: moving the selection from 2 to 5 collects rows 1, 2 and 3 around the old
        // selection and rows 4, 5 and 6 around the new one.
        for (item in min..max) {
            mItemSet.add(item)
        }
        val preMin = mPreSelectedPosition - 1
        val preMax = mPreSelectedPosition + 1
        for (item in preMin..preMax) {
            mItemSet.add(item)
        }
        for (i in mItemSet) {
            // The ranges can reach -1 or itemCount at the ends of the list. Those positions are
            // skipped so that notifyItemChanged is called only for rows that exist.
            if (i >= 0 && i < itemCount) {
                notifyItemChanged(i)
            }
        }
    }
}
