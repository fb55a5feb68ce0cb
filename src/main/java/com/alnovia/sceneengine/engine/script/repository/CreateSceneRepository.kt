/*
 * Sends scene-creation requests through SceneReqApi and turns each outcome into an HttpResult.
 * Both methods serialize their input with GsonCache, ask HttpManager to cancel calls under the
 * createScene tag, and then send. A wrapper code of 200 counts as success; any other code, or any
 * thrown error, becomes HttpResult.Error.
 */
package com.alnovia.sceneengine.engine.script.repository

import android.util.Log

import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneData
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespData
import com.alnovia.sceneengine.engine.script.net.SceneReqApi

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class CreateSceneRepository {

    private val mSceneReqApi = HttpManager.create(SceneReqApi::class.java)

    suspend fun createScene(createSceneReq: CreateSceneReq): HttpResult<List<CreateSceneRespData>> {
        return try {
            // Only the datas collection is serialized, not the CreateSceneReq wrapper, so the body
            // takes whatever JSON shape datas has.
            val jsonStr = GsonCache.json.toJson(createSceneReq.datas)
            Log.d(TAG, "createScene jsonStr: $jsonStr")
            val body = jsonStr.toRequestBody("application/json".toMediaType())
            HttpManager.cancelCallWithTag("createScene")
            val res = mSceneReqApi.createScene(body, "createScene")
            if (res.code == 200) {
                HttpResult.Success(res.data)
            } else {
                Log.e(TAG, "error:" + res.msg)
                HttpResult.Error(Throwable(res.msg))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e(TAG, "error:" + e.message)
            HttpResult.Error(e)
        }
    }

    suspend fun createSceneInLogout(createSceneData: CreateSceneData): HttpResult<List<CreateSceneRespData>> {
        return try {
            Log.d(TAG, "createScene jsonStr: ${GsonCache.json.toJson(createSceneData)}")
            val body = GsonCache.json.toJson(createSceneData)
                .toRequestBody("application/json".toMediaType())
            HttpManager.cancelCallWithTag("createScene")
            // The request carries the createOfflineScene tag, while the cancel above targets
            // createScene, so this call is not itself under the createScene key.
            val res = mSceneReqApi.createLogoutScene(body, "createOfflineScene")
            // Success also requires non-null data, and the single object is wrapped in a
            // one-element list to match createScene's return type.
            if (res.code == 200 && res.data != null) {
                HttpResult.Success(listOf(res.data!!))
            } else {
                Log.e(TAG, "error:" + res.msg)
                HttpResult.Error(Throwable(res.msg))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e(TAG, "error:" + e.message)
            HttpResult.Error(e)
        }
    }

    companion object {
        const val TAG = "CreateSceneRepository"
    }
}
