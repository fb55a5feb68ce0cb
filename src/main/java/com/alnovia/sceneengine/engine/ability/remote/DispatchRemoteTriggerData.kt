/*
 * Caches an incoming remote event message, checks that its trigger event is usable, and hands it
 * to the remote trigger ability named by its abilitySign. Each rejection logs the message and
 * returns. Once a cache entry exists, a failed check also removes that entry from
 * mRemoteEventMsgCacheList. The ability receives an AbilityScriptInfo built from the sender's
 * identity, together with the cache entry.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventMsg
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

/**
 * 分发远程事件数据
 */
fun CoroutineScope.dispatchRemoteTriggerData(remoteEventMsg: RemoteEventMsg) {
    val cache = RemoteAbilityDataCacheManager.insertRemoteDataCache(remoteEventMsg)
    if (cache == null) {
        Log.d("RemoteAbilityDataCache", "dispatchRemoteTriggerData invalid data: $remoteEventMsg")
        return
    }
    // Any one of these rejects the entry: no trigger event, an empty abilitySign or flowId, or
    // match explicitly false; a null match passes because only false is tested.
    if (cache.packedMsg?.triggerEvent == null
        || cache.packedMsg?.triggerEvent?.abilitySign.isNullOrEmpty()
        || cache.packedMsg?.triggerEvent?.flowId.isNullOrEmpty()
        || cache.packedMsg?.triggerEvent?.match == false
    ) {
        RemoteAbilityDataCacheManager.mRemoteEventMsgCacheList.remove(cache)// 删除异常数据
        Log.d("RemoteAbilityDataCache", "dispatchRemoteTriggerData invalid trigger data: $remoteEventMsg")
        return
    }
    // The empty-string fallback never applies, since the check above already rejected a null or
    // empty abilitySign.
    val ability = RemoteAbilityDataCacheManager.getRemoteTriggerActivity(cache.packedMsg?.triggerEvent?.abilitySign ?: "")
    if (ability == null) {
        RemoteAbilityDataCacheManager.mRemoteEventMsgCacheList.remove(cache)// 删除异常数据
        Log.d("RemoteAbilityDataCache", "dispatchRemoteTriggerData no ability: $remoteEventMsg")
        return
    }

    // Both crossDevId and deviceId take the creator's deviceId, so the info describes the sending
    // device rather than this one.
    val info = AbilityScriptInfo().apply {
        deviceTypeId = cache.createrInfo.deviceTypeId
        channelCode = cache.createrInfo.channelCode
        deviceModel = cache.createrInfo.deviceModel
        crossDevId = cache.createrInfo.deviceId
        deviceId = cache.createrInfo.deviceId
    }
     ability.dispatchRemoteEvent(info, cache)
}
