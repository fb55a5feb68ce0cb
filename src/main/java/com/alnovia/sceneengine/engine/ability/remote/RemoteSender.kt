/*
 * Posts remote event messages and remote orders as JSON request bodies through the RemoteSceneApi
 * that HttpManager creates, and folds each reply into an HttpResult. init must run before either
 * send, because the API field is lateinit and would throw on first access. Both sends follow the
 * same steps: serialize with the shared Gson, post, then map the reply code to Success or Error.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventMsg
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventResp
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderReq
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderResp
import com.alnovia.sceneengine.engine.ability.remote.net.RemoteSceneApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.cancellation.CancellationException

private const val TAG = "RemoteSender"

class RemoteSender : IRemoteSender {
    private lateinit var mRemoteSceneApi: RemoteSceneApi
    /**
     * HTML escaping is off, so characters such as < > & = are sent literally instead of as unicode
     * escapes.
     */
    private val mGson: Gson by lazy {
        GsonBuilder().disableHtmlEscaping().create()
    }

    override fun init() {
        mRemoteSceneApi = HttpManager.create(RemoteSceneApi::class.java)
    }

    override fun destroy() {}

    override suspend fun sendRemoteEventMsg(
        remoteEventMsg: RemoteEventMsg): HttpResult<RemoteEventResp> {
        // Failures in serialization, transport or parsing come back as HttpResult.Error, so
        // callers see no exception other than cancellation.
        return try {
            val postData = mGson.toJson(remoteEventMsg).toString().toRequestBody("application/json".toMediaTypeOrNull())
            val response = mRemoteSceneApi.sendRemoteEventMsg(postData)
            // Only a body code of 200 counts as success; for example, code 500 with msg "busy"
            // becomes an Error whose Throwable message is "busy".
            if (response.code == 200) {
                HttpResult.Success(response.data)
            } else {
                HttpResult.Error(Throwable(response.msg))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            HttpResult.Error(e)
        }
    }

    override suspend fun sendRemoteOrder(
        orderReq: RemoteOrderReq): HttpResult<RemoteOrderResp> {
        return try {
            val postData = mGson.toJson(orderReq).toString().toRequestBody("application/json".toMediaTypeOrNull())
            val response = mRemoteSceneApi.sendRemoteOrder(postData)
            if (response.code == 200) {
                HttpResult.Success(response.data)
            } else {
                HttpResult.Error(Throwable(response.msg))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            HttpResult.Error(e)
        }
    }

}
