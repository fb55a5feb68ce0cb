/*
 * Shows a two-level picker list in which each outer row is a category title with its own nested
 * MzRecyclerView of ability entries. Data arrives as name/list pairs through setData on the outer
 * adapter. Binding a category passes its list to the nested SmartAbilityListAdapter, which copies
 * it and renders each entry's name, description, icon and enabled state. Because the nested
 * adapter is an inner class, its rows read the outer adapter's context and its current
 * mItemSelectedListener, so a listener set after binding still receives later clicks.
 */
package com.alnovia.sceneengine.home.ui.picker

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
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import com.bumptech.glide.Glide
import flyme.support.v7.widget.MzRecyclerView

class SmartAbilityCategoryAdapter(private val context: Context) :
    MzRecyclerView.Adapter<SmartAbilityCategoryAdapter.SmartAbilityCategoryViewHolder>() {
    /**
     * The list is held by reference because setData keeps the caller's list. Changing that list
     * later without calling setData again leaves the adapter's contents and its reported count out
     * of step with the views.
     */
    private var mAbilityListPair: ArrayList<Pair<String, List<SmartAbilityPickerData>>> = arrayListOf()
    /**
     * Starts as a no-op so that clicks arriving before setItemSelectedListener is called are
     * ignored.
     */
    private var mItemSelectedListener: (Int, SmartAbilityPickerData) -> Unit = { _: Int, _ -> }

    class SmartAbilityCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategoryName: TextView = itemView.findViewById(R.id.tv_category)
        val rvAbility: MzRecyclerView = itemView.findViewById(R.id.rv_ability_list)

        init {
            // This runs once per created holder, not on every bind, because the same nested list
            // view is reused for whichever category the holder shows next.
            rvAbility.setImmersiveListEnable()
            rvAbility.setOverScrollEnable(false)
        }
    }

    override fun onBindViewHolder(holder: SmartAbilityCategoryViewHolder, position: Int) {
        val item = mAbilityListPair[position]
        holder.tvCategoryName.text = item.first
        holder.rvAbility.visibility = View.VISIBLE
        // A recycled holder keeps the nested adapter and layout manager from its previous
        // category. They are created only the first time, and later binds just refill the adapter
        // through setData.
        if (holder.rvAbility.adapter == null) {
            holder.rvAbility.adapter = SmartAbilityListAdapter()
        }
        val adapter = holder.rvAbility.adapter as SmartAbilityListAdapter
        adapter.setData(item.second)
        if (holder.rvAbility.layoutManager == null) {
            holder.rvAbility.layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartAbilityCategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_smart_ability_list, parent, false)
        return SmartAbilityCategoryViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mAbilityListPair.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(abilityListPair: ArrayList<Pair<String, List<SmartAbilityPickerData>>>) {
        mAbilityListPair = abilityListPair
        notifyDataSetChanged()
    }

    fun setItemSelectedListener(listener: (Int, SmartAbilityPickerData) -> Unit) {
        mItemSelectedListener = listener
    }

    /**
     * Declared inner so it can use context and mItemSelectedListener from the enclosing adapter.
     * Each category row holder owns one instance.
     */
    inner class SmartAbilityListAdapter :
        MzRecyclerView.Adapter<SmartAbilityListAdapter.SmartAbilityListViewHolder>() {
        private val mAbilityList = arrayListOf<SmartAbilityPickerData>()

        inner class SmartAbilityListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivIcon: ImageView = itemView.findViewById(R.id.icon)
            var tvName: TextView = itemView.findViewById(R.id.tv_name)
            var tvDesc: TextView = itemView.findViewById(R.id.tv_desc)

            init {
                itemView.setOnClickListener {
                    val adapterPosition = absoluteAdapterPosition
                    // absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or is not yet laid out, so the click is dropped rather than
                    // indexing the list with -1.
                    if (adapterPosition < 0) {
                        return@setOnClickListener
                    }
                    // The index counts only within this category's list; for example, the second
                    // entry of any category reports 1. The data argument, not the index, is what
                    // tells choices apart across categories.
                    val data = mAbilityList[adapterPosition]
                    mItemSelectedListener(adapterPosition, data)
                }
            }
        }

        override fun onBindViewHolder(holder: SmartAbilityListViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val abilityData = mAbilityList[position]
            holder.tvName.text = abilityData.name
            holder.tvDesc.text = abilityData.desc
            // Both text colors are set in both branches on every bind, because a recycled row may
            // still carry the disabled color from an earlier item.
            holder.tvName.setTextColor(
                if (abilityData.isCanSelect) {
                    context.getColor(
                        R.color.textColorPrimary
                    )
                } else {
                    context.getColor(
                        R.color.textColorDisabled
                    )
                }
            )
            holder.tvDesc.setTextColor(
                if (abilityData.isCanSelect) {
                    context.getColor(
                        R.color.textColorSecondary
                    )
                } else {
                    context.getColor(
                        R.color.textColorDisabled
                    )
                }
            )
            if (!abilityData.icon.isNullOrEmpty()) {
                GlideUtils.loadRoundImage(holder.ivIcon, abilityData.icon)
            } else {
                // Cancels a load still running for the row's previous item, so its icon cannot
                // land after the row is emptied.
                Glide.with(context).clear(holder.ivIcon)
                holder.ivIcon.setImageDrawable(null)
            }
            // A disabled view consumes touches without performing a click, so entries with
            // isCanSelect false never reach the click listener set up in the holder.
            holder.itemView.isEnabled = abilityData.isCanSelect
            // The extra vertical padding depends on where the row falls within this category's
            // list, as computed by immersiveItemType.
            ImmersiveListHelper.setVerticalExtraPadding(holder.itemView, immersiveItemType(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartAbilityListViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_smart_ability, parent, false)
            return SmartAbilityListViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return mAbilityList.size
        }

        /**
         * Computed from this nested list's own size together with the position, so the result
         * depends only on the row's place within one category.
         */
        override fun immersiveItemType(position: Int): Int {
            return ImmersiveListHelper.getItemType(getItemCount(), position)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setData(abilityList: List<SmartAbilityPickerData>) {
            // Copies into the adapter's own list, so later changes to the passed list do not
            // affect the rows. Clearing first also means that passing an empty list shows no rows.
            mAbilityList.clear()
            mAbilityList.addAll(abilityList)
            notifyDataSetChanged()
        }
    }
}
