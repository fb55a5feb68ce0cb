/*
 * Holds the signed-out scene list and mirrors it to the database through the shared saveScenesOf,
 * loadScenesOf and deleteScenesOf helpers, with SYNC_STATUS_LOGOUT. loadScenes fills memory from
 * the stored rows, so the other methods see nothing until it has run. Most changes edit the list
 * inside synchronized(this), then call a save function, then tell the registered
 * ISceneDataCallback listeners.
 */
package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.SceneEngineManager
import com.alnovia.sceneengine.engine.script.ISceneDataCallback
import com.alnovia.sceneengine.engine.script.db.SceneDatabase
import com.alnovia.sceneengine.engine.script.db.SceneDetailDao
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.RecommendPageDataRepository

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "MySceneLogoutCacheData"

/**
 * The scenes made while signed out: kept in memory and in the scene database (rows with
 * syncStatus 0) on this device only. After sign-in they are uploaded to the account (see
 * [MySceneLoginCacheData.loadMyScenesFromCloud]) and leave this store.
 */
object MySceneLogoutCacheData : ISceneDataCache {

    /**
     * Looked up again on every read: each access goes through SceneDatabase.getInstance, so this
     * object holds no DAO of its own.
     */
    internal val mSceneDetailDao: SceneDetailDao
        get() = SceneDatabase.getInstance(BaseApplication.appContext).sceneDetailInfoDao()

    /**
     * Index 0 is the first scene; saveScenesOf stores each index as orderId and loadScenesOf sorts
     * by it, so [B, A] is saved as B=0, A=1 and reloads as [B, A].
     */
    private val mMySceneList = CopyOnWriteArrayList<SceneDetailInfo>()
    private val mSceneDataCallbackList = CopyOnWriteArrayList<ISceneDataCallback>()

    override fun getAllScenes(): ArrayList<SceneDetailInfo> = ArrayList(mMySceneList)

    override fun getAndNotifyAllScenes(needAllStart: Boolean): ArrayList<SceneDetailInfo> {
        val scenes = getAllScenes()
        mSceneDataCallbackList.forEach { it.onDataUpdate(scenes, needAllStart) }
        return scenes
    }

    /**
     * isLoginLast is only logged here; the stored rows, sorted by orderId, replace whatever was in
     * memory, and listeners get onDataLoad with a fresh copy.
     */
    override suspend fun loadScenes(isLoginLast: Boolean) {
        val scenes = loadScenesOf(mSceneDetailDao, SYNC_STATUS_LOGOUT)
        logD(TAG, "loadScenes: ${scenes.size} scenes from database, login changed $isLoginLast")
        synchronized(this) {
            mMySceneList.clear()
            mMySceneList.addAll(scenes)
        }
        mSceneDataCallbackList.forEach { it.onDataLoad(getAllScenes()) }
    }

    override fun getScene(id: String): SceneDetailInfo? = mMySceneList.find { it.id == id }

    override fun getSceneWithName(name: String): SceneDetailInfo? = mMySceneList.find { it.name == name }

    internal suspend fun saveScenesIntoDatabase() {
        saveScenesOf(mSceneDetailDao, mMySceneList, SYNC_STATUS_LOGOUT)
    }

    internal suspend fun deleteScenesFromDatabase(sceneIdList: List<String>) {
        deleteScenesOf(mSceneDetailDao, sceneIdList, SYNC_STATUS_LOGOUT)
    }

    /** Each scene replaces the one with its id; there is no account to sync with. */
    override suspend fun updateScene(sceneDetailInfoList: List<SceneDetailInfo>, forceSync: Boolean): Boolean {
        // forceSync is ignored; a scene whose id is not already in the list is skipped rather than
        // added, yet it still reaches onDataUpdate.
        synchronized(this) {
            sceneDetailInfoList.forEach { scene ->
                val index = mMySceneList.indexOfFirst(SameIdAsScene(scene))
                if (index >= 0) mMySceneList[index] = scene
            }
        }
        saveScenesAfterUpdateScene()
        mSceneDataCallbackList.forEach { it.onDataUpdate(sceneDetailInfoList, true) }
        return true
    }

    override suspend fun updateSceneDataOrder(sceneDataList: List<SceneDetailInfo>): Boolean {
        synchronized(this) {
            // The given scenes come first in their given order, followed by the old entries
            // SameIdInList does not match, in their previous order.
            val rest = mMySceneList.filterNot(SameIdInList(sceneDataList))
            mMySceneList.clear()
            mMySceneList.addAll(sceneDataList)
            mMySceneList.addAll(rest)
        }
        saveScenesAfterUpdateSceneDataOrder()
        return true
    }

    override suspend fun deleteScenes(sceneIdList: List<String>): Boolean {
        // Success needs every requested id found: for ids [a, b, x] with only a and b in memory,
        // two scenes go, isSuccess is false and listeners get [a, b]; a repeated id also makes the
        // counts differ.
        val deleted = mMySceneList.filter { it.id in sceneIdList }
        deleted.forEach { SceneEngineManager.shutdownSiddhiApp(it) }
        mMySceneList.removeAll(deleted.toSet())
        removeScenesFromDatabase(sceneIdList)
        val isSuccess = deleted.size == sceneIdList.size
        mSceneDataCallbackList.forEach { it.onDataDelete(isSuccess, deleted) }
        return isSuccess
    }

    /**
     * Only the memory list changes, with no database write and no callback; true when at least one
     * scene was removed.
     */
    override suspend fun deleteScenesInCache(sceneIdList: List<String>): Boolean {
        return mMySceneList.removeIf { it.id in sceneIdList }
    }

    override suspend fun addScene(scene: SceneDetailInfo) {
        synchronized(this) {
            // Removing the same id first means a re-added scene moves to the front instead of
            // appearing twice.
            mMySceneList.removeIf(SameIdAsNewScene(scene))
            mMySceneList.add(0, scene)
        }
        saveScenesAfterAddScene()
        mSceneDataCallbackList.forEach { it.onDataAdd(listOf(scene)) }
    }

    /** Signed out there is no account to sync with: each scene is fetched from the server by id. */
    override suspend fun addScenes(sceneOperateInfo: SceneOperateInfo) {
        val repository = RecommendPageDataRepository()
        val added = ArrayList<SceneDetailInfo>()
        // Fetched one at a time in syncParams order; a failed or empty answer is logged and
        // skipped, and null syncParams fetches nothing, so the method returns before any change.
        sceneOperateInfo.syncParams?.forEach { param ->
            val result = repository.loadSceneDetail(param.sceneId)
            val scene = (result as? HttpResult.Success)?.data
            if (scene == null) logD(TAG, "addScenes: no scene ${param.sceneId}: $result") else added.add(scene)
        }
        if (added.isEmpty()) return
        synchronized(this) {
            mMySceneList.removeIf(SameIdInList(added))
            mMySceneList.addAll(0, added)
        }
        saveScenesAfterAddScenes()
        mSceneDataCallbackList.forEach { it.onDataAdd(added) }
    }

    /**
     * Starts the clearing on a new IO scope and returns at once; the memory list is not touched.
     */
    override fun notifyCleanupOperation() {
        CoroutineScope(Dispatchers.IO).launch { clearLogoutScenesFromDatabase() }
    }

    override suspend fun backupData(): Boolean {
        // Passes false where MySceneLoginCacheData.backupData passes true; the result is always
        // true.
        TransferHelper.backup(false, getAllScenes())
        return true
    }

    /** The scenes of a backup, with new ids, go first in the list. */
    override suspend fun restoreData(): Boolean {
        // An empty restore returns false with nothing changed; entries matched by SameIdInList are
        // dropped first so a restored scene does not appear twice.
        val restored = TransferHelper.getSceneDataWhenRestore()
        if (restored.isEmpty()) return false
        synchronized(this) {
            mMySceneList.removeIf(SameIdInList(restored))
            mMySceneList.addAll(0, restored)
        }
        saveScenesIntoDatabase()
        mSceneDataCallbackList.forEach { it.onDataAdd(restored) }
        return true
    }

    override fun addSceneDataCallback(callback: ISceneDataCallback) {
        if (!mSceneDataCallbackList.contains(callback)) mSceneDataCallbackList.add(callback)
    }

    override fun removeSceneDataCallback(callback: ISceneDataCallback) {
        mSceneDataCallbackList.remove(callback)
    }
}
