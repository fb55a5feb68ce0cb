/*
 * Declares a Retrofit service with two suspend POST calls, one to the cross-order endpoint and one
 * to the callback-message endpoint, each sending a caller-built raw body and returning a typed
 * HttpResponse.
 */
package com.alnovia.sceneengine.engine.ability.remote.net

import com.alnovia.sceneengine.common.network.HttpResponse
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventResp
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderResp
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface RemoteSceneApi {

    @POST("/api/open/cross/order")
    suspend fun sendRemoteOrder(@Body body: RequestBody): HttpResponse<RemoteOrderResp>

    @POST("/api/open/callback/msg")
    suspend fun sendRemoteEventMsg(@Body body: RequestBody): HttpResponse<RemoteEventResp>
}
