/*
 * Exercises the battery, power-saving, shutdown, NFC and location-switch abilities against
 * Robolectric's settings, broadcasts and system-service shadows. Triggers are built with the
 * ability factory and given a Condition holding their TRIGGER_VALUE. The test then changes state
 * and uses nextMatch to read whether the condition matched, and destroys each trigger when done
 * with it. Actions go through the action helper with a plain {"value":...} param and are checked
 * by what they leave behind: sent broadcasts, the reboot count, or the adapter or location state.
 */
package com.alnovia.sceneengine.abilityimpl

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.Condition
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.ability
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.nextMatch
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.params
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.script
import com.alnovia.sceneengine.abilityimpl.ability.battery.BatteryChargingEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.battery.PowerSaveModeEffectiveAbility
import com.alnovia.sceneengine.abilityimpl.ability.battery.ShutdownActionAbility
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.ActionAbility.Companion.ACTION_VALUE
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter

/** Battery, power saving, NFC and the location switch, on Robolectric's system services. */
@RunWith(RobolectricTestRunner::class)
class DeviceSwitchAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * value is inserted into the JSON unescaped, so it must not contain quotes or backslashes.
     */
    private fun action(sign: String, value: String) = AbilityHarness.action(sign, """{"value":"$value"}""")

    /**
     * Registered to match on "true": nextMatch gives true when the switch turns on and false when
     * it turns off, as the NFC test shows.
     */
    private fun switchTrigger(sign: String) = ability<PerceptionTriggerAbility>(sign, AbilityLogicType.Trigger).also { it.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"true"}"""))) }

    @Test
    fun powerSavingModeFollowsTheSettingAndAsksThePowerService() {
        val key = Constant.SettingsProviderKey.POWER_MODE.key
        val trigger = switchTrigger("phone_power_save_mode_trigger")
        val saving = ability<PerceptionEffectiveAbility>("phone_power_save_mode_effective", AbilityLogicType.Effective)
        // Before anything is written, the mode reads "false".
        assertEquals("false", saving.getValue(script, emptyList()))

        // The put only stores the value; notifyChange on the setting's URI is what reaches content
        // observers registered for it, so the trigger learns of the write.
        Settings.Secure.putInt(app.contentResolver, key, PowerSaveModeEffectiveAbility.POWER_SAVE_MODE)
        app.contentResolver.notifyChange(Settings.Secure.getUriFor(key), null)
        assertEquals(true, trigger.nextMatch())
        assertEquals("true", saving.getValue(script, emptyList()))
        trigger.destroy()

        // takeLast(2) assumes these two actions send the last two broadcasts, enter first and
        // leave second.
        action("phone_power_save_mode_action", "true")
        action("phone_power_save_mode_action", "false")
        val (enter, leave) = shadowOf(app).broadcastIntents.takeLast(2)
        assertEquals("com.meizu.pps", enter.component?.packageName)
        // The enter broadcast names a component and carries in_mode 2, while the leave broadcast
        // is addressed by package only.
        assertEquals("com.meizu.power.user.enter.pm" to 2, enter.action to enter.getIntExtra("in_mode", 0))
        assertEquals("com.meizu.power.user.out.pm" to "com.meizu.pps", leave.action to leave.`package`)
    }

    @Test
    fun batteryLevelAndChargingTriggersFollowTheBatteryBroadcast() {
        // The level trigger uses the Number config with 15, and the charging trigger is set to
        // CHARGING.
        val level = ability<PerceptionTriggerAbility>("phone_battery_power_trigger", AbilityLogicType.Trigger, AbilityParamConfig.Number)
        level.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"15"}""")))
        val charging = ability<PerceptionTriggerAbility>("phone_battery_charging_trigger", AbilityLogicType.Trigger)
        charging.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"${BatteryChargingEffectiveAbility.CHARGING}"}""")))
        val status = ability<PerceptionEffectiveAbility>("phone_battery_charging_effective", AbilityLogicType.Effective)
        // Each call feeds both triggers one battery state through the level, plug-source and
        // status extras.
        fun battery(percent: Int, plugged: Int, state: Int) = app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, state))

        // Trace: at 15% unplugged and discharging, level is true and charging false; at 16% on AC
        // and charging, level is false and charging true; at 100% on AC and full, charging is
        // false, so full does not count as charging even while plugged in.
        battery(15, 0, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals(true, level.nextMatch())
        assertEquals(false, charging.nextMatch()) // unplugged
        battery(16, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING)
        assertEquals(false, level.nextMatch())
        assertEquals(true, charging.nextMatch()) // plugged in: charging starts
        battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL)
        assertEquals(false, charging.nextMatch()) // full
        level.destroy()
        charging.destroy()

        // The condition is checked against the status property set on the BatteryManager shadow;
        // DISCHARGING is expected to read as NOT_CHARGING.
        shadowOf(app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals("${BatteryChargingEffectiveAbility.NOT_CHARGING}", status.getValue(script, emptyList()))
    }

    @Test
    fun shutdownActionRestartsThePhone() {
        // Given REBOOT, the action restarts the phone; the shadow counts reboot calls and exactly
        // one is expected.
        action("phone_shutdown_action", ShutdownActionAbility.REBOOT)
        assertEquals(1, shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).timesRebooted)
    }

    @Test
    fun nfcSwitchActionConditionAndTrigger() {
        // Both the hardware flag and the system feature are set, so an adapter exists and
        // isSupport can answer true.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val trigger = switchTrigger("phone_nfc_trigger")
        val nfc = ability<PerceptionEffectiveAbility>("phone_nfc_effective", AbilityLogicType.Effective)
        nfc.setEnable(true)
        assertTrue(nfc.isSupport())

        // The action changes the adapter's own enabled state, which the condition then reads back.
        action("phone_nfc_action", "true")
        assertTrue(NfcAdapter.getDefaultAdapter(app).isEnabled)
        assertEquals("true", nfc.getValue(script, emptyList()))
        action("phone_nfc_action", "false")
        assertEquals("false", nfc.getValue(script, emptyList()))

        // The trigger is driven by the adapter-state broadcast, not by the action: STATE_ON
        // matches and STATE_OFF does not.
        app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON))
        assertEquals(true, trigger.nextMatch())
        app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF))
        assertEquals(false, trigger.nextMatch())
        trigger.destroy()
    }

    @Test
    fun locationSwitchActionTurnsLocationOnAndOff() {
        val location = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Off comes first so that the final on is a change made by the action, not a leftover
        // default.
        action("phone_location_services_action_action", "false")
        assertEquals(false, location.isLocationEnabled)
        action("phone_location_services_action_action", "true")
        assertTrue(location.isLocationEnabled)
    }
}
