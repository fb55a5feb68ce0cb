/*
 * Shows a two-level list of abilities. The outer adapter draws one row per (category title,
 * abilities) pair, and each row holds a nested MzRecyclerView driven by its own
 * AbilityItemAdapter. Replacing the data redraws every row. Taps in any inner list go to the one
 * listener stored on the outer adapter, together with the tapped ability and its position inside
 * that category. Inner rows are styled by selectability, a specific sign and the new flag. Signs
 * queued with enqueuePendingPress give a one-time pressed highlight.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.model.AbilityPickerData
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import flyme.support.v7.widget.MzRecyclerView

class AbilityListAdapter(private val context: Context) :
    MzRecyclerView.Adapter<AbilityListAdapter.AbilityCategoryViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun setData(abilityListPair: ArrayList<Pair<String, List<AbilityPickerData>>>) {
        mAbilityListPair = abilityListPair
        notifyDataSetChanged()
    }

    fun setItemSelectedListener(listener: (index: Int, picker: AbilityPickerData) -> Unit) {
        mItemSelectedListener = listener
    }

    /**
     * The default listener does nothing, so taps before setItemSelectedListener are ignored.
     */
    private var mItemSelectedListener: (index: Int, picker: AbilityPickerData) -> Unit =
        { index, picker -> }

    private var mAbilityListPair: ArrayList<Pair<String, List<AbilityPickerData>>> = arrayListOf()

    class AbilityCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategoryName: TextView = itemView.findViewById(R.id.tv_category)
        val rvAbility: MzRecyclerView = itemView.findViewById(R.id.rv_ability_list)

        // Runs once per inflated row, so the nested list's scroll settings are not reapplied on
        // each bind.
        init {
            // 为内层 list 设置沉浸式列表
            rvAbility.setImmersiveListEnable()
            rvAbility.setOverScrollEnable(false)   // 关闭脱胶
            rvAbility.setTopOverScrollEnable(false) // 关闭上方脱胶
            rvAbility.setBottomOverScrollEnable(false) // 关闭底部脱胶
        }
    }

    override fun onBindViewHolder(holder: AbilityCategoryViewHolder, position: Int) {
        val item = mAbilityListPair[position]
        holder.tvCategoryName.text = item.first
        holder.rvAbility.visibility = View.VISIBLE
        // The inner adapter and layout manager are created only for a holder that lacks them; a
        // recycled holder keeps both and only gets new contents.
        if (holder.rvAbility.adapter == null) {
            holder.rvAbility.adapter = AbilityItemAdapter()
        }
        (holder.rvAbility.adapter as AbilityItemAdapter).setData(
            item.second
        )
        if (holder.rvAbility.layoutManager == null) {
            val layoutManager = LinearLayoutManager(context)
            holder.rvAbility.layoutManager = layoutManager
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbilityCategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ability_list, parent, false)
        return AbilityCategoryViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mAbilityListPair.size
    }

    inner class AbilityItemAdapter :
        MzRecyclerView.Adapter<AbilityItemAdapter.AbilityListViewHolder>() {
        override fun onBindViewHolder(holder: AbilityListViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // position indexes this category's list only, not the outer list.
            val data = mAbilityList[position]
            holder.tvName.text = data.name
            // Text is primary-coloured when selectable and tertiary otherwise, matching the
            // enabled state set below.
            holder.tvName.setTextColor(
                holder.tvName.context.getColor(
                    if (data.isCanSelect) {
                        R.color.f_fg_color_primary
                    } else {
                        R.color.f_fg_color_tertiary
                    }
                )
            )
            // The beta icon is tied to this one exact sign string; every other sign hides it.
            if (data.sign == "phone_taskrobot_customize_app_action") {
                holder.ivBeta.visibility = View.VISIBLE
            } else {
                holder.ivBeta.visibility = View.GONE
            }
            holder.tvNewTag.visibility = if (data.isNew) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.itemView.isEnabled = data.isCanSelect
            
            // The extra padding depends on where the row sits in this category's list, through
            // immersiveItemType.
            ImmersiveListHelper.setVerticalExtraPadding(holder.itemView, immersiveItemType(position))
            
            // 检查是否需要触发按压状态
            if (pendingPressSigns.remove(data.sign)) {
                triggerPressState(holder.itemView)
            }
        }

        /**
         * 触发按压态
         */
        private fun triggerPressState(itemView: View) {
            // 设置按压态
            itemView.isPressed = true
            itemView.refreshDrawableState()
            
            // 1s后清除按压态
            itemView.postDelayed({
                itemView.isPressed = false
                itemView.refreshDrawableState()
            }, 1000)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): AbilityListViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ability, parent, false)
            return AbilityListViewHolder(itemView)
        }

        // 存储待处理的按压效果
        private val pendingPressSigns = mutableSetOf<String>()

        @SuppressLint("NotifyDataSetChanged")
        fun setData(abilityList: List<AbilityPickerData>) {
            // Contents are replaced in place, so the list instance the inner view holders read
            // stays the same.
            mAbilityList.clear()
            mAbilityList.addAll(abilityList)
            notifyDataSetChanged()
        }

        /**
         * 添加待处理的按压效果
         */
        fun enqueuePendingPress(signs: Set<String>) {
            if (signs.isNotEmpty()) {
                pendingPressSigns.addAll(signs)
            }
        }

        override fun getItemCount(): Int {
            return mAbilityList.size
        }

        override fun immersiveItemType(position: Int): Int {
            // For example, a category of 3 entries asks for types for positions 0, 1 and 2 with a
            // count of 3.
            return ImmersiveListHelper.getItemType(itemCount, position)
        }

        private val mAbilityList = ArrayList<AbilityPickerData>()

        /**
         * Inner class, so clicks can read this adapter's list and the outer adapter's listener.
         */
        inner class AbilityListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.tv_name)
            val ivBeta: ImageView = itemView.findViewById(R.id.iv_beta)
            val tvNewTag: TextView = itemView.findViewById(R.id.tv_new_tag)

            init {
                itemView.setOnClickListener {
                    // A negative position means the holder is not currently bound to an entry, so
                    // the tap is dropped.
                    if (absoluteAdapterPosition < 0) {
                        return@setOnClickListener
                    }
                    val item = mAbilityList[absoluteAdapterPosition]
                    // Reports the position within this category, not the position in the outer
                    // list.
                    mItemSelectedListener(absoluteAdapterPosition, item)
                }
            }
        }
    }
}
