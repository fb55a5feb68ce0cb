/*
 * Shows one row per RecommendCategory with its name and description. Inside each row is a nested
 * vertical list of the category's scenes, and CarItemSceneAdapter binds each of those scenes.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alnovia.sceneengine.databinding.ItemRecommendCarScenesBinding
import com.alnovia.sceneengine.engine.script.model.resp.RecommendCategory

import java.util.ArrayList

class CarScenesAdapter(dataList: ArrayList<RecommendCategory>) :
    BaseAdapter<ItemRecommendCarScenesBinding, RecommendCategory>(dataList) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommonViewHolder<ItemRecommendCarScenesBinding> {

        return CommonViewHolder(
            ItemRecommendCarScenesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Every position reports false, whatever the data.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    override fun onBindViewHolder(holder: CommonViewHolder<ItemRecommendCarScenesBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val categories: RecommendCategory = mDataList[position]
        holder.binding.tvTitle.text = categories.catName
        holder.binding.tvSummary.text = categories.catDesc
        // Each bind creates a new LinearLayoutManager and a new CarItemSceneAdapter. When scenes
        // is null, rvSorts is left as the holder's earlier bind set it.
        categories.scenes?.let {
            holder.binding.rvSorts.layoutManager = LinearLayoutManager(holder.binding.rvSorts.context)
            holder.binding.rvSorts.adapter = CarItemSceneAdapter(it)
        }
        holder.binding.llTitle.setOnClickListener {
            // Title clicks are consumed without any action.
        }
    }

}
