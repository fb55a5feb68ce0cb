package com.alnovia.sceneengine.common.utils

/** The token and device id typed into the test configuration dialog, kept in the preferences. */
object TestUtils {
    private const val KEY_TOKEN = "test_token"
    private const val KEY_DEVICE_ID = "test_device_id"

    fun getToken(): String = AssistantSpUtils.getSpString(KEY_TOKEN) ?: ""

    fun setToken(token: String) = AssistantSpUtils.saveSpString(KEY_TOKEN, token)

    fun getDeviceId(): String = AssistantSpUtils.getSpString(KEY_DEVICE_ID) ?: ""

    fun setDeviceId(deviceId: String) = AssistantSpUtils.saveSpString(KEY_DEVICE_ID, deviceId)
}
