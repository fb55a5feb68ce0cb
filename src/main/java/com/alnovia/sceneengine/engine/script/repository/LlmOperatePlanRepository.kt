/*
 * Asks the text-generation endpoint for an operation plan for a user query and returns the answer
 * text. The request is a map holding the inputs, the response mode and a fixed user value,
 * serialized to JSON. The reply's data string is itself JSON and is parsed into LlmSceneNameResp.
 */
package com.alnovia.sceneengine.engine.script.repository

import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.script.model.resp.LlmSceneNameResp
import com.alnovia.sceneengine.engine.script.net.SceneReqApi
import com.tencent.mars.xlog.Log

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class LlmOperatePlanRepository {
    private val mLLmReqApi = HttpManager.create(SceneReqApi::class.java)

    suspend fun getTaskOperatePlan(userQuery: String): String? {
        return try {
            Log.d(TAG, "getTaskOperatePlan: userQuery = $userQuery")
            // Resulting body shape: inputs holds query set to userQuery, response_mode is
            // blocking, and user is VALUE_USER.
            val inputs = mutableMapOf<String, String>()
            inputs["query"] = userQuery
            val bodyMap = mutableMapOf<String, Any>()
            bodyMap["inputs"] = inputs
            bodyMap["response_mode"] = "blocking"
            bodyMap["user"] = VALUE_USER
            val jsonStr = GsonCache.json.toJson(bodyMap)
            val body = jsonStr.toRequestBody("application/json".toMediaType())
            Log.d(TAG, "getTaskOperatePlan: bodyStr = $jsonStr")
            val result = mLLmReqApi.getTaskOperatePlan(body)
            if (result.code == 200) {
                Log.e(TAG, "getTaskOperatePlan GOOD:" + result.data)
                val llmRes = GsonCache.json.fromJson(result.data, LlmSceneNameResp::class.java)
                llmRes?.answer
            } else {
                Log.e(TAG, "getTaskOperatePlan error:" + result.msg)
                null
            }
        } catch (e: Throwable) {
            Log.d(TAG, "getAutoSceneName: $e")
            "BAD"
        }
    }

    companion object {
        private const val TAG = "LlmOperatePlanRepository"
        private const val VALUE_USER = "androidPhone"
    }
}
