/*
 * Binds each SceneInfo into a latest-scene row showing its name, description and icon. Unlike the
 * car scene rows, these rows get no click listener.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.alnovia.sceneengine.assistant.UgcRecommendUtils
import com.alnovia.sceneengine.databinding.ItemRecommendLatestSceneBinding
import com.alnovia.sceneengine.engine.script.model.resp.SceneInfo

import java.util.ArrayList

class LatestScenesAdapter(dataList: ArrayList<SceneInfo>) :
    BaseAdapter<ItemRecommendLatestSceneBinding, SceneInfo>(dataList) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommonViewHolder<ItemRecommendLatestSceneBinding> {

        return CommonViewHolder(
            ItemRecommendLatestSceneBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CommonViewHolder<ItemRecommendLatestSceneBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val newReleaseScene: SceneInfo = mDataList[position]
        // Inside apply, name, description, id, orderIndex and icon are read from newReleaseScene.
        newReleaseScene.apply {
            holder.binding.tvTitle.text = name
            holder.binding.tvSummary.text = description
            // UGC scenes take their icon from orderIndex, and all others from the icon field.
            if (UgcRecommendUtils.isUGC(id)) {
                loadIcon(holder.binding.ivIcon, orderIndex)
            } else {
                loadIcon(holder.binding.ivIcon, icon)
            }
        }
    }
}
