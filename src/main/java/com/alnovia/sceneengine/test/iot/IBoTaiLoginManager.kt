/*
 * A contract for a client of an IoT account service. It requests a verify code for a phone number
 * and logs in. It then lists devices, reads their functions and status, and sends commands.
 * Suspend methods need a coroutine, while getToken, getBoTaiUserInfo, getDevices and getDeviceId
 * are plain calls.
 */
package com.alnovia.sceneengine.test.iot

import com.alnovia.sceneengine.test.iot.entry.Command
import com.alnovia.sceneengine.test.iot.entry.DeviceFunctions
import com.alnovia.sceneengine.test.iot.entry.DevicesBoTai
import com.alnovia.sceneengine.test.iot.entry.UserInfoBoTai

interface IBoTaiLoginManager {
    suspend fun getVerifyCode(phoneNO: String?): Boolean;
    /**
     * The nullable Boolean leaves callers three outcomes to handle: true, false and null.
     */
    suspend fun loginBoTai(phoneNO: String, verifyCode: String): Boolean?;
    fun getToken(): String?
    fun getBoTaiUserInfo(): UserInfoBoTai?
    suspend fun bindXiaomi(accessToken: String?): String?
    fun getDevices(accessToken: String?): DevicesBoTai?
    suspend fun getDeviceCommands(deviceId: String?): DeviceFunctions?
    suspend fun getDeviceStatus(deviceId: String?): List<Command<Any>>?
    suspend fun controlDevices(deviceId: String, commands:List<Command<*>>): Boolean
    fun getDeviceId(categoryName: String): String?
}
