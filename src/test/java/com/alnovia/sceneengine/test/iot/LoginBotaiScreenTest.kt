/*
 * Drives LoginBotaiActivity against the gateway that SceneServer.forRun() serves. The first test
 * asks for a code for a phone number, reads the code the gateway last recorded for it, signs in
 * with it, and taps the devices button until the result text lists light-1. The second test sets
 * the device list directly and taps the push button seven times, clearing the result text each
 * time and waiting for a new answer.
 */
package com.alnovia.sceneengine.test.iot

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.server.SceneServer
import com.alnovia.sceneengine.test.iot.entry.DevicesBoTai
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The smart-home gateway's test sign-in screen, against the IoT gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginBotaiScreenTest {

    @Test
    fun signsInWithTheTextedCodeAndListsTheDevices() {
        val phone = "13800000002"
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), LoginBotaiActivity::class.java.name)
        val screen = Robolectric.buildActivity(LoginBotaiActivity::class.java, intent).setup().get()
        val result = screen.findViewById<TextView>(R.id.result_tv)
        screen.findViewById<EditText>(R.id.phone_no_et).setText(phone)
        screen.findViewById<TextView>(R.id.get_verify_code_btn).performClick()
        // The wait needs both conditions: the gateway recorded a code for this number, and the
        // screen wrote a reply into result_tv.
        assertTrue(await { SceneServer.forRun().gateway.lastCode(phone) != null && result.text.isNotEmpty() })

        screen.findViewById<EditText>(R.id.verify_code_et).setText(SceneServer.forRun().gateway.lastCode(phone))
        screen.findViewById<TextView>(R.id.botai_login_btn).performClick()
        // Sign-in counts as done once BoTaiLoginManager holds a non-empty token.
        assertTrue(await { !BoTaiLoginManager.getToken().isNullOrEmpty() })
        // The first tap starts the download; a later tap shows the list.
        val listed = await {
            // Each poll taps again and sleeps 100 ms, giving the download started by an earlier
            // tap time to fill the text.
            screen.findViewById<TextView>(R.id.get_devices_btn).performClick()
            Thread.sleep(100)
            result.text.contains("light-1")
        }
        assertTrue(result.text.toString(), listed)
    }

    @Test
    fun everyPushOfTheCommandsIsAnswered() {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), LoginBotaiActivity::class.java.name)
        val screen = Robolectric.buildActivity(LoginBotaiActivity::class.java, intent).setup().get()
        // The device list is set directly, so this test needs no sign-in or download.
        screen.mDevicesBoTai = GsonCache.json.fromJson("""{"data":[{"deviceId":"light-1"}]}""", DevicesBoTai::class.java)
        val result = screen.findViewById<TextView>(R.id.result_tv)
        // Six commands, then the first again.
        repeat(7) {
            // Clearing the text first means a non-empty text proves that this push, not the
            // previous one, was answered.
            result.text = ""
            screen.findViewById<TextView>(R.id.push_commands_btn).performClick()
            assertTrue("push ${it + 1}", await { result.text.isNotEmpty() })
        }
    }
}
