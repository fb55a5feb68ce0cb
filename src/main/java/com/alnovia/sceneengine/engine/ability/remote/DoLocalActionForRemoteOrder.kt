/*
 * Runs, on this device, the actions a remote device asked for, then replies with a result for each
 * flow. It finds the enabled scene by id among the login or logout scenes, then the script, its
 * logic pack and the caller in the scene's device list; if any of these is missing, it returns
 * without replying. Each requested flowId whose act pack resolves to an action ability of this
 * device's type is run. Every flowId without a success entry then gets a failure entry, and the
 * packed result is sent to the caller through RemoteOperationManager.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.PackMsgType
import com.alnovia.sceneengine.engine.RemoteMsgErrorCode
import com.alnovia.sceneengine.engine.ability.remote.model.ActRetMsg
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteIdentityInfo
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderInfo
import com.alnovia.sceneengine.engine.ability.remote.model.RemotePackedMsg
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.elsaza.sse.scene.engine.sdk.ability.IActionAbility
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

/**
 * 本地执行远程事件动作命令
 */
fun CoroutineScope.doLocalActionForRemoteOrder(order: RemoteOrderInfo, createrInfo: RemoteIdentityInfo) {
    // Which scene list is searched depends on the current login state, so the same order can find
    // a scene or miss it after a login or logout.
    val scenes = SceneDataManager.getScenes(if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT)
    val detailInfo = scenes?.find { it.isEnabled && it.id == order.sceneId }
    if (detailInfo != null) {// 找到detailInfo，否则不执行
        Log.d("RemoteAbilityDataCache", "find detailInfo id: ${detailInfo.id}")
        val scriptInfo = detailInfo.scripts?.find { it.id == order.scriptId } ?: return
        val logicPack = scriptInfo.logicPack ?: return
        if (logicPack.actPacks.isNullOrEmpty()) {
            Log.e("RemoteAbilityDataCache", "doLocalActionForRemoteOrder actPacks isNullOrEmpty")
            return
        }
        // The caller must match on device type, on crossDevId against the sender's deviceId, and
        // on channel code.
        val remoteDevice = detailInfo.deviceInfos?.find { it.deviceTypeId == createrInfo.deviceTypeId && it.crossDevId == createrInfo.deviceId && it.channelCode == createrInfo.channelCode } ?: return // caller device
        val localDevice = AbilityManager.getCurrentDevice()
        var packedMsg: RemotePackedMsg? = null // 返回值
        // actFlowIds is asserted non-null, so a null list throws here. Flows missing from the
        // logic pack are skipped and later reported as failed.
        for (flowId in order.actFlowIds!!) { // 多个动作执行
            Log.d("RemoteAbilityDataCache", "find flowId: $flowId")
            val localActPack = logicPack.actPacks?.find { flowId == it.flowId } ?: continue
            Log.d("RemoteAbilityDataCache", "localActPack: $localActPack")
            // The reference taken here is released below only when the ability is not an action
            // ability or the device type does not match.
            val ability = AbilityCachePool.getInstance().incrementRefAndGetAbility(localActPack.abilitySign) ?: continue
            if (ability !is IActionAbility) {
                AbilityCachePool.getInstance().decrementRefAndGetAbility(localActPack.abilitySign)
                continue
            }
            // Abilities bound to another device type are skipped, so only actions defined for the
            // local device run.
            if (ability.deviceTypeId != localDevice.deviceTypeId) {// 执行的事件中，未定义本地的对应能力
                AbilityCachePool.getInstance().decrementRefAndGetAbility(localActPack.abilitySign)
                continue
            }
            val actInfo = AbilityScriptInfo().apply {
                sceneId = order.sceneId
                scriptId = order.scriptId
                deviceTypeId = localDevice.deviceTypeId
                channelCode = localDevice.channelCode
                deviceModel = localDevice.deviceModel
                deviceId = localDevice.deviceId
                crossDevId = localDevice.crossDevId
                deviceBrand = localDevice.deviceBrand
                packId = order.packId
                sessionId = order.sessionId
            }
            val actParams = RemoteAbilityDataCacheManager.mGson.toJson(localActPack.abilityValueParams)
            Log.d("RemoteAbilityDataCache", "do action success: ${localActPack.abilitySign}, $actParams")
            // A flow is recorded as executed as soon as action returns; no value from action is
            // read.
            ability.action(actInfo, actParams)
            // packedMsg is created on the first executed flow, so it stays null when none ran;
            // that null then selects FAILED and is sent as the payload.
            if (packedMsg == null) {
                packedMsg = RemotePackedMsg().apply {
                    orderId = order.orderId
                    sceneId = order.sceneId
                    scriptId = order.scriptId
                    sessionId = order.sessionId
                    packMsgType = PackMsgType.ACT_MSG.type

                    this.actRetMsgs = ArrayList()
                }
            }
            packedMsg?.actRetMsgs?.add(
                ActRetMsg().apply {
                    this.flowId = localActPack.flowId
                    this.execSuc = true
                    this.retDesc = "执行成功"
                }
            )
        }
        // 发送执行结果
        val retErrInfo = if (packedMsg != null) RemoteMsgErrorCode.SUCCESS else RemoteMsgErrorCode.FAILED
        // When packedMsg is null, the safe calls make this loop do nothing, so a FAILED reply
        // carries no per-flow entries.
        order.actFlowIds!!.forEach { flowId ->
            val actRetMsg = packedMsg?.actRetMsgs?.find {it.flowId == flowId}
            if (actRetMsg == null) {
                packedMsg?.actRetMsgs?.add(ActRetMsg().apply {
                    this.flowId = flowId
                    this.execSuc = false
                    this.retDesc = "执行失败"
                })
            }
        }

        // This info addresses the reply to the caller device found in the scene's device list,
        // unlike the per-action info, which describes the local device.
        val actInfo = AbilityScriptInfo().apply {
            sceneId = order.sceneId
            scriptId = order.scriptId
            deviceTypeId = remoteDevice.deviceTypeId
            channelCode = remoteDevice.channelCode
            deviceModel = remoteDevice.deviceModel
            deviceId = remoteDevice.deviceId
            crossDevId = remoteDevice.crossDevId
            deviceBrand = remoteDevice.deviceBrand
            packId = order.packId
            sessionId = order.sessionId
        }
        RemoteOperationManager.sendRemoteEventMsg(
            actInfo,
            retErrInfo.code,
            retErrInfo.msg,
            packedMsg
        )
    }
}
