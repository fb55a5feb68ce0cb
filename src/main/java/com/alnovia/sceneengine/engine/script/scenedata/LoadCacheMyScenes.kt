/*
 * Loads the login scene list into MySceneLoginCacheData.mMySceneList, trying the cloud first and
 * the local database second. With shouldSyncLogoutData it first deletes the stored login rows. A
 * non-empty cloud result rebuilds the list under a lock on MySceneLoginCacheData and is then saved
 * to the database. If the cloud step gives nothing or throws, the database is loaded instead; with
 * shouldSyncLogoutData, LOGOUT scenes are merged in, saved and then deleted from their store.
 * notifyDataLoad runs at the end unless the opening clear throws.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.DataStoreManager
import com.alnovia.sceneengine.common.utils.formatDateYear
import com.alnovia.sceneengine.engine.SceneEngineManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

import kotlinx.coroutines.CoroutineScope

private const val TAG = "MySceneLoginCacheData"

class LoadCacheMyScenes(private val shouldSyncLogoutData: Boolean) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        logD(TAG, "=== LOAD CACHE MY SCENES START ===")
        logD(TAG, "loadCacheMyScenes: shouldSyncLogoutData = ${shouldSyncLogoutData}")
        logD(TAG, "loadCacheMyScenes: current memory scenes = ${MySceneLoginCacheData.localScenes.size}")

        // 如果是登录且有登出数据，先清空登录数据库
        if (shouldSyncLogoutData) {
            val sceneDetailInfoDao = MySceneLoginCacheData.mSceneDatabase.sceneDetailInfoDao()
            val dataList = sceneDetailInfoDao.getSceneDataList(SYNC_STATUS_LOGIN)
            if (dataList.isNotEmpty()) {
                sceneDetailInfoDao.delete(dataList)
            }
            logD(TAG, "cleared login database due to login status change")
        }

        // 数据加载状态标记
        var networkLoadSuccess = false
        var databaseLoadSuccess = false

        // 在线情况 -- 从云端获取数据
        try {
            logD(TAG, "attempting to load scenes from network...")
            val dataList = MySceneLoginCacheData.loadMyScenesFromCloud(shouldSyncLogoutData)
            logD(
                TAG,
                "network request completed, networkData = ${dataList?.size ?: "null"}"
            )

            // A null or empty cloud list counts as a failure, so networkLoadSuccess stays false
            // and the database branch below runs.
            if (dataList.isNullOrEmpty()) {
                logD(TAG, "network returned empty data, will try local cache")
                // 网络返回空数据也算失败，后续统一处理本地数据
            } else {
                logD(TAG, "network load successful, got ${dataList.size} scenes from cloud")

                // The list rebuild holds the MySceneLoginCacheData monitor, the same lock the
                // logout merge below takes, so those two never interleave on mMySceneList.
                synchronized(MySceneLoginCacheData) {
                    val sceneList = ArrayList<SceneDetailInfo>()
                    // On the first upgrade the cloud order is reversed, e.g. [A, B, C] becomes [C,
                    // B, A], and scene_data_upgrade_version is stored as 1.
                    val shouldAddCustomSort = MySceneLoginCacheData.isSceneDataFirstUpgrade()

                    if (shouldAddCustomSort) {
                        logD(
                            TAG,
                            "add custom sort at first upgrade, reverse login scene data."
                        )
                        sceneList.addAll(dataList.reversed())
                        DataStoreManager.getDefaultDataStore().putData("scene_data_upgrade_version", 1)
                    } else {
                        sceneList.addAll(dataList)
                    }

                    // The cloud objects replace the held ones, so llmGenerateSessionId is copied
                    // over from the held scene with the same id; scenes not yet held keep the
                    // cloud value.
                    sceneList.forEach { sceneDetailInfo ->
                        // 保持LLM生成场景的sessionId
                        val existingSceneInfo =
                            MySceneLoginCacheData.mMySceneList.find { it.id == sceneDetailInfo.id }
                        if (existingSceneInfo != null) {
                            sceneDetailInfo.llmGenerateSessionId =
                                existingSceneInfo.llmGenerateSessionId
                        }
                        logD(
                            TAG,
                            "updateSceneData id ${sceneDetailInfo.id} name ${sceneDetailInfo.name} updateTime ${
                                sceneDetailInfo.updateTimeMillis.formatDateYear()
                            }"
                        )
                    }
                    logD(TAG, "sync scene data , remote data size ${sceneList.size}")

                    // 只有在需要同步登出数据时才关闭程序
                    if (shouldSyncLogoutData) {
                        MySceneLoginCacheData.mMySceneList.forEach { sceneDetailInfo ->
                            SceneEngineManager.shutdownSiddhiApp(sceneDetailInfo)
                        }
                    }

                    // Ids are captured before clear() empties the list. Scenes not yet held come
                    // first, then known ones, each group in sceneList order: memory {B} with cloud
                    // [A, B, C] gives [A, C, B].
                    val existingSceneIds = MySceneLoginCacheData.mMySceneList.map { it.id }.toSet()
                    MySceneLoginCacheData.mMySceneList.clear()
                    val newScenes =
                        sceneList.filter { !existingSceneIds.contains(it.id) }.toMutableList()
                    val updatedScenes =
                        sceneList.filter { existingSceneIds.contains(it.id) }.toMutableList()
                    MySceneLoginCacheData.mMySceneList.addAll(newScenes)
                    MySceneLoginCacheData.mMySceneList.addAll(updatedScenes)

                    // After a first-upgrade reversal, syncSceneDataAfterNetworkConnection runs
                    // while the lock is still held.
                    if (shouldAddCustomSort) {
                        MySceneLoginCacheData.syncSceneDataAfterNetworkConnection()
                    }
                }

                // 保存到数据库以保持同步
                logD(TAG, "=== STARTING DATABASE SAVE ===")
                // The save runs outside the lock; if it throws, the catch leaves
                // networkLoadSuccess false and the database fallback runs even though memory was
                // already rebuilt.
                MySceneLoginCacheData.saveScenesIntoDatabase()
                networkLoadSuccess = true  // 网络加载+内存加载已成功
                databaseLoadSuccess = true
                logD(TAG, "=== COMPLETED DATABASE SAVE ===")
                logD(TAG, "saved ${dataList.size} scenes from cloud to database")
            }
        } catch (e: Exception) {
            // 网络加载失败
            logD(TAG, "network load failed: ${e.message}, will try local cache")
        }

        // 从数据库获取出所有数据
        logD(TAG, "=== DATABASE FALLBACK DECISION ===")
        logD(TAG, "networkLoadSuccess = $networkLoadSuccess")
        logD(TAG, "current memory scenes = ${MySceneLoginCacheData.localScenes.size}")

        if (networkLoadSuccess) {
            logD(TAG, "network load was successful, skipping database fallback")
        } else {
            logD(TAG, "falling back to local database cache...")
            try {
                // 加载数据库数据
                MySceneLoginCacheData.loadScenesFromDatabase()

                // 登录后要合并登出数据（内存优先，自动去重），再保存一次
                val logoutScenes = if (shouldSyncLogoutData) {
                    SceneDataManager.getScenes(SceneDataType.LOGOUT)
                } else {
                    null
                }
                if (!logoutScenes.isNullOrEmpty()) {
                    logD(TAG, "merging ${logoutScenes.size} logout scenes to login state")
                    synchronized(MySceneLoginCacheData) {
                        logoutScenes.forEach { logoutScene ->
                            val existingInMemory =
                                MySceneLoginCacheData.mMySceneList.find { it.id == logoutScene.id }
                            // Memory wins on id clashes: memory {A} with logout [A, B] adds only
                            // B.
                            if (existingInMemory == null) {
                                MySceneLoginCacheData.mMySceneList.add(logoutScene)
                            }
                            // 如果已存在，跳过logout数据，保留内存中的版本
                        }
                    }
                    // The save comes before the LOGOUT delete, so if saving throws, the LOGOUT
                    // entries are kept.
                    MySceneLoginCacheData.saveScenesIntoDatabase()
                    // 保存完成后清理logout存储
                    SceneDataManager.deleteScenes(
                        SceneDataType.LOGOUT,
                        logoutScenes.map { it.id }
                    )
                    logD(TAG, "successfully merged logout scenes and saved to database")
                }

                // 检查是否加载到了数据
                if (MySceneLoginCacheData.localScenes.isNotEmpty()) {
                    logD(
                        TAG,
                        "successfully loaded ${MySceneLoginCacheData.localScenes.size} scenes from local cache"
                    )
                    databaseLoadSuccess = true
                } else {
                    logD(TAG, "no local cache available")
                }
            } catch (e: Exception) {
                logD(TAG, "failed to load from local cache: ${e.message}")
            }
        }

        logD(
            TAG,
            "loadCacheMyScenes completed - networkSuccess: $networkLoadSuccess, dataSuccess: $databaseLoadSuccess, finalSceneCount: ${MySceneLoginCacheData.localScenes.size}"
        )
        // Reached after success and after either caught failure, so it runs once per call even
        // when no scenes were found.
        MySceneLoginCacheData.notifyDataLoad()
        logD(TAG, "=== LOAD CACHE MY SCENES END ===")
    }
}
