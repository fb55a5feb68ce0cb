/*
 * Delivers a remote trigger event to the local callbacks whose scripts target the same remote
 * device. dispatchRemoteEvent may first replace the device id on the given script info with one
 * parsed from the trigger's value parameter. It then selects callbacks whose device type, model,
 * cross-device id, device id and channel code all match, and notifies each one.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import java.util.function.Function

private const val TAG = "RemoteTriggerAbility"
class RemoteTriggerAbility(private val info: AbilityInfo)
    : PerceptionTriggerAbility(info), IRemoteTriggerAbility
{

    override fun dispatchRemoteEvent(
        remoteScriptInfo: AbilityScriptInfo,
        remoteDataCache: RemoteAbilityDataCacheManager.RemoteDataCache
    ) {
        remoteDataCache.packedMsg.triggerEvent?.apply {
            this.valueParam?.apply {
                // When parsing yields null or an empty string, deviceId keeps its value; otherwise
                // the caller's script info is changed in place.
                val deviceInfo = AbilityParamParser.parserDeviceInfo(
                    AbilityParamKey.DEVICE_INFO.key,
                    this,
                    info)
                deviceInfo?.run {
                    if (deviceInfo.isNotEmpty()) {
                        remoteScriptInfo.deviceId = deviceInfo
                    }
                }
            }
        }
        // Matches are collected before any callback runs, so the selection is fixed before
        // notification begins.
        val list = callbackList
        val dispatchList = mutableListOf<AbilityValueChangeCallback>()
        for (callback in list) {
            if (
                callback.scriptInfo.deviceTypeId == remoteScriptInfo.deviceTypeId &&
                callback.scriptInfo.deviceModel == remoteScriptInfo.deviceModel &&
                callback.scriptInfo.crossDevId == remoteScriptInfo.crossDevId &&
                callback.scriptInfo.deviceId == remoteScriptInfo.deviceId &&
                callback.scriptInfo.channelCode == remoteScriptInfo.channelCode
            ) {
                dispatchList.add(callback)
            }
        }
        for (callback in dispatchList) {
            // The function ignores its input. When a callback invokes it, that callback's
            // sessionId is stamped onto both the packed message and the cache, and true is
            // returned. With sessions A then B invoked in that order, B remains.
            callback.onValueChanged(Function<String, Boolean> {
                remoteDataCache.packedMsg.sessionId = callback.scriptInfo.sessionId
                remoteDataCache.sessionId = callback.scriptInfo.sessionId
                true
            })
        }
    }

}
