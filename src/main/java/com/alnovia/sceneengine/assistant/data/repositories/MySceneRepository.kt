/*
 * Relays scene data between the scene data manager and the UI, and keeps the home-screen widgets
 * in step with it. Load, add and delete requests run on new IO coroutines and target the LOGIN or
 * LOGOUT data set according to the current login state. Their results do not come back as return
 * values. They arrive through the callback registered in init, which copies them into LiveData
 * streams and refreshes the widgets. A cleanup flag set by that callback suppresses the next
 * delete notification. logout tears down the scenes' engine apps, clears the caches and the
 * database, then reloads.
 */
package com.alnovia.sceneengine.assistant.data.repositories

import android.util.Log
import androidx.lifecycle.LiveData
import com.alnovia.sceneengine.appwidget.AppWidgetHelper
import com.alnovia.sceneengine.assistant.domain.message.DeleteEvent
import com.alnovia.sceneengine.assistant.model.SceneDeleteResult
import com.alnovia.sceneengine.assistant.model.UnPeekLiveData
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AiKeyHelper
import com.alnovia.sceneengine.engine.SceneEngineManager
import com.alnovia.sceneengine.engine.script.CleanupOperationCallback
import com.alnovia.sceneengine.engine.script.ISceneDataCallback
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.db.SceneDatabase
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.engine.script.model.resp.RecommendPageDataResp
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.scenedata.SYNC_STATUS_LOGIN
import com.alnovia.sceneengine.engine.script.scenedata.SYNC_STATUS_LOGOUT
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * @description: 我的情景的数据管理
 */
object MySceneRepository {
    private const val TAG = "MySceneRepository"

    /**
     * Full scene list for the active data type. Posted from onDataLoad and from the cache-hit path
     * of loadAllScenes.
     */
    private val mScenesLoadLivedata = UnPeekLiveData<List<SceneDetailInfo>>()
    val scenesLoadLivedata: LiveData<List<SceneDetailInfo>>
        get() = mScenesLoadLivedata

    /**
     * Scenes added by the manager. Each post carries only the new scenes, not the whole list.
     */
    private val mScenesAddLivedata = UnPeekLiveData<List<SceneDetailInfo>>()
    val scenesAddLivedata: LiveData<List<SceneDetailInfo>>
        get() = mScenesAddLivedata

    /**
     * Changed scenes reported by onDataUpdate. The needAllStart flag is not forwarded.
     */
    private val mScenesUpdateLivedata = UnPeekLiveData<List<SceneDetailInfo>>()
    val scenesUpdateLivedata: LiveData<List<SceneDetailInfo>>
        get() = mScenesUpdateLivedata

    /**
     * Delete outcome wrapping the success flag and the list of deleted scenes. Not posted for a
     * delete that follows onCleanupOperation.
     */
    private val mScenesDeleteLivedata = UnPeekLiveData<SceneDeleteResult>()
    val scenesDeleteLivedata: LiveData<SceneDeleteResult>
        get() = mScenesDeleteLivedata

    /**
     * Only ever posted true, either by the ability listener or by checkAbilityReadyState.
     * Observers treat any emission as a signal to re-read abilities.
     */
    private val mAbilityChangedLivedata = UnPeekLiveData<Boolean>()

    val abilityChangedLivedata: LiveData<Boolean>
        get() = mAbilityChangedLivedata

    /**
     * Set by onCleanupOperation and cleared by the next onDataDelete, so it suppresses exactly one
     * delete notification.
     */
    private var isCleanupOperation = false
    
    /**
     * Runs on first access to the object, so reading any LiveData property is enough to register
     * both listeners.
     */
    init {
        AbilityManager.addAbilityDataChangedListener(object : AbilityManager.AbilityDataChangedListener {
            override fun onChanged() {
                mAbilityChangedLivedata.postValue(true)
            }
        })
        
        // A single callback instance covers both LOGIN and LOGOUT data. It does not tell them
        // apart, so events from either set reach the same LiveData.
        SceneDataManager.addSceneDataCallback(
            listOf(SceneDataType.LOGIN, SceneDataType.LOGOUT), // 监听登录和登出状态的数据变化
            object : ISceneDataCallback, CleanupOperationCallback {
            override fun onDataLoad(scenes: MutableList<SceneDetailInfo>?) {
                Log.d(TAG, "onDataLoad: scenes size = ${scenes?.size}")
                // Posts a fresh ArrayList copy rather than the manager's mutable list. A null
                // input becomes an empty list, which clears the observer's view.
                mScenesLoadLivedata.postValue(scenes?.let { ArrayList<SceneDetailInfo>().apply { addAll(it) } } ?: ArrayList())
                refreshWidgets()
            }

            override fun onDataAdd(scenes: MutableList<SceneDetailInfo>?) {
                // Inserting at index 0 of an empty list is the same as appending, so the order is
                // kept. Null input posts an empty list.
                mScenesAddLivedata.postValue(ArrayList<SceneDetailInfo>().apply { addAll(0, scenes ?: ArrayList()) })
                refreshWidgets()
            }

            override fun onCleanupOperation() {
                Log.d(TAG, "onCleanupOperation: cleanup operation detected")
                isCleanupOperation = true
            }

            override fun onDataUpdate(scenes: MutableList<SceneDetailInfo>?, needAllStart: Boolean) {
                Log.d(TAG, "onDataUpdate: scenes size = ${scenes?.size}")
                mScenesUpdateLivedata.postValue(scenes?.let { ArrayList<SceneDetailInfo>().apply { addAll(it) } } ?: ArrayList())
                refreshWidgets()
            }

            override fun onDataDelete(isSuccess: Boolean, delSuccList: MutableList<SceneDetailInfo>?) {
                Log.d(TAG, "onDataDelete: isSuccess=$isSuccess, delSuccList size=${delSuccList?.size}, isCleanupOperation=$isCleanupOperation")
                
                // 如果是清理操作，不触发删除UI更新
                if (isCleanupOperation) {
                    Log.d(TAG, "onDataDelete: cleanup operation detected, skipping UI update to avoid empty view")
                    isCleanupOperation = false
                    return
                }
                
                mScenesDeleteLivedata.postValue(SceneDeleteResult(isSuccess, delSuccList))
                refreshWidgets()
            }
        })
    }
    
    /** The home-screen widgets list the current user's scenes. */
    private fun refreshWidgets() {
        // Reads the current set straight from the manager's cache, not from the event payload. A
        // null cache saves an empty list to the widgets.
        val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
        AppWidgetHelper.saveScenes(BaseApplication.appContext, SceneDataManager.getScenes(type) ?: emptyList())
    }

    /**
     * 停止引擎，释放Siddhi资源
     */
    private fun shutdownScenes(sceneDetailInfoList: List<SceneDetailInfo>) {
        // Each scene's engine app is shut down in list order. An empty list does nothing.
        sceneDetailInfoList.forEach {
            SceneEngineManager.shutdownSiddhiApp(it)
        }
    }
    
    /**
     * 加载所有情景数据
     * @param fromCloud 是否从网络加载
     */
    fun loadAllScenes(fromCloud: Boolean) {
        Log.d(TAG, "loadAllScenes: fromCloud = $fromCloud")
        // An unscoped coroutine, so the call returns at once and the work is not cancelled with
        // any caller.
        CoroutineScope(Dispatchers.IO).launch {
            val sceneDataType: SceneDataType = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
            // fromCloud=true always calls loadScenes. Otherwise the cache is tried first, and
            // loadScenes is called only if the cache is null or empty. For example, with 3 cached
            // scenes they are posted directly and the manager is not asked.
            if (fromCloud) {
                SceneDataManager.loadScenes(sceneDataType)
            } else {
                // 检查内存缓存中是否有数据
                val cachedScenes = SceneDataManager.getScenes(sceneDataType)
                if (cachedScenes.isNullOrEmpty()) {
                    Log.d(TAG, "loadAllScenes: memory empty, triggering database fallback loading")
                    SceneDataManager.loadScenes(sceneDataType)
                } else {
                    Log.d(TAG, "loadAllScenes: using memory cache with ${cachedScenes.size} scenes")
                    // The cache-hit path posts a copy but does not call refreshWidgets, unlike
                    // onDataLoad.
                    mScenesLoadLivedata.postValue(cachedScenes?.let { ArrayList<SceneDetailInfo>().apply { addAll(it) } } ?: ArrayList())
                }
            }
        }
    }
    
    /**
     * 保存情景数据
     * @param sceneOperateInfo 情景操作信息，为空或无同步参数时忽略
     */
    fun addScenes(sceneOperateInfo: SceneOperateInfo?) {
        Log.d(TAG, "addScenes $sceneOperateInfo")
        // Returns early when the info is null or has null or empty syncParams; nothing else
        // happens.
        if (sceneOperateInfo==null || sceneOperateInfo.syncParams.isNullOrEmpty()) return
        CoroutineScope(Dispatchers.IO).launch {
            val sceneDataType: SceneDataType = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
            SceneDataManager.addScenes(sceneDataType,sceneOperateInfo)
        }
    }

    /**
     * Posts true only if at least one device ability is already known. Otherwise it posts nothing
     * and waits for the listener.
     */
    fun checkAbilityReadyState() {
        if (AbilityManager.getDeviceAbilitiesList().isNotEmpty()) {
            mAbilityChangedLivedata.postValue(true)
        }
    }

    /**
     * 删除指定情景
     * @param sceneIdList 情景id列表
     */
    fun deleteScenes(sceneIdList: List<String>?) {
        Log.d(TAG, "deleteScenes $sceneIdList")
        if (!sceneIdList.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                val sceneDataType: SceneDataType = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
                // The sync and DeleteEvent happen only when deleteScenes returns true. The
                // LiveData result still arrives separately through onDataDelete.
                if (SceneDataManager.deleteScenes(sceneDataType, sceneIdList)) {
                    // 删除成功后同步情景数据
                    AiKeyHelper.syncSceneDataWhenDelScene(sceneIdList)
                    // 通知情景已删除
                    EventBus.getDefault().post(DeleteEvent())
                }
            }
        }
    }

    /**
     * Order matters: engine apps are shut down before their scene data is removed, and the reload
     * runs only after both data types have been cleared. The cache steps run on the caller's
     * dispatcher; only the database work switches to IO.
     */
    suspend fun logout(sceneDetailInfoList:List<SceneDetailInfo>) {
        // 登出时析构所有 Siddhi Runtime 以释放资源
        shutdownScenes(sceneDetailInfoList)
        
        // 清除所有情景数据
        Log.d(TAG, "logout: starting comprehensive data cleanup...")
        
        // 1. 清除所有登录后的情景数据 (内存缓存)
        val loginSceneIds = sceneDetailInfoList.map { it.id }
        // LOGIN ids come from the passed list, not from the cache, so LOGIN scenes missing from
        // that list stay in memory.
        val deletedMemoryCount = SceneDataManager.deleteScenesInCache(SceneDataType.LOGIN, loginSceneIds)
        Log.d(TAG, "logout: cleared login scenes from memory = $deletedMemoryCount")
        
        // 2. 清除所有登出状态的数据 (内存缓存)
        val logoutScenes = SceneDataManager.getScenes(SceneDataType.LOGOUT)
        // The LOGOUT cache is cleared using whatever it currently holds. It is skipped when that
        // is null or empty.
        if (logoutScenes?.isNotEmpty() == true) {
            val logoutSceneIds = logoutScenes.map { it.id }
            val deletedLogoutCount = SceneDataManager.deleteScenesInCache(SceneDataType.LOGOUT, logoutSceneIds)
            Log.d(TAG, "logout: cleared logout scenes from memory = $deletedLogoutCount")
        }
        
        // 3. 清除数据库中的数据 (包括登录和登出状态)
        try {
            // Reads each status's rows from the database and deletes them. Empty or null results
            // are skipped.
            withContext(Dispatchers.IO) {
                val db = SceneDatabase.getInstance(BaseApplication.appContext)
                
                // 清除登录后的数据
                val loginList = db.sceneDetailInfoDao().getSceneDataList(SYNC_STATUS_LOGIN)
                if (!loginList.isNullOrEmpty()) {
                    db.sceneDetailInfoDao().delete(loginList)
                    Log.d(TAG, "logout: cleared ${loginList.size} login scenes from database")
                }
                
                // 清除登出状态的数据
                val logoutList = db.sceneDetailInfoDao().getSceneDataList(SYNC_STATUS_LOGOUT)
                if (!logoutList.isNullOrEmpty()) {
                    db.sceneDetailInfoDao().delete(logoutList)
                    Log.d(TAG, "logout: cleared ${logoutList.size} logout scenes from database")
                }
                
                Log.d(TAG, "logout: cleared all scene data, user returned to clean state")
            }
        } catch (e: Exception) {
           // Cancellation is rethrown so coroutine cancellation still propagates. Any other
           // failure is logged and returns early, which skips the reload below.
           if (e is CancellationException) throw e
           Log.e(TAG, "logout: failed to clear database: $e")
           return
        }

        // 按当前登录状态重新加载情景数据到内存中
         val sceneDataType: SceneDataType = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
         // Reloads for whichever state is current once the database has been cleared. The result
         // reaches observers through onDataLoad.
         SceneDataManager.loadScenes(sceneDataType)
    }
    
}
