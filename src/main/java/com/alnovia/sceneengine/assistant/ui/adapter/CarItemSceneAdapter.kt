/*
 * Fills one car-layout scene row from a SceneInfo with its title, summary and icon. A card click
 * reports the scene and then opens its editor. onBackgroundColorGet applies a two-colour pair to
 * the row's card and shadow.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.alnovia.sceneengine.assistant.UgcRecommendUtils
import com.alnovia.sceneengine.assistant.ui.activity.RecommendEditActivity
import com.alnovia.sceneengine.assistant.ui.activity.RecommendSortsActivity
import com.alnovia.sceneengine.assistant.ui.view.RoundShadowFrameLayout
import com.alnovia.sceneengine.databinding.ItemRecommendCarSceneBinding
import com.alnovia.sceneengine.engine.script.model.resp.SceneInfo

import java.util.ArrayList

class CarItemSceneAdapter(dataList: ArrayList<SceneInfo>) :
    BaseAdapter<ItemRecommendCarSceneBinding, SceneInfo>(dataList) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommonViewHolder<ItemRecommendCarSceneBinding> {

        return CommonViewHolder(
            ItemRecommendCarSceneBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CommonViewHolder<ItemRecommendCarSceneBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val sceneInfo: SceneInfo = mDataList[position]
        holder.binding.tvTitle.text = sceneInfo.name
        holder.binding.tvSummary.text = sceneInfo.description
        // UGC scenes pass orderIndex to loadIcon instead of the icon field; all other scenes use
        // icon.
        if (UgcRecommendUtils.isUGC(sceneInfo.id)) {
            loadIcon(holder.binding.ivIcon, sceneInfo.orderIndex)
        } else {
            loadIcon(holder.binding.ivIcon, sceneInfo.icon)
        }
        // The listener captures this position's sceneInfo, so each bind replaces the listener on a
        // recycled holder. The report is sent before the editor starts.
        holder.binding.cardView.setOnClickListener {
            RecommendSortsActivity.reportMultiScene(sceneInfo, "RecommendSceneFragment")
            RecommendEditActivity.start(it.context, sceneInfo.id)
        }
    }

    /**
     * The icon must sit directly in a RoundShadowFrameLayout that sits directly in a CardView, or
     * the casts throw. colors[0] becomes the card background and colors[1] the shadow, so the
     * array needs at least two entries.
     */
    override fun onBackgroundColorGet(imageView: ImageView, colors: IntArray) {
        (imageView.parent.parent as CardView).setCardBackgroundColor(colors[0])
        (imageView.parent as RoundShadowFrameLayout).updateShadowColor(colors[1])
    }
}
