package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.common.utils.DataStoreManager
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.SceneEngineManager
import com.alnovia.sceneengine.engine.script.ISceneDataCallback
import com.alnovia.sceneengine.engine.script.db.SceneDatabase
import com.alnovia.sceneengine.engine.script.db.SceneDetailDao
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.engine.script.model.SceneDetailInfoEntity
import com.alnovia.sceneengine.engine.script.model.SceneIconBackupInfo
import com.alnovia.sceneengine.engine.script.model.SyncSceneOrderParam
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneData
import com.alnovia.sceneengine.engine.script.model.req.DelSceneScriptData
import com.alnovia.sceneengine.engine.script.model.req.SyncParam
import com.alnovia.sceneengine.engine.script.model.req.SyncSceneReq
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.SceneDataRepository
import com.alnovia.sceneengine.engine.sync.Sync

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private const val TAG = "MySceneLoginCacheData"

/** syncStatus of the rows of the signed-in user's scenes in scene_detail_info (signed-out ones have 0). */
internal const val SYNC_STATUS_LOGIN = 1
internal const val SYNC_STATUS_LOGOUT = 0

/**
 * The signed-in user's scenes: kept in memory in the user's order, stored in the scene database
 * (rows with syncStatus 1) and synced with the scene server, which holds the user's scenes.
 */
object MySceneLoginCacheData : ISceneDataCache {

    private val mSceneDatabaseProvider = SceneDatabaseProvider()
    internal val mSceneDatabase: SceneDatabase
        get() = mSceneDatabaseProvider()
    private val mSceneDataRepository: SceneDataRepository by lazy(SceneDataRepositoryFactory())

    internal val mMySceneList = CopyOnWriteArrayList<SceneDetailInfo>()
    private val mSceneDataCallbackList = CopyOnWriteArrayList<ISceneDataCallback>()

    val localScenes: List<SceneDetailInfo>
        get() = mMySceneList

    override fun getAllScenes(): ArrayList<SceneDetailInfo> = ArrayList(mMySceneList)

    override fun getAndNotifyAllScenes(needAllStart: Boolean): ArrayList<SceneDetailInfo> {
        val scenes = getAllScenes()
        mSceneDataCallbackList.forEach { it.onDataUpdate(scenes, needAllStart) }
        return scenes
    }

    /**
     * [isLoginLast] is true when the login state changed since the last load: the scenes made
     * while signed out are then uploaded to the user's account.
     */
    override suspend fun loadScenes(isLoginLast: Boolean) {
        val shouldSyncLogoutData = isLoginLast && MySceneLogoutCacheData.getAllScenes().isNotEmpty()
        withContext(Dispatchers.IO, LoadCacheMyScenes(shouldSyncLogoutData))
    }

    override fun getScene(id: String): SceneDetailInfo? = mMySceneList.find { it.id == id }

    override fun getSceneWithName(name: String): SceneDetailInfo? = mMySceneList.find { it.name == name }

    /**
     * The user's whole scene list from the server; with [shouldSyncLogoutData] the signed-out
     * scenes are created in the account first and then leave the signed-out store. Null when the
     * server can't be reached or refuses.
     */
    internal suspend fun loadMyScenesFromCloud(shouldSyncLogoutData: Boolean): List<SceneDetailInfo>? {
        val logoutScenes = if (shouldSyncLogoutData) MySceneLogoutCacheData.getAllScenes() else emptyList()
        val req = SyncSceneReq(
            bindDevInfos = ArrayList(AbilityManager.getDeviceList().map { it.device }),
            syncParams = ArrayList(),
            datas = ArrayList(logoutScenes.map {
                CreateSceneData(it.id, it.id, it.icon, it.name, it.description ?: "", it.sceneVer, it.deviceInfos, it.scripts)
            })
        )
        val result = mSceneDataRepository.loadMyScenesFromCloud(req)
        if (result !is HttpResult.Success) {
            logD(TAG, "loadMyScenesFromCloud failed: $result")
            return null
        }
        if (logoutScenes.isNotEmpty()) {
            MySceneLogoutCacheData.deleteScenes(logoutScenes.map { it.id })
        }
        return result.data
    }

    internal fun isSceneDataFirstUpgrade(): Boolean =
        DataStoreManager.getDefaultDataStore().getData("scene_data_upgrade_version", 0) as Int == 0

    /** The order made at the first upgrade becomes the user's order on the server too. */
    internal fun syncSceneDataAfterNetworkConnection() {
        CoroutineScope(Dispatchers.IO).launch { syncSceneDataOrder() }
    }

    /** Sends the order of the scenes in memory to the server; true when it took it. */
    suspend fun syncSceneDataOrder(): Boolean {
        val params = mMySceneList.mapIndexed { index, scene -> SyncSceneOrderParam(scene.id, index) }
        val result = mSceneDataRepository.syncSceneOrder(params)
        logD(TAG, "syncSceneDataOrder ${params.size} scenes: $result")
        return result is HttpResult.Success && result.data == true
    }

    internal suspend fun saveScenesIntoDatabase() {
        saveScenesOf(mSceneDatabase.sceneDetailInfoDao(), mMySceneList, SYNC_STATUS_LOGIN)
    }

    internal suspend fun loadScenesFromDatabase() {
        val scenes = loadScenesOf(mSceneDatabase.sceneDetailInfoDao(), SYNC_STATUS_LOGIN)
        synchronized(this) {
            mMySceneList.clear()
            mMySceneList.addAll(scenes)
        }
    }

    internal suspend fun deleteScenesFromDatabase(sceneIdList: List<String>) {
        deleteScenesOf(mSceneDatabase.sceneDetailInfoDao(), sceneIdList, SYNC_STATUS_LOGIN)
    }

    internal fun notifyDataLoad() {
        val scenes = getAllScenes()
        mSceneDataCallbackList.forEach { it.onDataLoad(scenes) }
    }

    /** Each scene replaces the one with its id; with [forceSync] the server takes it first. */
    override suspend fun updateScene(sceneDetailInfoList: List<SceneDetailInfo>, forceSync: Boolean): Boolean {
        var scenes = sceneDetailInfoList
        if (forceSync) {
            val result = mSceneDataRepository.updateScene(sceneDetailInfoList)
            if (result !is HttpResult.Success) {
                logD(TAG, "updateScene: server refused $result")
                return false
            }
            scenes = result.data ?: sceneDetailInfoList
        }
        synchronized(this) {
            scenes.forEach { scene ->
                val index = mMySceneList.indexOfFirst(SameIdAsScene(scene))
                if (index >= 0) mMySceneList[index] = scene
            }
        }
        withContext(Dispatchers.IO, SaveUpdatedScene())
        mSceneDataCallbackList.forEach { it.onDataUpdate(scenes, true) }
        return true
    }

    /** Puts the scenes in the given order, stores it and has it synced with the server. */
    override suspend fun updateSceneDataOrder(sceneDataList: List<SceneDetailInfo>): Boolean {
        synchronized(this) {
            val rest = mMySceneList.filterNot(SameIdInList(sceneDataList))
            mMySceneList.clear()
            mMySceneList.addAll(sceneDataList)
            mMySceneList.addAll(rest)
        }
        withContext(Dispatchers.IO, SaveSceneDataOrder())
        Sync.sort(BaseApplication.appContext)
        return true
    }

    /** Deletes the scenes on the server; those it deleted leave memory and the database. */
    override suspend fun deleteScenes(sceneIdList: List<String>): Boolean {
        val scenes = mMySceneList.filter { it.id in sceneIdList }
        val result = mSceneDataRepository.delCloudSceneScript(scenes.map { DelSceneScriptData(it.id, it.sceneVer) })
        val deletedIds = (result as? HttpResult.Success)?.data?.filter { it.delSuc }?.map { it.id } ?: emptyList()
        val deleted = scenes.filter { it.id in deletedIds }
        deleted.forEach { SceneEngineManager.shutdownSiddhiApp(it) }
        mMySceneList.removeAll(deleted.toSet())
        withContext(Dispatchers.IO, DeleteSceneIds(deletedIds))
        val isSuccess = deleted.size == sceneIdList.size
        mSceneDataCallbackList.forEach { it.onDataDelete(isSuccess, deleted) }
        return isSuccess
    }

    override suspend fun deleteScenesInCache(sceneIdList: List<String>): Boolean {
        return mMySceneList.removeIf { it.id in sceneIdList }
    }

    /** A scene already created on the server: first in the list, then stored. */
    override suspend fun addScene(scene: SceneDetailInfo) {
        synchronized(this) {
            mMySceneList.removeIf(SameIdAsNewScene(scene))
            mMySceneList.add(0, scene)
        }
        withContext(Dispatchers.IO, SaveAddedScene())
        mSceneDataCallbackList.forEach { it.onDataAdd(listOf(scene)) }
    }

    /**
     * Syncs the given scenes, with the ones in memory, with the server: scenes that come back new
     * go first, changed ones replace theirs, and the ones the server no longer has are deleted.
     */
    override suspend fun addScenes(sceneOperateInfo: SceneOperateInfo) {
        val params = ArrayList(sceneOperateInfo.syncParams ?: ArrayList())
        mMySceneList.forEach { scene ->
            if (params.none { it.sceneId == scene.id }) {
                params.add(SyncParam(scene.id, scene.sceneVer, scene.userSceneStatus))
            }
        }
        val result = mSceneDataRepository.syncScenes(SyncSceneReq(sceneOperateInfo.bindDevInfos, params, ArrayList()))
        val resp = (result as? HttpResult.Success)?.data
        if (resp == null) {
            logD(TAG, "addScenes: sync failed $result")
            return
        }
        val updated = resp.updateScenes ?: ArrayList()
        val delRemoteList = ArrayList(mMySceneList.filter { resp.delSceneIds?.contains(it.id) == true })
        synchronized(this) {
            val newSceneIds = updated.map { it.id }.toSet() - mMySceneList.map { it.id }.toSet()
            updated.forEach { scene ->
                val index = mMySceneList.indexOfFirst(SameSceneId(scene))
                if (index >= 0) mMySceneList[index] = scene
            }
            mMySceneList.addAll(0, updated.filter(NewSceneIdFilter(newSceneIds)))
            mMySceneList.removeAll(delRemoteList.toSet())
        }
        delRemoteList.forEach { SceneEngineManager.shutdownSiddhiApp(it) }
        withContext(Dispatchers.IO, DeleteRemoteScenes(delRemoteList))
        withContext(Dispatchers.IO, SaveAddedScenes())
        if (updated.isNotEmpty()) mSceneDataCallbackList.forEach { it.onDataAdd(updated) }
        if (delRemoteList.isNotEmpty()) mSceneDataCallbackList.forEach { it.onDataDelete(true, delRemoteList) }
    }

    override fun notifyCleanupOperation() {
        CoroutineScope(Dispatchers.IO).launch(block = ClearLoginScenesFromDatabase())
    }

    override suspend fun backupData(): Boolean {
        TransferHelper.backup(true, getAllScenes())
        return true
    }

    /** Scenes of a backup are created in the account; the account's list then replaces memory. */
    override suspend fun restoreData(): Boolean {
        val restored = TransferHelper.getSceneDataWhenRestore()
        if (restored.isEmpty()) return false
        val req = SyncSceneReq(
            bindDevInfos = ArrayList(AbilityManager.getDeviceList().map { it.device }),
            syncParams = ArrayList(),
            datas = ArrayList(restored.map {
                CreateSceneData(it.id, "", it.icon, it.name, it.description ?: "", it.sceneVer, it.deviceInfos, it.scripts)
            })
        )
        val result = mSceneDataRepository.loadMyScenesFromCloud(req)
        val scenes = (result as? HttpResult.Success)?.data ?: return false
        synchronized(this) {
            mMySceneList.clear()
            mMySceneList.addAll(scenes)
        }
        saveScenesIntoDatabase()
        notifyDataLoad()
        return true
    }

    override fun addSceneDataCallback(callback: ISceneDataCallback) {
        if (!mSceneDataCallbackList.contains(callback)) mSceneDataCallbackList.add(callback)
    }

    override fun removeSceneDataCallback(callback: ISceneDataCallback) {
        mSceneDataCallbackList.remove(callback)
    }
}

/** One save at a time: a save deletes the rows it replaces, then inserts; two at once (a load and an add) inserted a scene twice. */
private val saveRows = Mutex()

/** The rows of [syncStatus] become [scenes], in their order, with each scene's custom icon. */
internal suspend fun saveScenesOf(dao: SceneDetailDao, scenes: List<SceneDetailInfo>, syncStatus: Int) = saveRows.withLock {
    val iconHelper = TransferHelper.getIconHelper()
    val icons = HashMap<String, SceneIconBackupInfo>()
    scenes.forEach { scene -> iconHelper?.getIconBackupInfo(scene.id)?.let { icons[scene.id] = it } }
    val entities = SceneDetailInfoEntity.buildFromSceneDetailInfoList(scenes, icons)
    entities.forEachIndexed { index, entity ->
        entity.syncStatus = syncStatus
        entity.orderId = index
    }
    val ids = scenes.map { it.id }.toSet()
    val old = dao.getSceneDetails()?.filter { it.syncStatus == syncStatus || it.id in ids } ?: emptyList()
    if (old.isNotEmpty()) dao.delete(old)
    dao.insert(entities)
}

internal suspend fun loadScenesOf(dao: SceneDetailDao, syncStatus: Int): List<SceneDetailInfo> =
    dao.getSceneDataList(syncStatus).sortedBy { it.orderId }.mapNotNull { it.getSceneDetailInfo() }

internal suspend fun deleteScenesOf(dao: SceneDetailDao, sceneIdList: List<String>, syncStatus: Int) {
    val rows = dao.getSceneDataList(syncStatus).filter { it.id in sceneIdList }
    if (rows.isNotEmpty()) dao.delete(rows)
}
