/*
 * Contract for a remote sender with init and destroy lifecycle calls and two suspending network
 * calls whose results come back wrapped in HttpResult.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventMsg
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventResp
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderReq
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderResp

interface IRemoteSender {

    /**
     * 初始化
     */
    fun init()

    /**
     * 销毁
     */
    fun destroy()

    /**
     * Suspends while the event message is sent and yields its RemoteEventResp.
     */
    suspend fun sendRemoteEventMsg(remoteEventMsg: RemoteEventMsg): HttpResult<RemoteEventResp>

    /**
     * Same pattern for an order request, yielding RemoteOrderResp.
     */
    suspend fun sendRemoteOrder(orderReq: RemoteOrderReq): HttpResult<RemoteOrderResp>
}
