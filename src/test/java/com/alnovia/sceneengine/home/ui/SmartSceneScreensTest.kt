/*
 * Drives the create screen from start to finish and checks one conversion of ability UI
 * identities. The first test starts SmartSceneCreateActivity before consent, follows the redirect
 * it makes and answers consent. It then adds a manual condition and a notification action through
 * the picker, and types the action's text on the parameter page. Finally it names the scene in the
 * save dialog and waits until both SmartSceneManager and shared preferences hold it. The second
 * test builds a SmartAbilityInfo with a switch-picker parameter and checks the identities
 * SmartAbilityConvertUtils.toBaseAbility puts on the result.
 */
package com.alnovia.sceneengine.home.ui

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView
import com.alnovia.sceneengine.assistant.ui.withText
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import flyme.support.v7.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.findAll
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.launchAndAnswer
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.online
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.tap
import com.alnovia.sceneengine.home.SmartAbilityConvertUtils
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartUiParam
import com.alnovia.sceneengine.home.ability.SmartUiParamConfig
import com.alnovia.sceneengine.home.ability.base.SmartBaseAbility
import com.alnovia.sceneengine.home.ui.create.SmartSceneCreateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The smart-home scene screens, opened by the smart-home app: create, with its ability picker and parameter page, and save. */
@RunWith(RobolectricTestRunner::class)
class SmartSceneScreensTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    /** The activity that [from] started last, created and resumed (the picker's class is internal to the app). */
    private fun started(from: Activity, name: String): Activity {
        // The result of await is not asserted; if no activity was started, intent is null and the
        // class-name check below fails.
        await { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // Fails when a different activity was started, or when none was (the name is then null).
        assertEquals(name, intent?.component?.className)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun aFirstLaunchFromTheSmartHomeAppAsksConsentThenCreatesAndSavesAScene() {
        online()
        // Launched before consent, the create screen finishes at once and starts another activity
        // in its place.
        val first = Robolectric.buildActivity(SmartSceneCreateActivity::class.java).setup().get()
        assertTrue(first.isFinishing)
        // launchAndAnswer runs that started activity and answers its prompt; the main screen it
        // leads to then opens the create screen.
        val main = launchAndAnswer(shadowOf(first).nextStartedActivity).get()
        val create = started(main, SmartSceneCreateActivity::class.java.name)
        // The picker lists the phone's abilities, so the test waits until the manager has
        // categories to offer.
        assertTrue("no phone abilities", await { SmartAbilityManager.getCategoryAbilities().isNotEmpty() })

        tap(create.findViewById(R.id.layout_add_condition))
        val picker = started(create, "com.alnovia.sceneengine.home.ui.picker.SmartAbilityPickerActivity")
        val list = picker.findViewById<RecyclerView>(R.id.rv_ability)
        // Polls until the picker's list contains the manual-execution entry, matched by its text.
        assertTrue(await { findAll(list, R.id.tv_name).any { (it as TextView).text == "手动执行" } })
        val manual = findAll(list, R.id.tv_name).first { (it as TextView).text == "手动执行" }
        (manual.parent as android.view.View).performClick()
        // Picking a condition that has no parameters finishes the picker straight away.
        assertTrue(picker.isFinishing)
        val conditions = create.findViewById<RecyclerView>(R.id.recycle_view_condition)
        assertTrue(await { (conditions.adapter?.itemCount ?: 0) > 0 })

        // an action with a parameter: the notification, its text typed on the parameter page
        tap(create.findViewById(R.id.layout_add_action))
        val actions = started(create, "com.alnovia.sceneengine.home.ui.picker.SmartAbilityPickerActivity")
        val actionList = actions.findViewById<RecyclerView>(R.id.rv_ability)
        assertTrue(await { actionList.withText("发送通知").isNotEmpty() })
        (actionList.withText("发送通知").first().parent as View).performClick()
        // The notification action has a text parameter, so the picker shows a parameter page
        // instead of finishing.
        assertTrue("no parameter page", await { findAll(actions.window.decorView, R.id.mz_edit_content).isNotEmpty() })
        (findAll(actions.window.decorView, R.id.mz_edit_content).first() as EditText).setText("到家了")
        findAll(actions.window.decorView, R.id.btn_save).first().performClick()
        // Saving the parameter page finishes the picker and hands the action back to the create
        // screen.
        assertTrue(actions.isFinishing)
        assertTrue(await { (create.findViewById<RecyclerView>(R.id.recycle_view_action).adapter?.itemCount ?: 0) > 0 })

        // save, named
        tap(findAll(create.window.decorView, R.id.btn_save).first())
        // Saving a new scene first asks for its name in a dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<CommonEditInputView>(R.id.et_name)!!.editText.setText("回家提醒")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue("not saved", await { SmartSceneManager.getScenes().any { it.name == "回家提醒" } })
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("smart_scene_", 0)
        // The stored JSON must contain both the scene's name and the action text typed on the
        // parameter page.
        assertTrue("not stored", await { stored.all.values.any { it.toString().contains("回家提醒") && it.toString().contains("到家了") } })
    }

    @Test
    fun anAbilityHandedToItsDialogKeepsItsUiIdentitiesAndShowsASwitchPickerAsASwitch() {
        // A parameter with paramType 4 whose UI identity is SwitchPickerComponent.
        val param = SmartUiParam("开关", "value", arrayListOf(SmartUiParamConfig(paramType = 4))).apply { uiParamIdentity = "SwitchPickerComponent" }
        val info = SmartAbilityInfo(abilityLogicTypes = arrayOf(3), paramInfos = listOf(param)).apply { uiParamIdentity = "SwitchAbilityUIDialog" }
        // The conversion must keep the ability's dialog identity and give the parameter
        // SwitchComponent in place of the picker identity.
        val converted = SmartAbilityConvertUtils.toBaseAbility(SmartBaseAbility(info)).abilityInfo
        assertEquals("SwitchAbilityUIDialog" to "SwitchComponent", converted.uiCtrInfo?.uiParamIdentity to converted.params!![0].uiCtrInfo?.uiParamIdentity)
    }
}
