/*
 * Gson model of a response that carries a status code, a status message and a list of device
 * records under the JSON key "data", with each record parsed into the nested Device class. Gson
 * matches fields by their @SerializedName keys, so a Kotlin property can be renamed safely as long
 * as its annotation stays.
 */
package com.alnovia.sceneengine.test.iot.entry

import com.google.gson.annotations.SerializedName

/**
 * The property deviceList is read from the key "data", and statusCode is kept as a String, not a
 * number.
 */
data class DevicesBoTai(
    @SerializedName("data")
    val deviceList: List<Device>,
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("statusMessage")
    val statusMessage: String
) {
    /**
     * Gson parses createDate and updateDate as Long values and online and version as Int values;
     * every other field is read as a string.
     */
    data class Device(
        @SerializedName("category")
        val category: String,
        @SerializedName("categoryName")
        val categoryName: String,
        @SerializedName("createBy")
        val createBy: String,
        @SerializedName("createDate")
        val createDate: Long,
        @SerializedName("deviceId")
        val deviceId: String,
        @SerializedName("deviceName")
        val deviceName: String,
        @SerializedName("deviceType")
        val deviceType: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("lid")
        val lid: String,
        @SerializedName("online")
        val online: Int,
        @SerializedName("projectId")
        val projectId: String,
        @SerializedName("providerCategory")
        val providerCategory: String,
        @SerializedName("source")
        val source: String,
        @SerializedName("uid")
        val uid: String,
        @SerializedName("updateBy")
        val updateBy: String,
        @SerializedName("updateDate")
        val updateDate: Long,
        @SerializedName("version")
        val version: Int
    )
}
