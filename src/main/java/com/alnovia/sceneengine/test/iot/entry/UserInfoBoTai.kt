package com.alnovia.sceneengine.test.iot.entry

import com.google.gson.annotations.SerializedName

/**
 * The IoT gateway's sign-in reply: the envelope of HttpResultData with the signed-in user's access
 * token and user record in data.
 */
data class UserInfoBoTai(
    @SerializedName("data")
    val data: Data,
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("statusMessage")
    val statusMessage: String
) {
    data class Data(
        @SerializedName("accessToken")
        val accessToken: String,
        @SerializedName("userInfo")
        val userInfo: UserInfo
    )

    data class UserInfo(
        @SerializedName("uid")
        val uid: String,
        @SerializedName("phone")
        val phone: String
    )
}
