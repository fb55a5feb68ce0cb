package com.alnovia.sceneengine.assistant.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.layout
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import flyme.support.v7.widget.MzRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** My scenes, driven through its views: the list, auto-run, reorder by drag, multi-select and delete. */
@RunWith(RobolectricTestRunner::class)
class MySceneScreenTest {

    @Before
    fun start() {
        ScreenTestSupport.freshStart()
    }

    @After
    fun restore() = ScreenTestSupport.restore()

    private fun names() = SceneDataManager.getScenes(SceneDataType.LOGIN)!!.map { it.name }

    @Test
    fun listsTogglesAutoRunReordersSelectsAndDeletes() {
        ScreenTestSupport.signIn("ann")
        val wake = ScreenTestSupport.serverScene("起床")
        ScreenTestSupport.serverScene("回家")
        ScreenTestSupport.serverScene("睡觉")
        ShadowLooper.idleMainLooper() // the store's add events of an earlier test's screens
        val activity = Robolectric.buildActivity(AssistantActivity::class.java).setup().get()
        val list = activity.findViewById<MzRecyclerView>(R.id.recycler_view)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun name(i: Int) = row(i).findViewById<TextView>(R.id.tv_name).text.toString()
        waitFor("the scenes listed") { layout(list); list.adapter!!.itemCount == 3 }
        layout(list)
        assertEquals(names(), (0..2).map { name(it) })

        // Auto-run: the switch button stores the scene's new state.
        val wasAutoRun = wake.isAutoRun
        row(names().indexOf("起床")).findViewById<View>(R.id.btn_enable).performClick()
        waitFor("auto-run stored") { SceneDataManager.getScene(SceneDataType.LOGIN, wake.id)!!.isAutoRun != wasAutoRun }
        val shown = activity.getString(if (wasAutoRun) R.string.disabled else R.string.enabled)
        waitFor("the list's refresh after the change") {
            layout(list); row(names().indexOf("起床")).findViewById<TextView>(R.id.btn_enable).text.toString() == shown
        }

        // Reorder: press the first card, long press, drag it below the second, release.
        val before = names()
        val first = row(0)
        val x = first.width / 2f
        var y = first.top + first.height / 2f
        fun touch(action: Int) {
            val t = SystemClock.uptimeMillis()
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
            layout(list)
            ShadowLooper.idleMainLooper()
        }
        touch(MotionEvent.ACTION_DOWN)
        first.findViewById<View>(R.id.card_view).performLongClick()
        repeat(6) { y += first.height * 0.3f; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor("the new order stored") { names() == listOf(before[1], before[0], before[2]) }

        // Multi-select: a long press released in place checks the card, a tap checks another.
        layout(list)
        touch(MotionEvent.ACTION_DOWN)
        row(0).findViewById<View>(R.id.card_view).performLongClick()
        touch(MotionEvent.ACTION_UP)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(true, list.isInMutiChoiceState)
        layout(list)
        row(2).findViewById<View>(R.id.card_view).performClick()
        ShadowLooper.idleMainLooper()
        val bottom = activity.findViewById<View>(R.id.layout_bottom)
        assertEquals(View.VISIBLE, bottom.visibility)
        layout(list)
        val checked = listOf(name(0), name(2))
        bottom.findViewById<View>(R.id.button_right).performClick()
        waitFor("delete confirm") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the two scenes deleted") { names().size == 1 }
        assertEquals(before.filter { it !in checked }, names())
        waitFor("the list shows one") { list.adapter!!.itemCount == 1 }
    }
}
