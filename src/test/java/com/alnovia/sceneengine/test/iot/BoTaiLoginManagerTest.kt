package com.alnovia.sceneengine.test.iot

import com.alnovia.sceneengine.server.SceneServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The smart-home (BoTai) sign-in refuses a number that is no phone and a wrong code (the sign-in itself: LoginBotaiScreenTest). */
@RunWith(RobolectricTestRunner::class)
class BoTaiLoginManagerTest {

    private val phone = "13800000001"

    @Test
    fun aNumberThatIsNoPhoneGetsNoCodeAndAWrongCodeIsRefused() = runBlocking {
        assertFalse(BoTaiLoginManager.getVerifyCode("12345"))
        assertTrue(BoTaiLoginManager.getVerifyCode(phone))
        val code = SceneServer.forRun().gateway.lastCode(phone)
        assertNotNull(code)
        assertFalse(BoTaiLoginManager.loginBoTai(phone, "x$code") == true)
    }
}
