/*
 * Covers three ways a smart scene runs its actions, each confirmed by notifications in
 * Robolectric's shadows. A provider call with the click method and a scene id runs scene 201. In
 * scene 202, a delay action holds back the next notification until the AlarmManager alarm it
 * scheduled is sent. A voice-command broadcast runs scene 203 only after the app holds the
 * permission and the broadcast carries extra_data. Each test first registers the abilities it
 * needs with SmartAbilityManager, then creates its scene through SmartSceneManager.
 */
package com.alnovia.sceneengine.home.scene

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alnovia.sceneengine.abilityimpl.AbilityHarness
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A smart-home scene run: by another app through the smart-scene provider's click call, past a delay action, by a voice command. */
@RunWith(RobolectricTestRunner::class)
class SmartSceneRunTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aSceneClickedThroughTheProviderRunsItsActions() {
        // the phone's abilities that smart scenes use, as the engine hands them on (enabled by the catalogue)
        SmartAbilityManager.init(listOf(AbilityHarness.ability<ActionAbility>("phone_notification_action", AbilityLogicType.Action,
            AbilityParamConfig.StringType).apply { setEnable(true) }))
        SmartSceneManager.createScene(SmartSceneInfo(id = "201", name = "到家", actions = arrayListOf(SmartAbilityValue().apply {
            abilityLogicType = SmartAbilityLogicType.SET.type
            abilitySign = "smart_phone_notification_action"
            params = arrayListOf(SmartAbilityValueParams().apply { key = ActionAbility.ACTION_VALUE; oper = "="; valueInfo = """{"value":"门开了"}""" })
        })))
        // The URI has no path; the scene is chosen only by the id placed in the extras bundle.
        app.contentResolver.call(Uri.parse("content://${SmartSceneProvider.AUTHORITY}"), SmartSceneProvider.METHOD_CLICK_SCENE, null,
            Bundle().apply { putString(SmartSceneProvider.KEY_SCENE_ID, "201") })
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor("the scene's notification") {
            notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "门开了" }
        }
    }

    /**
     * Builds one ability entry with a single "=" param; valueJson is the JSON string the engine
     * parses for the value.
     */
    private fun value(sign: String, logic: SmartAbilityLogicType, key: String, valueJson: String) = SmartAbilityValue().apply {
        abilityLogicType = logic.type
        abilitySign = sign
        params = arrayListOf(SmartAbilityValueParams().apply { this.key = key; oper = "="; valueInfo = valueJson })
    }

    /**
     * Reads the shadow NotificationManager again on every call, so waitFor and await can poll it.
     */
    private fun notified(text: String) = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == text }

    @Test
    fun theActionAfterADelayRunsOnlyWhenTheDelaysAlarmGoesOff() {
        SmartAbilityManager.init(listOf<BaseAbility>(
            AbilityHarness.ability("phone_delay_execute_action", AbilityLogicType.Action, AbilityParamConfig.Number),
            AbilityHarness.ability("phone_notification_action", AbilityLogicType.Action, AbilityParamConfig.StringType),
        ).onEach { it.setEnable(true) })
        // The actions run in list order: the delay with value 60 comes first, and the notification
        // after it has to wait for it.
        SmartSceneManager.createScene(SmartSceneInfo(id = "202", name = "出门", actions = arrayListOf(
            value("smart_phone_delay_execute_action", SmartAbilityLogicType.SET, ActionAbility.ACTION_VALUE, """{"value":"60"}"""),
            value("smart_phone_notification_action", SmartAbilityLogicType.SET, ActionAbility.ACTION_VALUE, """{"value":"关灯了"}"""))))
        // ioExecute starts the run directly, with no trigger involved.
        SmartSceneManager.getScene("202")!!.ioExecute()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Once the alarm appears, the delay action has run and the notification is waiting behind
        // it.
        waitFor("the delay's alarm") { alarms.peekNextScheduledAlarm() != null }
        // Waits a second for anything that might post early, then drains the main looper, so the
        // next check would catch a notification that skipped the delay.
        Thread.sleep(1000)
        ShadowLooper.idleMainLooper()
        assertFalse("ran before the delay", notified("关灯了"))
        // Sending the alarm's PendingIntent by hand lets the remaining action run; the 60 s value
        // is never actually waited out.
        alarms.nextScheduledAlarm!!.operation!!.send()
        waitFor("the scene's notification after the delay") { notified("关灯了") }
    }

    @Test
    fun aVoiceCommandFromAnAppWithoutThePermissionOrWithoutDataIsIgnoredAndTheNextOneRunsTheScene() {
        SmartAbilityManager.init(listOf<BaseAbility>(
            AbilityHarness.ability("phone_voice_tts_trigger", AbilityLogicType.Trigger, AbilityParamConfig.StringType),
            AbilityHarness.ability("phone_notification_action", AbilityLogicType.Action, AbilityParamConfig.StringType),
        ).onEach { it.setEnable(true) })
        SmartSceneManager.createScene(SmartSceneInfo(id = "203", name = "开灯", triggers = arrayListOf(SmartAbilityGroup().apply {
            // The subscribe ability's trigger_value holds the command text; in this test, the
            // broadcast's aicyContent carries the same text.
            abilities.add(value(SmartAbilityManager.SMART_VOICE_SIGN, SmartAbilityLogicType.SUBSCRIBE, "trigger_value", """{"value":"打开灯"}"""))
        }), actions = arrayListOf(
            value("smart_phone_notification_action", SmartAbilityLogicType.SET, ActionAbility.ACTION_VALUE, """{"value":"灯开了"}"""))))
        // First broadcast: the permission has not been granted yet. await gives it a second, and
        // the scene must not have run.
        app.sendBroadcast(Intent("com.alnovia.sceneengine.AICY_INFO_ACTION").putExtra("extra_data", """[{"aicyContent":"打开灯"}]"""))
        assertFalse("an app without the permission", await(1000) { notified("灯开了") })
        // From here on, broadcasts count as coming from a holder of the permission.
        shadowOf(app).grantPermissions("com.alnovia.sceneengine.AICY_INFO_ACTION") // the assistant holds it
        // A broadcast with no extra_data must neither run the scene nor stop the next broadcast
        // from being handled.
        app.sendBroadcast(Intent("com.alnovia.sceneengine.AICY_INFO_ACTION"))
        // Drains the main looper so the empty broadcast is fully handled before the next one is
        // sent.
        ShadowLooper.idleMainLooper()
        // Same payload as the first broadcast, but now the permission is held, so this one runs
        // the scene.
        app.sendBroadcast(Intent("com.alnovia.sceneengine.AICY_INFO_ACTION").putExtra("extra_data", """[{"aicyContent":"打开灯"}]"""))
        waitFor("the scene's notification") { notified("灯开了") }
    }
}
