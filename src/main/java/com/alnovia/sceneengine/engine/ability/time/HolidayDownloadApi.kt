package com.alnovia.sceneengine.engine.ability.time

import okhttp3.ResponseBody as A_2
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface HolidayDownloadApi {
    @GET
    fun download(@Url url: String?): Call<A_2>?
}
