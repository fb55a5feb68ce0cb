package com.alnovia.sceneengine.abilityimpl

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.provider.Settings
import com.alnovia.sceneengine.abilityimpl.ability.battery.PowerSaveModeEffectiveAbility
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.function.Function

/** Power saving, NFC and the location switch: abilities made by the engine's factory from Constant's configs. */
@RunWith(RobolectricTestRunner::class)
class DeviceSwitchAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val script = AbilityScriptInfo().apply { sceneId = "scene-1" }

    @Before
    fun configs() {
        AbilityManager.setAbilityConfigs(Constant.sAbilityConfigs)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : BaseAbility> ability(sign: String, logic: AbilityLogicType, vararg params: Pair<String, AbilityParamConfig>): T {
        val info = AbilityInfo(abilityLogicType = logic.type, abilitySign = sign,
            params = params.mapTo(ArrayList()) { (key, type) -> CtrParam(key = key, paramType = type.paramType) })
        return (AbilityManager.AbilityFactory.createAbility(info) as T).also { it.init() }
    }

    private fun action(sign: String, valueJson: String) =
        ability<ActionAbility>(sign, AbilityLogicType.Action, ActionAbility.ACTION_VALUE to AbilityParamConfig.DefChoose)
            .doAction(script, mutableListOf(AbilityValueParams().apply { key = ActionAbility.ACTION_VALUE; valueInfo = valueJson }))

    private class Condition(script: AbilityScriptInfo, value: String) : AbilityValueChangeCallback(script,
        GsonCache.json.toJson(listOf(AbilityValueParams().apply { key = TRIGGER_VALUE; oper = "=="; valueInfo = value }))) {
        val matches = LinkedBlockingQueue<Boolean>()
        @Suppress("UNCHECKED_CAST")
        override fun onValueChanged(param: Any?) {
            matches.add((param as Function<String?, Boolean>).apply(params))
        }
    }

    private fun switchTrigger(sign: String) = ability<PerceptionTriggerAbility>(sign, AbilityLogicType.Trigger,
        TRIGGER_VALUE to AbilityParamConfig.DefChoose).also { it.registerCallback(Condition(script, """{"value":"true"}""")) }

    private fun PerceptionTriggerAbility.nextMatch(): Boolean? {
        shadowOf(Looper.getMainLooper()).idle()
        return (callbackList.single() as Condition).matches.poll(5, TimeUnit.SECONDS)
    }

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

        action("phone_power_save_mode_action", """{"value":"true"}""")
        action("phone_power_save_mode_action", """{"value":"false"}""")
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

        action("phone_nfc_action", """{"value":"true"}""")
        assertTrue(NfcAdapter.getDefaultAdapter(app).isEnabled)
        assertEquals("true", nfc.getValue(script, emptyList()))
        action("phone_nfc_action", """{"value":"false"}""")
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
        action("phone_location_services_action_action", """{"value":"false"}""")
        assertEquals(false, location.isLocationEnabled)
        action("phone_location_services_action_action", """{"value":"true"}""")
        assertTrue(location.isLocationEnabled)
    }
}
