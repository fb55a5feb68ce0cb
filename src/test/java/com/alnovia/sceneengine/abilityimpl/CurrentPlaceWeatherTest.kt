package com.alnovia.sceneengine.abilityimpl

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.ActionAbility.Companion.ACTION_VALUE
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The assistant's weather report for a place stored as "current location": the phone's live fix (AMap's location client,
 * from Robolectric's GPS fix) is reported when it lies in another city. AMap's location engine is one per process (bound
 * to the first test's application): one test in this class.
 */
@RunWith(RobolectricTestRunner::class)
class CurrentPlaceWeatherTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun weatherReportTakesTheLiveFixOverAStaleCurrentPlace() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // a phone up for a while: AMap's GPS listener drops a fix that comes within its 2 s interval of boot
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        fun gpsAsked() = gps.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty()
        // AMap's location engine is loaded and started once (slow under Robolectric) before the report's own 5 s limit runs
        MapServiceManager.getMapLocationClient().apply { startLocation(); waitFor("AMap's GPS request") { gpsAsked() }; stopLocation() }
        waitFor("AMap's GPS request ended") { !gpsAsked() }
        AbilityHarness.action("phone_aicy_weather_broadcast_action", ACTION_VALUE to (AbilityParamConfig.Geolocation to
            """{"value":[{"type":3,"lat":31.23,"lon":121.47,"country":"中国","province":"上海市","city":"上海市","address":"外滩"}]}"""))
        waitFor("AMap's GPS request") { gpsAsked() }
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.42; longitude = 120.30; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        waitFor("the weather order") { shadowOf(app).broadcastIntents.any { it.action == "com.meizu.voiceassistant.action.SCENE_ENGINE" } }
        val order = JSONObject(shadowOf(app).broadcastIntents.last().getStringExtra("input_model")!!)
        // the live fix's region, not the stored one (AMap's location client gives a GPS fix no address on this host)
        assertEquals(listOf("WEATHER", "", "播报的天气"), listOf("biz", "city", "speakContent").map(order::getString))
    }
}
