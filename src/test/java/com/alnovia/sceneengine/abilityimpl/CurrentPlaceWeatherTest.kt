package com.alnovia.sceneengine.abilityimpl

import com.alnovia.sceneengine.abilityimpl.AbilityHarness.fixWhenAsked
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.startAMapOnce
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
        val gps = AbilityHarness.gpsOn()
        gps.startAMapOnce()
        AbilityHarness.action("phone_aicy_weather_broadcast_action", ACTION_VALUE to (AbilityParamConfig.Geolocation to
            """{"value":[{"type":3,"lat":31.23,"lon":121.47,"country":"中国","province":"上海市","city":"上海市","address":"外滩"}]}"""))
        gps.fixWhenAsked(52.52, 13.405)
        waitFor("the weather order") { shadowOf(app).broadcastIntents.any { it.action == "com.meizu.voiceassistant.action.SCENE_ENGINE" } }
        val order = JSONObject(shadowOf(app).broadcastIntents.last().getStringExtra("input_model")!!)
        // the live fix's region, not the stored one (AMap's location client gives a GPS fix no address on this host)
        assertEquals(listOf("WEATHER", "", "播报的天气"), listOf("biz", "city", "speakContent").map(order::getString))
    }
}
