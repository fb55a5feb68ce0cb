/*
 * Handles a local trigger value change for a scene a remote device subscribed to, and pushes the
 * resulting trigger and effect data to that device. The value delivered is a predicate; it is
 * applied to the stored params string, and only a match goes further. A match gets a fresh session
 * id and asks RemoteAbilityDataCacheManager for the combined trigger, effect and precondition
 * query result. The result is then sent as a SUCCESS event addressed to remoteSceneDevice.
 * Mismatch, empty result or any exception is only logged, and nothing is sent.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.engine.RemoteMsgErrorCode
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityPackInfo
import com.alnovia.sceneengine.engine.script.model.script.LogicPack
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import com.tencent.mars.xlog.Log
import java.util.function.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description: 远端查询订阅事件，本地触发值回调
 */
class LocalTriggerValueCallback(
    info: AbilityScriptInfo,
    private val params: String,
    private val currentSceneDevice: SceneDevice,
    private val abilityInfo: AbilityPackInfo,
    private val logicPack: LogicPack,
    private val remoteSceneDevice: SceneDevice
) : AbilityValueChangeCallback(info, params) {
    /**
     * Each change launches a separate coroutine on a new Main scope, so this call returns at once
     * and overlapping changes are not serialized.
     */
    override fun onValueChanged(value: Any?) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val isMatched = (value as Function<String, Boolean>).apply(params)
                if (isMatched.not()) {
                    Log.e(
                        "RemoteAbilityDataCache",
                        "subscribeLocalTriggerEvent onValueChanged is not match, do not need send"
                    )
                    // return@launch ends only this coroutine; nothing is sent for a non-matching
                    // value.
                    return@launch
                }

                // A new session id is generated for every matching change, from the scene and
                // script ids held in the base class's abilityScriptInfo.
                val sessionId = RemoteAbilityDataCacheManager.generateSessionId(
                    abilityScriptInfo.sceneId,
                    abilityScriptInfo.scriptId
                )
                val data = RemoteAbilityDataCacheManager.getLocalTriggerEffectivePackQueryResult(
                    sessionId = sessionId,
                    localDeviceTypeId = currentSceneDevice.deviceTypeId,
                    triggerPack = abilityInfo,
                    trigEffePacks = logicPack.trigEffePacks,
                    actPrePacks = logicPack.actPrePacks,
                    scriptInfo = abilityScriptInfo
                ) ?: run {
                    Log.e(
                        "RemoteAbilityDataCache",
                        "subscribeLocalTriggerEvent onValueChanged is match, but effective no match, do not need send"
                    )
                    return@launch
                }

                // Same scene and script, but device fields come from remoteSceneDevice, so the
                // event is addressed to the subscriber.
                val scriptInfo = AbilityScriptInfo().apply {
                    this.sceneId = abilityScriptInfo.sceneId
                    this.scriptId = abilityScriptInfo.scriptId
                    this.deviceTypeId = remoteSceneDevice.deviceTypeId
                    this.channelCode = remoteSceneDevice.channelCode
                    this.deviceModel = remoteSceneDevice.deviceModel
                    this.deviceId = remoteSceneDevice.deviceId
                    this.crossDevId = remoteSceneDevice.crossDevId
                    this.deviceBrand = remoteSceneDevice.deviceBrand
                    // The pack id is the trigger ability's flowId, and the session id comes from
                    // the result, not from the local sessionId variable.
                    this.packId = abilityInfo.flowId
                    this.sessionId = data.sessionId
                }
                RemoteOperationManager.sendRemoteEventMsg(
                    scriptInfo,
                    RemoteMsgErrorCode.SUCCESS.code,
                    RemoteMsgErrorCode.SUCCESS.msg,
                    data
                )
            } catch (e: Exception) {
                // Catches any failure in the block, including the cast and the send call, so no
                // exception leaves the coroutine.
                Log.e("RemoteAbilityDataCache", "subscribeLocalTriggerEvent onValueChanged invalid data: $e")
            }
        }
    }
}
