/*
 * Declares Retrofit suspend endpoints that POST a RequestBody built by the caller and return the
 * decoded HttpResponse wrapper; one pulls a page of scene data, the other a list of suggested
 * scene details.
 */
package com.alnovia.sceneengine.engine.script.net

import com.alnovia.sceneengine.common.network.HttpResponse
import com.alnovia.sceneengine.engine.script.model.resp.RecommendPageDataResp
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface RecommendSceneRequestApi {

    @POST("/api/open/scene/pullAll")
    suspend fun pullAll(@Body body: RequestBody): HttpResponse<RecommendPageDataResp>

    @POST("/api/open/scene/suggestScene")
    suspend fun getSuggestScene(@Body body: RequestBody): HttpResponse<ArrayList<SceneDetailInfo>>
}
