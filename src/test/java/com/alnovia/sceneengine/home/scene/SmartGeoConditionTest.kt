/*
 * Runs a scene whose trigger group pairs a subscribe ability with a geofence GET condition, and
 * checks that the scene's notification action fires once a GPS fix inside the fence arrives. Two
 * phone abilities are registered with SmartAbilityManager, then scene 301 is created through
 * SmartSceneManager and triggered by the voice sign. Only after that is the location request
 * answered, so the condition is judged against a fix supplied after the trigger. Success shows up
 * as a notification in Robolectric's shadow NotificationManager.
 */
package com.alnovia.sceneengine.home.scene

import com.alnovia.sceneengine.abilityimpl.AbilityHarness.fixWhenAsked
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.alnovia.sceneengine.abilityimpl.AbilityHarness
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A smart-home scene's "within 200 m of a place" condition, measured by AMap's location client from the phone's GPS fix.
 * AMap's location engine is one per process (bound to the first test's application): one test in this class.
 */
@RunWith(RobolectricTestRunner::class)
class SmartGeoConditionTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds one scene ability entry: each key/value pair becomes a param with operator "=", and
     * each value string is the JSON that the engine reads.
     */
    private fun value(sign: String, logic: SmartAbilityLogicType, vararg params: Pair<String, String>) = SmartAbilityValue().apply {
        abilityLogicType = logic.type
        abilitySign = sign
        this.params = params.mapTo(ArrayList()) { (k, v) -> SmartAbilityValueParams().apply { key = k; oper = "="; valueInfo = v } }
    }

    @Test
    fun sceneWakesAndRunsWhenThePhoneIsWithinThePlace() {
        // GPS is turned on before any ability is registered; fixWhenAsked on this handle later
        // decides which position the location client receives.
        val gps = AbilityHarness.gpsOn()
        // Both abilities are enabled here. The scene names them by these signs with a "smart_"
        // prefix, as the trigger and the action below show.
        SmartAbilityManager.init(listOf<BaseAbility>(
            AbilityHarness.ability("phone_geo_fence_in_effective", AbilityLogicType.Effective, AbilityParamConfig.Geolocation,
                AbilityParamKey.LOCATION.key, mapOf(AbilityParamKey.EFFECTIVE_VALUE.key to AbilityParamConfig.Number)),
            AbilityHarness.ability<ActionAbility>("phone_notification_action", AbilityLogicType.Action, AbilityParamConfig.StringType),
        ).onEach { it.setEnable(true) })
        SmartSceneManager.createScene(SmartSceneInfo(id = "301", name = "到公司", triggers = arrayListOf(SmartAbilityGroup().apply {
            abilities.add(value(SmartAbilityManager.SMART_VOICE_SIGN, SmartAbilityLogicType.SUBSCRIBE))
            // The condition is the phone being within a radius of the place given by lat/lon; the
            // radius comes from the effective value, 200 here.
            abilities.add(value("smart_phone_geo_fence_in_effective", SmartAbilityLogicType.GET,
                AbilityParamKey.LOCATION.key to """{"value":[{"type":4,"lat":52.52,"lon":13.405}]}""",
                AbilityParamKey.EFFECTIVE_VALUE.key to """{"value":"200"}"""))
        }), actions = arrayListOf(value("smart_phone_notification_action", SmartAbilityLogicType.SET,
            ActionAbility.ACTION_VALUE to """{"value":"到了"}"""))))

        // the scene's trigger fired, as its subscribe ability hands it on
        SmartSceneManager.getScene("301")!!.trigger(SmartAbilityManager.SMART_VOICE_SIGN)
        // A latitude step of 0.0009 degrees is about 0.0009 × 111 km ≈ 100 m, so the fix is inside
        // the 200 m radius and the condition holds.
        gps.fixWhenAsked(52.5209, 13.405) // 100 m north of the place
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Polls until a posted notification carries exactly the action's text; toString() turns a
        // missing text into "null", which never matches.
        waitFor("the scene's notification") {
            notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "到了" }
        }
    }
}
