/*
 * Answers a perception query by asking a remote device: query builds a query order from the script
 * info, has RemoteAbilityDataCacheManager fetch the remote result, and returns that result wrapped
 * as a function.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.engine.RemoteOrderType
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderInfo
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log
import java.util.function.Function
import kotlinx.coroutines.runBlocking

private const val TAG = "RemoteEffectiveAbility"

open class RemoteEffectiveAbility(private val info: AbilityInfo)
    : PerceptionEffectiveAbility(info), IRemoteAbility
{

    override fun query(scriptInfo: AbilityScriptInfo, param: String): Function<String, Boolean> {
        // runBlocking holds the calling thread for the whole suspending remote lookup, so query
        // returns only after the result is known.
        return runBlocking {
            Log.d("PerceptionEffectiveAbility",
                "remote doAction ${scriptInfo.crossDevId}, Id: ${scriptInfo.scriptId}")
            val result = RemoteAbilityDataCacheManager.getRemoteQueryData(
                this@RemoteEffectiveAbility,
                scriptInfo,
                RemoteOrderInfo().apply {
                    orderType = RemoteOrderType.QUERY_ORDER.type
                    // The order id comes from the manager, keyed on session, device type and
                    // channel code, rather than being made locally.
                    orderId = RemoteAbilityDataCacheManager.getOrderId(
                        scriptInfo.sessionId,
                        scriptInfo.deviceTypeId,
                        scriptInfo.channelCode)
                    sessionId = scriptInfo.sessionId
                    sceneId = scriptInfo.sceneId
                    scriptId = scriptInfo.scriptId
                    packId = scriptInfo.packId
                },
                getThirdToken()
            )

            // The returned function ignores its input string and yields the result fetched above;
            // invoking it does not repeat the remote call.
            Function<String, Boolean> { result }
        }
    }
}
