/*
 * Shows one recommendation category as a titled page with its description and a two-column grid of
 * scene cards. start puts a category id in the intent, and initView looks that id up in the cached
 * recommend scene data; the activity finishes when nothing matches. Each card's icon is loaded
 * through the shared adapter's loadIcon, and the colors reported back tint the card and its
 * shadow. Tapping a card reports a click event tagged with the category name and then opens
 * RecommendEditActivity for that scene.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import com.alnovia.sceneengine.assistant.UgcRecommendUtils
import com.alnovia.sceneengine.assistant.ui.adapter.BaseAdapter
import com.alnovia.sceneengine.assistant.ui.adapter.CommonViewHolder
import com.alnovia.sceneengine.assistant.ui.view.RoundShadowFrameLayout
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.databinding.ActivityRecommendSortDetailBinding
import com.alnovia.sceneengine.databinding.ItemRecommendCardBinding
import com.alnovia.sceneengine.engine.script.model.resp.RecommendCategory
import com.alnovia.sceneengine.engine.script.model.resp.SceneInfo
import com.alnovia.sceneengine.engine.script.scenedata.RecommendBannerSceneData
import com.alnovia.sceneengine.R
import java.util.ArrayList

class RecommendSortDetailActivity : BaseActivity() {

    companion object {
        const val TAG = "RecommendPhoneSortActivity"

        const val KEY_ID = "category_id"

        /**
         * Only the category id travels in the intent, so the category must still be present in
         * RecommendBannerSceneData when this page builds its view.
         */
        fun start(context: Context, id: Int) {
            val intent = Intent(context, RecommendSortDetailActivity::class.java)
            intent.putExtra(KEY_ID, id)
            context.startActivity(intent)
        }
    }

    private lateinit var mViewBinding: ActivityRecommendSortDetailBinding

    override fun initActionBar() {
        super.initActionBar()

        val actionBar = supportActionBar
        actionBar?.let {
            // 左边返回标志
            it.setDisplayHomeAsUpEnabled(true)
            // The toolbar, action bar and status bar all get the page background color so the top
            // of the screen blends with the content.
            it.toolBar?.setBackgroundDrawable(ColorDrawable(getColor(R.color.pageBackground)))
            it.setBackgroundDrawable(ColorDrawable(getColor(R.color.pageBackground)))
            window.statusBarColor = getColor(R.color.pageBackground)
        }
    }

    override fun initView() {
        mViewBinding = ActivityRecommendSortDetailBinding.inflate(layoutInflater)
        mViewBinding.root.setBackgroundResource(R.color.pageBackground)
        setContentView(mViewBinding.root)

        // A missing extra yields -1, which only matches a category whose catId is -1.
        val id = intent.getIntExtra(KEY_ID, -1)

        var category: RecommendCategory? = null

        // Every scene's adviceCats is searched, and a later match overwrites an earlier one, so
        // when two scenes hold the same catId the category from the last scene wins.
        RecommendBannerSceneData.getRecommendSceneData()?.let { data ->
            data.scenes?.let { scenes ->
                scenes.forEach {
                    it.adviceCats?.find { cat -> cat.catId == id }?.let { cat ->
                        category = cat
                    }
                }
            }
        }

        // Finish when no category matches or the category has no scenes
        category?.let { cat ->
            supportActionBar?.title = cat.catName
            mViewBinding.tvDesc.text = cat.catDesc
            // With null scenes the title and description still show but no adapter is set, so the
            // grid stays empty and the page stays open.
            cat.scenes?.let { scenes ->
                mViewBinding.rvScenes.setTopOverScrollEnable(false)
                mViewBinding.rvScenes.setBottomOverScrollEnable(false)
                mViewBinding.rvScenes.layoutManager =
                    GridLayoutManager(this, 2)
                // The category name is passed in so each card click can report which category it
                // came from.
                val adapter = ItemSceneAdapter(cat.catName, scenes)
                mViewBinding.rvScenes.adapter = adapter
            }
        } ?: run {
            Log.d(TAG, "not find category, finish")
            finish()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The method returns true after the superclass call for every item, so all menu items
        // count as handled; only the home arrow closes the page.
        super.onOptionsItemSelected(item)

        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return true
    }

    class ItemSceneAdapter(val category: String, dataList: ArrayList<SceneInfo>) :
        BaseAdapter<ItemRecommendCardBinding, SceneInfo>(dataList) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CommonViewHolder<ItemRecommendCardBinding> =
            CommonViewHolder(
                ItemRecommendCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        override fun onBindViewHolder(
            holder: CommonViewHolder<ItemRecommendCardBinding>,
            position: Int
        ) {
            super.onBindViewHolder(holder, position)
            val item = mDataList[position]
            holder.binding.tvTitle.text = item.name
            // UGC scenes pass orderIndex to loadIcon in place of the icon field, while other
            // scenes use icon.
            if (UgcRecommendUtils.isUGC(item.id)) {
                loadIcon(holder.binding.ivIcon, item.orderIndex)
            } else {
                loadIcon(holder.binding.ivIcon, item.icon)
            }
            holder.binding.cardView.setOnClickListener {
                PhoneUsageStatsProxy.reportData(
                    "click_discovery_scene",
                    "RecommendSortDetailActivity",
                    mapOf(
                        "scene_name" to item.name,
                        "discovery_scene_classification" to category
                    ),
                )
                RecommendEditActivity.start(
                    it.context,
                    item.id
                )
            }
        }

        /**
         * The casts rely on the card layout nesting ivIcon directly in a RoundShadowFrameLayout
         * that sits directly in the CardView, and any change to that nesting makes them throw.
         * colors must hold at least two entries: the first tints the card and the second tints the
         * shadow.
         */
        override fun onBackgroundColorGet(imageView: ImageView, colors: IntArray) {
            (imageView.parent.parent as CardView).setCardBackgroundColor(colors[0])
            (imageView.parent as RoundShadowFrameLayout).updateShadowColor(colors[1])
        }

    }

}
