package com.alnovia.sceneengine.abilityimpl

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
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Outdoor (outwork) mode, and the geofence triggers' rule for a breach. The geofences themselves are registered with the
 * ROM's location service and their conditions measure with AMap's location client; neither answers on this host (README).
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

    /** A scene's "inside/outside 200 m of the place" condition on the geofence trigger [sign]. */
    private fun fence(sign: String, oper: String) = AbilityHarness.Condition(GsonCache.json.toJson(listOf(
        AbilityHarness.param(AbilityParamKey.LOCATION.key, """{"value":[{"type":4,"lat":30.25,"lon":120.16}]}"""),
        AbilityHarness.param(TRIGGER_VALUE, """{"value":"200"}""").apply { this.oper = oper }))).also {
        AbilityHarness.ability<PerceptionTriggerAbility>(sign, AbilityLogicType.Trigger, AbilityParamConfig.Geolocation,
            AbilityParamKey.LOCATION.key, mapOf(TRIGGER_VALUE to AbilityParamConfig.Number)).registerCallback(it)
    }

    @Test
    fun geofenceBreachMatchesOnlyTheTriggerOfItsDirection() {
        val arrive = fence("phone_geo_fence_in_trigger", "<")
        val leave = fence("phone_geo_fence_out_trigger", ">")
        // as QshGeofenceManager posts the location service's breach report
        EventBus.getDefault().post(GeofenceEvent(GeofenceInfo(BreachType.ENTER, 30.25, 120.16, 200)))
        assertEquals(true to false, arrive.next() to leave.next())
        EventBus.getDefault().post(GeofenceEvent(GeofenceInfo(BreachType.EXIT, 30.25, 120.16, 200)))
        assertEquals(false to true, arrive.next() to leave.next())
    }
}
