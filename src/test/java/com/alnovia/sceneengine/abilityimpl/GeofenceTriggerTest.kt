package com.alnovia.sceneengine.abilityimpl

import com.alnovia.sceneengine.abilityimpl.AbilityHarness.fixAt
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.gpsAsked
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A geofence trigger fired by the phone's moves: the fence is handed on to the platform's proximity alerts (the ROM's
 * geofence method is absent here), measured at start with AMap's location client (one engine per process: a class of its own).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemServiceShadows.ProximityAlerts::class])
class GeofenceTriggerTest {
    @Test
    fun enterTriggerFiresWhenThePhoneComesIntoTheFence() {
        val gps = AbilityHarness.gpsOn()
        // a scene's "within 200 m of the place" on the enter trigger, registered as the script runtime registers it
        val arrive = AbilityHarness.Condition(GsonCache.json.toJson(listOf(
            AbilityHarness.param(AbilityParamKey.LOCATION.key, """{"value":[{"type":4,"lat":52.52,"lon":13.405}]}"""),
            AbilityHarness.param(TRIGGER_VALUE, """{"value":"200"}""").apply { oper = "<" })))
        arrive.trigger = AbilityHarness.ability<PerceptionTriggerAbility>("phone_geo_fence_in_trigger", AbilityLogicType.Trigger,
            AbilityParamConfig.Geolocation, AbilityParamKey.LOCATION.key, mapOf(TRIGGER_VALUE to AbilityParamConfig.Number))
            .apply { registerCallback(arrive) }
        // the fence is measured from where the phone is now (AMap's fix), 1 km north; then the phone comes within 100 m
        waitFor("AMap's GPS request") { gps.gpsAsked() }
        gps.fixAt(52.529, 13.405)
        gps.fixAt(52.5209, 13.405)
        assertEquals(true, arrive.next())
    }
}
