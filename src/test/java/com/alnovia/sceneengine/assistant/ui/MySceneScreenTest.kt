/*
 * Drives My scenes from the launcher activity under Robolectric, with each test starting from
 * ScreenTestSupport.freshStart and ending with restore. Tests seed state through
 * ScreenTestSupport: sign-in, server scenes, consented abilities, app scenes. They then launch
 * AssistantActivity and wait with waitFor, laying out the MzRecyclerView themselves before reading
 * rows, because rows are found by adapter position. Results are read back from the LOGIN list of
 * SceneDataManager, shown views, dialogs, toasts, the ShortcutManager and card alpha. The press
 * helper turns raw MotionEvents plus a long click into either a drag that reorders or a press in
 * place that starts multi-select.
 */
package com.alnovia.sceneengine.assistant.ui

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.layout
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.next
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.tap
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.activity.AbilityPickerActivity
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneCannotRunActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneCreateActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneSaveActivity
import com.alnovia.sceneengine.assistant.ui.activity.ShortcutHandlerActivity
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneData
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq
import com.alnovia.sceneengine.engine.script.repository.CreateSceneRepository
import com.meizu.account.oauth.MzAccountUtil
import com.meizu.common.widget.MzPAGEmptyLayout
import flyme.support.v7.widget.MzRecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * My scenes, driven through its views from the launcher: the list, auto-run, reorder by drag, multi-select (select
 * all, share, desktop shortcut, delete), creating a scene, and the scenes of a removed app.
 */
@RunWith(RobolectricTestRunner::class)
class MySceneScreenTest {

    @Before
    fun start() {
        ScreenTestSupport.freshStart()
    }

    @After
    fun restore() = ScreenTestSupport.restore()

    /**
     * The store's order of the LOGIN scenes, which the list is expected to match. The !! fails the
     * test if the store has no LOGIN list.
     */
    private fun names() = SceneDataManager.getScenes(SceneDataType.LOGIN)!!.map { it.name }

    /**
     * setup() takes the activity through create, start and resume.
     */
    private fun launcher() = Robolectric.buildActivity(AssistantActivity::class.java).setup().get()

    /**
     * Throws when position i has no holder, that is when it is not laid out, so callers lay out
     * the list first.
     */
    private fun row(list: MzRecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView

    /** Long-presses card [i] and releases it after [moves] steps down (none: in place, which starts multi-select). */
    private fun press(list: MzRecyclerView, i: Int, moves: Int = 0) {
        val card = row(list, i)
        // Touches hit the card's horizontal centre. y starts at its vertical centre in list
        // coordinates, since card.top is the card's offset inside the list.
        val x = card.width / 2f
        var y = card.top + card.height / 2f
        fun touch(action: Int) {
            val t = SystemClock.uptimeMillis()
            // Each event has its down time and event time set to now and meta state 0. After each
            // one, the list is laid out and the main looper idled so the list reacts before the
            // next event.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
            layout(list)
            ShadowLooper.idleMainLooper()
        }
        touch(MotionEvent.ACTION_DOWN)
        // The long click is fired on the card right after the down event, instead of holding the
        // touch through the long-press delay.
        card.findViewById<View>(R.id.card_view).performLongClick()
        // Each move shifts the touch down by 0.3 of a card height; with moves = 6, the finger ends
        // 1.8 card heights below where it started.
        repeat(moves) { y += card.height * 0.3f; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        // Advances the main looper by one second so work posted with a delay after the release
        // runs before the list is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        layout(list)
    }

    @Test
    fun listsTogglesAutoRunReordersSelectsAndDeletes() {
        ScreenTestSupport.signIn("ann")
        // Kept for its id and its starting auto-run state.
        val wake = ScreenTestSupport.serverScene("起床")
        ScreenTestSupport.serverScene("回家")
        ScreenTestSupport.serverScene("睡觉")
        ShadowLooper.idleMainLooper() // the store's add events of an earlier test's screens
        val activity = launcher()
        val list = activity.findViewById<MzRecyclerView>(R.id.recycler_view)
        fun name(i: Int) = row(list, i).findViewById<TextView>(R.id.tv_name).text.toString()
        fun boxes() = (0..2).map { row(list, it).findViewById<CheckBox>(android.R.id.checkbox) }
        // The list is laid out on every poll so rows exist as soon as the adapter holds all 3
        // scenes.
        waitFor("the scenes listed") { layout(list); list.adapter!!.itemCount == 3 }
        layout(list)
        assertEquals(names(), (0..2).map { name(it) })
        // Outside multi-select, no checkbox is shown.
        assertTrue(boxes().none { it.isShown })

        // Auto-run: the switch button stores the scene's new state.
        val wasAutoRun = wake.isAutoRun
        // The row is found by the scene's index in the store, so this holds whatever order the
        // store returns.
        row(list, names().indexOf("起床")).findViewById<View>(R.id.btn_enable).performClick()
        waitFor("auto-run stored") { SceneDataManager.getScene(SceneDataType.LOGIN, wake.id)!!.isAutoRun != wasAutoRun }
        // The expected label follows the new state: a scene that was auto-run should now read
        // disabled, otherwise enabled.
        val shown = activity.getString(if (wasAutoRun) R.string.disabled else R.string.enabled)
        waitFor("the list's refresh after the change") {
            layout(list); row(list, names().indexOf("起床")).findViewById<TextView>(R.id.btn_enable).text.toString() == shown
        }

        // Reorder: long press the first card, drag it below the second, release.
        val before = names()
        press(list, 0, moves = 6)
        // The stored order is checked, not just the screen: the first two are swapped and the
        // third stays.
        waitFor("the new order stored") { names() == listOf(before[1], before[0], before[2]) }

        // Multi-select: a long press released in place checks the card; select all checks every card, then none.
        layout(list)
        press(list, 0)
        assertEquals(true, list.isInMutiChoiceState)
        // A box counts only when it is both shown and checked, so only the pressed card qualifies.
        assertEquals(listOf(true, false, false), boxes().map { it.isShown && it.isChecked })
        val selectAll = activity.findViewById<TextView>(R.id.btn_select_all)
        tap(selectAll)
        ShadowLooper.idleMainLooper()
        layout(list)
        assertEquals(listOf(true, true, true), boxes().map { it.isShown && it.isChecked })
        // After select all, the same button switches to the unselect-all text, and tapping it
        // again clears every box.
        assertEquals(activity.getString(R.string.my_scene_unselect_all), selectAll.text.toString())
        tap(selectAll)
        ShadowLooper.idleMainLooper()
        layout(list)
        assertEquals(listOf(false, false, false), boxes().map { it.isChecked })

        // Two cards checked by taps, then deleted.
        row(list, 0).findViewById<View>(R.id.card_view).performClick()
        row(list, 2).findViewById<View>(R.id.card_view).performClick()
        ShadowLooper.idleMainLooper()
        val bottom = activity.findViewById<View>(R.id.layout_bottom)
        // The bottom bar appears once a card is checked; its right button starts the delete.
        assertEquals(View.VISIBLE, bottom.visibility)
        layout(list)
        // Names are read before the delete, since the rows change after it.
        val checked = listOf(name(0), name(2))
        bottom.findViewById<View>(R.id.button_right).performClick()
        // The delete waits for a confirmation AlertDialog, and only its positive button goes on.
        waitFor("delete confirm") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the two scenes deleted") { names().size == 1 }
        // The remaining scene is the one of the three that was not checked.
        assertEquals(before.filter { it !in checked }, names())
        waitFor("the list shows one") { list.adapter!!.itemCount == 1 }
    }

    /** "Create scene" on the empty list and the bar's add item open the empty editor; the saved scene is listed. */
    @Test
    fun createsASceneFromTheEmptyListAndTheBar() {
        // These are the two abilities the editor below picks.
        ScreenTestSupport.consented("phone_manual_trigger", "phone_screen_off_action")
        ScreenTestSupport.signIn("ann")
        ScreenTestSupport.online()
        val activity = launcher()
        val list = activity.findViewById<MzRecyclerView>(R.id.recycler_view)
        // My scenes reads the account's (empty) list 2 s after it opens.
        val opened = System.currentTimeMillis()
        // Waits 2.5 s of wall-clock time, half a second past that first read, so the empty view
        // and its button are in place.
        waitFor("the first load") { System.currentTimeMillis() - opened > 2500 }
        tap(activity.findViewById<MzPAGEmptyLayout>(R.id.empty_view).buttonView)
        val create = next(activity, SceneCreateActivity::class.java)
        ShadowLooper.idleMainLooper()
        // The editor opens empty: no view shows the 语音指令 text.
        assertTrue(!create.isFinishing && create.window.decorView.withText("语音指令").isEmpty())

        fun pick(add: View, name: String) { // an ability without parameters: the picker hands it back at once
            add.performClick()
            val picker = next(create, AbilityPickerActivity::class.java).window.decorView
            // The picker's list fills asynchronously, so its decor view is laid out on every poll.
            waitFor("$name listed") { layout(picker); picker.withText(name).isNotEmpty() }
            (picker.withText(name).single().parent as View).performClick()
            ShadowLooper.idleMainLooper()
        }
        // The condition's add button sits inside layout_add_condition, while the action's add
        // button is layout_add_action itself.
        pick(create.findViewById<View>(R.id.layout_add_condition).findViewById(R.id.layout_add), "手动执行")
        pick(create.findViewById(R.id.layout_add_action), "熄屏")
        // Meanwhile a scene is made on another phone of the account: the save's sync (SceneOperateEvent) brings it too.
        runBlocking { CreateSceneRepository().createScene(CreateSceneReq(arrayListOf(CreateSceneData(name = "回家")))) }
        create.findViewById<View>(R.id.btn_save).performClick()
        // Saving in the editor opens SceneSaveActivity, where the name is entered and saved again.
        val save = next(create, SceneSaveActivity::class.java)
        save.findViewById<CommonEditInputView>(R.id.et_name).editText.setText("晚上熄屏")
        save.findViewById<View>(R.id.btn_save).performClick()
        // Both the saved scene and the one created straight through the repository must each
        // appear exactly once.
        waitFor("both listed") { layout(list); list.withText("晚上熄屏").size == 1 && list.withText("回家").size == 1 }
        // No other scene is listed.
        assertEquals(2, list.adapter!!.itemCount)

        // The bar's add item opens the editor as well.
        tap(activity.findViewById(R.id.menu_item_add_scene))
        assertTrue(!next(activity, SceneCreateActivity::class.java).isFinishing)
    }

    /** With one scene checked: share shows its code (signed in) or the sign-in prompt; "add to home screen" pins it. */
    @Test
    fun sharesAndPinsTheCheckedScene() {
        ScreenTestSupport.signIn("ann")
        ScreenTestSupport.online()
        val scene = ScreenTestSupport.serverScene("起床")
        val activity = launcher()
        val list = activity.findViewById<MzRecyclerView>(R.id.recycler_view)
        waitFor("the scene listed") { layout(list); list.adapter!!.itemCount == 1 }
        layout(list)
        // A press in place checks the only card, which the share and add-to-desktop buttons act
        // on.
        press(list, 0)

        tap(activity.findViewById(R.id.btn_share))
        // The share dialog counts as shown once its share code text is filled in.
        waitFor("the share dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_share_code)?.text?.isNotEmpty() == true }
        ShadowDialog.getLatestDialog().dismiss()

        tap(activity.findViewById(R.id.btn_add_desktop))
        val shortcuts = activity.getSystemService(ShortcutManager::class.java)
        // The pinned shortcut's id is scene_ followed by the scene id.
        waitFor("pinned") { shortcuts.pinnedShortcuts.any { it.id == "scene_${scene.id}" } }
        assertEquals(activity.getString(R.string.my_scene_shortcut_added), ShadowToast.getTextOfLatestToast())
        // The shortcut's intent runs the scene (SceneRunScreenTest follows a run from there).
        Robolectric.buildActivity(ShortcutHandlerActivity::class.java, shortcuts.pinnedShortcuts.single().intent).setup()
        // Starting the shortcut's intent must report that shortcut as used and show the 正在运行场景
        // toast.
        assertEquals(listOf("scene_${scene.id}"), shadowOf(shortcuts).reportedShortcutsUsed)
        assertEquals("正在运行场景", ShadowToast.getTextOfLatestToast())

        // Signed out (the phone's account removed): share asks to sign in.
        AccountManager.get(activity).removeAccountExplicitly(Account("ann", MzAccountUtil.ACCOUNT_TYPE))
        // The account removal reaches the app asynchronously, so the sign-out is awaited before
        // share is tapped.
        waitFor("signed out") { !AccountManagerImpl.isLoginIn() }
        tap(activity.findViewById(R.id.btn_share))
        waitFor("the sign-in prompt") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.please_login_flyme_account) }
    }

    /** Removing the app that a scene's app-operation action names makes the scene "can't run"; installing it again clears that. */
    @Test
    fun aRemovedAppsScenesCantRunUntilItIsBack() {
        val app = RuntimeEnvironment.getApplication()
        val pm = shadowOf(app.packageManager)
        // Returns a new PackageInfo on each call, because the same package is installed twice in
        // this test.
        fun work() = PackageInfo().apply {
            packageName = "com.example.work"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.work"; nonLocalizedLabel = "Work" }
        }
        pm.installPackage(PackageInfo().apply { packageName = "com.alnovia.ai.taskagent" }) // the task robot
        pm.installPackage(work())
        ScreenTestSupport.consented("phone_manual_trigger", "phone_taskrobot_customize_app_action")
        ScreenTestSupport.signIn("ann")
        ScreenTestSupport.appScene("打卡", "com.example.work")
        val activity = launcher()
        val list = activity.findViewById<MzRecyclerView>(R.id.recycler_view)
        waitFor("the scene listed") { layout(list); list.adapter!!.itemCount == 1 }
        fun card() = run { layout(list); row(list, 0) }
        // Full alpha means the scene can run; 0.5 marks it as can't run.
        assertEquals(1f, card().alpha)
        // The broadcast carries the package as a package: data URI, the form the platform's
        // package broadcasts use.
        fun broadcast(action: String) = app.sendBroadcast(Intent(action, Uri.parse("package:com.example.work")))

        // The package is removed before the broadcast, so it is already missing when the app
        // reacts.
        pm.removePackage("com.example.work")
        broadcast(Intent.ACTION_PACKAGE_REMOVED)
        waitFor("marked can't run") { card().alpha == 0.5f }
        card().findViewById<View>(R.id.card_view).performClick()
        // Tapping a can't-run card is expected to open SceneCannotRunActivity.
        next(activity, SceneCannotRunActivity::class.java)

        pm.installPackage(work())
        broadcast(Intent.ACTION_PACKAGE_ADDED)
        waitFor("can run again") { card().alpha == 1f }
    }

    /** Signing out (the phone's account removed) takes the signed-in user's scenes off the phone. */
    @Test
    fun signingOutTakesTheUsersScenesOffThePhone() {
        ScreenTestSupport.signIn("ann")
        ScreenTestSupport.serverScene("起床")
        val activity = launcher()
        val list = activity.findViewById<MzRecyclerView>(R.id.recycler_view)
        waitFor("the scene listed") { layout(list); list.adapter!!.itemCount == 1 }
        // Removing the account alone, with no action in the app, must empty the LOGIN list.
        AccountManager.get(activity).removeAccountExplicitly(Account("ann", MzAccountUtil.ACCOUNT_TYPE))
        waitFor("the scene off the phone") { names().isEmpty() }
    }
}
