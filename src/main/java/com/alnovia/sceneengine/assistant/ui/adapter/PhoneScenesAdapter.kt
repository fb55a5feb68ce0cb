/*
 * Binds each recommendation category to a row showing its name, its description and a horizontal
 * strip of its scenes, built as a nested PhoneItemSceneAdapter over a list of MultiItemEntity. A
 * category with scenes gets a visible title that opens the category's detail screen by catId when
 * tapped. A category whose scenes are null has its title hidden and its nested adapter removed.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.assistant.ui.activity.RecommendSortDetailActivity
import com.alnovia.sceneengine.databinding.ItemRecommendPhoneScenesBinding
import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity
import com.alnovia.sceneengine.engine.script.model.resp.CheckMoreTip
import com.alnovia.sceneengine.engine.script.model.resp.RecommendCategory

class PhoneScenesAdapter(dataList: ArrayList<RecommendCategory>) : BaseAdapter<ItemRecommendPhoneScenesBinding, RecommendCategory>(dataList) {
    override fun onBindViewHolder(holder: CommonViewHolder<ItemRecommendPhoneScenesBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = mDataList[position]
        holder.binding.tvTitle.text = entity.catName
        holder.binding.tvSummary.text = entity.catDesc
        // Only null counts as absent here: an empty scenes list still shows the title, above an
        // empty strip.
        entity.scenes?.let {
            holder.binding.llTitle.visibility = View.VISIBLE
            holder.binding.rvSorts.layoutManager = LinearLayoutManager(holder.binding.rvSorts.context, RecyclerView.HORIZONTAL, false)
            // Six scenes give five models (four scenes plus the tip), while exactly four scenes
            // give four models and no tip.
            val models = arrayListOf<MultiItemEntity>()
            // Show at most four scenes, followed by a "check more" entry
            if (it.size > 4) {
                models.addAll(it.take(4))
                models.add(CheckMoreTip())
                // The nested adapter also receives the category itself, not only the trimmed model
                // list.
                val carItemSceneAdapter = PhoneItemSceneAdapter(entity, models)
                holder.binding.rvSorts.adapter = carItemSceneAdapter
            } else {
                models.addAll(it)
                val carItemSceneAdapter = PhoneItemSceneAdapter(entity, models)
                holder.binding.rvSorts.adapter = carItemSceneAdapter
            }
            holder.binding.llTitle.setOnClickListener {

                RecommendSortDetailActivity.start(it.context, entity.catId)
            }
        } ?: kotlin.run {
            // Clearing the adapter stops a recycled holder from still showing the scenes of the
            // category it was bound to before.
            holder.binding.llTitle.visibility = View.GONE
            holder.binding.rvSorts.adapter = null
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<ItemRecommendPhoneScenesBinding> {
        val binding = ItemRecommendPhoneScenesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommonViewHolder(binding)
    }

    /**
     * Reports every row as disabled, so the title listener set during binding is the only click
     * handling in this adapter.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }


}
