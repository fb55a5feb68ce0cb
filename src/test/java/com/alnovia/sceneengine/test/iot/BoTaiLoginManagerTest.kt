package com.alnovia.sceneengine.test.iot

import com.alnovia.sceneengine.server.SceneServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The smart-home (BoTai) sign-in and device list, against the IoT gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class BoTaiLoginManagerTest {

    private val phone = "13800000001"

    @Test
    fun signsInWithTheTextedCodeAndListsTheDevices() = runBlocking {
        assertTrue(BoTaiLoginManager.getVerifyCode(phone))
        val code = SceneServer.forRun().gateway.lastCode(phone)
        assertNotNull(code)
        assertFalse("a wrong code is refused", BoTaiLoginManager.loginBoTai(phone, "x$code") == true)
        assertTrue(BoTaiLoginManager.getVerifyCode(phone))
        assertTrue(BoTaiLoginManager.loginBoTai(phone, SceneServer.forRun().gateway.lastCode(phone)!!) == true)
        assertEquals("u$phone", BoTaiLoginManager.getBoTaiUserInfo()!!.data.userInfo.uid)
        val token = BoTaiLoginManager.getToken()
        assertEquals(BoTaiLoginManager.getBoTaiUserInfo()!!.data.accessToken, token)
        val devices = BoTaiLoginManager.getDevicesByNet(token)!!.deviceList.map { it.deviceId }
        assertTrue(devices.toString(), devices.contains("light-1"))
    }

    @Test
    fun aNumberThatIsNoPhoneGetsNoCode() = runBlocking {
        assertFalse(BoTaiLoginManager.getVerifyCode("12345"))
    }
}
