/*
 * Retrofit suspend call that posts a raw body to /text/v4 and returns SensitiveWordResp.
 */
package com.alnovia.sceneengine.common.sensitiveword

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface SensitiveWordApi {

    @POST("/text/v4")
    suspend fun checkWord(@Body body: RequestBody): SensitiveWordResp

}
