package com.alnovia.sceneengine.abilityimpl

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.alnovia.link.LinkDeviceManager
import com.alnovia.link.connection.LinkStConstant
import com.ixnelia.runasone.device.StarryDevice
import com.ixnelia.starrynetsdk.StarryNet
import android.app.AlarmManager
import android.os.Looper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.TimeInfoType
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import java.util.Calendar
import android.app.Notification
import android.app.NotificationManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.function.Function

/**
 * Abilities made by the engine's factory from Constant's configs (as SceneEngineClientManager hands them on),
 * started as the script runtime starts them, on Robolectric's system services.
 */
@RunWith(RobolectricTestRunner::class)
class AbilityJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val script = AbilityScriptInfo().apply { sceneId = "scene-1" }

    @Before
    fun configs() {
        AbilityManager.setAbilityConfigs(Constant.sAbilityConfigs)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : BaseAbility> ability(sign: String, logic: AbilityLogicType, vararg params: Pair<String, AbilityParamConfig>): T {
        val info = AbilityInfo(abilityLogicType = logic.type, abilitySign = sign,
            params = params.mapTo(ArrayList()) { (key, type) -> CtrParam(key = key, paramType = type.paramType) })
        return (AbilityManager.AbilityFactory.createAbility(info) as T).also { it.init() }
    }

    private fun action(sign: String, type: AbilityParamConfig, valueJson: String) {
        val ability = ability<ActionAbility>(sign, AbilityLogicType.Action, ActionAbility.ACTION_VALUE to type)
        ability.doAction(script, mutableListOf(AbilityValueParams().apply {
            key = ActionAbility.ACTION_VALUE
            valueInfo = valueJson
        }))
    }

    /** A scene's condition on a trigger, registered as the script runtime registers it: it keeps each dispatch's match. */
    private class Condition(script: AbilityScriptInfo, params: String) : AbilityValueChangeCallback(script, params) {
        val matches = LinkedBlockingQueue<Boolean>()
        @Suppress("UNCHECKED_CAST")
        override fun onValueChanged(param: Any?) {
            matches.add((param as Function<String?, Boolean>).apply(params))
        }
    }

    private fun conditionParams(vararg params: Pair<String, String>) = GsonCache.json.toJson(params.map { (key, value) ->
        AbilityValueParams().apply { this.key = key; oper = "=="; valueInfo = value }
    })

    @Test
    fun timeTriggerSetsAnAlarmAndFiresTheSceneAtItsTime() {
        val trigger = ability<PerceptionTriggerAbility>("phone_time_trigger", AbilityLogicType.Trigger,
            PerceptionTriggerAbility.TRIGGER_VALUE to AbilityParamConfig.TimePoint, AbilityParamKey.REPEAT.key to AbilityParamConfig.DateRepeat)
        val condition = Condition(script, conditionParams(
            PerceptionTriggerAbility.TRIGGER_VALUE to """{"type":${TimeInfoType.TIME_POINT.type},"value":"08:30"}""",
            AbilityParamKey.REPEAT.key to """{"type":${DateTimeRepeatInfoType.EVERYDAY.getType()}}"""))
        trigger.registerCallback(condition)

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(8 to 30, at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())

        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, condition.matches.poll(5, TimeUnit.SECONDS))
        trigger.destroy()
    }

    @Test
    fun phoneCarLinkTriggersAndConditionsTheScene() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = StarryNet.SERVICE_PACKAGE })
        LinkDeviceManager.getConnectedDevices()?.forEach { it.disconnectDevice() } // links left by other tests in this JVM
        val trigger = ability<PerceptionTriggerAbility>("phone_flyme_link_connection_trigger", AbilityLogicType.Trigger,
            PerceptionTriggerAbility.TRIGGER_VALUE to AbilityParamConfig.DefChoose)
        val connected = ability<PerceptionEffectiveAbility>("phone_flyme_link_connection_effective", AbilityLogicType.Effective)
        shadowOf(Looper.getMainLooper()).idle()
        val condition = Condition(script, conditionParams(PerceptionTriggerAbility.TRIGGER_VALUE to """{"value":"true"}"""))
        trigger.registerCallback(condition)
        assertEquals("false", connected.getValue(script, emptyList()))

        val car = StarryDevice("car-1", "Car", "Car-model", LinkStConstant.TERMINAL_TYPE_CAR, LinkStConstant.DEVICE_TYPE_STARRY, -40)
        StarryNet.getInstance().devicesInRange[car.id] = car
        assertEquals(0, LinkDeviceManager.connect(car.id, LinkDeviceManager.TYPE_CONNECT_P2P))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, condition.matches.poll(5, TimeUnit.SECONDS))
        assertEquals("true", connected.getValue(script, emptyList()))

        LinkDeviceManager.getConnectedDevice(car.id).disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, condition.matches.poll(5, TimeUnit.SECONDS))
        assertEquals("false", connected.getValue(script, emptyList()))
        trigger.destroy()
    }

    @Test
    fun manualTriggerFiresOnlyTheClickedScene() {
        val trigger = ability<PerceptionTriggerAbility>("phone_manual_trigger", AbilityLogicType.Trigger)
        val clicked = Condition(script, "")
        val other = Condition(AbilityScriptInfo().apply { sceneId = "scene-2" }, "")
        trigger.registerCallback(clicked)
        trigger.registerCallback(other)
        EventBus.getDefault().post(ManualClickEvent("scene-1"))
        assertEquals(true, clicked.matches.poll(5, TimeUnit.SECONDS))
        assertTrue(other.matches.isEmpty())
        trigger.destroy()
    }

    @Test
    fun notificationActionShowsTheTextUnderTheScene() {
        runBlocking { SceneDataManager.addScene(SceneDataType.LOGOUT, SceneDetailInfo(id = "scene-1", name = "Morning")) }
        action("phone_notification_action", AbilityParamConfig.StringType, """{"value":"Take the umbrella"}""")
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(listOf("Take the umbrella"), shown.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
    }

    @Test
    fun batteryConditionReportsTheLevel() {
        val manager = app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42)
        val battery = ability<PerceptionEffectiveAbility>("phone_battery_power_effective", AbilityLogicType.Effective,
            "effective_value" to AbilityParamConfig.Number)
        assertEquals("42", battery.getValue(script, emptyList()))
    }

    @Test
    fun wifiAndBluetoothSwitchActions() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        action("phone_wifi_switch_action", AbilityParamConfig.DefChoose, """{"value":"true"}""")
        assertTrue(wifi.isWifiEnabled)
        action("phone_wifi_switch_action", AbilityParamConfig.DefChoose, """{"value":"false"}""")
        assertEquals(false, wifi.isWifiEnabled)

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        action("phone_bluetooth_switch_action", AbilityParamConfig.DefChoose, """{"value":"true"}""")
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled)
        action("phone_bluetooth_switch_action", AbilityParamConfig.DefChoose, """{"value":"false"}""")
        assertEquals(false, BluetoothAdapter.getDefaultAdapter().isEnabled)
    }

    @Test
    fun volumeAndRingModeActions() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        action("phone_music_video_volume_action", AbilityParamConfig.Number, """{"value":"100"}""")
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        action("phone_ring_mode_action", AbilityParamConfig.DefChoose, """{"value":"${AudioManager.RINGER_MODE_VIBRATE}"}""")
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.ringerMode)
    }

    @Test
    fun appOpenActionStartsTheAppsLaunchActivity() {
        val pkg = "com.example.notes"
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = pkg })
            addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })
        }
        action("phone_app_open_action", AbilityParamConfig.App, """{"appList":[{"pkg":"$pkg","name":"Notes","isSpare":false}]}""")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(pkg, started.component?.packageName ?: started.`package`)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
