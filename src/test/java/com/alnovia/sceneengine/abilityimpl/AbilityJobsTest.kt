/*
 * Builds abilities through AbilityHarness, runs them against Robolectric's shadowed system
 * services and checks what they change. Triggers get a Condition registered as a scene would
 * register it, and each dispatch's match result is read back through Condition.next(). Actions are
 * run and their effect read from the shadows: alarms, notifications, wifi, bluetooth, ringer mode
 * and started activities. The link manager, the device map, the event bus and the scene store
 * outlive a single test, so tests drop leftover links or use their own scene ids. Every trigger a
 * test builds is destroyed at its end.
 */
package com.alnovia.sceneengine.abilityimpl

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Looper
import com.alnovia.link.LinkDeviceManager
import com.alnovia.link.connection.LinkStConstant
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.Condition
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.ability
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.params
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.script
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.TimeInfoType
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.ixnelia.runasone.device.StarryDevice
import com.ixnelia.starrynetsdk.StarryNet
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalTime
import java.util.Calendar

/**
 * Abilities made by the engine's factory from Constant's configs (as SceneEngineClientManager hands them on),
 * started as the script runtime starts them, on Robolectric's system services.
 */
@RunWith(RobolectricTestRunner::class)
class AbilityJobsTest {
    /**
     * JUnit builds a new instance for each test method, so this reads the Application Robolectric
     * set up for that test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reorders the harness's arguments so each call reads sign, type, then value.
     */
    private fun action(sign: String, type: AbilityParamConfig, valueJson: String) = AbilityHarness.action(sign, valueJson, type)

    @Test
    fun timeTriggerSetsAnAlarmAndFiresTheSceneAtItsTime() {
        // Besides the time point under the trigger value key, this trigger takes a repeat param
        // configured as DateRepeat.
        val trigger = ability<PerceptionTriggerAbility>("phone_time_trigger", AbilityLogicType.Trigger,
            AbilityParamConfig.TimePoint, more = mapOf(AbilityParamKey.REPEAT.key to AbilityParamConfig.DateRepeat))
        val time = LocalTime.now().plusHours(2) // not now: its alarm is in the future, today or tomorrow
        // The time is formatted HH:mm, so seconds drop out: at 10:15:42 the condition reads
        // "12:15", and the assertion below compares only hour and minute.
        val condition = Condition(params(
            PerceptionTriggerAbility.TRIGGER_VALUE to """{"type":${TimeInfoType.TIME_POINT.type},"value":"${"%02d:%02d".format(time.hour, time.minute)}"}""",
            AbilityParamKey.REPEAT.key to """{"type":${DateTimeRepeatInfoType.EVERYDAY.getType()}}"""))
        trigger.registerCallback(condition)

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Read after registration; single() fails if no alarm or more than one is scheduled.
        val alarm = alarms.scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(time.hour to time.minute, at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
        // With the time two hours ahead, an alarm scheduled at or before now would mean the wrong
        // day was picked.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())

        // Sending the alarm's PendingIntent delivers what the AlarmManager would deliver at
        // triggerAtTime, without moving the clock.
        alarm.operation!!.send()
        // next() runs the main looper while it waits, so a broadcast handled on the main thread
        // reaches the condition.
        assertEquals(true, condition.next())
        trigger.destroy()
    }

    @Test
    fun phoneCarLinkTriggersAndConditionsTheScene() {
        // Installs a package under the link service's package name so code that checks for that
        // package finds it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = StarryNet.SERVICE_PACKAGE })
        LinkDeviceManager.getConnectedDevices()?.forEach { it.disconnectDevice() } // links left by other tests in this JVM
        val trigger = ability<PerceptionTriggerAbility>("phone_flyme_link_connection_trigger", AbilityLogicType.Trigger)
        val connected = ability<PerceptionEffectiveAbility>("phone_flyme_link_connection_effective", AbilityLogicType.Effective)
        // Runs work the abilities posted to the main thread during init before the condition is
        // registered and the first value is read.
        shadowOf(Looper.getMainLooper()).idle()
        val condition = Condition(AbilityHarness.params(PerceptionTriggerAbility.TRIGGER_VALUE to """{"value":"true"}"""))
        trigger.registerCallback(condition)
        // With every link dropped above, the connection condition starts at "false".
        assertEquals("false", connected.getValue(script, emptyList()))

        // A car-type device; the next test connects a pad the same way and sees no "true", so the
        // terminal type decides.
        val car = StarryDevice("car-1", "Car", "Car-model", LinkStConstant.TERMINAL_TYPE_CAR, LinkStConstant.DEVICE_TYPE_STARRY, -40)
        // Putting the device in range lets connect() find it by id; 0 is the result the assertion
        // expects on success.
        StarryNet.getInstance().devicesInRange[car.id] = car
        assertEquals(0, LinkDeviceManager.connect(car.id, LinkDeviceManager.TYPE_CONNECT_P2P))
        assertEquals(true, condition.next())
        assertEquals("true", connected.getValue(script, emptyList()))

        // Dropping the link dispatches again, and this time the match against "true" fails.
        LinkDeviceManager.getConnectedDevice(car.id).disconnectDevice()
        assertEquals(false, condition.next())
        assertEquals("false", connected.getValue(script, emptyList()))
        trigger.destroy()
    }

    @Test
    fun phoneCarLinkTriggerLeavesOutADeviceThatTheConditionLeavesOut() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = StarryNet.SERVICE_PACKAGE })
        LinkDeviceManager.getConnectedDevices()?.forEach { it.disconnectDevice() }
        val trigger = ability<PerceptionTriggerAbility>("phone_flyme_link_connection_trigger", AbilityLogicType.Trigger)
        val connected = ability<PerceptionEffectiveAbility>("phone_flyme_link_connection_effective", AbilityLogicType.Effective)
        shadowOf(Looper.getMainLooper()).idle()
        val condition = Condition(AbilityHarness.params(PerceptionTriggerAbility.TRIGGER_VALUE to """{"value":"true"}"""))
        trigger.registerCallback(condition)
        val pad = StarryDevice("pad-1", "Pad", "Pad-model", LinkStConstant.TERMINAL_TYPE_PAD, LinkStConstant.DEVICE_TYPE_STARRY, -40)
        StarryNet.getInstance().devicesInRange[pad.id] = pad
        assertEquals(0, LinkDeviceManager.connect(pad.id, LinkDeviceManager.TYPE_CONNECT_P2P))
        // A pad link does not count as connected.
        assertEquals("false", connected.getValue(script, emptyList()))
        LinkDeviceManager.getConnectedDevice(pad.id).disconnectDevice()
        assertEquals(false, condition.next()) // the pad's link dispatched no "true" before its drop
        trigger.destroy()
    }

    @Test
    fun manualTriggerFiresOnlyTheClickedScene() {
        val trigger = ability<PerceptionTriggerAbility>("phone_manual_trigger", AbilityLogicType.Trigger)
        // An empty params string carries no conditions, so the condition matches any dispatch it
        // receives.
        val clicked = Condition("")
        val other = Condition("", AbilityScriptInfo().apply { sceneId = "scene-2" })
        trigger.registerCallback(clicked)
        trigger.registerCallback(other)
        // The click event carries one scene id; only the callback whose script has that id gets a
        // dispatch.
        EventBus.getDefault().post(ManualClickEvent(script.sceneId))
        assertEquals(true, clicked.next())
        // The queue is read directly so the test does not wait for a dispatch that must not come.
        assertTrue(other.matches.isEmpty())
        trigger.destroy()
    }

    @Test
    fun notificationActionShowsTheTextUnderTheScene() {
        // a scene of its own: a stored scene that is not auto-run takes no trigger, and the store lives as long as this class's tests
        val morning = AbilityScriptInfo().apply { sceneId = "scene-morning" }
        // runBlocking waits for the scene to be stored before the action looks it up.
        runBlocking { SceneDataManager.addScene(SceneDataType.LOGOUT, SceneDetailInfo(id = morning.sceneId, name = "Morning")) }
        ability<ActionAbility>("phone_notification_action", AbilityLogicType.Action, AbilityParamConfig.StringType)
            .doAction(morning, mutableListOf(AbilityHarness.param(ActionAbility.ACTION_VALUE, """{"value":"Take the umbrella"}""")))
        // The expected list has one entry, so any other posted notification fails the assertion.
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(listOf("Take the umbrella"), shown.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
    }

    @Test
    fun wifiAndBluetoothSwitchActions() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        action("phone_wifi_switch_action", AbilityParamConfig.DefChoose, """{"value":"true"}""")
        assertTrue(wifi.isWifiEnabled)
        action("phone_wifi_switch_action", AbilityParamConfig.DefChoose, """{"value":"false"}""")
        assertEquals(false, wifi.isWifiEnabled)

        // Granted before the bluetooth actions, since from Android 12 turning the adapter on or
        // off needs BLUETOOTH_CONNECT.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        action("phone_bluetooth_switch_action", AbilityParamConfig.DefChoose, """{"value":"true"}""")
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled)
        action("phone_bluetooth_switch_action", AbilityParamConfig.DefChoose, """{"value":"false"}""")
        assertEquals(false, BluetoothAdapter.getDefaultAdapter().isEnabled)
    }

    @Test
    fun ringModeActionSetsTheRinger() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The ringer mode is passed as the AudioManager constant's decimal string.
        action("phone_ring_mode_action", AbilityParamConfig.DefChoose, """{"value":"${AudioManager.RINGER_MODE_VIBRATE}"}""")
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.ringerMode)
    }

    @Test
    fun appOpenActionStartsTheAppsLaunchActivity() {
        val pkg = "com.example.notes"
        // Registers a MAIN/LAUNCHER resolution so a launch intent for the package resolves to its
        // Main activity.
        AbilityHarness.installLauncherApp(pkg)
        action("phone_app_open_action", AbilityParamConfig.App, """{"appList":[{"pkg":"$pkg","name":"Notes","isSpare":false}]}""")
        val started = shadowOf(app).nextStartedActivity
        // Accepts either an explicit component or a package-only intent, as long as it targets the
        // package.
        assertEquals(pkg, started.component?.packageName ?: started.`package`)
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
