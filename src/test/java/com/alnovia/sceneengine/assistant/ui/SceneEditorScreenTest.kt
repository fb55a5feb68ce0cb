/*
 * Exercises the scene editor under Robolectric: a scene built on SceneCreateActivity and named,
 * iconed and stored through SceneSaveActivity; a stored scene edited from the home list or in
 * SceneEditActivity; the cannot-run page's route into the editor; an advanced if/else action
 * block; and an engine run started by a Wi-Fi broadcast. Tests move from page to page with next,
 * set values on picker pages through pick or taps, and then read results from SceneDataManager's
 * LOGIN scenes or from a view model. start gives consent for the abilities most tests use, and
 * restore runs after each test. The remaining tests drive an adapter or picker view directly to
 * check how they handle repeated or recycled data.
 */
package com.alnovia.sceneengine.assistant.ui

import android.content.Intent
import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.layout
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.pick
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.next
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.activity.AbilityPickerActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneCreateActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneSaveActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneIconEditActivity
import android.view.ViewGroup
import com.alnovia.sceneengine.assistant.ui.common.SceneIconManager
import com.alnovia.sceneengine.assistant.ui.common.SimpleAppInfo
import com.alnovia.sceneengine.assistant.ui.view.AppPickerView
import com.alnovia.sceneengine.assistant.ui.view.IconPickerView
import com.alnovia.sceneengine.assistant.ui.activity.SceneEditActivity
import com.alnovia.sceneengine.assistant.ui.fragment.SceneEditFragment
import com.alnovia.sceneengine.assistant.ui.activity.HighLevelActionActivity
import org.robolectric.RuntimeEnvironment
import com.alnovia.sceneengine.assistant.ui.activity.SceneCannotRunActivity
import org.junit.Assert.assertTrue
import android.app.Dialog
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.engine.ExecuteAskType
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.net.wifi.WifiManager
import com.alnovia.sceneengine.abilityimpl.SystemServiceShadows
import com.alnovia.sceneengine.abilityimpl.ability.displaylight.ScreenBrightnessEffectiveAbility
import org.robolectric.annotation.Config
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool
import android.widget.FrameLayout
import com.alnovia.sceneengine.assistant.ui.adapter.SceneActionGroupAdapter
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import org.junit.Assert.assertNull
import com.alnovia.sceneengine.assistant.viewmodel.SceneEditViewModel
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager

/** The scene editor: a new scene built through its views and saved; an existing one edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class SceneEditorScreenTest {

    @Before
    fun start() {
        ScreenTestSupport.freshStart()
        // The Wi-Fi, Bluetooth and brightness abilities are not in this list; the test that uses
        // them loads them itself.
        ScreenTestSupport.consented("phone_manual_trigger", "phone_battery_power_trigger", "phone_battery_power_effective",
            "phone_ring_mode_action", "phone_screen_off_action")
    }

    @After
    fun restore() = ScreenTestSupport.restore()

    /**
     * The platform's id named increment, found by name; the tests click the view with this id
     * inside the st_oper and st_value steppers.
     */
    private val increment = android.content.res.Resources.getSystem().getIdentifier("increment", "id", "android")

    /**
     * Reads the value field of a parameter's valueInfo as a string, for example "20" for the
     * battery trigger.
     */
    private fun value(valueInfo: String?) = JsonParser.parseString(valueInfo).asJsonObject["value"].asString

    @Test
    fun createsASceneThroughTheEditor() {
        ScreenTestSupport.signIn("ann")
        val create = Robolectric.buildActivity(SceneCreateActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Trigger: battery below 20 %, through the stepper.
        create.findViewById<View>(R.id.layout_add_condition).findViewById<View>(R.id.layout_add).performClick()
        // One step on the operator stepper and 20 on the value stepper: the asserts below expect
        // the operator "=" and the value "20", so each value click adds one.
        pick(create, "电量变化") { page ->
            page.findViewById<View>(R.id.st_oper).findViewById<View>(increment).performClick()
            val value = page.findViewById<View>(R.id.st_value).findViewById<View>(increment)
            repeat(20) { value.performClick() }
        }
        // Action: ring mode vibrate, through the single picker.
        create.findViewById<View>(R.id.layout_add_action).performClick()
        // The click goes to the label's parent row; vibrate is later stored as "1".
        pick(create, "响铃模式") { page -> (page.withText("振动").single().parent as View).performClick() }
        // A second action group, with no parameters: the picker hands it back at once.
        create.findViewById<View>(R.id.layout_add_action).performClick()
        // The screen-off action has no parameters, so its row is tapped on the picker page and no
        // pick follows.
        val picker = next(create, AbilityPickerActivity::class.java).window.decorView
        waitFor("熄屏 listed") { layout(picker); picker.withText("熄屏").isNotEmpty() }
        (picker.withText("熄屏").single().parent as View).performClick()
        ShadowLooper.idleMainLooper()
        ScreenTestSupport.online()
        create.findViewById<View>(R.id.btn_save).performClick()
        val save = next(create, SceneSaveActivity::class.java)
        val nameView = save.findViewById<CommonEditInputView>(R.id.et_name)

        // A name the sensitive-word check refuses is not saved.
        nameView.editText.setText("赌博提醒")
        // A save attempt with a name the sensitive-word check refuses.
        save.findViewById<View>(R.id.btn_save).performClick()
        // Polled because the refusal shows up as an error on the input layout, not at once.
        waitFor("the name refused") { nameView.textInputLayout.error != null }
        // The save page stays open, so nothing was stored under the refused name.
        assertFalse(save.isFinishing)

        // The name suggestion, once its notice is agreed to.
        nameView.findViewById<View>(R.id.refresh_layout).performClick()
        // Refresh first shows a notice dialog; button1, its positive button, agrees to it.
        waitFor("the notice") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        // The suggestion has arrived once the text differs from the refused name; it is then kept
        // as the expected scene name.
        waitFor("a suggested name") { nameView.editText.text.toString() != "赌博提醒" }
        val name = nameView.editText.text.toString()

        // An icon: a colour and a picture.
        save.findViewById<View>(R.id.iv_icon).performClick()
        val iconPage = next(save, SceneIconEditActivity::class.java)
        val icon = iconPage.window.decorView
        // Laid out so the colour and icon grids have children to click.
        layout(icon)
        ((icon.findViewById<ViewGroup>(R.id.color_view).getChildAt(0) as ViewGroup).getChildAt(2)).performClick()
        ((icon.findViewById<ViewGroup>(R.id.icon_view).getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        // Saving finishes the icon page, which is what the next wait checks.
        icon.findViewById<View>(R.id.btn_save).performClick()
        waitFor("the icon chosen") { iconPage.isFinishing }
        // Ask before run, then save.
        save.findViewById<View>(R.id.switch_ask).performClick()
        save.findViewById<View>(R.id.btn_save).performClick()
        // Polled until a LOGIN scene with the suggested name appears.
        waitFor("the scene stored") { SceneDataManager.getScenes(SceneDataType.LOGIN)!!.any { it.name == name } }
        // The icon is kept by SceneIconManager under the stored scene's id; the colour may arrive
        // after the scene, so it is waited for too.
        waitFor("the chosen icon kept") { SceneIconManager.getIcon(SceneDataManager.getScenes(SceneDataType.LOGIN)!!.single().id)?.color != null }
        assertNotNull(SceneIconManager.getIcon(SceneDataManager.getScenes(SceneDataType.LOGIN)!!.single().id)!!.icRes)
        val script = SceneDataManager.getScenes(SceneDataType.LOGIN)!!.single().scripts!!.single()
        assertEquals(ExecuteAskType.RUN_AFTER_ASK.type, script.executeType)
        // The battery trigger is the only ability in the first trigger group.
        val trigger = script.scriptFlow!!.triggerMatchGroups!!.first().abilities!!.single()
        assertEquals("phone_battery_power_trigger", trigger.abilitySign)
        // Operator and value are checked together: "=" and "20" from the stepper clicks.
        assertEquals("=" to "20", trigger.params!!.single().let { it.oper to value(it.valueInfo) })
        val groups = script.scriptFlow!!.actPreMatchGroups!!
        // Two action groups with one act each, in the order they were added.
        assertEquals(listOf("phone_ring_mode_action", "phone_screen_off_action"), groups.map { it.trueActs!!.single().abilitySign })
        // The vibrate choice is stored as the value "1".
        assertEquals("1", value(groups[0].trueActs!!.single().params!!.single().valueInfo))

        // My scenes lists it.
        val home = Robolectric.buildActivity(AssistantActivity::class.java).setup()
        val list = home.get().findViewById<RecyclerView>(R.id.recycler_view)
        // Polled until the home list shows a row with the saved name.
        waitFor("the new scene listed") { layout(list); list.withText(name).isNotEmpty() }
        home.pause().stop().destroy() // left open, its list would load the scenes again in the tests after this one
    }

    /** The icon page's pickers given their lists again (as on a refresh) show each icon once. */
    @Test
    fun iconAndAppPickersShowEachIconOnceWhenTheirListsComeAgain() {
        val activity = Robolectric.buildActivity(SceneCreateActivity::class.java).setup().get()
        // Counts grandchildren: the children of each row view inside the picker.
        fun icons(view: ViewGroup) = (0 until view.childCount).sumOf { (view.getChildAt(it) as ViewGroup).childCount }
        val iconView = IconPickerView(activity)
        // The same two-ability list is given twice; the expected count grows by 2, not 4, so the
        // second call adds no duplicates.
        repeat(2) { iconView.addAbilityIcon(arrayListOf("phone_manual_trigger", "phone_screen_off_action")) }
        assertEquals(10 + 2, icons(iconView))
        shadowOf(activity.packageManager).apply {
            // The package is installed with an icon so the app picker has something to show for
            // it.
            installPackage(android.content.pm.PackageInfo().apply { packageName = "com.example.notes" })
            setApplicationIcon("com.example.notes", android.graphics.drawable.ColorDrawable())
        }
        val appView = AppPickerView(activity)
        repeat(2) { appView.addApp(arrayListOf(SimpleAppInfo("com.example.notes"))) }
        // One app given twice shows one icon.
        assertEquals(1, icons(appView))
    }

    @Test
    fun editsAStoredSceneFromMyScenes() {
        ScreenTestSupport.signIn("ann")
        // The scene stored here has a ring-mode action and a battery trigger at "20", the values
        // the edit tests expect.
        val scene = ScreenTestSupport.batteryScene("低电量静音")
        val homePage = Robolectric.buildActivity(AssistantActivity::class.java).setup()
        val home = homePage.get()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        ScreenTestSupport.online()
        // Polled until the home list holds exactly the one stored scene.
        waitFor("the scene listed") { layout(list); list.adapter!!.itemCount == 1 }
        layout(list)
        // The edit button on the first row opens SceneEditActivity.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_edit).performClick()
        val edit = next(home, SceneEditActivity::class.java)
        val root = edit.window.decorView
        waitFor("the scene's action") { layout(root); root.withText("响铃模式").isNotEmpty() }

        // The action's parameter: vibrate becomes silent.
        root.findViewById<RecyclerView>(R.id.recycle_view_action).getChildAt(0).performClick()
        val picker = next(edit, AbilityPickerActivity::class.java)
        val page = picker.window.decorView
        // Polled until the picker shows the ring-mode options; silent is then chosen in place of
        // vibrate.
        waitFor("the action's parameters") { layout(page); page.withText("静音").isNotEmpty() }
        (page.withText("静音").single().parent as View).performClick()
        // The picker's save hands the new value back to the editor; the looper run lets that
        // arrive before the editor's save.
        page.findViewById<View>(R.id.btn_save).performClick()
        ShadowLooper.idleMainLooper()
        root.withText(edit.getString(R.string.save)).single().performClick()
        // Re-read on each call, so the poll sees the store change.
        fun stored() = SceneDataManager.getScene(SceneDataType.LOGIN, scene.id)!!.scripts!!.single()
            .scriptFlow!!.actPreMatchGroups!!.single().trueActs!!.single()
        // Silent is stored as "0", in place of the vibrate value "1".
        waitFor("the edit stored") { value(stored().params!!.single().valueInfo) == "0" }
        assertEquals("phone_ring_mode_action", stored().abilitySign)
        homePage.pause().stop().destroy() // as in createsASceneThroughTheEditor
    }

    @Test
    fun editorChangesStayOutOfTheStoredSceneUntilSaved() {
        ScreenTestSupport.signIn("ann")
        val scene = ScreenTestSupport.batteryScene("低电量静音")
        val edit = Robolectric.buildActivity(SceneEditActivity::class.java,
            Intent().putExtra(SceneEditActivity.KEY_SCENE_ID, scene.id)).setup().get()
        val root = edit.window.decorView
        waitFor("the scene's action") { layout(root); root.withText("响铃模式").isNotEmpty() }

        // the editor changes its trigger's level in place, and the page is left unsaved
        val viewModel = edit.supportFragmentManager.fragments.filterIsInstance<SceneEditFragment>().single().mViewModel
        // Writes a new level straight into the view model's trigger parameter, without any save.
        viewModel.getTriggers().single().abilities!!.single().params!!.single().valueInfo = """{"value":"50"}"""
        // The editor is closed with no save tap.
        edit.finish()
        ShadowLooper.idleMainLooper()
        val trigger = SceneDataManager.getScene(SceneDataType.LOGIN, scene.id)!!.scripts!!.single()
            .scriptFlow!!.triggerMatchGroups!!.single().abilities!!.single()
        // The stored trigger still holds "20", so the change in the editor never reached
        // SceneDataManager.
        assertEquals("20", value(trigger.params!!.single().valueInfo))
    }

    /** A condition added while the editor still checks the loaded scene's abilities: the load goes on to the action. */
    @Test
    fun aConditionAddedWhileTheEditorLoadsLetsTheLoadFinish() {
        ScreenTestSupport.signIn("ann")
        val scene = ScreenTestSupport.batteryScene("低电量静音")
        // The action is marked invalid, so the load's ability check must set it valid for the
        // final wait to end.
        scene.scripts!!.single().scriptFlow!!.actPreMatchGroups!!.single().trueActs!!.single().isValid = false
        val viewModel = SceneEditViewModel()
        synchronized(AbilityManager) { // the load's first check waits on the device list, as on a slow phone
            // The load starts while the lock on AbilityManager is held, so it blocks at its first
            // check.
            viewModel.initSceneInfo(scene.id)
            // Gives the load time to reach that check before the condition is added.
            Thread.sleep(300)
            // Adds a battery effective condition at index 0 while the load is still blocked.
            viewModel.addEffective(0, AbilityManager.getAbilityNullable("phone_battery_power_effective")!!, AbilityData().apply {
                abilityLogicType = AbilityLogicType.Effective.type; abilitySign = "phone_battery_power_effective" }, AbilityManager.getCurrentDevice())
        }
        // Once the lock is released, the load goes on and marks the action valid; the wait ends
        // only if the added condition did not stop it.
        waitFor("the action checked") { viewModel.getActions().single().trueActs!!.single().isValid }
    }

    @Test
    fun sceneThatCannotRunLeadsToTheEditor() {
        ScreenTestSupport.signIn("ann")
        val scene = ScreenTestSupport.batteryScene("低电量静音")
        val cannot = Robolectric.buildActivity(SceneCannotRunActivity::class.java,
            Intent().putExtra(SceneCannotRunActivity.KEY_SCENE_ID, scene.id)).setup().get()
        // button1 is the positive button of the dialog the cannot-run page shows at launch.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        ShadowLooper.idleMainLooper()
        // Accepting the dialog closes the cannot-run page and starts the editor, which is fetched
        // next.
        assertTrue(cannot.isFinishing)
        val edit = next(cannot, SceneEditActivity::class.java)
        val root = edit.window.decorView
        // The editor shows the scene's name once it has loaded.
        waitFor("the scene in the editor") { layout(root); root.withText("低电量静音").isNotEmpty() }
    }

    @Test
    fun advancedActionBlockIsSaved() {
        ScreenTestSupport.signIn("ann")
        val scene = ScreenTestSupport.batteryScene("低电量静音")
        ScreenTestSupport.online()
        val edit = Robolectric.buildActivity(SceneEditActivity::class.java, Intent().putExtra(SceneEditActivity.KEY_SCENE_ID, scene.id)).setup().get()
        val root = edit.window.decorView
        waitFor("the scene's action") { layout(root); root.withText("响铃模式").isNotEmpty() }
        // The action's menu, from a touch on its button: advanced action.
        ScreenTestSupport.touch(root.findViewById<RecyclerView>(R.id.recycle_view_action).getChildAt(0).findViewById(R.id.ib_more))
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The popup's content is either the ListView itself or a group whose first child is the
        // ListView.
        val menu = popup as? android.widget.ListView ?: (popup as android.view.ViewGroup).getChildAt(0) as android.widget.ListView
        // Laid out at 500 by 500 so the menu creates the row that is clicked below.
        layout(menu, 500, 500)
        // The first menu item must be the advanced-action entry.
        assertEquals(edit.getString(R.string.high_level_action), (menu.adapter.getItem(0) as android.view.MenuItem).title.toString())
        menu.performItemClick(menu.getChildAt(0), 0, 0)
        ShadowLooper.idleMainLooper()
        var blockIntent: Intent? = null
        // Polled until the editor has started another activity; the intent is kept to build the
        // block page and to deliver its result.
        waitFor("the advanced block") { blockIntent = shadowOf(edit).nextStartedActivity; blockIntent != null }
        val high = Robolectric.buildActivity(HighLevelActionActivity::class.java, blockIntent).setup().get()
        val block = high.window.decorView
        waitFor("the block") { layout(block); block.withText("响铃模式").isNotEmpty() }
        // If the battery is below 50 % vibrate, else turn the screen off.
        block.findViewById<View>(R.id.layout_add_effective).performClick()
        // Fifty value steps give the "50" asserted for the block's condition.
        pick(high, "电量范围") { page ->
            page.findViewById<View>(R.id.st_oper).findViewById<View>(increment).performClick()
            repeat(50) { page.findViewById<View>(R.id.st_value).findViewById<View>(increment).performClick() }
        }
        // The else branch gets the screen-off action.
        block.findViewById<View>(R.id.layout_add_false_action).performClick()
        val picker = next(high, AbilityPickerActivity::class.java).window.decorView
        waitFor("熄屏 listed") { layout(picker); picker.withText("熄屏").isNotEmpty() }
        (picker.withText("熄屏").single().parent as View).performClick()
        ShadowLooper.idleMainLooper()
        block.findViewById<View>(R.id.btn_save).performClick()
        ShadowLooper.idleMainLooper()
        // Gives the block page's result code and intent to the editor as the result for
        // blockIntent, since the two activities were built apart.
        shadowOf(edit).receiveResult(blockIntent, shadowOf(high).resultCode, shadowOf(high).resultIntent)
        ShadowLooper.idleMainLooper()
        root.withText(edit.getString(R.string.save)).single().performClick()
        fun stored() = SceneDataManager.getScene(SceneDataType.LOGIN, scene.id)!!.scripts!!.single().scriptFlow!!.actPreMatchGroups!!.single()
        // Polled until the stored group has a condition, which only the block result can give it.
        waitFor("the block stored") { !stored().abilities.isNullOrEmpty() }
        // The condition, the branch taken when it holds, and the else branch are each checked.
        assertEquals(listOf("phone_battery_power_effective"), stored().abilities!!.map { it.abilitySign })
        assertEquals("50", value(stored().abilities!!.single().params!!.single().valueInfo))
        assertEquals(listOf("phone_ring_mode_action"), stored().trueActs!!.map { it.abilitySign })
        assertEquals(listOf("phone_screen_off_action"), stored().falseActs!!.map { it.abilitySign })
    }

    @Test
    @Config(shadows = [SystemServiceShadows.Display::class])
    fun aWifiBluetoothBrightnessSceneIsSavedUnderItsAiNameAndRunsWhenWifiComesOn() {
        ScreenTestSupport.signIn("ann")
        // The first-launch flag is set so the launcher takes its first-launch path.
        AssistantSpUtils.saveSpBoolean("isFirstIn", true)
        shadowOf(ScreenTestSupport.launchAndAnswer().get()).nextStartedActivity // the launcher's permission request
        // Loads the three abilities this test uses but start did not give consent for.
        ScreenTestSupport.abilitiesLoaded("phone_wifi_switch_trigger", "phone_bluetooth_switch_effective", "phone_screen_brightness_action")
        val app = RuntimeEnvironment.getApplication()
        // Grants the permissions the Wi-Fi and Bluetooth abilities read state with.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADMIN)
        val create = Robolectric.buildActivity(SceneCreateActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // When Wi-Fi is turned on and Bluetooth is on, the screen's brightness goes to 42 % (the catalogue's abilities).
        create.findViewById<View>(R.id.layout_add_condition).findViewById<View>(R.id.layout_add).performClick()
        pick(create, "Wi-Fi开关变化") { page -> (page.withText("开启").single().parent as View).performClick() }
        val conditions = create.window.decorView
        waitFor("the trigger listed") { layout(conditions); ScreenTestSupport.findAll(conditions, R.id.layout_add_effective).isNotEmpty() }
        ScreenTestSupport.findAll(conditions, R.id.layout_add_effective).single().performClick()
        pick(create, "蓝牙开关状态") { page -> (page.withText("开启").single().parent as View).performClick() }
        create.findViewById<View>(R.id.layout_add_action).performClick()
        // Forty-two value steps give the "42" % brightness asserted below.
        pick(create, "屏幕亮度") { page -> repeat(42) { page.findViewById<View>(R.id.st_value).findViewById<View>(increment).performClick() } }
        ScreenTestSupport.online()
        create.findViewById<View>(R.id.btn_save).performClick()
        val save = next(create, SceneSaveActivity::class.java)
        val nameView = save.findViewById<CommonEditInputView>(R.id.et_name)
        // The current name is kept so the wait can tell when the suggestion has replaced it.
        val before = nameView.editText.text.toString()
        nameView.findViewById<View>(R.id.refresh_layout).performClick()
        waitFor("the notice") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        waitFor("a suggested name") { nameView.editText.text.toString() != before }
        val name = nameView.editText.text.toString()
        save.findViewById<View>(R.id.btn_save).performClick()
        // Polled until a scene stored under the suggested name appears.
        waitFor("the scene stored under the suggested name") { SceneDataManager.getScenes(SceneDataType.LOGIN)!!.any { it.name == name } }
        val scene = SceneDataManager.getScenes(SceneDataType.LOGIN)!!.single()
        val flow = scene.scripts!!.single().scriptFlow!!
        // The first parameter of each ability: "true" for both switches and "42" for brightness.
        assertEquals(listOf("phone_wifi_switch_trigger" to "true", "phone_bluetooth_switch_effective" to "true", "phone_screen_brightness_action" to "42"),
            (flow.triggerMatchGroups!!.first().abilities!! + flow.actPreMatchGroups!!.single().trueActs!!)
                .map { it.abilitySign to value(it.params!!.first().valueInfo) })

        // The engine loads its script (the Wi-Fi trigger listens for it) and runs it when Wi-Fi comes on.
        waitFor("the scene's script") {
            (AbilityCachePool.getInstance().getAbility("phone_wifi_switch_trigger") as PerceptionTriggerAbility?)
                ?.callbackList?.any { it.scriptInfo.sceneId == scene.id } == true
        }
        // Bluetooth is switched on first, so the Bluetooth condition holds when the Wi-Fi trigger
        // fires.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Brightness starts at 0, so reaching 42 can only come from the scene's run.
        assertEquals(0, ScreenBrightnessEffectiveAbility.getBrightnessPercent())
        app.getSystemService(WifiManager::class.java).isWifiEnabled = true
        // Wi-Fi is enabled and the state-change broadcast sent; the trigger reacts to the
        // broadcast.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        // Polled until the action has set brightness to 42.
        waitFor("the brightness set") { ScreenBrightnessEffectiveAbility.getBrightnessPercent() == 42 }
    }

    @Test
    fun anActionRowBoundInTheHolderOfAnInvalidRowLosesItsNotSetBackground() {
        val adapter = SceneActionGroupAdapter()
        // One holder is created and bound twice, as a RecyclerView reuses a holder for a new row.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // The first bind shows an invalid ability row, which gets the not-set background.
        adapter.data = arrayListOf(ActPreMatchGroups(abilities = arrayListOf(AbilityData().apply { isValid = false })))
        adapter.onBindViewHolder(holder, 0)
        // recycled: a valid group that has neither params nor text
        adapter.data = arrayListOf(ActPreMatchGroups())
        // The second bind shows a valid group with no params and no text in the same holder.
        adapter.onBindViewHolder(holder, 0)
        // The background left by the invalid row must be cleared, so the valid row shows none.
        assertNull(holder.layoutContainer.background)
    }
}
