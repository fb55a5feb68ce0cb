package com.alnovia.sceneengine.abilityimpl

import android.app.AlarmManager
import android.content.Context
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.Condition
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.abilityimpl.ability.weather.DailySunTimeCache
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.ability
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.nextMatch
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.params
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility.Companion.EFFECTIVE_VALUE
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.server.AMapServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.function.Function

/**
 * The weather conditions (temperature, rainfall probability) through AMap's search SDK, its servers stood in for by
 * AMapServer, and the sunset trigger (the sunrise one is in PlaceAbilitiesTest).
 */
@RunWith(RobolectricTestRunner::class)
class WeatherAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var amap: AMapServer

    @Before
    fun pointAMapHere() {
        amap = AMapServer.forRun().apply { weatherAsked.clear() }
        amap.district("浙江省", "杭州市", "西湖区", "330106", 30.25, 120.13, "晴", 24)
        amap.district("浙江省", "杭州市", "余杭区", "330110", 30.42, 120.30, "小雨", 12)
        // AMap's SDK is loaded (slow under Robolectric) before the conditions' own 5 s limit runs, as in a running app
        val loaded = Executors.newSingleThreadExecutor().submit { MapServiceManager.getPositionSync(0.0, 0.0, 10f) }
        waitFor("AMap's SDK loaded") { loaded.isDone }
    }

    /** The condition [sign] asked at [location] as the script runtime asks it: its value read once, then matched. */
    private fun condition(sign: String, location: String, oper: String, value: String): Boolean {
        val ability = ability<PerceptionEffectiveAbility>(sign, AbilityLogicType.Effective,
            AbilityParamKey.LOCATION.key to AbilityParamConfig.Geolocation, EFFECTIVE_VALUE to AbilityParamConfig.Number)
        val params = GsonCache.json.toJson(listOf(
            AbilityValueParams().apply { key = AbilityParamKey.LOCATION.key; valueInfo = """{"value":[$location]}""" },
            AbilityValueParams().apply { key = EFFECTIVE_VALUE; this.oper = oper; valueInfo = """{"value":"$value"}""" }))
        // AMap's answers come through the main looper, which this thread runs while the condition is read
        val match = Executors.newSingleThreadExecutor().submit<Function<String, Boolean>> { ability.query(AbilityHarness.script, params) }
        waitFor("the condition read") { match.isDone }
        return match.get().apply(params)
    }

    @Test
    fun temperatureConditionReadsTheLiveTemperatureOfTheScenesDistrict() {
        val westLake = """{"type":4,"lat":30.25,"lon":120.13,"province":"浙江省","city":"杭州市","county":"西湖区","address":"West Lake"}"""
        assertEquals(true, condition("phone_temperature_effective", westLake, ">", "20"))
        assertEquals(false, condition("phone_temperature_effective", westLake, ">", "30"))
        assertEquals(listOf("西湖区", "西湖区"), amap.weatherAsked)
        // a place that AMap has no weather for: no temperature, so no condition on it holds
        assertEquals(false, condition("phone_temperature_effective", """{"type":4,"city":"杭州市","county":"滨江区"}""", "<", "100"))
    }

    @Test
    fun rainfallConditionFindsThePlacesDistrictButAMapGivesNoProbability() {
        // a point only: the district comes from the reverse geocode
        assertEquals(false, condition("phone_rainfall_probability_effective", """{"type":4,"lat":30.41,"lon":120.31}""", "<", "101"))
        assertEquals(listOf("余杭区"), amap.weatherAsked)
    }

    @Test
    fun sunsetTriggerSetsItsAlarmAfterSunsetAndFiresTheScene() {
        AbilityHarness.inUtc {
            AbilityHarness.gpsFixNow()
            val trigger = ability<PerceptionTriggerAbility>("phone_sunset_time_trigger", AbilityLogicType.Trigger,
                TRIGGER_VALUE to AbilityParamConfig.StringType, AbilityParamKey.REPEAT.key to AbilityParamConfig.DateRepeat)
            // the day's sun times first, as for the sunrise trigger (PlaceAbilitiesTest): worked out during the
            // registration, they would reach the trigger twice and its alarm would be set anew while the test reads it
            val sunTimes = CoroutineScope(Dispatchers.IO).async { DailySunTimeCache.getCache() }
            waitFor("the sun times") { sunTimes.isCompleted }
            trigger.registerCallback(Condition(params(TRIGGER_VALUE to """{"value":"15"}""",
                AbilityParamKey.REPEAT.key to """{"type":${DateTimeRepeatInfoType.EVERYDAY.getType()}}""")))

            val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            waitFor("the sunset alarm") { alarms.scheduledAlarms.isNotEmpty() }
            // at 0°N 0°E the sun sets at 18:00 UTC, give or take the equation of time (±17 min)
            val at = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single().triggerAtTime }
            assertTrue(at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE) in (17 * 60 + 55)..(18 * 60 + 35))

            alarms.scheduledAlarms.single().operation!!.send()
            assertEquals(true, trigger.nextMatch())
            trigger.destroy()
        }
    }
}
