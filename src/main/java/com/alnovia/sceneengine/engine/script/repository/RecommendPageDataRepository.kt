/*
 * Fetches recommendation data for the scene engine from the server: recommended scenes for a
 * device request, one scene's detail by id, and suggested scenes. Each suspend function builds a
 * JSON request body, awaits the matching API call and maps the response envelope to HttpResult.
 * Code 200 gives Success with the data field; any other code gives Error carrying the server
 * message; a thrown failure is also returned as Error. The class keeps no state besides its two
 * API clients, which HttpManager creates once per instance.
 */
package com.alnovia.sceneengine.engine.script.repository

import android.util.Log

import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.script.model.req.SceneListReq
import com.alnovia.sceneengine.engine.script.model.resp.RecommendPageDataResp
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.net.RecommendSceneRequestApi
import com.alnovia.sceneengine.engine.script.net.SceneReqApi

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class RecommendPageDataRepository {

    companion object {
        private const val TAG = "RecommendPageDataRepository"
    }

    private val mSceneReqApi: SceneReqApi =
        HttpManager.create(SceneReqApi::class.java)
    private val mRecommendSceneReqApi: RecommendSceneRequestApi =
        HttpManager.create(RecommendSceneRequestApi::class.java)

    /**
     * The whole request object is serialized with the shared Gson instance. This is the only
     * function in the class that catches Throwable rather than Exception, so JVM errors also come
     * back as HttpResult.Error instead of propagating.
     */
    suspend fun loadRecommendScenes(deviceReq: SceneListReq): HttpResult<RecommendPageDataResp> {
        return try {
            val gson = GsonCache.json
            val requestStr = gson.toJson(deviceReq)
            val body = requestStr.toRequestBody("application/json".toMediaType())
            val resp = mRecommendSceneReqApi.pullAll(body)
            Log.d(TAG, "loadRecommendScenes: ${resp.reqId}, ${resp.code}")
            if (resp.code == 200) {
                HttpResult.Success(resp.data)
            } else {
                HttpResult.Error(Throwable(resp.msg))
            }
        } catch (e: Throwable) {
            HttpResult.Error(e)
        }
    }

    suspend fun loadSceneDetail(id: String?): HttpResult<SceneDetailInfo> {
        return try {
            val map = JSONObject()
            // The body is built by hand here, not through Gson. With org.json, putting a null
            // value removes the key, so a null id sends a JSON object with no sceneId.
            map.put("sceneId", id)
            val requestStr = map.toString()

            val body = requestStr.toRequestBody("application/json".toMediaType())
            val resp = mSceneReqApi.pullSceneDetail(body)
            Log.d(TAG, "loadDeviceScenes: ${resp.reqId}, ${resp.code}")
            if (resp.code == 200) {
                HttpResult.Success(resp.data)
            } else {
                HttpResult.Error(Exception(resp.msg))
            }
        } catch (e: Exception) {
            Log.e(TAG, "loadRecommendScene: $e")
            HttpResult.Error(e)
        }
    }

    suspend fun loadSuggestScene(): HttpResult<ArrayList<SceneDetailInfo>> {
        return try {
            // This endpoint is called without serializing any request object; only the JSON media
            // type is set on the body.
            val body = "".toRequestBody("application/json".toMediaType())
            val resp = mRecommendSceneReqApi.getSuggestScene(body)
            Log.d(TAG, "loadRecommendScene: ${resp.reqId}, ${resp.code}")
            if (resp.code == 200) {
                HttpResult.Success(resp.data)
            } else {
                HttpResult.Error(Exception(resp.msg))
            }
        } catch (e: Exception) {
            Log.e(TAG, "loadSuggestScene: $e")
            HttpResult.Error(e)
        }
    }

}
