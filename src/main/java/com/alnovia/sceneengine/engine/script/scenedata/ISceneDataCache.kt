package com.alnovia.sceneengine.engine.script.scenedata

import com.alnovia.sceneengine.engine.script.ISceneDataCallback
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * 脚本缓存
 * */
interface ISceneDataCache {

    //region scene data

    /**
     * 获取数据
     */
    fun getAllScenes(): ArrayList<SceneDetailInfo>

    /**
     * 获取数据,数据变化后会回调
     * @param[needAllStart] 新增scene时，isAllStart 是否为 false
     */
    fun getAndNotifyAllScenes(needAllStart: Boolean = true): ArrayList<SceneDetailInfo>

    /**
     * 加载数据
     * @param[isLoginLast] 登录前最后一个
     */
    suspend fun loadScenes(isLoginLast: Boolean)


    /**
     * Returns null when no scene has this id; callers must handle that case.
     */
    fun getScene(id: String): SceneDetailInfo?

    fun getSceneWithName(name: String): SceneDetailInfo?

    /**
     * 更新[sceneDetailInfoList]
     * @param[sceneDetailInfoList] 需要更新的scene
     * @param[forceSync] 强制同步
     */
    suspend fun updateScene(
        sceneDetailInfoList: List<SceneDetailInfo>,
        forceSync: Boolean,
    ): Boolean

    /**
     * 更新[sceneDataList]的次序
     */
    suspend fun updateSceneDataOrder(sceneDataList: List<SceneDetailInfo>): Boolean

    /**
     * 删除场景
     * @param[sceneIdList] 需要删除的sceneId列表
     */
    suspend fun deleteScenes(sceneIdList: List<String>): Boolean

    /**
     * 删除场景
     */
    suspend fun deleteScenesInCache(sceneIdList: List<String>): Boolean {
        // The default deletes nothing and still reports success; a cache holding scenes in memory
        // must override it.
        return true
    }

    /**
     * 单个场景 添加
     */
    suspend fun addScene(scene: SceneDetailInfo) {}

    /**
     * 多个场景 添加
     */
    suspend fun addScenes(sceneOperateInfo: SceneOperateInfo) {}

    /**
     * 清理操作
     */
    fun notifyCleanupOperation()

    /**
     * 备份数据
     */
    suspend fun backupData(): Boolean

    /**
     * 恢复数据
     */
    suspend fun restoreData(): Boolean
    //endregion

    //region callback
    /**
     * add callback data
     */
    fun addSceneDataCallback(callback: ISceneDataCallback)

    /**
     * remove callback data
     */
    fun removeSceneDataCallback(callback: ISceneDataCallback)
    //endregion
}
