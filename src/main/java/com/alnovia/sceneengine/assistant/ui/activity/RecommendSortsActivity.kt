/*
 * Lists the categories of the multi-scene recommendation group, with each category as a row that
 * holds its own two-column grid of scene cards. start puts a category type in the intent, and
 * initView accepts only the MULTI type. initView takes the categories of the first matching scene
 * in the cached recommend data, drops those without scenes and hands the rest to ItemSortsAdapter.
 * Each row binds an ItemSceneAdapter for its scenes, and a card tap reports the click through
 * reportMultiScene before opening RecommendEditActivity.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.adapter.BaseAdapter
import com.alnovia.sceneengine.assistant.ui.adapter.CommonViewHolder
import com.alnovia.sceneengine.assistant.ui.view.RoundShadowFrameLayout
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.databinding.ActivityRecommendSortsBinding
import com.alnovia.sceneengine.databinding.ItemRecommendCardBinding
import com.alnovia.sceneengine.databinding.ItemRecommendSortsBinding
import com.alnovia.sceneengine.engine.script.model.resp.AdviceCategoryTypeEnum
import com.alnovia.sceneengine.engine.script.model.resp.RecommendCategory
import com.alnovia.sceneengine.engine.script.model.resp.SceneInfo
import com.alnovia.sceneengine.engine.script.scenedata.RecommendBannerSceneData
import com.tencent.mars.xlog.Log
import java.util.ArrayList

class RecommendSortsActivity : BaseActivity() {

    companion object {
        const val TAG = "RecommendCarSortActivity"

        const val KEY_TYPE = "category_type"

        /**
         * Only the type travels in the intent; the categories themselves are read from the cached
         * recommend data when the view is built.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, RecommendSortsActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }

        /**
         * The classification is built as one label per device type id, each followed by a comma.
         * An id equal to DeviceType.LIPRO's id gets the first label, and any other id gets the
         * second. For ids [the LIPRO id, any other id], the result is both labels in that order
         * with a trailing comma, and null or empty ids report an empty string. Because it lives in
         * the companion object, the nested ItemSceneAdapter can call it without an activity
         * instance.
         */
        fun reportMultiScene(scene: SceneInfo, page: String) {
            var deviceType = ""
            scene.deviceTypeIds?.forEach {
                deviceType += if (it.toInt() == DeviceType.LIPRO.deviceTypeId) {
                    "Lipro场景,"
                } else {
                    "车钥匙场景,"
                }
            }
            PhoneUsageStatsProxy.reportData(
                "click_discovery_scene",
                page,
                mapOf(
                    "scene_name" to scene.name,
                    "discovery_scene_classification" to deviceType
                ),
            )
        }
    }

    private lateinit var mViewBinding: ActivityRecommendSortsBinding

    override fun initActionBar() {
        super.initActionBar()

        val actionBar = supportActionBar
        actionBar?.let {
            // 左边返回标志
            it.setDisplayHomeAsUpEnabled(true)
            // The toolbar, action bar and status bar are painted with the page background, the
            // same as on the category detail page.
            it.toolBar?.setBackgroundDrawable(ColorDrawable(getColor(R.color.pageBackground)))
            it.setBackgroundDrawable(ColorDrawable(getColor(R.color.pageBackground)))
            window.statusBarColor = getColor(R.color.pageBackground)
        }
    }

    override fun initView() {

        mViewBinding = ActivityRecommendSortsBinding.inflate(layoutInflater)
        mViewBinding.root.setBackgroundResource(R.color.pageBackground)
        setContentView(mViewBinding.root)

        // A missing extra yields -1, which falls into the else branch and closes the page.
        val type = intent.getIntExtra(KEY_TYPE, -1)

        if (type == AdviceCategoryTypeEnum.MULTI.type) {
            supportActionBar?.title = getString(R.string.multi_scenes_title)

            // Only the first scene whose adviceCategoryType is MULTI is used, so categories under
            // any later MULTI scene are ignored.
            val categories = RecommendBannerSceneData.getRecommendSceneData()?.scenes?.find {
                it.adviceCategoryType == AdviceCategoryTypeEnum.MULTI.type
            }?.adviceCats

            if (categories.isNullOrEmpty()) {
                Log.d(TAG, "categories is null or empty, finish")
                finish()
                // The return keeps initView from attaching a layout manager or adapter to an
                // activity that is already finishing.
                return
            }

            val dataList = ArrayList<RecommendCategory>().apply {
                // Categories with null or empty scenes are dropped so that no row shows an empty
                // grid. If every category is dropped, the page stays open with an empty list.
                addAll(categories.filter {
                    it.scenes?.isNotEmpty() == true
                })
            }
            mViewBinding.rvScenes.layoutManager = LinearLayoutManager(this)
            mViewBinding.rvScenes.adapter = ItemSortsAdapter(dataList)

        } else {
            Log.d(TAG, "not multi type, finish")
            finish()
            return
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The method returns true after the superclass call for every item; only the home arrow
        // finishes the activity.
        super.onOptionsItemSelected(item)

        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return true
    }

    class ItemSortsAdapter(dataList: ArrayList<RecommendCategory>) :
        BaseAdapter<ItemRecommendSortsBinding, RecommendCategory>(dataList) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CommonViewHolder<ItemRecommendSortsBinding> =
            CommonViewHolder(
                ItemRecommendSortsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        override fun onBindViewHolder(
            holder: CommonViewHolder<ItemRecommendSortsBinding>,
            position: Int
        ) {
            super.onBindViewHolder(holder, position)
            val item = mDataList[position]
            holder.binding.tvTitle.text = item.catName
            holder.binding.tvSummary.text = item.catDesc
            // When scenes is present, a fresh grid adapter is attached on each bind, so a recycled
            // row shows the scenes of the category now bound to it rather than those of the
            // previous one.
            item.scenes?.let { scenes ->
                holder.binding.rvSorts.setTopOverScrollEnable(false)
                holder.binding.rvSorts.setBottomOverScrollEnable(false)
                holder.binding.rvSorts.layoutManager =
                    GridLayoutManager(holder.binding.rvSorts.context, 2)
                holder.binding.rvSorts.adapter = ItemSceneAdapter(scenes)
            }
        }
    }

    class ItemSceneAdapter(dataList: ArrayList<SceneInfo>) :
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
            // Unlike the detail page's adapter, this one loads every scene's icon from the icon
            // field with no UGC branch.
            loadIcon(holder.binding.ivIcon, item.icon)
            holder.binding.cardView.setOnClickListener {
                // The click is reported under this page's name before the editor opens, with the
                // classification built from the scene's device type ids.
                reportMultiScene(item, "RecommendSortsActivity")
                RecommendEditActivity.start(
                    it.context,
                    item.id
                )
            }
        }

        /**
         * The contract matches the detail page: ivIcon must sit directly in a
         * RoundShadowFrameLayout that sits directly in the CardView, or the casts throw. colors
         * needs at least two entries, the first for the card and the second for the shadow.
         */
        override fun onBackgroundColorGet(imageView: ImageView, colors: IntArray) {
            (imageView.parent.parent as CardView).setCardBackgroundColor(colors[0])
            (imageView.parent as RoundShadowFrameLayout).updateShadowColor(colors[1])
        }

    }

}
