/*
 * Retrofit GET call that fetches a raw response body from a caller-supplied full URL.
 */
package com.alnovia.sceneengine.engine.ability.time

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface HolidayDownloadApi {
    @GET
    fun download(@Url url: String?): Call<ResponseBody>?
}
