/*
 * Shows ability search results as a vertical list of categories, where each row holds a category
 * title and its own nested list of abilities. The outer adapter keeps pairs of category name and
 * ability list. onBindViewHolder gives each row's nested list an AbilityListAdapter, reusing it
 * after the first bind, and passes that adapter the category's abilities. Because the inner
 * adapter is an inner class, clicks on its rows go to the outer adapter's single selection
 * listener. The position passed with a click is the position within that category, not across the
 * whole result. setData and clearAllData both redraw every row.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.model.AbilityPickerData
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper

import flyme.support.v7.widget.MzRecyclerView


@SuppressLint("NotifyDataSetChanged")
class SearchResultAdapter(private val context: Context) : MzRecyclerView.Adapter<SearchResultAdapter.AbilityCategoryViewHolder>() {
    /**
     * After setData this field holds the caller's own list rather than a copy, so clearAllData
     * empties that list as well.
     */
    private var mAbilityListPair = ArrayList<Pair<String, List<AbilityPickerData>>>()
    /**
     * Defaults to a no-op, so clicks made before setItemSelectedListener is called are ignored.
     */
    private var mItemSelectedListener: ((position: Int, AbilityPickerData) -> Unit) = { _, _ -> }

    class AbilityCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategoryName: TextView = itemView.findViewById(R.id.tv_category)
        val rvAbility: MzRecyclerView = itemView.findViewById(R.id.rv_ability_list)

        init {
            rvAbility.setImmersiveListEnable()
            rvAbility.setOverScrollEnable(false)
            rvAbility.setTopOverScrollEnable(false)
            rvAbility.setBottomOverScrollEnable(false)
        }
    }

    override fun onBindViewHolder(holder: AbilityCategoryViewHolder, position: Int) {
        val abilityData = mAbilityListPair[position]
        holder.tvCategoryName.text = abilityData.first
        holder.rvAbility.visibility = View.VISIBLE
        // Recycled holders keep their nested adapter and layout manager, so both are created only
        // once per holder and later binds just swap in new data.
        if (holder.rvAbility.adapter == null) {
            holder.rvAbility.adapter = AbilityListAdapter()
        }
        val abilityListAdapter = holder.rvAbility.adapter as AbilityListAdapter
        abilityListAdapter.setData(abilityData.second)
        if (holder.rvAbility.layoutManager == null) {
            holder.rvAbility.layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbilityCategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ability_list, parent, false)
        return AbilityCategoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mAbilityListPair.size
    }

    fun clearAllData() {
        mAbilityListPair.clear()
        notifyDataSetChanged()
    }

    fun setData(abilityListPair: ArrayList<Pair<String, List<AbilityPickerData>>>) {
        mAbilityListPair = abilityListPair
        notifyDataSetChanged()
    }

    fun setItemSelectedListener(listener: ((position: Int, AbilityPickerData) -> Unit)) {
        mItemSelectedListener = listener
    }

    inner class AbilityListAdapter : MzRecyclerView.Adapter<AbilityListAdapter.AbilityListViewHolder>() {
        private val mAbilityList = ArrayList<AbilityPickerData>()

        inner class AbilityListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView = itemView.findViewById(R.id.tv_name)

            init {
                itemView.setOnClickListener {
                    // absoluteAdapterPosition is negative (NO_POSITION) while the row is being
                    // removed or has not been laid out yet. Indexing mAbilityList with it would
                    // throw.
                    if (absoluteAdapterPosition < 0) {
                        return@setOnClickListener
                    }
                    val ability = mAbilityList[absoluteAdapterPosition]
                    mItemSelectedListener.invoke(absoluteAdapterPosition, ability)
                }
            }
        }

        override fun onBindViewHolder(holder: AbilityListViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val ability = mAbilityList[position]
            holder.tvName.text = ability.name
            // An unselectable ability is drawn in the unselectable colour and its row is disabled,
            // so the row's click listener does not fire.
            holder.tvName.setTextColor(holder.tvName.context.getColor(if (ability.isCanSelect) R.color.colorSelectable else R.color.colorUnselectable))
            holder.itemView.isEnabled = ability.isCanSelect
            // The extra vertical padding depends on the row's place in its category, as worked out
            // from the item count and position.
            ImmersiveListHelper.setVerticalExtraPadding(holder.itemView, immersiveItemType(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbilityListViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_ability, parent, false)
            return AbilityListViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return mAbilityList.size
        }

        /**
         * The type comes only from the list size and the position, so the same position can change
         * type when the category's list grows or shrinks.
         */
        override fun immersiveItemType(position: Int): Int {
            return ImmersiveListHelper.getItemType(itemCount, position)
        }

        /**
         * Copies the items into the adapter's own list, unlike the outer setData, so later changes
         * to the passed list do not reach these rows.
         */
        fun setData(abilityList: List<AbilityPickerData>) {
            mAbilityList.clear()
            mAbilityList.addAll(abilityList)
            notifyDataSetChanged()
        }
    }
}
