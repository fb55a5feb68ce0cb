/*
 * Declares the Retrofit service for creating, deleting, updating, syncing, sharing and reading
 * scenes, for ability and device queries, and for two text-generation calls. Each method is a
 * suspend POST whose body the caller serializes into an OkHttp RequestBody. Each result arrives in
 * an HttpResponse wrapper, and repositories read its code and msg fields. A @Tag String is
 * attached to the OkHttp Request, and repositories pass the same string to
 * HttpManager.cancelCallWithTag just before the call.
 */
package com.alnovia.sceneengine.engine.script.net

import com.alnovia.sceneengine.common.network.HttpResponse
import com.alnovia.sceneengine.engine.availability.mutualexclusive.AbilityMutualExclusion
import com.alnovia.sceneengine.engine.script.model.SceneAbility
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespData
import com.alnovia.sceneengine.engine.script.model.resp.DelSceneScriptRespData
import com.alnovia.sceneengine.engine.script.model.resp.GetUserDeviceListResp
import com.alnovia.sceneengine.engine.script.model.resp.RecommendSceneDetailResp
import com.alnovia.sceneengine.engine.script.model.resp.SceneUpdateBasicResp
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneDetailResp
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneResp
import com.alnovia.sceneengine.engine.script.model.resp.SyncSceneResp
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Tag

interface SceneReqApi {
    /**
     * Returns one entry per created scene; CreateSceneRepository sends the serialized datas
     * collection as the body.
     */
    @POST("/api/open/user/createScene")
    suspend fun createScene(@Body body: RequestBody, @Tag tag: String): HttpResponse<List<CreateSceneRespData>>

    /**
     * Unlike createScene this yields a single object, so CreateSceneRepository wraps it in a
     * one-element list to share a return type.
     */
    @POST("/api/open/scene/operScene")
    suspend fun createLogoutScene(@Body body: RequestBody, @Tag tag: String): HttpResponse<CreateSceneRespData>

    @POST("/api/open/user/delScene")
    suspend fun delSceneScript(@Body body: RequestBody, @Tag tag: String): HttpResponse<List<DelSceneScriptRespData>>

    @POST("/api/open/user/updateScene")
    suspend fun updateScene(@Body body: RequestBody, @Tag tag: String): HttpResponse<List<SceneDetailInfo>>

    @POST("/api/open/user/updateSceneBasic")
    suspend fun updateSceneBasic(@Body body: RequestBody, @Tag tag: String): HttpResponse<List<SceneUpdateBasicResp>>

    @POST("/api/open/user/syncScene")
    suspend fun syncMyScenes(@Body body: RequestBody, @Tag tag: String): HttpResponse<SyncSceneResp>

    @POST("/api/open/user/pullScene")
    suspend fun getMyScenesDemo(@Body body: RequestBody, @Tag tag: String): HttpResponse<ArrayList<SceneDetailInfo>>

    @POST("/api/open/user/syncSceneOrder")
    suspend fun syncSceneOrder(@Body body: RequestBody, @Tag tag: String): HttpResponse<Boolean>

    @POST("/api/open/scene/detail")
    suspend fun pullSceneDetail(@Body body: RequestBody): HttpResponse<SceneDetailInfo>

    @POST("/api/open/cscript/scriptDetailById")
    suspend fun getRecommendSceneDetailById(@Body body: RequestBody): HttpResponse<RecommendSceneDetailResp>

    @POST("/api/open/ability/pull")
    suspend fun getSceneAbility(@Body body: RequestBody): HttpResponse<List<SceneAbility>>

    @POST("/api/open/user/shareScene")
    suspend fun loginShareScene(@Body body: RequestBody, @Tag tag: String): HttpResponse<ShareSceneResp>

    @POST("/api/open/scene/shareScene")
    suspend fun getShareScene(@Body body: RequestBody, @Tag tag: String): HttpResponse<ShareSceneDetailResp>

    /**
     * Takes no parameters, so the POST carries no caller-supplied body and no tag.
     */
    @POST("/api/open/ability/globalMer")
    suspend fun getAbilityMutex(): HttpResponse<List<AbilityMutualExclusion>>

    @POST("/api/open/user/userDevice")
    suspend fun getUserDeviceList(@Body body: RequestBody, @Tag tag: String): HttpResponse<List<GetUserDeviceListResp>>

    /**
     * Declares a JSON Content-Type for this call; the data comes back as a String holding JSON,
     * which callers parse themselves.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/ai/llm/genScriptName")
    suspend fun getAutoSceneName(@Body body: RequestBody): HttpResponse<String>

    /**
     * Same shape as the name call above; LlmOperatePlanRepository parses the returned string and
     * reads its answer field.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/ai/llm/genOperatePlan")
    suspend fun getTaskOperatePlan(@Body body: RequestBody): HttpResponse<String>
}
