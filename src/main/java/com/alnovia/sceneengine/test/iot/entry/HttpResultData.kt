/*
 * Generic Gson envelope that pairs a payload of type T, read from "data", with status code and
 * message strings.
 */
package com.alnovia.sceneengine.test.iot.entry

import com.google.gson.annotations.SerializedName

data class HttpResultData<T>(
    @SerializedName("data")
    val data: T,
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("statusMessage")
    val statusMessage: String
)
