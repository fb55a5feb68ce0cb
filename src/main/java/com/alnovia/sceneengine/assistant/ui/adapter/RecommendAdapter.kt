/*
 * Feeds the recommendation page's list, where each entry's itemType selects one of four view
 * holders: a banner carousel, a vertical list of latest scenes, a list of phone scene categories,
 * or a short list of multi scenes. onCreateViewHolder and onBindViewHolder run the same type
 * checks in the same order, so the holder built for a view type is the one that later receives
 * that entry's data. Holders that report clicks send pageName to usage statistics together with
 * the scene or banner that was touched. setDataList replaces the list contents and redraws every
 * row.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.RecommendEditActivity
import com.alnovia.sceneengine.assistant.ui.activity.RecommendSortsActivity
import com.alnovia.sceneengine.assistant.usage.UsageDiscoveryType
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.utils.dp2px
import com.alnovia.sceneengine.common.utils.screenWidth
import com.alnovia.sceneengine.databinding.ItemRecommendCarScenesBinding
import com.alnovia.sceneengine.databinding.ItemRecommendGeneralBinding
import com.alnovia.sceneengine.databinding.ItemRecommendLatestBinding
import com.alnovia.sceneengine.databinding.ItemRecommendTutorialBinding
import com.alnovia.sceneengine.engine.script.model.resp.AdviceCategoryTypeEnum
import com.alnovia.sceneengine.engine.script.model.resp.BannerInfo
import com.alnovia.sceneengine.engine.script.model.resp.GeneralRecommendData
import com.alnovia.sceneengine.engine.script.model.resp.LatestRecommendData
import com.alnovia.sceneengine.engine.script.model.resp.MultiRecommendData
import com.alnovia.sceneengine.engine.script.model.resp.RecommendCategory
import com.alnovia.sceneengine.engine.script.model.resp.RecommendType
import com.alnovia.sceneengine.engine.script.model.resp.SceneInfo
import com.alnovia.sceneengine.engine.script.model.resp.TutorialRecommendData
import flyme.support.v4.view.BannerViewPager
import flyme.support.v7.widget.MzRecyclerView

/**
 * dataList is the caller's list and is changed in place by setDataList, and the multi holder sorts
 * the scene list inside its entry.
 */
class RecommendAdapter(val pageName: String, val dataList: ArrayList<MultiItemEntity>) : MzRecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The entity's own itemType is used as the view type, so RecyclerView reuses holders only
     * between entries of the same kind.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = dataList[position]
        // Each itemType must come with its matching data class or the cast fails; any type other
        // than tutorial, latest or general is handled as multi.
        if (entity.itemType == RecommendType.TUTORIAL_RECOMMEND.type) {
            (holder as TutorialRecommendViewHolder).bindViewHolder(holder.itemView.context, (entity as TutorialRecommendData).banners)
        } else if (entity.itemType == RecommendType.LATEST_RECOMMEND.type) {
            (holder as LatestRecommendViewHolder).bindViewHolder(holder.itemView.context, (entity as LatestRecommendData).sceneData)
        } else if (entity.itemType == RecommendType.GENERAL_RECOMMEND.type) {
            (holder as GeneralRecommendViewHolder).bindViewHolder(holder.itemView.context, (entity as GeneralRecommendData).sceneData)
        } else {
            (holder as MultiRecommendViewHolder).bindViewHolder(holder.itemView.context, (entity as MultiRecommendData).sceneData)
        }
    }

    /**
     * Unknown view types fall through to the multi layout, mirroring the fallback in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == RecommendType.TUTORIAL_RECOMMEND.type) {
            val itemRecommendBannerBinding = ItemRecommendTutorialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TutorialRecommendViewHolder(pageName, itemRecommendBannerBinding)
        } else if (viewType == RecommendType.LATEST_RECOMMEND.type) {
            val itemRecommendLatestScenesBinding = ItemRecommendLatestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LatestRecommendViewHolder(pageName, itemRecommendLatestScenesBinding)
        } else if (viewType == RecommendType.GENERAL_RECOMMEND.type) {
            val itemRecommendScenesBinding = ItemRecommendGeneralBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GeneralRecommendViewHolder(pageName, itemRecommendScenesBinding)
        } else {
            val itemRecommendCarScenesBinding = ItemRecommendCarScenesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MultiRecommendViewHolder(pageName, itemRecommendCarScenesBinding)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(newDataList: List<MultiItemEntity>) {
        // An empty list is ignored, so the entries already shown stay on screen instead of the
        // page going blank.
        if (newDataList.isNotEmpty()) {
            dataList.clear()
            dataList.addAll(newDataList)
            notifyDataSetChanged()
        }
    }

    /**
     * Builds a paged banner carousel whose pages are sized from the screen width, each page loaded
     * as a rounded image that opens its banner URL on tap.
     */
    class TutorialRecommendViewHolder(val pageName: String, val itemRecommendBannerBinding: ItemRecommendTutorialBinding) : RecyclerView.ViewHolder(itemRecommendBannerBinding.root) {
        fun bindViewHolder(context: Context, banners: ArrayList<BannerInfo>) {
            itemRecommendBannerBinding.bannerPager.setAutoFling(true)
            // Pages are the screen width minus a 20dp margin on each side; on a 1080px screen with
            // dp2px scaling by 3 this gives 1080 - 120 = 960px.
            val pageWidth = screenWidth - (dp2px(20f) * 2)
            // Keep the banner's 352:177 aspect ratio
            val pageHeight = (dp2px(177f) * pageWidth) / dp2px(352f)
            itemRecommendBannerBinding.bannerPager.setPageWidth(pageWidth)
            itemRecommendBannerBinding.bannerPager.setMultyPageHeight(pageHeight)
            itemRecommendBannerBinding.bannerPager.setBannerAdapter(object : BannerViewPager.BannerViewPagerAdapter() {
                override fun getCount(): Int {
                    return banners.size
                }

                // A new ImageView is created for each page index i, and i is captured by the click
                // listener to pick the banner.
                override fun createView(i: Int): View? {
                    val imageView = ImageView(context)
                    imageView.layoutParams = ViewGroup.LayoutParams(pageWidth, pageHeight)
                    imageView.scaleType = ImageView.ScaleType.CENTER
                    // This banner uses a bundled image instead of a remote picture
                    if (banners[i].bannerUrl == "https://handbook.example/business/system/setting/handbook/index.html?machine=m2461&firmware=user#/detail?id=392") {
                        GlideUtils.loadRoundImage(imageView, R.drawable.ic_ugc_recommend, R.drawable.bg_icon_medium)
                    } else {
                        GlideUtils.loadRoundImage(imageView, banners[i].bannerPicUrl, R.drawable.bg_icon_medium)
                    }
                    imageView.setOnClickListener {
                        // Failures while reporting or launching, such as no installed app able to
                        // handle the URL, are printed and swallowed so a tap does not crash the
                        // page.
                        try {
                            PhoneUsageStatsProxy.reportData(
                                "click_discovery_scene", pageName,
                                mapOf("scene_name" to banners[i].bannerUrl, "discovery_scene_classification" to UsageDiscoveryType.BANNER.desc)
                            )
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(banners[i].bannerUrl))
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return imageView
                }
            })

            // Every bind restarts the carousel at the first banner, even when the holder is reused
            // for the same data.
            itemRecommendBannerBinding.bannerPager.currentItem = 0
        }
    }

    /**
     * Shows the latest scenes in a vertical list; tapping one reports it as a recent discovery and
     * opens its edit screen by id.
     */
    class LatestRecommendViewHolder(val pageName: String, val itemRecommendLatestScenesBinding: ItemRecommendLatestBinding) : RecyclerView.ViewHolder(itemRecommendLatestScenesBinding.root) {
        fun bindViewHolder(context: Context, latestScenes: ArrayList<SceneInfo>) {
            itemRecommendLatestScenesBinding.latestSceneRecycler.setTopOverScrollEnable(false)
            itemRecommendLatestScenesBinding.latestSceneRecycler.setBottomOverScrollEnable(false)
            itemRecommendLatestScenesBinding.latestSceneRecycler.layoutManager = LinearLayoutManager(context)
            itemRecommendLatestScenesBinding.latestSceneRecycler.adapter = LatestScenesAdapter(latestScenes)
            // position is used directly as an index into latestScenes, so the rows of the nested
            // adapter must match that list one to one.
            itemRecommendLatestScenesBinding.latestSceneRecycler.setOnItemClickListener { _, view, position, _ ->
                PhoneUsageStatsProxy.reportData("click_discovery_scene", pageName, mapOf("scene_name" to latestScenes[position].name, "discovery_scene_classification" to UsageDiscoveryType.RECENT.desc))
                RecommendEditActivity.start(view.context, latestScenes[position].id)
            }
        }
    }

    /**
     * Each category becomes one row of a PhoneScenesAdapter; no click handling or reporting is
     * added at this level.
     */
    class GeneralRecommendViewHolder(val pageName: String, val itemRecommendGeneralBinding: ItemRecommendGeneralBinding) : RecyclerView.ViewHolder(itemRecommendGeneralBinding.root) {
        fun bindViewHolder(context: Context, phoneScenes: ArrayList<RecommendCategory>) {
            itemRecommendGeneralBinding.phoneSceneRecycler.setTopOverScrollEnable(false)
            itemRecommendGeneralBinding.phoneSceneRecycler.setBottomOverScrollEnable(false)
            itemRecommendGeneralBinding.phoneSceneRecycler.layoutManager = LinearLayoutManager(context)
            itemRecommendGeneralBinding.phoneSceneRecycler.adapter = PhoneScenesAdapter(phoneScenes)
        }
    }

    class MultiRecommendViewHolder(val pageName: String, val itemRecommendCarScenesBinding: ItemRecommendCarScenesBinding) : RecyclerView.ViewHolder(itemRecommendCarScenesBinding.root) {

        fun bindViewHolder(context: Context, allMultiScenes: ArrayList<SceneInfo>
        ) {
            // The sort runs in place on the entry's own list, so the newest-first order stays in
            // the adapter's data after the first bind.
            if (allMultiScenes.size > 1) {
                allMultiScenes.sortByDescending { it.updateTime }
            }
            val multiScenes: ArrayList<SceneInfo> = arrayListOf()
            // Keeps only the two most recently updated scenes: updateTimes 5, 9 and 7 leave the
            // scenes stamped 9 and 7, and lists of one or zero scenes are shown unchanged.
            multiScenes.addAll(allMultiScenes.take(2))
            itemRecommendCarScenesBinding.root.visibility = View.VISIBLE
            // Title and summary come from fixed string resources rather than from the scene data.
            itemRecommendCarScenesBinding.tvTitle.text = context.getString(R.string.multi_scenes_title)
            itemRecommendCarScenesBinding.tvSummary.text = context.getString(R.string.multi_scenes_desc)
            itemRecommendCarScenesBinding.rvSorts.setTopOverScrollEnable(false)
            itemRecommendCarScenesBinding.rvSorts.setBottomOverScrollEnable(false)
            itemRecommendCarScenesBinding.rvSorts.layoutManager = LinearLayoutManager(context)
            val carItemSceneAdapter = CarItemSceneAdapter(multiScenes)

            itemRecommendCarScenesBinding.rvSorts.adapter = carItemSceneAdapter
            itemRecommendCarScenesBinding.llTitle.setOnClickListener {
                // The title opens the sorts screen for the MULTI category type, where more than
                // these two scenes can be found.
                RecommendSortsActivity.start(context, AdviceCategoryTypeEnum.MULTI.type)
            }
        }
    }
}
