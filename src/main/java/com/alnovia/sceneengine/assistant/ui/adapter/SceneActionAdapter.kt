/*
 * Shows a scene's action steps in a RecyclerView, lets the user reorder them by long-press drag,
 * and reports row taps and delete-box clicks to a listener. The caller supplies a list with
 * setData, which the adapter keeps by reference, and an ItemTouchHelper with setItemTouchHelper;
 * without the helper a long press is still consumed but starts no drag. Drag steps arrive through
 * onItemMove, which reorders that same list in place and rewrites each item's orderIndex. Each
 * bind looks up the action ability by abilitySign for the name and icon, then picks the detail
 * text, background and drag handle from the item's validity and the list size.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.assistant.ui.view.ItemTouchHelperListener
import com.alnovia.sceneengine.assistant.util.AbilityErrorTextUtil
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.setErrorColor
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.meizu.common.widget.SmoothCornerView

/**
 * Implements ItemTouchHelperListener so a drag helper can forward moves here; dismiss and
 * clear-view do nothing.
 */
class SceneActionAdapter : RecyclerView.Adapter<SceneActionAdapter.ActionViewHolder>(),
    ItemTouchHelperListener {

    companion object {
        private const val TAG = "SceneActionAdapter"
    }

    private var mItemTouchHelper: ItemTouchHelper? = null
    private var mActionItemListener: ActionItemListener? = null
    /**
     * Holds the very list passed to setData, not a copy, so reordering during a drag changes the
     * caller's list too.
     */
    private var mActions: ArrayList<AbilityData> = arrayListOf()

    @SuppressLint("CutPasteId")
    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layoutAction: SmoothCornerView = itemView.findViewById(R.id.layout_action)
        var layoutContainer: LinearLayout = itemView.findViewById(R.id.ll_container)
        var tvName: TextView = itemView.findViewById<View>(R.id.layout_item).findViewById(R.id.title)
        var tvDetail: TextView =
            itemView.findViewById<View>(R.id.layout_item).findViewById(R.id.descOne)
        var ivIcon: ImageView = itemView.findViewById<View>(R.id.layout_item).findViewById(R.id.icon)
        var ibDel: CheckBox = itemView.findViewById(R.id.check_box)
        var ivDrag: ImageView = itemView.findViewById(R.id.iv_drag)

        init {
            // 注册长按拖动监听
            itemView.setOnLongClickListener {
                // A position below 0 (RecyclerView.NO_POSITION) means the holder is no longer tied
                // to an item; returning true consumes the long press so no click follows it.
                if (absoluteAdapterPosition >= 0) {
                    startDrag(this)
                }
                true
            }
            itemView.setOnClickListener {
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "itemView onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                // The position is read when the click happens rather than kept from bind time, so
                // it stays correct after drags move the row.
                val abilityData = mActions[absoluteAdapterPosition]
                mActionItemListener?.onClick(absoluteAdapterPosition, abilityData)
            }
            ibDel.setOnClickListener {
                if (absoluteAdapterPosition < 0) {
                    Log.w(TAG, "ibDel onClickListener: absoluteAdapterPosition < 0")
                    return@setOnClickListener
                }
                val abilityData = mActions[absoluteAdapterPosition]
                mActionItemListener?.onDelete(absoluteAdapterPosition, abilityData)
            }
        }
    }

    /**
     * Moves one item by swapping it with its neighbour step by step: moving 0 to 2 on [A,B,C]
     * gives [B,A,C] at i=0, then [B,C,A] at i=1; moving 2 to 0 walks downward and restores
     * [A,B,C].
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Log.d(TAG, "onItemMove: fromPosition=$fromPosition, toPosition=$toPosition")
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                // The also block runs after mActions[i + 1] has been read, so the two entries
                // trade places without a temporary variable.
                mActions[i] = mActions[i + 1].also { mActions[i + 1] = mActions[i] }
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                mActions[i] = mActions[i - 1].also { mActions[i - 1] = mActions[i] }
            }
        }
        // Renumbers every item from 0 after each move, so orderIndex matches list order at every
        // point of a drag.
        mActions.forEachIndexed { index, abilityData -> abilityData.orderIndex = index }
        // Only the moved row is animated; other rows are not rebound here.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
    }

    override fun onClearView(viewHolder: RecyclerView.ViewHolder) {}

    fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper) {
        mItemTouchHelper = itemTouchHelper
    }

    fun startDrag(holder: ActionViewHolder) {
        mItemTouchHelper?.startDrag(holder)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(actions: ArrayList<AbilityData>) {
        // No diff is computed, so every row is redrawn.
        mActions = actions
        notifyDataSetChanged()
    }

    // 刷新拖拽图标的显示状态
    fun updateDragIconVisibility() {
        // Rebinds every row so the size check on the drag handle in onBindViewHolder runs again,
        // for example after the list shrinks to one item.
        notifyItemRangeChanged(0, mActions.size)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val abilityData = mActions[position]
        val ability =
            SceneEngineClientManager.getAbility(
                AbilityLogicType.Action.type,
                abilityData.abilitySign
            )

        holder.tvName.text = ability.name
        // Invalid items always show error text; valid items show showText, else text from the
        // error-text helper when params exist, else the detail line is hidden.
        if (!abilityData.isValid) {
            holder.tvDetail.visibility = View.VISIBLE
            val desc = getErrorText(holder.tvDetail.context, abilityData)
            holder.tvDetail.text = desc
        } else {
            // The literal string "null" counts as no text: a valid item with showText "null" and
            // non-empty params shows the helper's text instead.
            val showText = abilityData.showText?.takeUnless { it.isEmpty() || it == "null" }
            if (showText != null) {
                holder.tvDetail.visibility = View.VISIBLE
                holder.tvDetail.text = showText
            } else if (!abilityData.params.isNullOrEmpty()) {
                holder.tvDetail.visibility = View.VISIBLE
                val desc = getErrorText(holder.tvDetail.context, abilityData)
                holder.tvDetail.text = desc
            } else {
                holder.tvDetail.visibility = View.GONE
            }
        }
        // 设置icon
        GlideUtils.loadRoundImage(holder.ivIcon,ability.abilityInfo.iconUrl)

        // 设置背景及文本颜色
        if (!abilityData.isValid) {
            // Holders are recycled, so both branches must set the background and text colour, or a
            // row reused after an invalid item would keep its warning look.
            holder.layoutContainer.background =
                ContextCompat.getDrawable(holder.layoutContainer.context, R.drawable.bg_not_setting)
            holder.tvDetail.setErrorColor(true)
        } else {
            holder.layoutContainer.background = null
            holder.tvDetail.setErrorColor(false)
        }

        // 根据顺序数决定拖拽图标是否显示（如果只有1个顺序数，隐藏拖拽图标；多余1个则显示拖拽图标）
        holder.ivDrag.visibility = if (mActions.size > 1) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_scene_action, parent, false)
        return ActionViewHolder(view)
    }

    /**
     * Uses the shared helper with the category fixed to Action.
     */
    private fun getErrorText(context: Context, abilityData: AbilityData): String {
        return AbilityErrorTextUtil.getErrorText(
            context,
            abilityData,
            AbilityLogicType.Action.type
        )
    }

    fun setActionItemListener(listener: ActionItemListener?) {
        mActionItemListener = listener
    }

    /**
     * Both callbacks receive the position read at click time and the item at that position.
     */
    interface ActionItemListener {
        fun onClick(position: Int, abilityData: AbilityData)
        fun onDelete(position: Int, abilityData: AbilityData)
    }

    override fun getItemCount(): Int {
        return mActions.size
    }

}
