/*
 * Checks abilities that depend on place. The weather-report action sends a stored place to the
 * voice assistant as a broadcast order. The two navigation actions open a route URI in a map app,
 * which is faked by registering an activity and an intent filter in the package-manager shadow.
 * The sunrise trigger runs in UTC with the harness's GPS fix. It schedules an alarm before the
 * day's sunrise and fires its scene when the alarm's PendingIntent is sent.
 */
package com.alnovia.sceneengine.abilityimpl

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.Condition
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.ability
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.action
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.nextMatch
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.params
import com.alnovia.sceneengine.abilityimpl.ability.weather.DailySunTimeCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.TransportMode
import com.alnovia.sceneengine.engine.ability.ActionAbility.Companion.ACTION_VALUE
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * Weather (the assistant's weather report, the sunrise trigger) and navigation. The report's place is stored, and AMap's
 * location client drops the sunrise test's fix (given at boot), so the platform's last known fix is used.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun weatherReportAsksTheAssistantForTheStoredCity() {
        // The stored place carries both a city and an address, and the order uses both.
        action("phone_aicy_weather_broadcast_action", ACTION_VALUE to (AbilityParamConfig.Geolocation to
            """{"value":[{"type":4,"lat":30.25,"lon":120.16,"country":"China","province":"Zhejiang","city":"Hangzhou","address":"West Lake"}]}"""))
        // The order is sent asynchronously, so the test waits for it to show up among the
        // broadcasts.
        waitFor("the weather order") { shadowOf(app).broadcastIntents.any { it.action == "com.meizu.voiceassistant.action.SCENE_ENGINE" } }
        val order = JSONObject(shadowOf(app).broadcastIntents.last().getStringExtra("input_model")!!)
        // The city goes into its own field, while the spoken text is built around the address, not
        // the city.
        assertEquals(listOf("WEATHER", "Hangzhou", "播报West Lake的天气"), listOf("biz", "city", "speakContent").map(order::getString))
    }

    @Test
    fun navigationActionsOpenTheRouteInTheMapApps() {
        // For each URI scheme, a RouteActivity in the matching map package answers VIEW intents
        // with that scheme, so each action finds an app that can handle it.
        listOf("amapuri" to "com.autonavi.minimap", "baidumap" to "com.baidu.BaiduMap").forEach { (scheme, pkg) ->
            val route = ComponentName(pkg, "$pkg.RouteActivity")
            shadowOf(app.packageManager).addActivityIfNotPresent(route)
            shadowOf(app.packageManager).addIntentFilterForActivity(route,
                IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
        }
        val place = AbilityParamConfig.Geolocation to """{"value":[{"type":4,"lat":30.25,"lon":120.16,"address":"WestLake"}]}"""
        val walking = AbilityParamConfig.DefChoose to """{"value":"${TransportMode.WALKING.mode}"}"""
        action("phone_amap_navigator_action", ACTION_VALUE to place, "mode" to walking)
        // The destination coordinates and address name go into the URI, and walking is sent as
        // t=2.
        assertEquals("amapuri://route/plan/?did=&dlat=30.25&dlon=120.16&dname=WestLake&dev=0&t=2", shadowOf(app).nextStartedActivity.dataString)
        action("phone_baidu_map_navigator_action", ACTION_VALUE to place, "mode" to walking)
        // The same place goes in as a "lat,lon" destination with coord_type bd09ll, and walking is
        // passed by name.
        assertEquals("baidumap://map/direction?destination=30.25,120.16&coord_type=bd09ll&mode=walking&src=andr.baidu.openAPIdemo",
            shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun sunriseTriggerSetsItsAlarmBeforeSunriseAndFiresTheScene() {
        // UTC makes the Calendar hours below match the solar times worked out for 0°N 0°E.
        AbilityHarness.inUtc {
            AbilityHarness.gpsFixNow()
            val trigger = ability<PerceptionTriggerAbility>("phone_sunrise_time_trigger", AbilityLogicType.Trigger,
                AbilityParamConfig.StringType, more = mapOf(AbilityParamKey.REPEAT.key to AbilityParamConfig.DateRepeat))
            // the day's sun times first: worked out during the registration, they would reach the trigger twice and its
            // alarm would be set anew while the test reads it
            val sunTimes = CoroutineScope(Dispatchers.IO).async { DailySunTimeCache.getCache() }
            waitFor("the sun times") { sunTimes.isCompleted }
            // The offset "-30" puts the alarm 30 minutes before sunrise, and the rule repeats
            // every day.
            trigger.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"-30"}""",
                AbilityParamKey.REPEAT.key to """{"type":${DateTimeRepeatInfoType.EVERYDAY.getType()}}""")))

            val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            waitFor("the sunrise alarm") { alarms.scheduledAlarms.isNotEmpty() }
            // single() also checks that registering set exactly one alarm.
            val alarm = alarms.scheduledAlarms.single()
            // at 0°N 0°E the sun rises at 06:00 UTC, give or take the equation of time (±17 min)
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            // Worked range: sunrise at 06:00 less 30 minutes is 05:30, and ±17 minutes gives 05:13
            // to 05:47, inside the 310..350 minute window checked here.
            assertTrue(at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE) in (5 * 60 + 10)..(5 * 60 + 50))

            // Sending the alarm's PendingIntent does what the alarm manager would do when the
            // alarm goes off.
            alarm.operation!!.send()
            assertEquals(true, trigger.nextMatch())
            trigger.destroy()
        }
    }
}
