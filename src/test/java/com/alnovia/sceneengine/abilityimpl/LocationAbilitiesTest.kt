package com.alnovia.sceneengine.abilityimpl

import android.Manifest
import android.provider.Settings
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.state
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.value
import com.alnovia.sceneengine.abilityimpl.ability.map.BreachType
import com.alnovia.sceneengine.abilityimpl.ability.map.GeofenceEvent
import com.alnovia.sceneengine.abilityimpl.ability.map.GeofenceInfo
import com.alnovia.sceneengine.abilityimpl.ability.outdoor.OutdoorModeTriggerAbility
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility.Companion.EFFECTIVE_VALUE
import com.alnovia.sceneengine.server.AMapServer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/**
 * Outdoor (outwork) mode, the route-time condition (AMap's route search, its server stood in for by AMapServer), and the
 * geofence triggers' rule for a breach. The fences themselves and the geofence conditions, which need AMap's location
 * engine (one per process), have classes of their own: GeofenceTriggerTest, GeofenceFixTest.
 */
@RunWith(RobolectricTestRunner::class)
class LocationAbilitiesTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver

    @Test
    fun outdoorModeTriggerAndConditionFollowTheSetting() {
        val key = OutdoorModeTriggerAbility.MZ_OUTWORK_MODE_SETTINGS
        val on = AbilityHarness.trigger("phone_outdoor_job_mode_trigger", value("true"))
        assertEquals("false", state("phone_outdoor_job_mode_effective"))
        Settings.Global.putInt(resolver, key, 1)
        assertEquals(true, on.next())
        assertEquals("true", state("phone_outdoor_job_mode_effective"))
        Settings.Global.putInt(resolver, key, 0)
        assertEquals(false, on.next())
    }

    @Test
    fun geofenceBreachMatchesOnlyTheTriggerOfItsDirection() {
        val arrive = AbilityHarness.fence("phone_geo_fence_in_trigger", "<", 30.25, 120.16)
        val leave = AbilityHarness.fence("phone_geo_fence_out_trigger", ">", 30.25, 120.16)
        // as QshGeofenceManager posts the location service's breach report
        EventBus.getDefault().post(GeofenceEvent(GeofenceInfo(BreachType.ENTER, 30.25, 120.16, 200)))
        assertEquals(true to false, arrive.next() to leave.next())
        EventBus.getDefault().post(GeofenceEvent(GeofenceInfo(BreachType.EXIT, 30.25, 120.16, 200)))
        assertEquals(false to true, arrive.next() to leave.next())
    }

    @Test
    fun routeTimeConditionReadsTheDriveTimeBetweenItsPlaces() {
        AMapServer.forRun().route(30.25, 120.16, 30.42, 120.3, 1500)
        // AMap's SDK is loaded (slow under Robolectric) before the condition's own 5 s limit runs, as in a running app
        val loaded = Executors.newSingleThreadExecutor().submit { MapServiceManager.getPositionSync(0.0, 0.0, 10f) }
        waitFor("AMap's SDK loaded") { loaded.isDone }
        val route = AbilityHarness.ability<PerceptionEffectiveAbility>("phone_route_time_cost_effective", AbilityLogicType.Effective,
            AbilityParamConfig.Geolocation, AbilityParamKey.LOCATION_START.key,
            mapOf(AbilityParamKey.LOCATION_END.key to AbilityParamConfig.Geolocation, EFFECTIVE_VALUE to AbilityParamConfig.Number))
        fun within(seconds: Int): Boolean {
            val params = GsonCache.json.toJson(listOf(
                AbilityHarness.param(AbilityParamKey.LOCATION_START.key, """{"value":[{"type":4,"lat":30.25,"lon":120.16}]}"""),
                AbilityHarness.param(AbilityParamKey.LOCATION_END.key, """{"value":[{"type":4,"lat":30.42,"lon":120.3}]}"""),
                AbilityHarness.param(EFFECTIVE_VALUE, """{"value":"$seconds"}""").apply { oper = "<" }))
            // AMap's answer comes through the main looper, which this thread runs while the condition is read
            val match = Executors.newSingleThreadExecutor().submit<Boolean> { route.query(AbilityHarness.script, params).apply(params) }
            waitFor("the route time read") { match.isDone }
            return match.get()
        }
        assertEquals(true to false, within(1800) to within(1200))
    }

    @Test
    fun geofenceConditionGivesUpWhenNoFixComes() {
        // no fix comes (no GPS fix is given; AMap's network locator waits on the clock, which stands still here; with the
        // permissions that the app holds: without them it answers at once with an error): the condition's 5 s limit ends the
        // wait, with no match
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val match = AbilityHarness.withinFence(30.25, 120.16)
        waitFor("the geofence condition read") { match.isDone }
        assertEquals(false, match.get())
    }
}
