package com.alnovia.sceneengine.home

import android.app.Notification
import android.app.NotificationManager
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.home.ui.SmartHomeScreenSupport.acPower
import com.alnovia.sceneengine.home.ui.SmartHomeScreenSupport.loadStoredScene
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A smart-home scene on the user's devices runs through the ability server: the device's trigger, its condition and its action. */
@RunWith(RobolectricTestRunner::class)
class SmartDevicesTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun theDevicesStatusTriggersTheSceneWhichAsksItsConditionAndSetsTheDevice() {
        // "when the air conditioner turns on, if it is on, turn it off and tell me" (the phone's own action after the device's)
        val notify = """{"abilitySign":"smart_phone_notification_action","abilityLogicType":3,
            "params":[{"key":"action_value","oper":"==","valueInfo":"{\"value\":\"空调已关\"}","paramType":2}]}"""
        val server = loadStoredScene("""{"id":"77","name":"省电模式","executeType":2,
            "triggers":[{"abilities":[${acPower(2, 1)},${acPower(1, 1)}]}],"actions":[${acPower(3, 0)},$notify]}""")
        val on = """{"devInfo":{"devChannel":"Midea","devId":"ac-1"},
            "abilityDataInfos":[{"formalAbilitySign":"iot_havc_power","abilityOutputValues":[{"key":"power","valueInfo":"{\"value\":\"1\"}"}]}]}"""
        server.setValue("get_dev_status", "data", on) // what the condition reads
        // the device reports it (again, until the scene's subscription has reached the server)
        assertTrue("not set", await { server.setValue("device_status_change", "data", on); server.getValues("iot_havc_power").isNotEmpty() })
        assertEquals(mapOf("power" to 0), server.getValues("iot_havc_power"))
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        assertTrue("not told", await { notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "空调已关" } })
    }
}
