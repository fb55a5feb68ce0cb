/*
 * Checks the large widget end to end without a launcher. A widget is created with consent already
 * given, scenes are saved, and the widget service's view factory is driven as a host would drive
 * it. A click intent is then delivered to the provider, and the ManualClickEvent it posts is
 * caught on EventBus's default bus. Finally the test advances the main looper's clock and reads
 * the first cell's loading spinner.
 */
package com.alnovia.sceneengine.appwidget

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The large home-screen widget: its grid of the user's scenes, and a tap on a scene that runs it. */
@RunWith(RobolectricTestRunner::class)
class LargeWidgetTest {

    /**
     * An EventBus subscriber that collects the scene id of each ManualClickEvent.
     */
    class Runs {
        val ids = mutableListOf<String>()

        @Subscribe
        fun onRun(event: ManualClickEvent) {
            ids.add(event.sceneId)
        }
    }

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun theGridListsTheScenesAndATapRunsOne() {
        val context = RuntimeEnvironment.getApplication()
        // Marks consent as given, so the new widget's policy panel is gone, as checked next.
        AssistantSpUtils.saveSpBoolean("isFirstIn", false)
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(SceneEngineWidgetLarge::class.java, R.layout.scene_engine_appwidget_large)
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById<View>(R.id.ll_policy).visibility)

        // My scenes hands its scenes to the widgets; the host asks the widget's service for the eight cells.
        AppWidgetHelper.saveScenes(context, listOf(SceneDetailInfo().apply { this.id = "s-9"; name = "回家" }))
        // Sets up the service and asks for the factory of this widget id, capped at eight items.
        val factory = Robolectric.setupService(SceneAppWidgetService::class.java).onGetViewFactory(
            Intent(context, SceneAppWidgetService::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(SceneAppWidgetService.EXTRA_MAX_ITEM_ACCOUNT, 8)
        )
        // onCreate and then onDataSetChanged must run before count or getViewAt, in the order a
        // host calls them.
        factory.onCreate()
        factory.onDataSetChanged()
        // Eight cells although only one scene is saved: the count equals the cap passed in.
        assertEquals(8, factory.count)
        // Inflates the factory's RemoteViews for the first cell into a throwaway parent. Each call
        // reads the factory's current data.
        fun cell() = factory.getViewAt(0).apply(context, FrameLayout(context))
        assertEquals("回家", cell().findViewById<TextView>(R.id.tv_item_text).text.toString())

        // A tap: the grid's click template, filled in with the cell's item, reaches the widget.
        val runs = Runs()
        EventBus.getDefault().register(runs)
        // Delivers the click as the grid's template filled in with the first cell's item would,
        // straight to a new provider instance.
        SceneEngineWidgetLarge().onReceive(
            context, Intent(context, SceneEngineWidgetLarge::class.java).setAction(SceneEngineWidgetLarge.ACTION_CLICK_ITEM)
                .putExtra(SceneAppWidgetService.EXTRA_ITEM, SceneAppWidgetItem("s-9", "回家", "", false, true))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(SceneAppWidgetService.EXTRA_ITEM_POSITION, 0)
        )
        // Runs posted main-looper work so the event reaches the subscriber.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("s-9"), runs.ids)
        factory.onDataSetChanged()
        // Right after the tap, and after a refresh, the tapped cell shows its loading spinner.
        assertEquals(View.VISIBLE, cell().findViewById<View>(R.id.pb_loading).visibility)
        // Advancing the main looper's clock by a second, then refreshing, finds the spinner hidden
        // again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        factory.onDataSetChanged()
        assertEquals(View.GONE, cell().findViewById<View>(R.id.pb_loading).visibility)
        // Unregisters so the default bus holds no subscriber past this test.
        EventBus.getDefault().unregister(runs)
    }
}
