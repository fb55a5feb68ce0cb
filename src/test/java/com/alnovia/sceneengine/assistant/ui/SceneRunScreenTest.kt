package com.alnovia.sceneengine.assistant.ui

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.appwidget.SceneAppWidgetService
import com.alnovia.sceneengine.appwidget.SceneEngineWidgetSmall
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.layout
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.assistant.ui.activity.ShortcutHandlerActivity
import com.alnovia.sceneengine.assistant.ui.activity.UnlockProxyActivity
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.NotificationButtonType
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.alnovia.sceneengine.engine.script.event.NotificationClickEvent
import flyme.support.v7.widget.MzRecyclerView
import android.app.Notification
import android.app.NotificationManager
import com.alnovia.sceneengine.assistant.data.repositories.SceneRecordRepo
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** A scene run by hand: from its card in My scenes, from the small widget's grid, from a desktop shortcut. */
@RunWith(RobolectricTestRunner::class)
class SceneRunScreenTest {

    /** What reaches the manual trigger (ManualTriggerAbility hears the same events). */
    class Runs {
        val ids = mutableListOf<String>()
        val notificationClicks = mutableListOf<NotificationClickEvent>()
        @Subscribe fun on(event: ManualClickEvent) { ids.add(event.sceneId) }
        @Subscribe fun on(event: NotificationClickEvent) { notificationClicks.add(event) }
    }

    private val runs = Runs()

    @Before
    fun start() {
        ScreenTestSupport.freshStart()
        EventBus.getDefault().register(runs)
        ScreenTestSupport.consented("phone_manual_trigger", "phone_notification_action")
    }

    /** The texts of the notifications that the scene's action sent. */
    private fun sent() = shadowOf(BaseApplication.appContext.getSystemService(NotificationManager::class.java))
        .allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() }

    /** The runs recorded for [id]. */
    private fun recorded(id: String) = runBlocking { SceneRecordRepo.getSceneRecords() }.count { it.sceneId == id }

    /** Waits for the [n]th recorded run of [id], each one by hand, and the action's notification. */
    private fun ran(id: String, n: Int) {
        waitFor("run $n recorded") { recorded(id) == n }
        assertEquals(listOf("起床了"), sent().distinct())
    }

    @After
    fun restoreFirstIn() {
        EventBus.getDefault().unregister(runs)
        ScreenTestSupport.restore()
    }

    @Test
    fun runsFromTheListTheWidgetAndAShortcut() {
        val app = BaseApplication.appContext
        ScreenTestSupport.signIn("ann")
        val activity = Robolectric.buildActivity(AssistantActivity::class.java).setup().get()
        // My scenes reads the (empty) store 2 s after it opens; a scene saved after that is heard as an addition.
        val opened = System.currentTimeMillis()
        waitFor("the first load") { System.currentTimeMillis() - opened > 2500 }
        // Saved while the app runs: My scenes and the widgets' items hear the store.
        val scene = ScreenTestSupport.manualScene("起床", "起床了")

        // The card in My scenes.
        val list = activity.findViewById<MzRecyclerView>(R.id.recycler_view)
        waitFor("the scene listed") { layout(list); list.withText("起床").isNotEmpty() }
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card_view).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(scene.id), runs.ids)
        ran(scene.id, 1)
        assertEquals(activity.getString(R.string.my_scene_running, "起床"), ShadowToast.getTextOfLatestToast())

        // The small widget: its grid item's fill-in intent on the widget's click template.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.createWidget(SceneEngineWidgetSmall::class.java, R.layout.scene_engine_appwidget_small)
        val factory = SceneAppWidgetService.SceneAppWidgetFactory(app, Intent())
        factory.onCreate()
        factory.onDataSetChanged()
        val views = factory.getViewAt(0)
        // as the host's collection adapter marks the factory's views
        views.javaClass.getMethod("addFlags", Int::class.java).invoke(views, views.javaClass.getField("FLAG_WIDGET_IS_COLLECTION_CHILD").getInt(null))
        val item = views.apply(app, FrameLayout(app)).findViewById<View>(R.id.ll_item_scene)
        val fillInId = Class.forName("com.android.internal.R\$id").getField("fillInIntent").getInt(null)
        // delivered to the template's receiver alone (Robolectric would hand it to every receiver of the action)
        SceneEngineWidgetSmall().onReceive(app, Intent(app, SceneEngineWidgetSmall::class.java).setAction(SceneEngineWidgetSmall.ACTION_CLICK_ITEM)
            .apply { fillIn(item.getTag(fillInId).let { r -> r.javaClass.getDeclaredField("mFillIntent").apply { isAccessible = true }.get(r) } as Intent, 0) })
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(scene.id, scene.id), runs.ids)
        ran(scene.id, 2)

        // A desktop shortcut.
        Robolectric.buildActivity(ShortcutHandlerActivity::class.java,
            Intent(ShortcutHandlerActivity.ACTION_DESKTOP_SHORTCUT_CLICK).putExtra(ShortcutHandlerActivity.EXTRA_SCENE_ID, scene.id)
        ).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(scene.id, scene.id, scene.id), runs.ids)
        ran(scene.id, 3)

        // The run button of an ask-before-run notification on the lock screen goes through the unlock proxy.
        val proxy = Robolectric.buildActivity(UnlockProxyActivity::class.java, Intent()
            .putExtra("intent_notification_action_notify_id", 7).putExtra("scene_id", scene.id)
            .putExtra("intent_notification_action_click_type", NotificationButtonType.BUTTON_EXECUTE.type)).setup().get()
        waitFor("the notification click") { runs.notificationClicks.isNotEmpty() }
        assertEquals(scene.id, runs.notificationClicks.single().sceneRecordData.sceneId)
        waitFor("the proxy finished") { proxy.isFinishing }
    }
}
