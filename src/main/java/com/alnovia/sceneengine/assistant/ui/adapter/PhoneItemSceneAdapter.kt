/*
 * Lists the scenes of one RecommendCategory as two kinds of row, chosen by each MultiItemEntity's
 * itemType. RECOMMEND_SCENE becomes a scene card, and any other type becomes a check-more tip.
 * onCreateViewHolder and onBindViewHolder must choose by the same rule, because binding casts the
 * holder to the class that creation made. Both holders use the adapter's category: scene cards put
 * its catName in the click report, and the tip opens the category detail by catId. Scene cards
 * load their icon through Glide and tint the card and shadow from colours derived from that icon.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.alnovia.sceneengine.assistant.UgcRecommendUtils
import com.alnovia.sceneengine.assistant.ui.activity.RecommendEditActivity
import com.alnovia.sceneengine.assistant.ui.activity.RecommendSortDetailActivity
import com.alnovia.sceneengine.assistant.ui.view.RoundShadowFrameLayout
import com.alnovia.sceneengine.assistant.util.ColorsUtil
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.dp2px
import com.alnovia.sceneengine.databinding.ItemRecommendPhoneSceneBinding
import com.alnovia.sceneengine.databinding.ItemRecommendSceneCheckMoreBinding
import com.alnovia.sceneengine.engine.script.model.resp.RecommendCategory
import com.alnovia.sceneengine.engine.script.model.resp.RecommendSceneData
import com.alnovia.sceneengine.engine.script.model.resp.SceneInfo

import flyme.support.v7.widget.MzRecyclerView

import java.util.ArrayList

import com.tencent.mars.xlog.Log

class PhoneItemSceneAdapter(
    val category: RecommendCategory,
    val dataList: ArrayList<MultiItemEntity>
) : MzRecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The view type is the entity's own itemType, so onCreateViewHolder receives that same value
     * as viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val multiItemEntity = dataList[position]
        // Only RECOMMEND_SCENE entities are cast to SceneInfo. Every other type binds the tip with
        // the adapter's category and ignores the entity itself.
        if (multiItemEntity.itemType == RecommendSceneData.RECOMMEND_SCENE.type) {
            val recommendedSceneViewHolder: RecommendedSceneViewHolder =
                holder as RecommendedSceneViewHolder
            recommendedSceneViewHolder.bindViewHolder(multiItemEntity as SceneInfo, position)
        } else {
            logD("RecommendSceneAdapter", "onBindViewHolder category $category")
            val checkMoreTipViewHolder: CheckMoreTipViewHolder = holder as CheckMoreTipViewHolder
            checkMoreTipViewHolder.bindViewHolder(category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == RecommendSceneData.RECOMMEND_SCENE.type) {
            return RecommendedSceneViewHolder(
                ItemRecommendPhoneSceneBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), category
            )
        }
        // Any viewType other than RECOMMEND_SCENE gets the check-more layout, not just one
        // specific value.
        return CheckMoreTipViewHolder(
            ItemRecommendSceneCheckMoreBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class RecommendedSceneViewHolder(
        private val itemRecommendSceneBinding: ItemRecommendPhoneSceneBinding,
        val category: RecommendCategory,
    ) : RecyclerView.ViewHolder(itemRecommendSceneBinding.root) {
        /**
         * This margin is read once from the freshly inflated layout, before any bind changes it,
         * so later binds can restore the layout's own value.
         */
        private val defaultLeftMargin =
            (itemRecommendSceneBinding.cardView.layoutParams as FrameLayout.LayoutParams).leftMargin

        fun bindViewHolder(sceneInfo: SceneInfo, position: Int) {
            itemRecommendSceneBinding.tvTitle.text = sceneInfo.name
            if (UgcRecommendUtils.isUGC(sceneInfo.id)) {
                loadIcon(itemRecommendSceneBinding.ivIcon, sceneInfo.orderIndex)
            } else {
                loadIcon(itemRecommendSceneBinding.ivIcon, sceneInfo.icon)
            }
            (
                itemRecommendSceneBinding.cardView.layoutParams as FrameLayout.LayoutParams
                ).apply {
                // Example: a holder bound at position 0 gets 16dp, and if it is later recycled to
                // position 3 it returns to defaultLeftMargin. Assigning layoutParams back is what
                // applies the change.
                leftMargin = if (position == 0) dp2px(16f) else defaultLeftMargin
                itemRecommendSceneBinding.cardView.layoutParams = this
            }
            // The report carries the scene name and the category name, and it is sent before the
            // editor opens for sceneInfo.id.
            itemRecommendSceneBinding.cardView.setOnClickListener {
                PhoneUsageStatsProxy.reportData(
                    "click_discovery_scene", "RecommendSceneFragment", mapOf(
                        "scene_name" to sceneInfo.name,
                        "discovery_scene_classification" to category.catName
                    )
                )
                RecommendEditActivity.start(it.context, sceneInfo.id)
            }
        }

        /**
         * The drawable and the background colours are applied only when Glide delivers a resource.
         * A failure or a clear only logs and leaves the view unchanged here.
         */
        fun loadIcon(imageView: ImageView, url: String) {
            GlideUtils.loadImage(imageView.context, url, object : CustomViewTarget<ImageView, Drawable>(imageView) {

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    Log.d("RecommendSceneAdapter", "onResourceReady")
                    view.setImageDrawable(resource)
                    // The colour is taken only from a BitmapDrawable; other Drawable types skip it.
                    (resource as? BitmapDrawable)?.let { onBackgroundColorGet(view, ColorsUtil.getBgColorByIcon(it)) }

                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Log.d("RecommendSceneAdapter", "onLoadFailed: ")
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    Log.d("RecommendSceneAdapter", "onResourceCleared: ")
                }
            })
        }

        /**
         * Resource icons are requested at 40dp by 40dp. The target is typed on View, so the
         * drawable is set only after checking that the view is an ImageView.
         */
        fun loadIcon(imageView: ImageView, resId: Int) {
            GlideUtils.loadImage(imageView.context, resId, dp2px(40f),
                dp2px(40f),
                object : CustomViewTarget<View, Drawable>(imageView) {

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    Log.d("RecommendSceneAdapter", "onResourceReady")
                    val imageView: ImageView? = view as? ImageView
                    imageView?.setImageDrawable(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Log.d("RecommendSceneAdapter", "onLoadFailed: ")
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    Log.d("RecommendSceneAdapter", "onResourceCleared: ")
                }
            })
            // Unlike the string overload, the colours are computed from resId straight away, right
            // after the load starts, without waiting for it to finish.
            onBackgroundColorGet(imageView,ColorsUtil.getBgColorByIcon(resId))

        }

        /**
         * The icon's parent must be a RoundShadowFrameLayout inside a CardView, or the casts
         * throw. colors needs at least two entries: the first for the card and the second for the
         * shadow.
         */
        fun onBackgroundColorGet(imageView: ImageView, colors: IntArray) {
            (imageView.parent.parent as CardView).setCardBackgroundColor(colors[0])
            (imageView.parent as RoundShadowFrameLayout).updateShadowColor(colors[1])
        }

    }

    class CheckMoreTipViewHolder(
        val itemRecommendSceneCheckMoreBinding: ItemRecommendSceneCheckMoreBinding
    ) : RecyclerView.ViewHolder(itemRecommendSceneCheckMoreBinding.root) {
        /**
         * Only the click is set here. Because the category is the adapter's, every tip in this
         * list opens the same detail page.
         */
        fun bindViewHolder(category: RecommendCategory) {
            itemRecommendSceneCheckMoreBinding.cardView.setOnClickListener {
                RecommendSortDetailActivity.start(it.context, category.catId)
            }
        }
    }
}
