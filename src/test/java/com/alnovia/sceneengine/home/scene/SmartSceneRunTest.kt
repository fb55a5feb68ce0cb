package com.alnovia.sceneengine.home.scene

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alnovia.sceneengine.abilityimpl.AbilityHarness
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A smart-home scene run by another app through the smart-scene provider's click call. */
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
        app.contentResolver.call(Uri.parse("content://${SmartSceneProvider.AUTHORITY}"), SmartSceneProvider.METHOD_CLICK_SCENE, null,
            Bundle().apply { putString(SmartSceneProvider.KEY_SCENE_ID, "201") })
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor("the scene's notification") {
            notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "门开了" }
        }
    }
}
