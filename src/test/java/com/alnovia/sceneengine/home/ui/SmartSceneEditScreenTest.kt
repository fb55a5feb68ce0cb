package com.alnovia.sceneengine.home.ui

import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.AbilityServerSupport
import com.alnovia.sceneengine.abilityimpl.AbilityServerSupport.serveDevices
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.launchAndAnswer
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.online
import android.view.View
import android.widget.EditText
import com.alnovia.sceneengine.assistant.ui.withText
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.alnovia.sceneengine.home.scene.SmartSceneInfo
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import com.alnovia.sceneengine.home.ui.edit.SmartSceneEditActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The smart-home app opens one of its stored smart scenes in the editor, which changes and saves it. */
@RunWith(RobolectricTestRunner::class)
class SmartSceneEditScreenTest {

    @After
    fun restoreFirstIn() {
        AssistantSpUtils.saveSpBoolean("isFirstIn", true)
    }

    @Test
    fun theSmartHomeAppsSceneIsOpenedRenamedAndSaved() {
        online()
        AbilityServerSupport.install().serveDevices(
            """[{"devChannel":"Midea","devId":"ac-1","devTypeId":7,"deviceName":"Living room AC"}]""",
            """[{"formalAbilitySign":"iot_ac_power","abilityName":"Power","devTypeId":7,"abilityLogicTypes":[1,2,3]}]""")
        launchAndAnswer()
        assertTrue("no devices", await { SmartDeviceManager.deviceList.isNotEmpty() })
        val power = """{"devChannel":"Midea","devId":"ac-1","abilitySign":"iot_ac_power","abilityName":"Power",
            "params":[{"key":"power","oper":"==","valueInfo":"{\"value\":\"on\"}","paramType":4}]"""
        SmartSceneManager.createScene(GsonCache.json.fromJson("""{"id":"77","name":"回家开空调","executeType":2,
            "triggers":[{"abilities":[$power,"abilityLogicType":2}]}],"actions":[$power,"abilityLogicType":3}]}""", SmartSceneInfo::class.java))

        val edit = Robolectric.buildActivity(SmartSceneEditActivity::class.java,
            Intent(BaseApplication.appContext, SmartSceneEditActivity::class.java).putExtra("scene_id", "77")).setup().get()
        val actions = edit.findViewById<RecyclerView>(R.id.recycle_view_action)
        assertTrue(await { (actions.adapter?.itemCount ?: 0) == 1 })
        edit.findViewById<View>(R.id.et_name).findViewById<EditText>(R.id.edit_input).setText("客厅降温")
        val save = edit.window.decorView.withText(edit.getString(R.string.save)).first() as Button
        assertTrue(await { save.isEnabled })
        save.performClick()
        assertTrue("not saved", await { SmartSceneManager.getScenes().map { it.name } == listOf("客厅降温") })
        assertTrue(edit.isFinishing)
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("smart_scene_", 0).all.values.single().toString()
        assertTrue(stored, stored.contains("客厅降温") && stored.contains("iot_ac_power"))
    }
}
