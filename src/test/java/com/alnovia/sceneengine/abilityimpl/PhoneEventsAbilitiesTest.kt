/*
 * Runs the phone-event abilities end to end on Robolectric. Each test builds a trigger, condition
 * or action by its sign through AbilityHarness, then changes the platform with broadcasts or
 * shadow state. Triggers are read with next() after each change, and conditions are read back
 * through state(). Actions are checked by what they leave behind: shadow service state, a sent
 * broadcast, a created media player, or the shortcut list that SystemServiceShadows records. The
 * Power and Launcher shadows are installed so that a sleep request clears interactivity and a
 * shortcut launch is recorded rather than passed to the binder.
 */
package com.alnovia.sceneengine.abilityimpl

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.PowerManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.action
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.activity
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.state
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.trigger
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.value
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Screen and lock, calls, foreground and background apps, closing apps and shortcuts, vibration and sounds, through the engine. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemServiceShadows.Power::class, SystemServiceShadows.Launcher::class])
class PhoneEventsAbilitiesTest {
    /**
     * The Robolectric application: broadcasts sent to it are what the registered triggers receive,
     * and its shadow keeps the broadcasts and activities the actions send.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun screenOnOffTriggerConditionAndScreenOffAction() {
        val power = app.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The screen starts on, so the test can turn it off and back on and see both results.
        shadowOf(power).setIsInteractive(true)
        // Set to "true", the trigger reports true for screen-on and false for screen-off.
        val on = trigger("phone_screen_on_off_trigger", value("true"))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        assertEquals(false, on.next())
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        assertEquals(true, on.next())
        assertEquals("true", state("phone_screen_on_off_effective"))

        // The Power shadow's goToSleep clears interactivity, which the condition then reads as
        // "false".
        action("phone_screen_off_action", value("true"))
        assertEquals("false", state("phone_screen_on_off_effective"))
    }

    @Test
    fun keyguardTriggerAndCondition() {
        // The keyguard shadow lets the test set the locked flag that the condition reads.
        val keyguard = shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
        val unlocked = trigger("phone_keyguard_lock_trigger", value("true"))
        // The user-present broadcast is the unlock that a trigger set to "true" reports.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        assertEquals(true, unlocked.next())
        // The keyguard is made secure as well as locked before the condition is read.
        keyguard.setIsKeyguardSecure(true)
        keyguard.setKeyguardLocked(true)
        assertEquals("true", state("phone_keyguard_status_effective"))
        keyguard.setKeyguardLocked(false)
        assertEquals("false", state("phone_keyguard_status_effective"))
    }

    /**
     * Sends the platform's phone-state broadcast with a state and a number, in the form every call
     * trigger below reads.
     */
    private fun phoneState(state: String, number: String) = app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))

    @Test
    fun callTriggersFollowThePhoneStateAndTheCaller() {
        // The contact's number is stored with spaces ("138 0000 1111") while the broadcast carries
        // "13800001111", so the specific-caller trigger has to match them with the spaces ignored.
        val contact = """{"contactList":[{"name":"Ann","phoneNumber":"138 0000 1111"}]}"""
        val ringing = trigger("phone_call_receive_trigger", null)
        val fromAnn = trigger("phone_call_receive_specific_trigger", contact, AbilityParamConfig.Contact)
        val answered = trigger("phone_call_answer_trigger", null)
        val finished = trigger("phone_call_finish_trigger", null)
        val dialled = trigger("phone_call_up_trigger", null)

        // A ring from the contact's number fires both the generic ringing trigger and the
        // specific-caller trigger.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800001111")
        assertEquals(true to true, ringing.next() to fromAnn.next())
        // OFFHOOK right after RINGING means the call was answered.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "13800001111")
        assertEquals(true, answered.next())
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13800001111")
        assertEquals(true, finished.next())
        // Nothing is queued here: going off-hook on an incoming call did not count as a dialled
        // call.
        assertEquals(null, dialled.matches.poll())
        // OFFHOOK straight from IDLE, with no ring before it, is an outgoing call.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "10086")
        assertEquals(true, dialled.next())
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "10086")
        // A later ring from a number that is not in the contact list makes the specific-caller
        // trigger report false.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "10086")
        assertEquals(false, fromAnn.next())
    }

    @Test
    fun dialledCallIsSeenWithoutTheCallLogPermission() {
        // without that permission Android's phone-state broadcasts carry no number
        val dialled = trigger("phone_call_up_trigger", null)
        val finished = trigger("phone_call_finish_trigger", null)
        // This local helper hides the class one and leaves out the number extra, which is how the
        // broadcast looks without the permission.
        fun phoneState(state: String) = app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        assertEquals(true, dialled.next())
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        assertEquals(true, finished.next()) // "end a call" takes a dialled call's end too
        dialled.trigger!!.destroy()
        finished.trigger!!.destroy()
    }

    @Test
    fun callActionAsksTheVoiceAssistantToDialTheContact() {
        // The call action does not dial by itself; it sends one order broadcast to the voice
        // assistant's package.
        action("phone_call_selected_action", """{"contactList":[{"name":"Ann","phoneNumber":"13800001111"}]}""", AbilityParamConfig.Contact)
        // single() also checks that exactly one order was sent.
        val sent = shadowOf(app).broadcastIntents.single { it.action == "com.meizu.voiceassistant.action.SCENE_ENGINE" }
        assertEquals("com.meizu.voiceassistant", sent.`package`)
        // The order's input_model JSON carries the contact's number as telephone_number.
        assertTrue(sent.getStringExtra("input_model")!!.contains("\"telephone_number\":\"13800001111\""))
    }

    @Test
    fun foregroundAndBackgroundAppTriggersAndCondition() {
        val apps = """{"appList":[{"pkg":"com.example.maps","name":"Maps","isSpare":false}]}"""
        val foreground = trigger("phone_foreground_app_trigger", apps, AbilityParamConfig.App)
        val background = trigger("phone_background_app_trigger", apps, AbilityParamConfig.App)
        // A lambda, so the condition is built and read again after each lifecycle change, with the
        // app list under the APP_INFO key.
        val condition = { state("phone_foreground_app_effective", apps, AbilityParamConfig.App, AbilityParamKey.APP_INFO.key) }

        // The harness reports a lifecycle event for the package; "resume" brings it to the
        // foreground.
        activity("com.example.maps", "resume")
        assertEquals(true, foreground.next())
        assertEquals("true", condition())
        // "stopped" moves the app to the background: the background trigger fires and the
        // condition turns false.
        activity("com.example.maps", "stopped")
        assertEquals(true, background.next())
        assertEquals("false", condition())
        // When another app comes to the foreground, the trigger watching the listed app reports
        // false.
        activity("com.example.mail", "resume")
        assertEquals(false, foreground.next())
    }

    @Test
    fun closeAppActionForceStopsThePackage() {
        action("phone_close_app_action", """{"appList":[{"pkg":"com.example.maps","name":"Maps","isSpare":false}]}""", AbilityParamConfig.App)
        // The activity manager shadow records which packages were force-stopped.
        assertTrue(shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isPackageForceStopped("com.example.maps"))
    }

    @Test
    fun shortcutActionStartsTheAppsShortcut() {
        // shortcutId chooses which of the app's shortcuts the action starts.
        action("phone_shortcut_action", """{"appList":[{"pkg":"com.example.maps","name":"Maps","shortcutId":"home","isSpare":false}]}""",
            AbilityParamConfig.App)
        // The Launcher shadow records (package, shortcut id, user) for each launch; the user is
        // the test process's own.
        assertEquals(listOf("com.example.maps", "home", android.os.Process.myUserHandle()), SystemServiceShadows.shortcutsStarted.single())
    }

    @Test
    fun vibrationAndSoundActions() {
        // The value "3" is in seconds: the vibrator shadow shows 3000 ms.
        action("phone_vibrator_action", value("3"), AbilityParamConfig.Number)
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertEquals(true to 3000L, vibrator.isVibrating to vibrator.milliseconds)

        val uri = "content://media/external/audio/media/7"
        // Registers media info for the uri (duration 1000, preparation delay 0) so that the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(uri)), ShadowMediaPlayer.MediaInfo(1000, 0))
        val players = mutableListOf<MediaPlayer>()
        // Collects every player created from here on, so the test can reach the one the action
        // made.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        action("phone_custom_audio", """{"type":"audio","name":"Bell","uri":["$uri"]}""", AbilityParamConfig.File)
        // single() also checks that exactly one player was created.
        assertTrue(players.single().isPlaying)
    }
}
