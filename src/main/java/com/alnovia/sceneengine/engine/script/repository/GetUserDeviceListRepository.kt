/*
 * Posts a serialized GetUserDeviceListReq to SceneReqApi.getUserDeviceList and wraps the reply in
 * an HttpResult.
 */
package com.alnovia.sceneengine.engine.script.repository

import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.script.model.req.GetUserDeviceListReq
import com.alnovia.sceneengine.engine.script.model.resp.GetUserDeviceListResp
import com.alnovia.sceneengine.engine.script.net.SceneReqApi

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class GetUserDeviceListRepository {
    private val mSceneReqApi = HttpManager.create(SceneReqApi::class.java)

    /**
     * The request may be null; whatever GsonCache produces for it is sent as the JSON body.
     */
    suspend fun getUserDeviceList(getUserDeviceListReq: GetUserDeviceListReq?): HttpResult<List<GetUserDeviceListResp>> {
        return try {
            val body = GsonCache.json.toJson(getUserDeviceListReq).toString()
                .toRequestBody("application/json".toMediaType())
            // The cancel key matches the tag on the request below.
            HttpManager.cancelCallWithTag("getUserDeviceList")
            val res = mSceneReqApi.getUserDeviceList(body, "getUserDeviceList")
            // Only a 200 wrapper code counts as success; another code becomes an Error carrying
            // msg, and thrown errors come back unchanged without logging.
            if (res.code == 200) {
                HttpResult.Success(res.data)
            } else {
                HttpResult.Error(Throwable(res.msg))
            }
        } catch (e: Throwable) {
            HttpResult.Error(e)
        }
    }
}
