/*
 * Open widget provider base that holds the shared click, policy and loading logic, while drawing
 * is left to subclasses through updateAppWidget. Its state lives in shared preferences. The
 * "isFirstIn" flag chooses between a policy entry that opens AssistantActivity and the normal
 * scene grid, and the "scene_appwidget_item" JSON list backs the grid items. showProgress marks
 * one item as loading, stores the list, refreshes the grid and schedules hideProgress one second
 * later to clear the flag. clickWidgetItem handles the item click broadcast and, once the policy
 * step is past, posts a ManualClickEvent for enabled items.
 */
package com.alnovia.sceneengine.appwidget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import org.greenrobot.eventbus.EventBus
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneCreateActivity
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.google.gson.Gson

open class BaseSceneEngineWidget : AppWidgetProvider() {

    /**
     * Each id is handed to updateAppWidget, which does nothing here unless a subclass overrides
     * it.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // 更新所有 App Widget
        appWidgetIds.forEach { appWidgetId ->
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * The policy and create intents share request code 0 but target different activities, so they
     * resolve to distinct PendingIntents. NEW_TASK with CLEAR_TASK starts AssistantActivity in a
     * fresh task, replacing any existing one.
     */
    private fun getPendingIntentForPolicy(context: Context): PendingIntent {
        // 直接跳转到策列
        return Intent(context, AssistantActivity::class.java).let { notificationIntent ->
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // FLAG_IMMUTABLE keeps the intent from being altered by the sender, and
            // FLAG_UPDATE_CURRENT reuses an existing match with refreshed extras.
            PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    fun getPendingIntentForCreate(context: Context): PendingIntent {
        return Intent(context, SceneCreateActivity::class.java).let { notificationIntent ->
            PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    open fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    }

    /**
     * "isFirstIn" defaults to true when unset, so a widget shows the policy entry and returns
     * false until that flag is stored as false. Afterwards it shows the text and the empty view
     * and returns true.
     */
    open fun isAgreePolicy(views: RemoteViews, context: Context): Boolean {
        // 是否是第一次看到窗口小部件，则徐可以跳转到策列
        return if (AssistantSpUtils.getSpBoolean("isFirstIn", true)) {
            views.apply {
                setViewVisibility(R.id.ll_policy, View.VISIBLE)
                setViewVisibility(R.id.appwidget_text, View.INVISIBLE)
                // 设置点击事件的 PendingIntent
                setOnClickPendingIntent(R.id.ll_policy, getPendingIntentForPolicy(context))
                // The empty view is hidden so that only the policy entry is visible and clickable.
                setViewVisibility(R.id.rl_scene_empty_view, View.GONE)
            }
            false
        } else {
            views.apply {
                // Widget显示编辑态或者空状态
                setViewVisibility(R.id.ll_policy, View.GONE)
                setViewVisibility(R.id.appwidget_text, View.VISIBLE)
                setViewVisibility(R.id.rl_scene_empty_view, View.VISIBLE)
            }
            true
        }
    }

    /**
     * A negative position returns before anything is read or written. An out-of-range position
     * saves the list unchanged. With a null appWidgetId, the flag is stored, but neither the grid
     * refresh nor the timed hide runs.
     */
    fun showProgress(context: Context, appWidgetId: Int?, position:Int, remoteViewLayoutId: Int) {
        if (position < 0) return
        // The list is read fresh from preferences on each call, so changes written by
        // AppWidgetHelper.saveScenes are picked up.
        val sceneAppWidgetItemList = getSceneAppWidgetItemList()
        if (sceneAppWidgetItemList != null && sceneAppWidgetItemList.size > position) {
            // The item is replaced by a copy with only isShowLoading changed, keeping its id, name
            // and enabled state.
            sceneAppWidgetItemList[position] = sceneAppWidgetItemList[position].copy(isShowLoading = true)
        }
        saveSceneAppWidgetItemList(sceneAppWidgetItemList)
        // 通知GridView更新数据
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetId?.let {
            appWidgetManager.notifyAppWidgetViewDataChanged(
                it, R.id.gridview
            )
            // After one second on the main thread, hideProgress rereads the list and clears
            // whichever item sits at this index at that time.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // 超时1秒，取消进度条
                hideProgress(context, it, position, remoteViewLayoutId)
            }, 1000)
        }
    }

    /**
     * Unlike showProgress, this always refreshes the grid, even when the position is out of range
     * and nothing changed.
     */
    private fun hideProgress(context: Context, appWidgetId: Int, position:Int, remoteViewLayoutId: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val sceneAppWidgetItemList = getSceneAppWidgetItemList()
        if (position >= 0 && sceneAppWidgetItemList != null && sceneAppWidgetItemList.size > position) {
            sceneAppWidgetItemList[position] = sceneAppWidgetItemList[position].copy(isShowLoading = false)
        }
        saveSceneAppWidgetItemList(sceneAppWidgetItemList)
        // 通知GridView更新数据
        appWidgetManager.notifyAppWidgetViewDataChanged(
            appWidgetId, R.id.gridview
        )
    }

    /**
     * The lint suppression covers the API 33 getParcelableExtra overload, which only runs behind
     * the SDK check below.
     */
    @SuppressLint("NewApi")
    fun clickWidgetItem(context: Context, intent: Intent?) {
        // Broadcasts with any other action, or a null intent, are ignored.
        if (intent?.action == "com.alnovia.sceneengine.appwidget.CLICK_ITEM") {
            // 是否是第一次看到窗口小部件，则徐可以跳转到策列
            if (AssistantSpUtils.getSpBoolean("isFirstIn", true)) {
                // Before the policy step, a click opens AssistantActivity instead of running a
                // scene; send() can throw CanceledException, which is not caught here.
                getPendingIntentForPolicy(context).send()
                return
            }
            val extraItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("com.alnovia.sceneengine.appwidget.EXTRA_ITEM", SceneAppWidgetItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<SceneAppWidgetItem>("com.alnovia.sceneengine.appwidget.EXTRA_ITEM")
            }
            // A missing extra or a disabled item posts nothing; otherwise the scene id goes to the
            // default EventBus.
            extraItem?.let { sceneAppWidgetItem ->
                if (sceneAppWidgetItem.isEnabled) {
                    EventBus.getDefault().post(ManualClickEvent(sceneAppWidgetItem.id))
                }
            }
        }
    }

    /**
     * Returns null when no string is stored; malformed JSON makes Gson throw. The inner return
     * exits the function with the parsed list.
     */
    private fun getSceneAppWidgetItemList(): ArrayList<SceneAppWidgetItem>? {
        val sceneAppWidgetItemList =
            AssistantSpUtils.getSpString("scene_appwidget_item")
        return sceneAppWidgetItemList?.let {
            return Gson().fromJson(
                it,
                SceneAppWidgetItemListToken().type
            )
        }
    }

    /**
     * A null or empty list is not written, so the previously stored list stays in place.
     */
    private fun saveSceneAppWidgetItemList(sceneAppWidgetItemList: ArrayList<SceneAppWidgetItem>?) {
        sceneAppWidgetItemList?.let {
            if (it.isNotEmpty()) {
                val toJson = Gson().toJson(it)
                AssistantSpUtils.saveSpString("scene_appwidget_item", toJson)
            }
        }
    }


}
