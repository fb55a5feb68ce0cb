/*
 * Injects a fixed set of user-defined app-action scenes into recommendation page data and serves
 * their detail scripts from bundled assets. addData acts only when the ability signed
 * "phone_taskrobot_customize_app_action" is supported; it prepends a banner, then prepends a
 * category built by getRecommendScenes to the phone advice categories. getSceneDetail loads a
 * detail from assets on first request, fills the iotAbilityId of its abilities from
 * AbilityManager, and caches the result in sceneDetailList. getSceneIcon reads sceneList, so it
 * returns per-scene drawables only after getRecommendScenes has filled that list.
 */
package com.alnovia.sceneengine.assistant

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.resp.AdviceCategoryTypeEnum
import com.alnovia.sceneengine.engine.script.model.resp.BannerInfo
import com.alnovia.sceneengine.engine.script.model.resp.RecommendCategory
import com.alnovia.sceneengine.engine.script.model.resp.RecommendPageDataResp
import com.alnovia.sceneengine.engine.script.model.resp.SceneInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.tencent.mars.xlog.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object UgcRecommendUtils {
    private const val TAG = "UgcRecommendUtils"

    /**
     * addData also looks for this name to tell whether the category was already inserted, so it
     * must stay distinct from other category names.
     */
    const val CATEGORY_NAME = "还能这么玩？"
    const val CATEGORY_DESC = "应用自定义执行创意大公开，快来抄作业"

    const val BANNER_URL =
        "https://res.example/business/system/setting/handbook/index.html?machine=m2461&firmware=user#/detail?id=392"

    /**
     * Filled on the first getRecommendScenes call and reused afterwards; getSceneIcon looks icons
     * up here.
     */
    private val sceneList = ArrayList<SceneInfo>()

    /**
     * Details already loaded and patched, searched by id before the asset is read again.
     */
    private val sceneDetailList = ArrayList<SceneDetailInfo>()

    /**
     * Builds the four entries only when the list is empty; later calls return the same objects and
     * rewrite only updateTime. orderIndex carries a drawable resource id that getSceneIcon
     * returns.
     */
    private fun getRecommendScenes(ugcAbility: BaseAbility): List<SceneInfo> {
        val now = System.currentTimeMillis()
        if (sceneList.isEmpty()) {
            sceneList.add(SceneInfo().apply {
                id = "ugc_1005"
                icon = ugcAbility.abilityInfo.iconUrl ?: ""
                name = "快速查看 UP 主频道"
                deviceTypeIds = arrayListOf(1)
                description = "打开指定 UP 主的指定专栏"
                // Offsets keep the first entry oldest: ugc_1005 gets now-5 and ugc_1001 gets
                // now-1.
                updateTime = now - 5
                orderIndex = R.drawable.ic_ugc_scene_5
            })
            sceneList.add(SceneInfo().apply {
                id = "ugc_1004"
                icon = ugcAbility.abilityInfo.iconUrl ?: ""
                name = "每天擦亮闲鱼宝贝"
                deviceTypeIds = arrayListOf(1)
                description = "打开闲鱼一键擦亮宝贝"
                updateTime = now - 4
                orderIndex = R.drawable.ic_ugc_scene_4
            })
            sceneList.add(SceneInfo().apply {
                id = "ugc_1003"
                icon = ugcAbility.abilityInfo.iconUrl ?: ""
                name = "每天领取淘金币"
                deviceTypeIds = arrayListOf(1)
                description = "打开淘宝领取淘金币"
                updateTime = now - 3
                orderIndex = R.drawable.ic_ugc_scene_3
            })
            sceneList.add(SceneInfo().apply {
                id = "ugc_1001"
                icon = ugcAbility.abilityInfo.iconUrl ?: ""
                name = "企业微信自动打卡"
                deviceTypeIds = arrayListOf(1)
                description = "打开企业微信打卡"
                updateTime = now - 1
                orderIndex = R.drawable.ic_ugc_scene_1
            })
        } else {
            // Refresh update times so the list keeps its order relative to now
            sceneList.forEachIndexed { index, sceneInfo ->
                sceneInfo.updateTime = now - sceneList.size + index
            }
        }
        return sceneList
    }

    private fun loadInfo(id: String): SceneDetailInfo? {
        var br: BufferedReader? = null
        try {
            val sb = StringBuilder()
            // The asset is "ugc/<id>"; lines are joined with no separator, so the JSON must not
            // rely on line breaks.
            br = BufferedReader(InputStreamReader(BaseApplication.app.assets.open("ugc/$id")))
            var line = br.readLine()
            while (line != null) {
                sb.append(line)
                line = br.readLine()
            }
            return GsonCache.json.fromJson(sb.toString(), SceneDetailInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                br?.close()
            } catch (ioe: IOException) {
                ioe.printStackTrace()
            }
        }
        return null
    }

    fun isUGC(id: String): Boolean {
        // A prefix check only; every id built in getRecommendScenes starts with "ugc_".
        return id.startsWith("ugc_")
    }

    fun addData(recommendData: RecommendPageDataResp?, allAbilities: List<BaseAbility>) {
        val ugcAbility = allAbilities.find { it.abilitySign == "phone_taskrobot_customize_app_action" }
        // A missing ability and an unsupported one both return before recommendData is touched.
        if (ugcAbility?.isSupport != true) {
            return
        }
        recommendData?.banners?.let { bannerList ->
            val existingUgcBanner =
                bannerList.find { it.abilities?.contains(ugcAbility.abilityInfo.id) == true }
            if (existingUgcBanner != null) {
                Log.d(TAG, "banner already has ugc")
            } else {
                val ugcBanner = BannerInfo().apply {
                    bannerUrl = BANNER_URL
                    abilities = arrayListOf(ugcAbility.abilityInfo.id)
                }
                // Inserted at index 0 so it comes before the server banners.
                bannerList.add(0, ugcBanner)
            }
        }
        recommendData?.scenes?.let {
            val phoneScenes =
                it.find { it.adviceCategoryType == AdviceCategoryTypeEnum.PHONE.type }
            phoneScenes?.adviceCats?.takeIf { it.isNotEmpty() }?.let {
                val ugcCategory = it.find { it.catName == CATEGORY_NAME }
                if (ugcCategory != null) {
                    Log.d(TAG, "scenes already has ugc category")
                    // This return leaves addData itself, after the banner step has already run.
                    return
                }
                // Flattens the scenes of every existing phone category so that UGC scenes with a
                // name already shown are skipped.
                val allRecommendScenes = arrayListOf<SceneInfo>().apply {
                    it.forEach {
                        addAll(it.scenes ?: emptyList())
                    }
                }
                val category = RecommendCategory().apply {
                    catName = CATEGORY_NAME
                    catDesc = CATEGORY_DESC
                    scenes = arrayListOf()
                    getRecommendScenes(ugcAbility).forEach { scene ->
                        if (allRecommendScenes.none { it.name == scene.name }) {
                            scenes?.add(scene)
                        }
                    }
                }
                // When every UGC scene name already exists, no empty category is inserted.
                if (category.scenes?.isNotEmpty() == true) {
                    phoneScenes.adviceCats?.add(0, category)
                }
            }
        }
    }

    fun getSceneDetail(id: String): SceneDetailInfo? {
        // A cached detail is returned as is; otherwise the asset is loaded, patched and cached.
        // Only a successful load is cached, so a null result is retried on the next call.
        return sceneDetailList.find { it.id == id } ?: loadInfo(id)?.also { ugcSceneDetail ->
            val allAbilities = AbilityManager.getAllAbilities()
            // Only the first script's flow is patched: triggers, pre-match conditions and their
            // true and false acts.
            ugcSceneDetail.scripts?.first()?.scriptFlow?.let { flow ->
                flow.triggerMatchGroups?.forEach { trigger ->
                    trigger.abilities?.forEach { ugcAbility ->
                        updateAbilityInfo(allAbilities, ugcAbility)
                    }
                }
                flow.actPreMatchGroups?.forEach { condition ->
                    condition.abilities?.forEach { ugcAbility ->
                        updateAbilityInfo(allAbilities, ugcAbility)
                    }
                    condition.trueActs?.forEach { ugcAbility ->
                        updateAbilityInfo(allAbilities, ugcAbility)
                    }
                    condition.falseActs?.forEach { ugcAbility ->
                        updateAbilityInfo(allAbilities, ugcAbility)
                    }
                }
            }
            sceneDetailList.add(ugcSceneDetail)
        }
    }

    /**
     * Matches by abilitySign; when no ability matches, iotAbilityId keeps the value read from the
     * asset.
     */
    private fun updateAbilityInfo(allAbilities: List<BaseAbility>, ugcAbility: AbilityData) {
        allAbilities.find { it.abilitySign == ugcAbility.abilitySign }
            ?.let { ugcAbility.iotAbilityId = it.abilityInfo.id }
    }

    /**
     * Ids missing from sceneList, including every id before the list is built, get ic_ugc_scene.
     */
    fun getSceneIcon(id: String): Int {
        val recommendScene = sceneList.find { it.id == id }
        return recommendScene?.orderIndex ?: R.drawable.ic_ugc_scene
    }
}
