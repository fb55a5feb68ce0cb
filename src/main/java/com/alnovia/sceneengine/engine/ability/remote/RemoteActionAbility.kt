/*
 * Runs an action ability on another device by wrapping the action in an ACT_ORDER remote order and
 * sending it through RemoteOperationManager. The scene, script, pack and session ids come straight
 * from the scriptInfo passed in. This ability sends only the one flow it was called for. Replies
 * are only logged, and nothing waits for them.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.engine.RemoteOrderType
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventMsg
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderInfo
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

/**
 * @Description: 远程执行能力
 */
open class RemoteActionAbility(
    private val info: AbilityInfo
) : ActionAbility(info), IRemoteAbility {

    companion object {
        const val TAG = "RemoteActionAbility"
    }

    /**
     * valueParams is not read; only scriptInfo shapes the order.
     */
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        Log.d(TAG, "remote doAction ${scriptInfo.crossDevId}, Id: ${scriptInfo.scriptId}")

        val order = RemoteOrderInfo().apply {
            orderType = RemoteOrderType.ACT_ORDER.type
            // The order id is built from session, device type and channel, so each target device
            // in a session gets its own id.
            orderId = RemoteAbilityDataCacheManager.getOrderId(
                scriptInfo.sessionId,
                scriptInfo.deviceTypeId,
                scriptInfo.channelCode
            )
            sessionId = scriptInfo.sessionId
            sceneId = scriptInfo.sceneId
            scriptId = scriptInfo.scriptId
            packId = scriptInfo.packId
            // A single-element list: one doAction call sends exactly one action flow.
            actFlowIds = listOf(scriptInfo.flowId)
        }
        // The token from getThirdToken is sent with the order.
        RemoteOperationManager.sendRemoteOrder(scriptInfo, order,
            object : RemoteReceiver.OnRemotePushListener {
                // Replies to action orders are only logged; no result is returned to the caller.
                override fun onRemoteEventFromPush(remoteEventMsg: RemoteEventMsg) {
                    Log.d(TAG, "onRemoteEventFromPush remoteEventMsg: $remoteEventMsg")
                }
            }, getThirdToken())
    }
}
