package com.alnovia.sceneengine.abilityimpl

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility.Companion.EFFECTIVE_VALUE
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The geofence condition measured by AMap's location client from the phone's GPS fix (Robolectric's location shadow).
 * AMap's location engine is one per process, bound to the application that first starts it: this class has one test
 * (each test class runs in a JVM of its own), so the engine is this test's.
 */
@RunWith(RobolectricTestRunner::class)
class GeofenceFixTest {
    @Test
    fun geofenceConditionMeasuresFromTheGpsFix() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        fun gpsAsked() = gps.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty()
        // a phone up for a while: AMap's GPS listener drops a fix that comes within its 2 s interval of boot
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        // AMap's location engine is loaded and started once (slow under Robolectric) before the condition's own 5 s limit
        // runs, as in a running app
        MapServiceManager.getMapLocationClient().apply { startLocation(); waitFor("AMap's GPS request") { gpsAsked() }; stopLocation() }
        waitFor("AMap's GPS request ended") { !gpsAsked() }
        val inside = AbilityHarness.ability<PerceptionEffectiveAbility>("phone_geo_fence_in_effective", AbilityLogicType.Effective,
            AbilityParamConfig.Geolocation, AbilityParamKey.LOCATION.key, mapOf(EFFECTIVE_VALUE to AbilityParamConfig.Number))
        val params = GsonCache.json.toJson(listOf(
            AbilityHarness.param(AbilityParamKey.LOCATION.key, """{"value":[{"type":4,"lat":52.52,"lon":13.405}]}"""),
            AbilityHarness.param(EFFECTIVE_VALUE, """{"value":"200"}""").apply { oper = "<" }))
        val match = Executors.newSingleThreadExecutor().submit<Boolean> { inside.query(AbilityHarness.script, params).apply(params) }
        waitFor("AMap's GPS request") { gpsAsked() }
        // 100 m north of the place (outside China, where AMap keeps the fix's own coordinates)
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5209; longitude = 13.405; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        waitFor("the geofence condition read") { match.isDone }
        assertEquals(true, match.get())
    }
}
