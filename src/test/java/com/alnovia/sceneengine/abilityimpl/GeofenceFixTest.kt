package com.alnovia.sceneengine.abilityimpl

import com.alnovia.sceneengine.abilityimpl.AbilityHarness.fixAt
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.gpsAsked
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
        val gps = AbilityHarness.gpsOn()
        // AMap's location engine is loaded and started once (slow under Robolectric) before the condition's own 5 s limit
        // runs, as in a running app
        MapServiceManager.getMapLocationClient().apply { startLocation(); waitFor("AMap's GPS request") { gps.gpsAsked() }; stopLocation() }
        waitFor("AMap's GPS request ended") { !gps.gpsAsked() }
        val inside = AbilityHarness.ability<PerceptionEffectiveAbility>("phone_geo_fence_in_effective", AbilityLogicType.Effective,
            AbilityParamConfig.Geolocation, AbilityParamKey.LOCATION.key, mapOf(EFFECTIVE_VALUE to AbilityParamConfig.Number))
        val params = GsonCache.json.toJson(listOf(
            AbilityHarness.param(AbilityParamKey.LOCATION.key, """{"value":[{"type":4,"lat":52.52,"lon":13.405}]}"""),
            AbilityHarness.param(EFFECTIVE_VALUE, """{"value":"200"}""").apply { oper = "<" }))
        val match = Executors.newSingleThreadExecutor().submit<Boolean> { inside.query(AbilityHarness.script, params).apply(params) }
        waitFor("AMap's GPS request") { gps.gpsAsked() }
        gps.fixAt(52.5209, 13.405) // 100 m north of the place
        waitFor("the geofence condition read") { match.isDone }
        assertEquals(true, match.get())
    }
}
