/*
 * Loads a scene for editing from a recommendation id or a share code, adapts it to the devices
 * found locally, and hands it to the inherited editing flow. It also checks scene names, runs
 * ability availability checks, refreshes location parameters and creates share codes. Both init
 * methods fetch on the IO dispatcher, then run fillDeviceInfo, then autoFillData, and only then
 * initSceneInfo. When nothing is found they call getAbilityGroupData instead. Share outcomes and
 * login prompts reach observers only through mSceneEditState; mSceneName, the name length limits
 * and refreshSaveBtnEnableState come from SceneEditViewModel.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.assistant.UgcRecommendUtils
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.model.SceneListEditStateChange
import com.alnovia.sceneengine.assistant.model.SceneState
import com.alnovia.sceneengine.assistant.model.UnPeekLiveData
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.utils.CharsetUtil
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.alnovia.sceneengine.engine.availability.AvaiFinalCheckResult
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.alnovia.sceneengine.engine.script.scenedata.RecommendBannerSceneData
import com.alnovia.sceneengine.engine.script.scenedata.RecommendSceneData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用于分享、编辑推荐场景
 */
class RecommendSceneEditViewModel : SceneEditViewModel(), IRecommendSceneEditViewModel {

    /**
     * Holds share results for the UI and is exposed read-only by getSceneListEditStateLivedata.
     * Writes use postValue, which LiveData accepts from any thread, so the IO coroutine in
     * shareScene can publish directly.
     */
    private val mSceneEditState = UnPeekLiveData<SceneListEditStateChange>()

    /**
     * Walks each script's trigger groups and both the true and false action lists of its pre-match
     * groups, mutating the scene in place. Every ability with at least one param goes to
     * autoFillLiproData; null groups and abilities with null or empty params are skipped.
     */
    private fun autoFillData(myScene: SceneDetailInfo) {
        myScene.scripts?.forEach { script ->
            script.scriptFlow?.triggerMatchGroups?.forEach { triggerGroup ->
                triggerGroup.abilities?.filter { !it.params.isNullOrEmpty() }
                        ?.forEach {
                            autoFillLiproData(it)
                        }
            }

            // Both branches of an action group are visited, so an ability is filled whichever
            // branch it sits in.
            script.scriptFlow?.actPreMatchGroups?.forEach { actGroup ->
                actGroup.trueActs?.filter { !it.params.isNullOrEmpty() }
                        ?.forEach {
                            autoFillLiproData(it)
                        }
                actGroup.falseActs?.filter { !it.params.isNullOrEmpty() }
                        ?.forEach {
                            autoFillLiproData(it)
                        }
            }
        }
    }

    /**
     * Only abilities whose channelCode equals the LIPRO code, compared as a string, are changed.
     * Their crossDevIds is replaced by a new one-element list, discarding any previous list; all
     * other abilities are left as they are.
     */
    private fun autoFillLiproData(abilityData: AbilityData) {
        if (abilityData.channelCode == ServiceChannelEnum.LIPRO.code.toString()) {
            abilityData.crossDevIds = arrayListOf<String>().apply {
                add("lipro_2024")
            }
        }
    }

    /**
     * 填入对应设备id
     */
    private fun fillDeviceInfo(info: SceneDetailInfo) {
        // Each device entry takes deviceId and crossDevId from the first device in
        // AbilityManager's list with the same deviceTypeId. With two local devices of one type,
        // the earlier one in the list wins.
        info.deviceInfos?.forEach oldInfo@{ infoB ->
            val newDevice = AbilityManager.getDeviceList()
                .find { it.device.deviceTypeId == infoB.deviceTypeId }
            // The labeled return acts like continue: an entry with no matching device keeps its
            // current ids.
            if (newDevice == null) return@oldInfo
            infoB.deviceId = newDevice.device.deviceId
            infoB.crossDevId = newDevice.device.crossDevId
        }
    }

    /**
     * 对于时间地点类能力地点进行一次更新
     */
    override suspend fun checkLocationValue(script: ScriptDetailInfo) {
        // Only Geolocation params inside trigger groups are rewritten. An exception, for example
        // from JSON parsing, is printed. Params already updated stay updated, and the rest keep
        // their old valueInfo.
        try {
            script.scriptFlow?.triggerMatchGroups?.forEach { group ->
                group.abilities?.forEach { action ->
                    action.params?.forEach { param ->
                        when (param.paramType) {
                            AbilityParamConfig.Geolocation.paramType -> {
                                // valueInfo is a JSON string; it is parsed here, rebuilt, and
                                // serialized back at the end of this branch.
                                val locationValueParam =
                                    GsonCache.json.fromJson(
                                        param.valueInfo,
                                        LocationValueParam::class.java
                                    )
                                if (locationValueParam?.value.isNullOrEmpty()) {
                                    Log.d(TAG, "checkLocationValue null or empty")
                                }
                                // Builds a replacement list. Home and company entries become
                                // AlphaMeManager's stored value, current-location entries become a
                                // fresh map fix, and other types are copied unchanged. A lookup
                                // that returns null drops its entry, so [HOME, CURRENT] with no
                                // current fix becomes just the home value.
                                val newValueList = arrayListOf<LocationValue>()
                                locationValueParam.value?.forEach {
                                    when (it.type) {
                                        LocationInfoType.LOCATION_HOME.type,
                                        LocationInfoType.LOCATION_COMPANY.type -> {
                                            AlphaMeManager.getLocationValue(it.type)
                                                ?.let { locationValue -> newValueList.add(locationValue) }
                                                ?: Log.d(TAG, "checkLocationValue, ${it.type} is null")
                                        }

                                        LocationInfoType.LOCATION_CURRENT.type -> {
                                            // The map service is initialised before every
                                            // current-location request.
                                            MapServiceManager.init()
                                            MapServiceManager.getCurrentLocation()
                                                ?.let { locationValue -> newValueList.add(locationValue) }
                                                ?: Log.d(TAG, "checkLocationValue, current is null")
                                        }

                                        else -> newValueList.add(it)
                                    }
                                }
                                // Clearing and refilling reuses the list object inside the parsed
                                // param, so the toJson call below writes out the new entries.
                                locationValueParam?.value?.clear()
                                locationValueParam?.value?.addAll(newValueList)
                                param.valueInfo = GsonCache.json.toJson(locationValueParam)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @return CreateSceneState
     * 名称的不同状态
     */
    override fun checkNameState(): CreateSceneState {
        // Checks run in a fixed order and the first failure is returned. The order is empty, too
        // short, too long, characters rejected by checkDigitChEn, then a duplicate among my
        // scenes. A name that is both too long and a duplicate therefore reports NAME_TOO_LONG.
        if (mSceneName.isEmpty()) {
            return CreateSceneState.NAME_EMPTY
        } else if (mSceneName.length < MIN_SCENE_NAME_LENGTH) {
            return CreateSceneState.NAME_TOO_SHOR
        } else if (mSceneName.length > MAX_SCENE_NAME_LENGTH) {
            return CreateSceneState.NAME_TOO_LONG
        } else if (!CharsetUtil.checkDigitChEn(mSceneName)) {
            return CreateSceneState.NAME_INVALID_LETTER
        } else if(SceneDataManager.hasSameNameInMyScenes(mSceneName, null)) {
            return CreateSceneState.NAME_ALREADY_EXIST
        }
        return CreateSceneState.NAME_VALID
    }

    /**
     * 对当前编辑场景进行能力检测
     */
    override suspend fun checkScene(): AvaiFinalCheckResult? {
        // 检测能力可用性
        val scene = getEditSceneData() ?: let {
            // With no edit scene, or when doSceneCheck returns null, the save button state is
            // refreshed and null is returned. A non-null check result is returned at once, without
            // that refresh.
            refreshSaveBtnEnableState()
            return null
        }
        AvaiCheckerManager.doSceneCheck(scene)?.let { return it }
        refreshSaveBtnEnableState()
        return null
    }

    /**
     * 场景列表编辑状态
     */
    override fun getSceneListEditStateLivedata(): LiveData<SceneListEditStateChange> {
        return mSceneEditState
    }

    /**
     * 初始化Id
     */
    override suspend fun initWithId(sceneId: String) {
        // UGC ids are resolved by UgcRecommendUtils and other ids by RecommendBannerSceneData,
        // both on IO. If that yields null, RecommendSceneData.getScene is tried on the calling
        // dispatcher.
        val recommendScene = withContext(Dispatchers.IO) {
            //如果是推荐页面UGC建议，获取UGC详情
            if (UgcRecommendUtils.isUGC(sceneId)) {
                UgcRecommendUtils.getSceneDetail(sceneId)
            } else {
                //推荐页信息转化
                RecommendBannerSceneData.getSceneDetail(sceneId)
            }
        } ?: RecommendSceneData.getScene(sceneId)
        if (recommendScene != null) {
            Log.d(TAG,"init: recommendScene = " + GsonCache.json.toJson(recommendScene))
            // Device ids and channel fills are applied before initSceneInfo, so the editor
            // receives the adapted scene; the second log shows the changed version.
            fillDeviceInfo(recommendScene)
            autoFillData(recommendScene)
            Log.d(TAG,"init: myScene = " + GsonCache.json.toJson(recommendScene))
            initSceneInfo(recommendScene, true)
        } else {
            // On failure no scene is initialised; only the ability group data is loaded.
            getAbilityGroupData()
            Log.e(TAG, "no recommend scene for $sceneId")
        }
    }

    /**
     * 初始化分享码
     */
    override suspend fun initWithShareCode(shareCode: String) {
        Log.d(TAG,"init: shareCode = " + shareCode)
        // 请求分享后返回的场景内容
        val shareSceneDetail = withContext(Dispatchers.IO) {
            SceneDataManager.getShareSceneDetailByCode(shareCode)
        }
        val shareScene: SceneDetailInfo? = shareSceneDetail?.convert()
        if (shareScene != null) {
            // The converted share is marked as not an advice scene and tagged with its share code
            // before the same device and channel fills run.
            shareScene.adviceScene = false
            shareScene.shareCode = shareCode
            fillDeviceInfo(shareScene)
            autoFillData(shareScene)
            Log.d(TAG,"init: myScene = " + GsonCache.json.toJson(shareScene))
            initSceneInfo(shareScene, true)
        } else {
            getAbilityGroupData()
            Log.d(TAG,"init failed")
        }
    }

    /**
     * 判断场景列表数量是否超限，最多100
     */
    fun isMyScenesOverSize() : Boolean {
        // Which scene list is counted depends on login state. A null list counts as not over size,
        // and reaching MAX_SCENE_SIZE exactly already counts as over.
        val myScenes = if (AccountManagerImpl.isLoginIn()) {
            SceneDataManager.getScenes(SceneDataType.LOGIN)
        } else SceneDataManager.getScenes(SceneDataType.LOGOUT)
        return myScenes?.let {
            myScenes.size >= AssistantActivity.MAX_SCENE_SIZE
        } ?: false
    }

    /**
     * 生成确认分享的场景分享码
     */
    override fun shareScene(sceneType: SharedSceneType, sceneId: String) {
        // When logged out, SHARE_NEED_LOGIN is posted and no share request is made.
        if (!AccountManagerImpl.isLoginIn()) {
            // 未登录时通知需要登录
            mSceneEditState.postValue(SceneListEditStateChange(SceneState.SHARE_NEED_LOGIN, emptyList()))
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val shareScene = SceneDataManager.shareScenes(sceneType, sceneId)
            // A null response or an empty share code gives SHARE_FAILED. The response is attached
            // in both cases, so observers can read it either way.
            val newSceneState = if (shareScene?.shareCode.isNullOrEmpty()) {
                SceneState.SHARE_FAILED
            } else {
                SceneState.SHARE_SUCCESS
            }
            mSceneEditState.postValue(
                SceneListEditStateChange(
                    sceneState = newSceneState,
                    scenes = emptyList(),
                    shareSceneResp = shareScene
                )
            )
        }
    }

    private companion object {
        /**
         * Tag used for every Log call in this class.
         */
        private const val TAG = "RecommendSceneEditViewModel"
    }
}
