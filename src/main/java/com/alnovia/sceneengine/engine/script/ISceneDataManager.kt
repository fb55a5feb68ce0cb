package com.alnovia.sceneengine.engine.script

import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneDetailResp
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneResp
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

/**
 * Scene store where most calls take a SceneDataType to choose the LOGIN or LOGOUT scene set. The
 * suspend methods must be called from a coroutine. addScenes does not validate scenes, and
 * deleteScenes expects the ids to exist, so callers check both first. getAndNotifyAllScenes
 * notifies listeners and by default asks them for a full restart (needAllStart = true).
 * updateScenes replaces the whole in-memory list rather than merging. For hasSameNameInMyScenes, a
 * non-null id means renaming one of your own scenes, and a null id means saving someone else's
 * scene.
 */
interface ISceneDataManager {
    /**
     * 根据名称获取有效场景数据
     * @param name      场景名称
     */
    fun getSceneWithName(type: SceneDataType, name: String): SceneDetailInfo?

    /**
     * 根据id获取有效场景数据
     * @param sceneId    场景ID
     */
    fun getScene(type: SceneDataType, sceneId: String): SceneDetailInfo?

    /**
     * 获取有效场景数据
     */
    fun getScenes(type: SceneDataType): ArrayList<SceneDetailInfo>?

    /**
     * 获取全量场景数据
     */
    fun getAndNotifyAllScenes(type: SceneDataType, needAllStart: Boolean = true): ArrayList<SceneDetailInfo>?

    /**
     * 根据分享码获取分享场景详情
     * @param shareCode     分享码
     */
    suspend fun getShareSceneDetailByCode(shareCode: String): ShareSceneDetailResp?

    /**
     * 分享场景
     * @param sharedSceneType   分享类型
     * @param sceneId           分享场景ID
     * @return                  分享码和分享场景详情（截图）
     */
    suspend fun shareScenes(sharedSceneType: SharedSceneType, sceneId: String): ShareSceneResp?

    /**
     * 加载当前用户场景数据到内存
     */
    suspend fun loadScenes(type: SceneDataType)

    /**
     * 更新场景数据到内存，挂起调用，完全更新内存中的数据
     * @param newDataList   全量场景数据
     * @param forceSync     是否强制同步
     */
    suspend fun updateScenes(
        type: SceneDataType,
        newDataList: List<SceneDetailInfo>,
        forceSync: Boolean = false
    )

    /**
     * 添加场景数据到内存并新增，挂起调用
     * @param sceneOperateInfo   需要新增的场景数据
     * 场景成功下载后调用，只在需要对场景进行保存并同步时调用，可以传多条
     * 这里不会检测场景是否有效，需要在调用前自行判定
     * 此方法同时用于“创建场景”
     */
    suspend fun addScenes(type: SceneDataType, sceneOperateInfo: SceneOperateInfo)

    /**
     * 添加场景到内存中
     * @param scene     单场景数据
     */
    suspend fun addScene(type: SceneDataType, scene: SceneDetailInfo)

    /**
     * 从内存和数据库同时删除场景
     * @param sceneIdList   需要删除的场景id数组
     * 需要在执行前判定场景是否存在
     */
    suspend fun deleteScenes(type: SceneDataType, sceneIdList: List<String>): Boolean

    /**
     * 从内存中删除场景
     * @param sceneIdList   需要删除的场景id数组
     */
    suspend fun deleteScenesInCache(type: SceneDataType, sceneIdList: List<String>): Boolean

    /**
     * 同步有效场景排序
     * @param sceneDataList    场景数据
     */
    suspend fun syncSceneDataOrder(sceneDataList: List<SceneDetailInfo>)

    /**
     * 添加数据监听，getAndNotifyAllScenes()和getScene()将在数据更新时同步回调
     */
    fun addSceneDataCallback(typeList: List<SceneDataType>, callback: ISceneDataCallback)

    /**
     * 删除数据监听
     */
    fun removeSceneDataCallback(typeList: List<SceneDataType>, callback: ISceneDataCallback)

    /**
     * 添加能力更新回调，获取能力更新状态（成功or失败）
     * 专用于场景服务
     */
    fun addAbilityDataCallback(callback: IAbilityDataCallback)

    /**
     * 根据设备列表以及场景数据监听获取其中的场景选项能力信息
     * 以channel code 区分业务
     */
    suspend fun syncSceneAbilityFromCloud(
        sceneDeviceList: List<SceneDevice>,
        abilityDataCallback: IAbilityDataCallback? = null
    ): Boolean

    /**
     * 获取场景有效时间的触发次数
     */
    fun getTimeTriggerCountAtMidnight(): Int

    /**
     * 在自己的场景名称中是否有同名的
     * id not null 表示 在自己的场景设置同名
     * id is null 表示 在别人的场景保存
     */
    fun hasSameNameInMyScenes(name: String, id: String? = null):Boolean
}
