/*
 * Builds the scene editor under Robolectric, adds actions through its view model and drives the
 * save page to check the run-once-per-car-cycle row. With only a phone action the row stays
 * hidden. After a car action is added, the row shows with its switch off. Switching it on and
 * saving stores a scene whose one script has the one-car-cycle frequency type. A fresh view model
 * then loads that scene and reports the frequency as checked.
 */
package com.alnovia.sceneengine.assistant.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.activity.SceneCreateActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneSaveActivity
import com.alnovia.sceneengine.assistant.ui.fragment.SceneCreateFragment
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.FrequencyType
import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The editor's run frequency ("once per car cycle"): offered only for a scene with a car action, kept in its script. */
@RunWith(RobolectricTestRunner::class)
class SceneFrequencyTest {

    @Before
    fun start() = ScreenTestSupport.freshStart()

    @After
    fun restore() = ScreenTestSupport.restore()

    /** An action of [deviceType], listed under its device as the catalogue lists a bound device's abilities. */
    private fun action(sign: String, deviceType: DeviceType): Pair<com.alnovia.sceneengine.engine.ability.BaseAbility, AbilityData> {
        // The configs are set before the factory builds an ability from its sign, so each call can
        // stand alone.
        AbilityManager.setAbilityConfigs(Constant.sAbilityConfigs)
        val info = AbilityInfo(abilityLogicType = AbilityLogicType.Action.type, abilitySign = sign, deviceTypeId = deviceType.deviceTypeId)
        // The `!!` fails the test at once if the factory makes nothing for this sign and device
        // type.
        val ability = AbilityManager.AbilityFactory.createAbility(info)!!
        // The ability is listed under a device keyed by its type id. freshStart clears this
        // process-wide list, so entries do not carry over to the next test.
        AbilityManager.mDeviceAbilitiesList.add(DeviceAbilities(deviceType.deviceTypeId, deviceType.deviceTypeId, "M", "0").apply { addAbility(ability) })
        // The data repeats the info's logic type, sign and device type, since addActionGroup takes
        // both the ability and its data.
        return ability to AbilityData().apply { abilityLogicType = AbilityLogicType.Action.type; abilitySign = sign; deviceTypeId = deviceType.deviceTypeId }
    }

    private fun saveOf(create: SceneCreateActivity): SceneSaveActivity {
        create.findViewById<View>(R.id.btn_save).performClick()
        // next fails with "timed out" if nothing starts within its default 20 s, and fails if the
        // started intent names another class.
        return ScreenTestSupport.next(create, SceneSaveActivity::class.java) // (the create page checks the scene off the main thread first)
    }

    @Test
    fun runOncePerCarCycleIsOfferedForACarActionAndSaved() {
        ScreenTestSupport.signIn("ann")
        ScreenTestSupport.online()
        val create = Robolectric.buildActivity(SceneCreateActivity::class.java).setup().get()
        // The looper runs first so the fragment is attached, since single() fails on zero or on
        // two fragments.
        ShadowLooper.idleMainLooper()
        val fragment = create.supportFragmentManager.fragments.filterIsInstance<SceneCreateFragment>().single()
        // Scoped to the fragment, the provider gives back the fragment's own view model, so
        // actions added here show in its editor.
        val viewModel = ViewModelProvider(fragment)[SceneCreateViewModel::class.java]
        // A phone action alone: the save page has no frequency row.
        val (phone, phoneData) = action("phone_screen_off_action", DeviceType.PHONE)
        viewModel.addActionGroup(0, phone, phoneData, null)
        ShadowLooper.idleMainLooper()
        val phoneOnly = saveOf(create)
        assertEquals(View.GONE, phoneOnly.findViewById<View>(R.id.layout_car_execute_once).visibility)
        // Finishing this page lets the next save click start a new save page, which next then
        // reads.
        phoneOnly.finish()

        // With a car action it is offered, off; turned on, the saved script runs once per car cycle.
        val (car, carData) = action("car_window_action", DeviceType.CAR)
        // Index 1 keeps the phone action at index 0, so the scene now holds both devices' actions.
        viewModel.addActionGroup(1, car, carData, null)
        ShadowLooper.idleMainLooper()
        val save = saveOf(create)
        assertEquals(View.VISIBLE, save.findViewById<View>(R.id.layout_car_execute_once).visibility)
        val once = save.findViewById<android.widget.CompoundButton>(R.id.switch_execute_once)
        assertFalse(once.isChecked)
        // The click turns the switch from off to on.
        once.performClick()
        ShadowLooper.idleMainLooper()
        save.findViewById<CommonEditInputView>(R.id.et_name).editText.setText("上车开窗")
        save.findViewById<View>(R.id.btn_save).performClick()
        // The save completes asynchronously, so the login store is polled every 20 ms with the
        // main looper run in between.
        waitFor("the scene stored") { SceneDataManager.getScenes(SceneDataType.LOGIN)!!.any { it.name == "上车开窗" } }
        val stored = SceneDataManager.getScenes(SceneDataType.LOGIN)!!.single { it.name == "上车开窗" }
        // single() also asserts that both actions were saved into one script.
        assertEquals(FrequencyType.ONE_CAR_CYCLE.type, stored.scripts!!.single().frequencyInfo!!.frequencyType)

        // Edited again, the switch shows the stored frequency.
        val edit = SceneCreateViewModel()
        edit.initSceneInfo(stored, false)
        edit.requestExtraDataWhenEnterMySceneEditPage()
        // FREQUENCY_CHANGE_CHECK is the state for a stored one-car-cycle frequency, so the switch
        // shows as on.
        assertTrue(edit.getSceneExtraDataStateChange().value!!.freState == com.alnovia.sceneengine.assistant.model.CreateSceneState.FREQUENCY_CHANGE_CHECK)
    }
}
