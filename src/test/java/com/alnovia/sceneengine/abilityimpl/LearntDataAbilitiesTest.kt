/*
 * Checks two abilities whose values come from AlphaMe's learnt answers, each set with
 * AlphaMe.setAnswer for a method name and the MANUAL source. The work-time trigger turns the
 * learnt leave time and its offset into an alarm. The test fires that alarm and expects the
 * scene's Condition to match. The home-Wi-Fi condition compares the phone's current connection
 * with the learnt home network, and holds only after an answer naming that network is set.
 */
package com.alnovia.sceneengine.abilityimpl

import android.app.AlarmManager
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.Condition
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.ability
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.params
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeDateSource
import com.meizu.common.alphame.AlphaMe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Abilities that rest on what the ROM's AlphaMe engine learnt (its stand-in answers as the engine would). */
@RunWith(RobolectricTestRunner::class)
class LearntDataAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun workTimeTriggerFiresItsSceneWhenItsAlarmComes() {
        // The engine knows the user leaves home at 08:00; a scene runs 15 minutes before, every day.
        val leave = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0) }
        // The learnt time is the millis of today's 08:00 from leave; its seconds and millis keep
        // the current clock's values, since Calendar.getInstance leaves them set.
        AlphaMe.setAnswer("getTimeAwayFromHome", AlphaMeDateSource.MANUAL.type,
            """{"code":0,"timeInfo":{"type":1,"time":${leave.timeInMillis}}}""")
        // Built with two params: the offset as a DefChoose value and the repeat rule as
        // DateRepeat.
        val trigger = ability<PerceptionTriggerAbility>("phone_work_time_trigger", AbilityLogicType.Trigger,
            TRIGGER_VALUE to AbilityParamConfig.DefChoose, AbilityParamKey.REPEAT.key to AbilityParamConfig.DateRepeat)
        // An offset of -15 with an EVERYDAY repeat; scene.trigger is set before registerCallback.
        val scene = Condition(params(TRIGGER_VALUE to """{"value":"-15"}""",
            AbilityParamKey.REPEAT.key to """{"type":${DateTimeRepeatInfoType.EVERYDAY.getType()}}""")).also { it.trigger = trigger }
        trigger.registerCallback(scene)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The alarm may be scheduled off the test thread, so the test waits for the shadow to hold
        // it; single() fails if more than one alarm was set.
        waitFor("the alarm") { alarms.scheduledAlarms.isNotEmpty() }
        // Sending the alarm's operation delivers it as if its time had come.
        alarms.scheduledAlarms.single().operation!!.send()
        assertEquals(true, scene.next())
        trigger.destroy()
    }

    @Test
    fun homeWifiConditionHoldsOnTheNetworkTheEngineLearnt() {
        // Asks for a connected selected Wi-Fi given only as type 1, with no name or mac, so the
        // network to match has to come from the learnt answer; the same params go to query and to
        // apply.
        fun onHomeWifi(): Boolean {
            val params = GsonCache.json.toJson(listOf(AbilityHarness.param(PerceptionEffectiveAbility.EFFECTIVE_VALUE, """{"value":[{"type":1}]}""")))
            return ability<PerceptionEffectiveAbility>("phone_selected_wifi_connected_effective", AbilityLogicType.Effective, AbilityParamConfig.Wifi)
                .query(AbilityHarness.script, params).apply(params)
        }
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The phone is already on Nest before any answer exists, so the first false comes from the
        // missing answer, not from being off Wi-Fi.
        shadowOf(wifi).setConnectionInfo(WifiInfo.Builder().setSsid("Nest".toByteArray()).setBssid("aa:bb:cc:dd:ee:ff").build())
        assertEquals(false, onHomeWifi())
        // The answer names the same SSID and BSSID as the connection, which makes the same query
        // hold.
        AlphaMe.setAnswer("getHomeWifi", AlphaMeDateSource.MANUAL.type,
            """{"code":0,"wifiInfo":{"type":1,"ssid":"Nest","bSsid":"aa:bb:cc:dd:ee:ff"}}""")
        assertEquals(true, onHomeWifi())
    }
}
