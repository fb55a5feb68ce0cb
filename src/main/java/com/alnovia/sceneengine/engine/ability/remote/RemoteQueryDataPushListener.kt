/*
 * Push listener that completes a suspended remote query once the reply arrives. The reply is first
 * stored with insertRemoteDataCache, then read back as a Boolean for this ability and script.
 * Every path resumes the continuation exactly once.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventMsg
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RemoteQueryDataPushListener(
    private val continuation: Continuation<Boolean>,
    private val baseAbility: BaseAbility,
    private val scriptInfo: AbilityScriptInfo
) : RemoteReceiver.OnRemotePushListener {

    override fun onRemoteEventFromPush(remoteEventMsg: RemoteEventMsg) {
        // A null insert result (the error code is logged) resumes false, skipping the cache
        // lookup.
        val cacheData =
            RemoteAbilityDataCacheManager.insertRemoteDataCache(remoteEventMsg) ?: run {
                Log.e("RemoteAbilityDataCache", "getRemoteQueryData failed, validData: ${remoteEventMsg.code}")
                continuation.resume(false)
                return
            }

        // The value is resumed as returned, so a false result is passed through; only null falls
        // to the no-data case.
        RemoteAbilityDataCacheManager.getQueryDataFromCache(baseAbility, scriptInfo, cacheData)?.let {
            Log.e("RemoteAbilityDataCache", "getRemoteQueryData success, remoteData: $it")
            continuation.resume(it)
            return
        }

        // The reply was cached, but it held nothing this ability can use.
        Log.e("RemoteAbilityDataCache", "getRemoteQueryData failed, remoteData, no data")
        continuation.resume(false)
    }
}
