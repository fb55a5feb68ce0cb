/*
 * Drives the scene-create screen under Robolectric to check that values set in the time, repeat,
 * time range and text pickers reach the SceneCreateViewModel as JSON valueInfo on its trigger and
 * action abilities. It also checks two picker details on their own: the shortcut list's letter
 * heads, and a cancelled monthly-day dialog. Each screen test builds a SceneCreateActivity and
 * taps the add buttons for conditions and actions. It fills each picker page through pick, then
 * reads the parameters back from the fragment's view model. start posts an authorisation event and
 * waits for the ability catalogue before any test; restore runs after each test.
 */
package com.alnovia.sceneengine.assistant.ui

import android.view.View
import android.widget.TimePicker
import android.view.ViewGroup
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.layout
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.pick
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.activity.SceneCreateActivity
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.ShortcutLetterData
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.ShortcutScrollLetterAdapter
import android.widget.FrameLayout
import com.alnovia.sceneengine.assistant.ui.fragment.SceneCreateFragment
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.script.event.FirstInitAutuorisationEvent
import com.google.gson.JsonParser
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The editor's parameter pickers that SceneEditorScreenTest does not drive: time, repeat, time range and text. */
@RunWith(RobolectricTestRunner::class)
class SceneEditorPickersTest {

    @Before
    fun start() {
        ScreenTestSupport.freshStart()
        // The event is posted before the wait, and the wait polls until AbilityManager can return
        // phone_time_trigger, the ability whose picker the screen tests open.
        EventBus.getDefault().post(FirstInitAutuorisationEvent().apply { isAuthorisation = true })
        waitFor("the ability catalogue") { AbilityManager.getAbilityNullable(AbilityLogicType.Trigger.type, "phone_time_trigger") != null }
    }

    @After
    fun restore() = ScreenTestSupport.restore()

    /**
     * Turns a parameter's valueInfo string into a JSON object so the asserts can read value, type
     * and configInfo; a string that is not a JSON object makes asJsonObject throw and fails the
     * test.
     */
    private fun json(valueInfo: String?) = JsonParser.parseString(valueInfo).asJsonObject

    /** The time page's repeat menu opened and its option at [index] tapped. */
    private fun repeatOption(page: View, index: Int) {
        (ScreenTestSupport.findAll(page, R.id.iv_more_click).single().parent as View).performClick()
        // Depth-first search for the first ListView: a ListView is returned as is, a ViewGroup's
        // children are searched in order, and any other view gives null.
        fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        // The repeat menu is searched for in the latest dialog's window; either !! fails the test
        // if no dialog or no list is there.
        val menu = list(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // The list is laid out at 500 by 1000 so that getChildAt(index) has a row to pass to
        // performItemClick.
        layout(menu, 500, 1000)
        // Position and id are both index, so option 1 is the second row.
        menu.performItemClick(menu.getChildAt(index), index, index.toLong())
        // Runs the work posted by the click, so the chosen repeat is set before the caller reads
        // or taps anything else.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun timeRepeatRangeAndTextParametersAreTakenFromTheirPickers() {
        val create = Robolectric.buildActivity(SceneCreateActivity::class.java).setup().get()
        // Drains work posted during setup before the first tap.
        ShadowLooper.idleMainLooper()
        // At 07:30 on working days (the time picker, then the repeat menu).
        create.findViewById<View>(R.id.layout_add_condition).findViewById<View>(R.id.layout_add).performClick()
        // Sets 7 and 30 on the picker, then repeat option 1; the asserts below expect "07:30" and
        // the WORKDAY repeat type.
        pick(create, "特定时间") { page ->
            page.findViewById<TimePicker>(R.id.time_picker).apply { hour = 7; minute = 30 }
            repeatOption(page, 1)
        }
        // Only between 07:00 and 09:15 (the time range picker; its repeat is left at every day).
        val conditions = create.window.decorView
        // Polled because the add-effective button only appears once the trigger is in the list;
        // layout runs on each poll so new rows get measured.
        waitFor("the trigger listed") { layout(conditions); ScreenTestSupport.findAll(conditions, R.id.layout_add_effective).isNotEmpty() }
        // single fails the test if the trigger list shows more or fewer than one add-effective
        // button.
        ScreenTestSupport.findAll(conditions, R.id.layout_add_effective).single().performClick()
        pick(create, "时间段") { page ->
            page.findViewById<TimePicker>(R.id.time_start).apply { hour = 7; minute = 0 }
            page.findViewById<TimePicker>(R.id.time_end).apply { hour = 9; minute = 15 }
        }
        // Send a notification with the typed text.
        create.findViewById<View>(R.id.layout_add_action).performClick()
        // The text goes into the input view's inner EditText; the assert at the end expects the
        // same string as the notification's value.
        pick(create, "发送通知") { page -> page.findViewById<CommonEditInputView>(R.id.et_input).editText.setText("该出门了") }

        // ViewModelProvider scoped to the same fragment returns the view model the screen filled,
        // not a new one.
        val fragment = create.supportFragmentManager.fragments.filterIsInstance<SceneCreateFragment>().single()
        val viewModel = ViewModelProvider(fragment)[SceneCreateViewModel::class.java]
        // Abilities from every trigger group are flattened, with null lists taken as empty; single
        // fails if the time trigger is missing or appears twice.
        val time = viewModel.getTriggers().flatMap { it.abilities.orEmpty() }.single { it.abilitySign == "phone_time_trigger" }
        // Maps each parameter key to its parsed JSON so the asserts can look parameters up by
        // name.
        val params = time.params!!.associate { it.key to json(it.valueInfo) }
        assertEquals("07:30", params["trigger_value"]!!["value"].asString)
        assertEquals(DateTimeRepeatInfoType.WORKDAY.type, params["repeat"]!!["type"].asInt)
        val period = viewModel.getTriggers().flatMap { it.abilities.orEmpty() }.single { it.abilitySign == "phone_period_time_effective" }
        val range = period.params!!.associate { it.key to json(it.valueInfo) }
        // Start 7:00 and end 9:15 are stored together as one "07:00 ~ 09:15" string.
        assertEquals("07:00 ~ 09:15", range["effective_value"]!!["value"].asString)
        // The range page's repeat was never touched, so it keeps EVERYDAY.
        assertEquals(DateTimeRepeatInfoType.EVERYDAY.type, range["repeat"]!!["type"].asInt)
        val text = viewModel.getActions().single().trueActs!!.single()
        // Comparing pairs checks the ability sign and the typed text in one assert.
        assertEquals("phone_notification_action" to "该出门了", text.abilitySign to json(text.params!!.single().valueInfo)["value"].asString)
    }

    /** The shortcut picker's list: a tap on a letter head picks nothing, a tap on a shortcut picks it. */
    @Test
    fun aShortcutLetterHeadIsNotPicked() {
        val create = Robolectric.buildActivity(SceneCreateActivity::class.java).setup().get()
        // The adapter is driven directly, with no RecyclerView, so each row is created and bound
        // by hand.
        val adapter = ShortcutScrollLetterAdapter(create)
        val picked = mutableListOf<String>()
        // Every selection adds its shortcutId, so a head row that reached the listener would show
        // up in picked.
        adapter.setOnItemSelectListener { picked.add(it.shortcutId) }
        adapter.setData(listOf(ShortcutLetterData().apply { isHead = true; firstLetter = "N"; title = "Notes" },
            ShortcutLetterData().apply { firstLetter = "N"; title = "New note"; packageName = "com.example.notes"; shortcutId = "new" }))
        (0..1).forEach { position ->
            val row = adapter.createViewHolder(FrameLayout(create), adapter.getItemViewType(position))
            // Position 0 is the head row and position 1 is the shortcut, each bound in a fresh
            // holder of its own view type.
            adapter.bindViewHolder(row, position)
            row.itemView.performClick()
        }
        // Only "new" is recorded: the head row's click reached no listener.
        assertEquals(listOf("new"), picked)
    }

    /** A monthly day picked and confirmed stays as chosen when the month is opened again, another day tapped, and cancelled. */
    @Test
    fun aCancelledMonthDayLeavesTheConfirmedOne() {
        val create = Robolectric.buildActivity(SceneCreateActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        create.findViewById<View>(R.id.layout_add_condition).findViewById<View>(R.id.layout_add).performClick()
        pick(create, "特定时间") { page ->
            fun monthDay(day: String, button: Int) {
                // Each call opens the month dialog again through the repeat menu before tapping a
                // day.
                repeatOption(page, 4) // every month
                // The month view is the latest dialog, which is the one opened by the repeat
                // option just chosen.
                val month = ShadowDialog.getLatestDialog().window!!.decorView
                month.withText(day).single().performClick()
                month.findViewById<View>(button).performClick()
                ShadowLooper.idleMainLooper()
            }
            // button1 is the dialog's positive button, so day 5 is confirmed.
            monthDay("5", android.R.id.button1)
            // button2 is the negative button, so day 9 is tapped and then cancelled.
            monthDay("9", android.R.id.button2)
        }
        val fragment = create.supportFragmentManager.fragments.filterIsInstance<SceneCreateFragment>().single()
        // single holds because the only condition added is the time trigger.
        val time = ViewModelProvider(fragment)[SceneCreateViewModel::class.java].getTriggers().flatMap { it.abilities.orEmpty() }.single()
        val repeat = json(time.params!!.single { it.key == "repeat" }.valueInfo)
        assertEquals(DateTimeRepeatInfoType.DAY_OF_MONTH.type, repeat["type"].asInt)
        // configInfo is a JSON array holding "5" alone, so the cancelled 9 neither replaced it nor
        // was added to it.
        assertEquals("[\"5\"]", repeat["configInfo"].toString())
    }
}
