/*
 * Extends the remote ability with one callback that passes the script info for a triggered remote
 * event, along with its cached remote data, to the implementer.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

interface IRemoteTriggerAbility : IRemoteAbility {

    /**
     * 通知远程事件触发
     * @param remoteScriptInfo 远程脚本信息
     * @param remoteDataCache 远程数据缓存
     */
    fun dispatchRemoteEvent(
        remoteScriptInfo: AbilityScriptInfo,
        remoteDataCache: RemoteAbilityDataCacheManager.RemoteDataCache
    )

}
