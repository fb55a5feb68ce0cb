/*
 * Answers a remote device's query order by computing this device's local query result for one
 * script and sending it back. It looks up the enabled scene for the current login state, then that
 * scene's script logic pack and the requesting device's entry. If any of these is absent, it
 * returns silently with no reply. Otherwise the result from RemoteAbilityDataCacheManager goes
 * back through RemoteOperationManager, with a success or failure code.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.RemoteMsgErrorCode
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteIdentityInfo
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderInfo
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * @Description: 根据远程订单请求获取本地查询数据
 * @param createrInfo 远程设备节点
 */
internal fun getLocalQueryDataForRemoteOrder(
    order: RemoteOrderInfo,
    createrInfo: RemoteIdentityInfo
) {
    // The scene list depends on login state, so the same sceneId can resolve differently before
    // and after login; disabled scenes are skipped.
    val data =
        SceneDataManager.getScenes(if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT)
            ?.find { it.isEnabled && it.id == order.sceneId }

    val script = data?.scripts?.find { it.id == order.scriptId }?.logicPack ?: return
    // The requester must be listed in the scene's own device list, matched on type, cross-device
    // id and channel together.
    val remoteDevice = data.deviceInfos?.find { device ->
        device.deviceTypeId == createrInfo.deviceTypeId && device.crossDevId == createrInfo.deviceId && device.channelCode == createrInfo.channelCode
    } ?: return

    val scriptInfo = AbilityManager.getCurrentDevice().run {
        AbilityScriptInfo().apply {
            sceneId = order.sceneId
            scriptId = order.scriptId
            // Inside apply, this refers to the new AbilityScriptInfo, so this@run is needed to
            // read the current device's fields.
            deviceTypeId = this@run.deviceTypeId
            channelCode = this@run.channelCode
            deviceModel = this@run.deviceModel
            crossDevId = this@run.crossDevId
            deviceId = this@run.deviceId
            packId = order.packId
            sessionId = order.sessionId
        }
    }
    // order.orderId must be non-null here, or the non-null assertion throws.
    val localQueryData =
        RemoteAbilityDataCacheManager.getLocalEffectivePackQueryResult(
            orderId = order.orderId!!,
            logicPack = script,
            scriptInfo = scriptInfo
        )

    // A null result does not stop the reply; it is sent as FAILED with null data, so the requester
    // still gets an answer.
    val msg = localQueryData?.let { RemoteMsgErrorCode.SUCCESS } ?: RemoteMsgErrorCode.FAILED
    // This header describes the remote requester, not this device, so the reply is addressed back
    // to it.
    val info = AbilityScriptInfo().apply {
        sceneId = order.sceneId
        scriptId = order.scriptId
        deviceBrand = remoteDevice.deviceBrand
        deviceTypeId = remoteDevice.deviceTypeId
        channelCode = remoteDevice.channelCode
        deviceModel = remoteDevice.deviceModel
        // Taken from createrInfo rather than remoteDevice, though the two were matched as equal
        // above.
        crossDevId = createrInfo.deviceId
        packId = order.packId
        sessionId = order.sessionId
    }
    RemoteOperationManager.sendRemoteEventMsg(info, msg.code, msg.msg, localQueryData)
}
