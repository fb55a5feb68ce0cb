package com.alnovia.sceneengine.abilityimpl

import com.alnovia.sceneengine.abilityimpl.AbilityHarness.fixAt
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.fixWhenAsked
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
        // a scene's "within 200 m of the place" on the enter trigger
        val arrive = AbilityHarness.fence("phone_geo_fence_in_trigger", "<", 52.52, 13.405)
        // the fence is measured from where the phone is now (AMap's fix), 1 km north; then the phone comes within 100 m
        gps.fixWhenAsked(52.529, 13.405)
        gps.fixAt(52.5209, 13.405)
        assertEquals(true, arrive.next())
    }
}
