package com.alnovia.sceneengine.abilityimpl

import com.alnovia.sceneengine.abilityimpl.AbilityHarness.fixWhenAsked
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.startAMapOnce
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        gps.startAMapOnce() // as in a running app
        val match = AbilityHarness.withinFence(52.52, 13.405)
        gps.fixWhenAsked(52.5209, 13.405) // 100 m north of the place
        waitFor("the geofence condition read") { match.isDone }
        assertEquals(true, match.get())
    }
}
