/*
 * Builds the assistant's recommendation page list from responses pushed through a scene-data
 * callback that is registered when the view model is created. Each response goes through
 * onScenesLoaded, which calls UgcRecommendUtils.addData, drops banners and scenes whose required
 * abilities are missing or unsupported, and converts the rest into list items posted to LiveData.
 * initData and refreshData only start loads from cache or cloud, and their results come back
 * through that same callback. The callback is unregistered in onCleared.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alnovia.sceneengine.assistant.UgcRecommendUtils
import com.alnovia.sceneengine.assistant.data.repositories.MainActivityRepository
import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.DataStoreManager
import com.alnovia.sceneengine.common.utils.formatDateYear
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.ISceneDataCallback
import com.alnovia.sceneengine.engine.script.model.resp.AdviceCategoryTypeEnum
import com.alnovia.sceneengine.engine.script.model.resp.GeneralRecommendData
import com.alnovia.sceneengine.engine.script.model.resp.LatestRecommendData
import com.alnovia.sceneengine.engine.script.model.resp.MultiRecommendData
import com.alnovia.sceneengine.engine.script.model.resp.RecommendCategory
import com.alnovia.sceneengine.engine.script.model.resp.RecommendPageDataResp
import com.alnovia.sceneengine.engine.script.model.resp.SceneInfo
import com.alnovia.sceneengine.engine.script.model.resp.TutorialRecommendData
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.scenedata.RecommendBannerSceneData
import com.alnovia.sceneengine.engine.script.scenedata.RecommendSceneData
import com.tencent.mars.xlog.Log

class RecommendViewModel : ViewModel() {

    companion object {
        private const val TAG = "RecommendViewModel"
        /**
         * Data store key holding the epoch-millisecond time of refreshData's last cloud load. It
         * is read with a default of 0, so the first call always sees an interval above five
         * minutes.
         */
        const val KEY_RECOMMEND_SCENE_REFRESH_TIME = "recommend_scene_refresh_time"
    }

    private val _recommendDataList = MutableLiveData<List<MultiItemEntity>>()
    val recommendDataList: LiveData<List<MultiItemEntity>> = _recommendDataList

    /**
     * Posted true after every callback, even when the list is unchanged or the response is null,
     * so observers can tell that a load finished.
     */
    private val _recommendDataResult = MutableLiveData<Boolean>()
    val recommendDataResult: LiveData<Boolean> = _recommendDataResult

    /**
     * Holds the previous response. The next response is compared against it with == to decide
     * whether to skip reposting the list.
     */
    private var mLastRecommendPageDataResp: RecommendPageDataResp? = null

    /**
     * 检查能力是否支持
     */
    private fun checkAbilitiesSupport(
        abilities: List<BaseAbility>,
        abilityIds: ArrayList<Int>
    ): Boolean {
        // Returns false at the first id with no matching ability or with an unsupported one. An
        // empty id list returns true. Example: ids [1, 2] where 1 is supported and 2 is not found
        // gives false.
        abilityIds.forEach {
            val ability = abilities.find { item ->
                item.abilityInfo.id == it
            }
            if (ability != null) {
                if (!ability.isSupport) {
                    Log.d(TAG, "ability = $it, ${ability.abilitySign}, not support")
                    return false
                }
            } else {
                Log.d(TAG, "ability = $it not found")
                return false
            }
        }
        return true
    }

    private fun filterScenes(
        recommendData: RecommendPageDataResp?,
        allAbilities: List<BaseAbility>
    ) {
        // banner
        recommendData?.banners?.forEach {
            // Banners with null abilities keep their existing isAbilitiesSupport value, and
            // removeIf below uses that value.
            val abilities = it.abilities
            if (abilities != null) {
                // 检查能力是否支持
                it.isAbilitiesSupport = checkAbilitiesSupport(allAbilities, abilities)
                if (!it.isAbilitiesSupport) {
                    Log.d(TAG, "banner not support = ${it.bannerUrl}")
                }
            }
        }
        // 删除banner 不支持的
        recommendData?.banners?.removeIf { !it.isAbilitiesSupport }
        // Scenes are filtered inside each category, and then emptied categories are removed. A
        // recommendScene whose categories are all removed stays in the list with an empty
        // adviceCats.
        recommendData?.scenes?.forEach { recommendScene ->
            recommendScene.adviceCats?.forEach category@{ category ->
                category.scenes?.forEach { sceneInfo ->
                    val abilities = sceneInfo.abilities
                    if (abilities != null) {
                        sceneInfo.isAbilitiesSupport =
                            checkAbilitiesSupport(allAbilities, abilities)
                    }
                    // Runs even when abilities is null, so a scene whose flag was already false is
                    // logged and removed.
                    if (!sceneInfo.isAbilitiesSupport) {
                        Log.d(TAG, "scene not support = ${sceneInfo.name}")
                    }
                }
                // 删除不支持的
                category.scenes?.removeIf { !it.isAbilitiesSupport }
            }
            // 删除scenes为空的
            recommendScene.adviceCats?.removeIf { it.scenes.isNullOrEmpty() }
        }
    }

    /**
     * Only onRecommendScenes does anything. The other callback methods are empty.
     */
    private val mSceneDataCallback = object : ISceneDataCallback {
        override fun onDataLoad(scenes: MutableList<SceneDetailInfo>) {

        }

        override fun onDataAdd(addScenes: List<SceneDetailInfo>) {
        }

        override fun onDataDelete(
            isSuccess: Boolean,
            delSuccList: List<SceneDetailInfo>,
        ) {

        }

        override fun onDataUpdate(updateScenes: List<SceneDetailInfo>, needAllStart: Boolean) {

        }

        override fun onRecommendScenes(resp: RecommendPageDataResp?) {
            onScenesLoaded(resp)
        }
    }

    init {
        // Registering in init means every later response, including those started by initData or
        // refreshData, reaches onScenesLoaded.
        RecommendBannerSceneData.addSceneDataCallback(mSceneDataCallback)
    }

    /**
     * Synchronized on this instance so that two callbacks cannot interleave the filtering, the
     * comparison and the update of mLastRecommendPageDataResp.
     */
    @Synchronized
    private fun onScenesLoaded(resp: RecommendPageDataResp?) {
        val allAbilities = AbilityManager.getAllAbilities()
        // addData
        UgcRecommendUtils.addData(resp, allAbilities)
        // filter banners and scenes
        filterScenes(resp, allAbilities)
        // check banners and scenes
        val currDataList = _recommendDataList.value
        // By this point resp has already been changed in place by addData and filterScenes. The
        // post is skipped only when a list is already present and the response equals the previous
        // one.
        if (!currDataList.isNullOrEmpty() && mLastRecommendPageDataResp == resp) {
            Log.d(TAG, "onRecommendScenes callback, data not change, not postValue")
        } else {
            // A null response posts no list but is still stored as the last response.
            resp?.let {
                val dataList = it.toRecommendDataList()
                _recommendDataList.postValue(dataList)
            }
            mLastRecommendPageDataResp = resp
        }
        _recommendDataResult.postValue(true)
    }

    private fun RecommendPageDataResp.toRecommendDataList(): List<MultiItemEntity> {
        val dataList = mutableListOf<MultiItemEntity>()
        // banner
        if (!banners.isNullOrEmpty()) {
            // All banners go into one item at the head of the list. The final order is tutorial,
            // latest, general, then multi.
            dataList.add(TutorialRecommendData(banners!!))
        }
        // scene
        if (!scenes.isNullOrEmpty()) {
            // allScenes collects every scene of every category whatever its type. Phone categories
            // are kept whole if they are non-empty, and multi scenes are flattened into one list.
            val allScenes = mutableListOf<SceneInfo>()
            val allPhoneScenes = arrayListOf<RecommendCategory>()
            val allMultiScenes = mutableListOf<SceneInfo>()
            scenes?.forEach { recommendScene ->
                recommendScene.adviceCats?.let { adviceCats ->
                    if (recommendScene.adviceCategoryType == AdviceCategoryTypeEnum.PHONE.type) {
                        val phones = adviceCats.filter { !it.scenes.isNullOrEmpty() }
                        allPhoneScenes.addAll(phones)
                    } else if (recommendScene.adviceCategoryType == AdviceCategoryTypeEnum.MULTI.type) {
                        adviceCats.forEach { recommendCategory ->
                            val multis = recommendCategory.scenes ?: listOf()
                            allMultiScenes.addAll(multis)
                        }
                    }
                    adviceCats.forEach { recommendCategory ->
                        val categoryScenes = recommendCategory.scenes ?: listOf()
                        allScenes.addAll(categoryScenes)
                    }
                }
            }
            val realSize = allScenes.size
            if (realSize > 1) {
                // Sorts newest first so that take(3) picks the most recent scenes. Example:
                // updateTimes 10, 50, 30, 20 and 40 give a latest item holding 50, 40 and 30.
                allScenes.sortByDescending { it.updateTime }
            }
            if (allScenes.isNotEmpty()) {
                val latestList = mutableListOf<SceneInfo>()
                latestList.addAll(allScenes.take(3))
                dataList.add(LatestRecommendData(latestList))
            }
            if (allPhoneScenes.isNotEmpty()) {
                dataList.add(GeneralRecommendData(allPhoneScenes))
            }
            if (allMultiScenes.isNotEmpty()) {
                logD(TAG, "allMultiScenes is not empty")
                val multiList = mutableListOf<SceneInfo>()
                // The two multi scenes are the first two in response order, because allMultiScenes
                // is never sorted.
                multiList.addAll(allMultiScenes.take(2))
                dataList.add(MultiRecommendData(multiList))
            }
        }
        return dataList
    }

    /**
     * 初始化数据
     */
    suspend fun initData() {
        Log.d(TAG, "initData")
        // Banner data is read from cache only when neither the date check nor the banner source
        // asks for a refresh. Otherwise it is fetched from the cloud.
        if (!MainActivityRepository.dateCheckCanRefresh() && !RecommendBannerSceneData.needRefresh()) {
            Log.d(TAG, "initData RECOMMEND_BANNER get data from cache")
            RecommendBannerSceneData.getAllScenes()
        } else {
            Log.d(TAG, "initData RECOMMEND_BANNER get data from cloud")
            RecommendBannerSceneData.newLoadScenes(true)
        }
        // The second source loads separately from the banner source, from the cloud only when the
        // date check allows it or nothing is held yet.
        if (MainActivityRepository.dateCheckCanRefresh() || RecommendSceneData.allScenes.isNullOrEmpty()) {
            Log.d(TAG, "initData RECOMMEND get data from cloud")
            RecommendSceneData.loadScenes(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the callback so that the banner source stops delivering responses to this
        // cleared view model.
        RecommendBannerSceneData.removeSceneDataCallback(mSceneDataCallback)
    }

    suspend fun refreshData() {
        // The cast assumes that the stored value is a Long.
        val lastTime =
            DataStoreManager.getDefaultDataStore().getData(KEY_RECOMMEND_SCENE_REFRESH_TIME, 0L) as Long
        val currentTime = System.currentTimeMillis()
        val intervalMs = currentTime - lastTime
        val intervalSec = intervalMs / 1000
        logD(TAG, "refreshData last time ${formatDateYear(lastTime)} current time ${formatDateYear(currentTime)} interval $intervalSec")
        // 间距5分钟
        if (intervalMs > 5 * 60 * 1000) {
            DataStoreManager.getDefaultDataStore().putData(KEY_RECOMMEND_SCENE_REFRESH_TIME, currentTime)
            RecommendBannerSceneData.newLoadScenes(true)
        } else {
            logD(TAG, "refreshData last time less than 5 minutes")
            RecommendBannerSceneData.getAllScenes()
        }
    }

}
