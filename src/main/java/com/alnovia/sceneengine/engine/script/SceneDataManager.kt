/*
 * Routes scene operations to one of two per-account scene caches, chosen by a SceneDataType key,
 * and adds network-backed features on top: sharing scenes, fetching shared scene details through a
 * one-entry cache, and syncing device abilities from the cloud with fallback to abilities already
 * held in memory or in the local cache. Several queries pick the cache from the current login
 * state rather than from a caller-supplied type. isLoginLast is shared across loadScenes calls and
 * only moves forward after a LOGIN or LOGOUT load, so login changes are reported relative to the
 * previous completed load. Ability sync results fan out to an optional per-call callback and then
 * to every registered ability callback.
 */
package com.alnovia.sceneengine.engine.script

import android.content.Context
import android.util.SparseArray

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.common.utils.FileUtils
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilitySign
import com.alnovia.sceneengine.engine.AiKeyHelper
import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.availability.mutualexclusive.AbilityMutualExclusion
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.engine.script.model.SceneAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneDetailResp
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneResp
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.SceneAbilityRepository
import com.alnovia.sceneengine.engine.script.repository.SceneDataRepository
import com.alnovia.sceneengine.engine.script.scenedata.ISceneDataCache
import com.alnovia.sceneengine.engine.script.scenedata.MySceneLoginCacheData
import com.alnovia.sceneengine.engine.script.scenedata.MySceneLogoutCacheData
import com.alnovia.sceneengine.engine.script.scenedata.TransferHelper
import com.tencent.mars.xlog.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SceneDataManager : ISceneDataManager {

    /**
     * Resolved on first access; in this object it is used only for network connectivity checks.
     */
    val mContext: Context by lazy { BaseApplication.appContext }

    private val mSceneScriptRepository by lazy { SceneDataRepository() }
    val mSceneAbilityRepository by lazy { SceneAbilityRepository() }

    /**
     * Login state seen at the end of the last LOGIN or LOGOUT load; it starts false, so the first
     * load while logged in reports a change.
     */
    private var isLoginLast : Boolean = false

    private val mGson = GsonCache.json

    /**
     * Every ability sync outcome, success or fallback, is delivered to each entry here.
     */
    private val mAbilityDataCallbackList = mutableListOf<IAbilityDataCallback>()

    /**
     * Holds at most one entry, because every successful fetch clears it before putting. The key is
     * the share code parsed as Int.
     */
    private val mShareSceneDetailRespMap : SparseArray<ShareSceneDetailResp> = SparseArray<ShareSceneDetailResp>(1)

    /**
     * Only LOGIN and LOGOUT have caches; for any other type the delegating methods below do
     * nothing, or return null or false.
     */
    private val mSceneDataCacheMap: Map<SceneDataType, ISceneDataCache> = mapOf(
        SceneDataType.LOGIN to MySceneLoginCacheData, SceneDataType.LOGOUT to MySceneLogoutCacheData
    )

    private const val ABILITY_INFO_DIR: String = "ability"

    private const val ABILITY_INFO_FILE: String = "ability.json"

    const val TAG = "ScriptDataManager"

    override fun addAbilityDataCallback(callback: IAbilityDataCallback) {
        // Duplicates are detected with equals, so registering the same callback twice still yields
        // one notification per sync.
        if (!mAbilityDataCallbackList.contains(callback))
            mAbilityDataCallbackList.add(callback)
    }

    /**
     * Registers the callback separately with each listed type's cache; types without a cache are
     * skipped silently.
     */
    override fun addSceneDataCallback(typeList: List<SceneDataType>, callback: ISceneDataCallback) {
        typeList.forEach { scene ->
            mSceneDataCacheMap[scene]?.addSceneDataCallback(callback)
        }
    }

    override suspend fun updateScenes(
        type: SceneDataType, newDataList: List<SceneDetailInfo>, forceSync: Boolean
    ) {
        mSceneDataCacheMap[type]?.updateScene(newDataList, forceSync)
    }

    override suspend fun addScenes(type: SceneDataType, sceneOperateInfo: SceneOperateInfo) {
        mSceneDataCacheMap[type]?.addScenes(sceneOperateInfo)
    }

    override suspend fun deleteScenes(type: SceneDataType, sceneIdList: List<String>): Boolean {
        // Interface entry point: it never sends the cleanup notice.
        return deleteScenes(type, sceneIdList, false)
    }

    suspend fun deleteScenes(
        type: SceneDataType,
        sceneIdList: List<String>,
        isCleanup: Boolean
    ): Boolean {
        // The cleanup notice reaches every cache, not only the one for type, and it is sent before
        // any scene is deleted.
        if (isCleanup) {
            notifyCleanupOperation()
        }
        // False when type has no cache, as well as whatever failure the cache reports.
        return mSceneDataCacheMap[type]?.deleteScenes(sceneIdList) ?: false
    }

    private fun notifyCleanupOperation() {
        mSceneDataCacheMap.values.forEach {
            if(it is ISceneDataCache) {
                it.notifyCleanupOperation()
            }
        }
    }

    override suspend fun deleteScenesInCache(
        type: SceneDataType, sceneIdList: List<String>
    ): Boolean {
        // Unlike deleteScenes, this carries no cleanup option and only touches the cache's stored
        // state as the cache defines it.
        return mSceneDataCacheMap[type]?.deleteScenesInCache(sceneIdList) ?: false
    }

    override fun removeSceneDataCallback(typeList: List<SceneDataType>, callback: ISceneDataCallback) {
        typeList.forEach { scene ->
            mSceneDataCacheMap[scene]?.removeSceneDataCallback(callback)
        }
    }

    override fun getAndNotifyAllScenes(type: SceneDataType, needAllStart: Boolean): ArrayList<SceneDetailInfo>? {
        // Null when type has no cache; needAllStart is passed through unchanged.
        return mSceneDataCacheMap[type]?.getAndNotifyAllScenes(needAllStart)
    }

    override suspend fun loadScenes(type: SceneDataType) {
        val isLoginIn = AccountManagerImpl.isLoginIn()
        // Compares against the last completed login/logout load. Example: last=false and now
        // logged in gives true; after that LOGIN load sets isLoginLast to true, the next load
        // while still logged in gives false.
        val isLoginStatusChanged = isLoginLast != isLoginIn
        Log.d(
            TAG,
            "loadScenes: isLoginStatusChanged = " + isLoginStatusChanged + " (last=" + isLoginLast + ", current=" + isLoginIn + ")"
        )
        mSceneDataCacheMap[type]?.loadScenes(isLoginStatusChanged)

        // Only these two types move the baseline and send the completion broadcast, and only after
        // the cache load has returned.
        if (type == SceneDataType.LOGOUT || type == SceneDataType.LOGIN) {
            isLoginLast = isLoginIn
            AiKeyHelper.sendLoadSceneDataCompleteBroadcast()
        }
    }

    override fun getScene(type: SceneDataType, sceneId: String): SceneDetailInfo? {
        return mSceneDataCacheMap[type]?.getScene(sceneId)
    }

    override fun getSceneWithName(type: SceneDataType, name: String): SceneDetailInfo? {
        return mSceneDataCacheMap[type]?.getSceneWithName(name)
    }

    override fun getScenes(type: SceneDataType): ArrayList<SceneDetailInfo>? {
        return mSceneDataCacheMap[type]?.getAllScenes()
    }

    override suspend fun shareScenes(
        sharedSceneType: SharedSceneType, sceneId: String
    ): ShareSceneResp? {
        // Any non-Success result yields null, and the failure itself is not logged here.
        var resp: ShareSceneResp? = null
        val shareSceneResp = mSceneScriptRepository.shareScene(sharedSceneType, sceneId)
        if (shareSceneResp is HttpResult.Success) {
            resp = shareSceneResp.data
            Log.d(TAG, "resp $resp")
        }
        return resp
    }

    override suspend fun getShareSceneDetailByCode(shareCode: String): ShareSceneDetailResp? {
        try {
            // A non-numeric code throws here, skips the cache lookup and goes straight to the
            // network.
            val keyShareCode : Int = shareCode.toInt()
            val resp = mShareSceneDetailRespMap.get(keyShareCode)
            if (resp != null) return resp
        } catch (e : NumberFormatException) {
            Log.e(TAG, "getShareSceneDetailByCode: cache " + e.message)
        }
        var resp: ShareSceneDetailResp? = null
        val shareSceneDetailResp = mSceneScriptRepository.getShareSceneDetail(shareCode)
        if (shareSceneDetailResp is HttpResult.Success) {
            resp = shareSceneDetailResp.data
            Log.d(TAG, "resp $resp")
            // The clear runs before parsing, so a non-numeric code still evicts the previous
            // entry, and its own result is never cached. Example: "123" is fetched and cached; a
            // second "123" is served from memory; a later "456" fetch replaces it.
            mShareSceneDetailRespMap.clear()
            try {
                val keyShareCode : Int = shareCode.toInt()
                mShareSceneDetailRespMap.put(keyShareCode,resp)
            } catch (e : NumberFormatException) {
                Log.e(TAG, "getShareSceneDetailByCode: new " + e.message)
            }
        }
        return resp
    }

    override suspend fun syncSceneDataOrder(sceneDataList: List<SceneDetailInfo>) {
        // Order updates always go to the cache of the current account state, whatever type the
        // list came from.
        val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
        mSceneDataCacheMap[type]?.updateSceneDataOrder(sceneDataList)
    }

    /**
     * 功能点：从云侧拉取设备能力。
     * - 能成功，使用从云侧获取的能力；
     * - 断网，使用历史从云侧获取的能力；
     * - 没有联网也没有历史能力，就不执行。
     */
    override suspend fun syncSceneAbilityFromCloud(
        sceneDeviceList: List<SceneDevice>,
        abilityDataCallback: IAbilityDataCallback?
    ): Boolean {
        Log.d(TAG, "syncSceneAbilityFromCloud - Network-first with database fallback strategy")
        
        // profileId is the first device's channelCode, or an empty string when no devices are
        // passed; it is forwarded to every callback.
        val profileId = if (sceneDeviceList.isEmpty()) "" else sceneDeviceList.first().channelCode
        var resultList: List<SceneAbility>? = null

        try {
            // Try to load from cloud first
            Log.d(TAG, "syncSceneAbilityFromCloud: attempting network request...")
            // When offline, it waits 300 ms once and logs the re-check, but the cloud request
            // below runs regardless of the result.
            if (!mContext.isNetworkConnected()) {
                Log.d(TAG, "syncSceneAbilityFromCloud, isNetworkConnected false, delay to retry")
                delay(300)
                Log.d(TAG, "syncSceneAbilityFromCloud, isNetworkConnected ${mContext.isNetworkConnected()}")
            } else {
                Log.d(TAG, "syncSceneAbilityFromCloud, isNetworkConnected true")
            }

            val abilityResult = mSceneAbilityRepository.loadSceneAbilityFromCloud(sceneDeviceList)
            
            if (abilityResult is HttpResult.Success) {
                resultList = abilityResult.data
                // Save cloud data to file
                val abilitiesJson = mGson.toJson(resultList)
                // The file save happens before the database insert and before callbacks, so a
                // throw here skips both and drops into the fallback path.
                FileUtils.savePropertyToFile(abilitiesJson)

                // The insert runs in a new IO scope not tied to the caller, so this method returns
                // true without waiting for it, and insert failures are only logged.
                CoroutineScope(Dispatchers.IO).launch {
                        try {
                            mSceneAbilityRepository.insertSceneAbility(resultList)
                            Log.d(
                                TAG,
                                "syncSceneAbilityFromCloud: saved "
                                        + (resultList?.size ?: 0)
                                        + " abilities to database"
                            )
                        } catch (e: Exception) {
                            Log.e(TAG, "syncSceneAbilityFromCloud: failed to save to database: $e")
                        }
                    }

                // Notify callbacks with new data
                abilityDataCallback?.onDataChanged(resultList, resultList, profileId)
                // The per-call callback is notified first, then the registered ones, each getting
                // the same list as both arguments. A callback that is both passed in and
                // registered is notified twice.
                mAbilityDataCallbackList.forEach {
                    it.onDataChanged(resultList, resultList, profileId)
                }

                Log.d(TAG, "syncSceneAbilityFromCloud: network load success with ${resultList?.size ?: 0} abilities")
                return true
            } else {
                Log.d(TAG, "syncSceneAbilityFromCloud: network request failed: $abilityResult")
            }
        } catch (e: Exception) {
            // Catches failures from the file save and callbacks as well as the request. If a
            // callback throws after others ran, the fallback below notifies them again with nulls.
            Log.e(TAG, "syncSceneAbilityFromCloud: network request exception: $e")
        }

        // Network failed or exception - check memory cache if available
        val hasMemoryCache = AbilityManager.getDeviceAbilitiesList().any { deviceAbilities ->
            deviceAbilities.getAbilities(AbilityLogicType.Trigger.type).isNotEmpty() ||
            deviceAbilities.getAbilities(AbilityLogicType.Effective.type).isNotEmpty() ||
            deviceAbilities.getAbilities(AbilityLogicType.Action.type).isNotEmpty()
        }

        // If memory cache is empty, try to load from cache
        var cacheLoadResult = false
        // The local cache is read only when memory holds no device with any trigger, effective or
        // action ability, so existing memory data is never overwritten here.
        if (!hasMemoryCache) {
            Log.d(TAG, "syncSceneAbilityFromCloud: memory cache is empty, attempting to load from SharedPreferences cache")
            cacheLoadResult = AbilityManager.loadDeviceAbilitiesFromCache()
            if (cacheLoadResult) {
                Log.d(TAG, "syncSceneAbilityFromCloud: successfully loaded abilities from SharedPreferences cache")
            } else {
                Log.d(TAG, "syncSceneAbilityFromCloud: failed to load abilities from SharedPreferences cache")
            }
        }

        // Check memory cache status again after attempting to load from cache
        val hasMemoryCacheAfterLoad = hasMemoryCache || cacheLoadResult && AbilityManager.getDeviceAbilitiesList().any { deviceAbilities ->
            deviceAbilities.getAbilities(AbilityLogicType.Trigger.type).isNotEmpty() ||
            deviceAbilities.getAbilities(AbilityLogicType.Effective.type).isNotEmpty() ||
            deviceAbilities.getAbilities(AbilityLogicType.Action.type).isNotEmpty()
        }

        // True means some abilities are usable, even though nothing new arrived; callbacks receive
        // null for both lists to signal that. False only when the network failed and memory stays
        // empty even after the cache load attempt.
        if (hasMemoryCacheAfterLoad) {
            Log.d(TAG, "syncSceneAbilityFromCloud: network failed but memory cache available, using memory cache")
            abilityDataCallback?.onDataChanged(null, null, profileId)
            mAbilityDataCallbackList.forEach { it.onDataChanged(null, null, profileId) }
            return true
        } else {
            Log.e(TAG, "syncSceneAbilityFromCloud: all data sources failed (network, memory)")
            return false
        }
    }

    suspend fun getMutualExclusion(): List<AbilityMutualExclusion>? {
        Log.d(TAG, "getMutualExclusion")
        // Unlike the ability sync, there is no delay and retry: offline returns null at once, as
        // does any non-Success result.
        if (!mContext.isNetworkConnected()) {
            Log.d(TAG, "getMutualExclusion, isNetworkConnected false")
            return null
        }

        val abilityResult = mSceneAbilityRepository.getMutualExclusion()

        if (abilityResult is HttpResult.Success) {
            Log.d(TAG, "syncSceneAbilityFromCloud ok ")
            return abilityResult.data
        } else {
            Log.d(TAG, "getMutualExclusion failed $abilityResult")
        }

        return null
    }

    /**
     * 备份当前登录状态下的场景数据
     */
    fun backupWhenTransfer() {
        // Fire-and-forget on IO: the login state and scene list are read when the coroutine runs,
        // nothing is backed up when no list is available, and callers cannot wait for completion.
        CoroutineScope(Dispatchers.IO)
            .launch {
                logD(TAG, "backupWhenTransfer")
                val isLoginIn = AccountManagerImpl.isLoginIn()
                val sceneType = if (isLoginIn) SceneDataType.LOGIN else SceneDataType.LOGOUT
                val data = getScenes(sceneType)
                if (data != null) {
                    TransferHelper.backup(isLoginIn, data)
                }
            }
    }

    /**
     * 恢复备份的场景数据
     */
    suspend fun restoreDataWhenTransfer(): Boolean {
        logD(TAG, "restoreDataWhenTransfer: START")
        // Restores into the cache that matches the current account state.
        val result = if (!AccountManagerImpl.isLoginIn()) {
            MySceneLogoutCacheData.restoreData()
        } else {
            val data = MySceneLoginCacheData.restoreData()
            data
        }
        // Backup files are deleted only on success and kept when the restore fails; the finished
        // broadcast is sent in both cases.
        if (result) {
            TransferHelper.deleteFiles()
        }
        TransferHelper.sendRestoreFinishedBroadcast()
        logD(TAG, "restoreDataWhenTransfer: END, returning $result")
        return result
    }

    /**
     * 统计 23 点至 7 点之间的定时自动化数量
     */
    override fun getTimeTriggerCountAtMidnight(): Int {
        // Counts time-point parameters, not scenes: a scene with two qualifying time triggers adds
        // 2.
        var timeTriggerAtMidnightCount = 0
        val script =
            getScenes(if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT)
        script?.forEach { scene ->
            scene.scripts?.forEach { script ->
                script.scriptFlow?.triggerMatchGroups?.forEach { group ->
                    group.abilities?.forEach { ability ->
                        if (ability.abilitySign == AbilitySign.TimeTrigger.type) {
                            ability.params?.forEach { param ->
                                if (param.paramType == AbilityParamConfig.TimePoint.paramType) {
                                    // Each TimePoint parameter's valueInfo is parsed as JSON on
                                    // every call.
                                    val timeValueParam = GsonCache.json.fromJson(
                                        param.valueInfo, TimeValueParam::class.java
                                    )
                                    val pointTime = timeValueParam.pointTime
                                    logD(
                                        TAG,
                                        "timeValueParam hour ${pointTime.first} min ${pointTime.second}"
                                    )
                                    // Only the hour is tested and minutes are ignored. Examples:
                                    // 23:10 and 06:59 count, 07:00 and 22:59 do not.
                                    if (pointTime.first >= 23 || pointTime.first in 0..6) {
                                        timeTriggerAtMidnightCount++
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        logD(TAG, "timeTriggerAtMidnightCount $timeTriggerAtMidnightCount")
        return timeTriggerAtMidnightCount
    }


    /**
     * Exact, case-sensitive name match within the current account's scenes.
     */
    override fun hasSameNameInMyScenes(name: String, id: String?): Boolean {
        val scenes = getScenes(if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT)
        val sameNameSceneInfo = scenes?.find {
            // Skipping the scene with the given id lets a scene keep its own name. With id null,
            // every same-named scene that has a non-null id counts as a conflict.
            it.name == name && it.id != id
        }
        // False when there is no scene list to search.
        return sameNameSceneInfo != null
    }

    override suspend fun addScene(type: SceneDataType, scene: SceneDetailInfo) {
        // Single-scene add; a type without a cache makes this a no-op.
        mSceneDataCacheMap[type]?.addScene(scene)
    }
}
