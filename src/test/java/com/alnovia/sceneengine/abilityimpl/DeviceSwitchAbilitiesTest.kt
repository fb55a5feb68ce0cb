package com.alnovia.sceneengine.abilityimpl

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.provider.Settings
import com.alnovia.sceneengine.abilityimpl.SceneAbilityKit.Condition
import com.alnovia.sceneengine.abilityimpl.SceneAbilityKit.ability
import com.alnovia.sceneengine.abilityimpl.SceneAbilityKit.nextMatch
import com.alnovia.sceneengine.abilityimpl.SceneAbilityKit.params
import com.alnovia.sceneengine.abilityimpl.SceneAbilityKit.script
import com.alnovia.sceneengine.abilityimpl.ability.battery.PowerSaveModeEffectiveAbility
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

/** Power saving, NFC and the location switch, on Robolectric's system services. */
@RunWith(RobolectricTestRunner::class)
class DeviceSwitchAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun action(sign: String, value: String) = SceneAbilityKit.action(sign, ACTION_VALUE to (AbilityParamConfig.DefChoose to """{"value":"$value"}"""))

    private fun switchTrigger(sign: String) = ability<PerceptionTriggerAbility>(sign, AbilityLogicType.Trigger,
        TRIGGER_VALUE to AbilityParamConfig.DefChoose).also { it.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"true"}"""))) }

    @Test
    fun powerSavingModeFollowsTheSettingAndAsksThePowerService() {
        val key = Constant.SettingsProviderKey.POWER_MODE.key
        val trigger = switchTrigger("phone_power_save_mode_trigger")
        val saving = ability<PerceptionEffectiveAbility>("phone_power_save_mode_effective", AbilityLogicType.Effective)
        assertEquals("false", saving.getValue(script, emptyList()))

        Settings.Secure.putInt(app.contentResolver, key, PowerSaveModeEffectiveAbility.POWER_SAVE_MODE)
        app.contentResolver.notifyChange(Settings.Secure.getUriFor(key), null)
        assertEquals(true, trigger.nextMatch())
        assertEquals("true", saving.getValue(script, emptyList()))
        trigger.destroy()

        action("phone_power_save_mode_action", "true")
        action("phone_power_save_mode_action", "false")
        val (enter, leave) = shadowOf(app).broadcastIntents.takeLast(2)
        assertEquals("com.meizu.pps", enter.component?.packageName)
        assertEquals("com.meizu.power.user.enter.pm" to 2, enter.action to enter.getIntExtra("in_mode", 0))
        assertEquals("com.meizu.power.user.out.pm" to "com.meizu.pps", leave.action to leave.`package`)
    }

    @Test
    fun nfcSwitchActionConditionAndTrigger() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val trigger = switchTrigger("phone_nfc_trigger")
        val nfc = ability<PerceptionEffectiveAbility>("phone_nfc_effective", AbilityLogicType.Effective)
        nfc.setEnable(true)
        assertTrue(nfc.isSupport())

        action("phone_nfc_action", "true")
        assertTrue(NfcAdapter.getDefaultAdapter(app).isEnabled)
        assertEquals("true", nfc.getValue(script, emptyList()))
        action("phone_nfc_action", "false")
        assertEquals("false", nfc.getValue(script, emptyList()))

        app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON))
        assertEquals(true, trigger.nextMatch())
        app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF))
        assertEquals(false, trigger.nextMatch())
        trigger.destroy()
    }

    @Test
    fun locationSwitchActionTurnsLocationOnAndOff() {
        val location = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        action("phone_location_services_action_action", "false")
        assertEquals(false, location.isLocationEnabled)
        action("phone_location_services_action_action", "true")
        assertTrue(location.isLocationEnabled)
    }
}
