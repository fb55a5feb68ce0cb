/*
 * Checks the system-setting abilities: mobile data, airplane mode, hotspot, display rotation,
 * auto-brightness, eye protection, night mode, brightness and do-not-disturb. Actions reach the
 * platform through the hidden methods in the Telephony, Display, Notification, Connectivity and
 * Wifi shadows, which write the settings or fields that conditions and triggers read back. Each
 * test uses a trigger set to a value, runs the action or changes the setting, then checks the
 * trigger's next() result and the condition's state().
 */
package com.alnovia.sceneengine.abilityimpl

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.telephony.TelephonyManager
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.state
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.value
import com.alnovia.sceneengine.engine.AbilityParamConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Mobile network, airplane mode, hotspot, display and do-not-disturb abilities, made by the engine's factory from Constant's configs. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemServiceShadows.Telephony::class, SystemServiceShadows.Display::class, SystemServiceShadows.Notification::class,
    SystemServiceShadows.Connectivity::class, SystemServiceShadows.Wifi::class])
class SystemSettingsAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val resolver = app.contentResolver

    /**
     * Most actions here take a choice, so DefChoose is the default; brightness passes Number.
     */
    private fun action(sign: String, v: String, type: AbilityParamConfig = AbilityParamConfig.DefChoose) = AbilityHarness.action(sign, value(v), type)
    private fun trigger(sign: String, v: String) = AbilityHarness.trigger(sign, value(v))

    @Test
    fun mobileDataFollowsTheDataSubscriptionsSetting() {
        // Subscription 0's key, the same one the Telephony shadow writes when subId is 0.
        val key = "mobile_data0"
        // Starts from data off, so turning it on is a change the trigger can see.
        Settings.Global.putInt(resolver, key, 0)
        val on = trigger("phone_mobile_network_trigger", "true")
        assertEquals("false", state("phone_mobile_network_effective"))
        Settings.Global.putInt(resolver, key, 1)
        assertEquals(true, on.next())
        assertEquals("true", state("phone_mobile_network_effective"))

        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        action("phone_mobile_network_action", "false")
        // The action goes through the shadow's setDataEnabled, which writes 0 and disables data,
        // and the trigger set to "true" now reports false.
        assertEquals(false to false, telephony.isDataEnabled to on.next())
        assertEquals("false", state("phone_mobile_network_effective"))
    }

    @Test
    fun mobileDataConditionIsFalseWhileTheSubscriptionsSettingIsUnset() {
        // a freshly inserted SIM: its data subscription's setting has never been written
        assertEquals("false", state("phone_mobile_network_effective"))
    }

    @Test
    fun airplaneModeTriggerAndCondition() {
        val on = trigger("phone_airplane_mode_trigger", "true")
        // The setting is written as well as the broadcast sent, as happens on a device.
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        app.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true))
        assertEquals(true, on.next())
        assertEquals("true", state("phone_airplane_mode_effective"))
        app.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false))
        assertEquals(false, on.next())
    }

    @Test
    fun hotspotActionConditionAndTrigger() {
        // The Connectivity shadow moves the shared AP state to enabled, and the Wi-Fi shadow
        // returns it to the condition.
        action("phone_wifi_ap_action", "true")
        assertEquals("true", state("phone_wifi_ap_effective"))
        action("phone_wifi_ap_action", "false")
        assertEquals("false", state("phone_wifi_ap_effective"))

        val on = trigger("phone_wifi_ap_trigger", "true")
        // The trigger is fed the AP state broadcast directly, with 13 for enabled and 11 for
        // disabled.
        app.sendBroadcast(Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13))
        assertEquals(true, on.next())
        app.sendBroadcast(Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 11))
        assertEquals(false, on.next())
    }

    @Test
    fun displaySettingsActionsConditionsAndTriggers() {
        // Each trigger is registered before its action, so the change the action makes reaches it.
        val rotation = trigger("phone_display_rotation_trigger", "true")
        action("phone_display_rotation_action", "true")
        assertEquals(true, rotation.next())
        assertEquals("true", state("phone_display_rotation_effective"))

        // Set to "false", this trigger matches when auto-brightness is turned off.
        val auto = trigger("phone_auto_brightness_trigger", "false")
        action("phone_auto_brightness_action", "false")
        assertEquals(true, auto.next())
        assertEquals("false", state("phone_auto_brightness_effective"))

        val eye = trigger("phone_eye_protect_mode_trigger", "true")
        action("phone_eye_protect_mode_action", "true")
        assertEquals(true, eye.next())
        assertEquals("true", state("phone_eye_protect_mode_effective"))
    }

    @Test
    fun nightModeActionAndCondition() {
        action("phone_ui_night_mode_action", "true")
        // The action goes through UiModeManager, while the condition reads the "ui_night_mode"
        // secure setting, which the test writes itself.
        assertEquals(UiModeManager.MODE_NIGHT_YES, (app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).nightMode)
        Settings.Secure.putInt(resolver, "ui_night_mode", UiModeManager.MODE_NIGHT_YES)
        assertEquals("true", state("phone_ui_night_mode_effective"))
    }

    @Test
    fun brightnessActionTriggerAndCondition() {
        val brightness = trigger("phone_screen_brightness_trigger", "50")
        // Brightness goes through the Display shadow, which keeps the float for getBrightness and
        // writes the scaled system setting.
        action("phone_screen_brightness_action", "50", AbilityParamConfig.Number)
        assertEquals(true, brightness.next())
        assertEquals("50", state("phone_screen_brightness_effective"))
    }

    @Test
    fun doNotDisturbActionTriggerAndCondition() {
        val zen = trigger("phone_zen_mode_trigger", "true")
        // The Notification shadow stores the mode in ZEN_MODE, where the condition and the trigger
        // see it.
        action("phone_zen_mode_action", "true")
        assertEquals(true, zen.next())
        assertEquals("true", state("phone_zen_mode_effective"))
        action("phone_zen_mode_action", "false")
        // Turning do-not-disturb off makes the trigger set to "true" report false.
        assertEquals(false, zen.next())
    }
}
