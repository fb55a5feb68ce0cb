package com.alnovia.sceneengine.abilityimpl

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.alnovia.sceneengine.abilityimpl.SceneAbilityKit.Condition
import com.alnovia.sceneengine.abilityimpl.SceneAbilityKit.ability
import com.alnovia.sceneengine.abilityimpl.SceneAbilityKit.action
import com.alnovia.sceneengine.abilityimpl.SceneAbilityKit.nextMatch
import com.alnovia.sceneengine.abilityimpl.SceneAbilityKit.params
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.ability.ActionAbility.Companion.ACTION_VALUE
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

/**
 * Weather: the assistant's weather report and the sunrise trigger. AMap's location service can't be reached on
 * this host, so its fix times out and the stored place, or the platform's last known fix, is used.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the main looper (AMap's clients are made on it) until the condition holds, at most 15 s. */
    private fun awaitOnMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun weatherReportAsksTheAssistantForTheStoredCity() {
        action("phone_aicy_weather_broadcast_action", ACTION_VALUE to (AbilityParamConfig.Geolocation to
            """{"value":[{"type":4,"lat":30.25,"lon":120.16,"country":"China","province":"Zhejiang","city":"Hangzhou","address":"West Lake"}]}"""))
        awaitOnMain { shadowOf(app).broadcastIntents.any { it.action == "com.meizu.voiceassistant.action.SCENE_ENGINE" } }
        val order = JSONObject(shadowOf(app).broadcastIntents.last().getStringExtra("input_model")!!)
        assertEquals(listOf("WEATHER", "Hangzhou", "播报West Lake的天气"), listOf("biz", "city", "speakContent").map(order::getString))
    }

    @Test
    fun sunriseTriggerSetsItsAlarmBeforeSunriseAndFiresTheScene() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { time = System.currentTimeMillis() })
            val trigger = ability<PerceptionTriggerAbility>("phone_sunrise_time_trigger", AbilityLogicType.Trigger,
                TRIGGER_VALUE to AbilityParamConfig.StringType, AbilityParamKey.REPEAT.key to AbilityParamConfig.DateRepeat)
            trigger.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"-30"}""",
                AbilityParamKey.REPEAT.key to """{"type":${DateTimeRepeatInfoType.EVERYDAY.getType()}}""")))

            val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            awaitOnMain { alarms.scheduledAlarms.isNotEmpty() }
            val alarm = alarms.scheduledAlarms.single()
            // at 0°N 0°E the sun rises at 06:00 UTC, give or take the equation of time (±17 min)
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            assertTrue(at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE) in (5 * 60 + 10)..(5 * 60 + 50))

            alarm.operation!!.send()
            assertEquals(true, trigger.nextMatch())
            trigger.destroy()
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
