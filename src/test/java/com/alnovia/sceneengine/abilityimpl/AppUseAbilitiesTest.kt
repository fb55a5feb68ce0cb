/*
 * Builds app usage-time triggers, the floating-window and open-link actions and the face-down
 * condition through AbilityHarness. It drives them with activity resume/pause events, resolve
 * infos and shadowed sensor events. The usage tests reach into NewAppEventCollector's listeners
 * and change their AppUseTimeInfo between resume and pause. This lets a few seconds of real time
 * count as 30 or 31 minutes of use, and each trigger is destroyed afterward. Those tests first
 * wait until the clock is clear of midnight, because today's count starts there.
 */
package com.alnovia.sceneengine.abilityimpl

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.hardware.SensorManager
import android.net.Uri
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.activity
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.nextMatch
import com.alnovia.sceneengine.abilityimpl.alphame.AppUseTimeInfo
import com.alnovia.sceneengine.abilityimpl.alphame.NewAppEventCollector
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.LocalTime
import java.util.concurrent.TimeUnit

/** App usage time triggers, the floating-window open-app and open-link actions and the face-down condition, made by the engine's factory. */
@RunWith(RobolectricTestRunner::class)
class AppUseAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This appList is shared by the conditions built in usedOver30Min, and it names the same
     * package the activity events use.
     */
    private val maps = """{"appList":[{"pkg":"com.example.maps","name":"Maps","isSpare":false}]}"""

    /** The trigger [sign] with a scene's condition "Maps used for more than 30 minutes". */
    private fun usedOver30Min(sign: String) = AbilityHarness.ability<PerceptionTriggerAbility>(sign, AbilityLogicType.Trigger,
        TRIGGER_VALUE to AbilityParamConfig.Number, AbilityParamKey.APP_INFO.key to AbilityParamConfig.App).also {
        // The condition is two AbilityValueParams serialized to JSON: the trigger value greater
        // than 30, and the app equal to the maps entry. The shared AbilityHarness.script gets its
        // flowId set to the sign, so the script names the trigger under test.
        it.registerCallback(AbilityHarness.Condition(GsonCache.json.toJson(listOf(
            AbilityValueParams().apply { key = TRIGGER_VALUE; oper = ">"; valueInfo = """{"value":"30"}""" },
            AbilityValueParams().apply { key = AbilityParamKey.APP_INFO.key; oper = "="; valueInfo = maps })),
            AbilityHarness.script.also { s -> s.flowId = sign }))
    }

    @Test
    fun usageTimeTriggersFireWhenTheAppWasUsedLongerThanTheirMinutes() {
        // The range 10..86390 keeps at least 10 s from each end of the 86400 s day, so resume,
        // pause and the counting fall on the same day.
        waitFor("clear of midnight") { LocalTime.now().toSecondOfDay() in 10..86390 } // today's count starts at midnight
        // Each pair is a trigger plus an edit to the listener's AppUseTimeInfo. For the today
        // trigger, 30 min already counted plus a 3 s visit gives 30 min 3 s, which is over 30. For
        // the once trigger, moving the start back 31 min makes one visit of 31 min, which is over
        // 30.
        for ((sign, used) in listOf<Pair<String, (AppUseTimeInfo) -> Unit>>(
                // 30 minutes earlier today, and this visit's 3 s
                "phone_app_duration_today_trigger" to { it.countDuration = TimeUnit.MINUTES.toMillis(30); it.startTimestamp -= 3000 },
                // 31 minutes in one visit
                "phone_app_duration_once_trigger" to { it.startTimestamp -= TimeUnit.MINUTES.toMillis(31) })) {
            val trigger = usedOver30Min(sign)
            activity("com.example.maps", "resume")
            // The edits go in after resume has set the visit's start and before pause closes the
            // visit.
            NewAppEventCollector.getListenerList().forEach { used(it.listenAppUseTimeInfo) }
            activity("com.example.maps", "pause")
            // sign is the assertion message, so a failure names the trigger. Destroying the
            // trigger stops it before the next one registers.
            assertEquals(sign, true, trigger.nextMatch())
            trigger.destroy()
        }
    }

    @Test
    fun todaysUsageTimeLeavesOutTheDaysBefore() {
        waitFor("clear of midnight") { LocalTime.now().toSecondOfDay() in 10..86390 }
        val trigger = usedOver30Min("phone_app_duration_today_trigger")
        // 30 minutes yesterday, counted up to yesterday's last pause
        NewAppEventCollector.getListenerList().forEach {
            it.listenAppUseTimeInfo.countDuration = TimeUnit.MINUTES.toMillis(30)
            // Moving countTimestamp back one day dates the 30 counted minutes to yesterday.
            // Today's total is then only the 3 s visit, below 30 min, so no match is expected.
            it.listenAppUseTimeInfo.countTimestamp -= TimeUnit.DAYS.toMillis(1)
        }
        // and a 3 s visit today
        activity("com.example.maps", "resume")
        NewAppEventCollector.getListenerList().forEach { it.listenAppUseTimeInfo.startTimestamp -= 3000 }
        activity("com.example.maps", "pause")
        assertEquals(null, trigger.nextMatch())
        trigger.destroy()
    }

    @Test
    fun floatingWindowActionOpensTheAppInAWindow() {
        val pkg = "com.example.notes"
        // installLauncherApp gives the package a launcher entry that the action can open.
        AbilityHarness.installLauncherApp(pkg)
        AbilityHarness.action("phone_system_float_window_open_app_action",
            """{"appList":[{"pkg":"$pkg","name":"Notes","isSpare":false}]}""", AbilityParamConfig.App)
        // The window launch is read from the for-result queue because it carries options. The
        // package is accepted from either the component or the intent's package.
        val started = shadowOf(app).nextStartedActivityForResult
        assertEquals(pkg, started.intent.component?.packageName ?: started.intent.`package`)
        // The start_windowmode flag in the launch options is what separates the floating-window
        // start from a plain start.
        assertTrue(started.options!!.getBoolean("start_windowmode"))
    }

    @Test
    fun openLinkActionCompletesADomainAndOpensAnAppsScheme() {
        // handles registers one app as the VIEW handler for one exact URI.
        fun handles(uri: String, pkg: String) = shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })
        handles("https://www.example.com", "com.example.browser")
        handles("notes://today", "com.example.notes")
        AbilityHarness.action("phone_open_custom_url_action", AbilityHarness.value("example.com"), AbilityParamConfig.StringType)
        assertEquals("https://www.example.com", shadowOf(app).nextStartedActivity.dataString)
        // A URI that already has a scheme is opened unchanged and resolves to the notes app.
        AbilityHarness.action("phone_open_custom_url_action", AbilityHarness.value("notes://today"), AbilityParamConfig.StringType)
        assertEquals("notes://today", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun faceDownConditionFollowsTheScreenTowardSensor() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // The sensor is created with the wake-up flag, added to the shadow SensorManager, and then
        // the ability is built so it can register on it.
        val toward = ShadowSensor.newInstance(65543).also { shadowOf(it).setWakeUpFlag(true) }
        sensors.addSensor(toward)
        val ability = AbilityHarness.ability<com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility>(
            "phone_screen_face_down_effective", AbilityLogicType.Effective)
        // As the assertions show, a reading of 2 makes the condition "true" and a reading of 1
        // makes it "false".
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(toward).setValues(floatArrayOf(2f)).build())
        assertEquals("true", ability.getValue(AbilityHarness.script, emptyList()))
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(toward).setValues(floatArrayOf(1f)).build())
        assertEquals("false", ability.getValue(AbilityHarness.script, emptyList()))
    }

    @Test
    fun faceDownConditionLetsTheSensorGoWhenDestroyedAndTakesItAgainAtInit() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        sensors.addSensor(ShadowSensor.newInstance(65543).also { shadowOf(it).setWakeUpFlag(true) })
        val ability = AbilityHarness.ability<com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility>(
            "phone_screen_face_down_effective", AbilityLogicType.Effective)
        ability.destroy() // the last scene with the condition removed
        // Destroy unregisters the listener, leaving none, and init registers one again.
        assertTrue(sensors.listeners.isEmpty())
        ability.init() // a scene with it again
        assertTrue(sensors.listeners.isNotEmpty())
    }
}
