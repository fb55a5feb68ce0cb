/*
 * Renders the small home-screen scene widget and handles its broadcasts. onReceive refreshes every
 * small widget on the update action, calls showProgress with the tapped item's position, then
 * passes the intent to clickWidgetItem and the base receiver. updateAppWidget either pushes the
 * layout as isAgreePolicy leaves it, or binds the grid to SceneAppWidgetService with at most 4
 * items and a click template that broadcasts back to this class.
 */
package com.alnovia.sceneengine.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.RemoteViews

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.AssistantSpUtils

/**
 * 小尺寸场景小组件
 */
class SceneEngineWidgetSmall : BaseSceneEngineWidget() {
    private val tag = "SceneEngineWidgetSmall"
    companion object {
        const val ACTION_UPDATE_SMALL_WIDGET = "com.alnovia.sceneengine.appwidget.ACTION_UPDATE_SMALL_WIDGET"
        const val ACTION_CLICK_ITEM = "com.alnovia.sceneengine.appwidget.CLICK_ITEM"
    }

    override fun onDisabled(context: Context) {
        Log.d(tag, "Small - onDisabled: ")
    }

    override fun onEnabled(context: Context) {
        Log.d(tag, "Small - onEnabled: ")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        Log.d(tag, "onReceive: ${intent?.action}")
        if (intent?.action.equals(ACTION_UPDATE_SMALL_WIDGET)) {
            val widgetManager = AppWidgetManager.getInstance(context)
            val widgetIds = AppWidgetHelper.getSmallWidgetIds(context)
            // The update broadcast depends on getSmallWidgetIds returning non-null; a null result
            // throws here before any further handling.
            onUpdate(context, widgetManager, widgetIds!!)
        }

        // The "appWidgetId" key matches AppWidgetManager.EXTRA_APPWIDGET_ID, so this reads the id
        // put on the click template. It falls back to 0 when the extra is absent.
        val appWidgetId = intent?.getIntExtra("appWidgetId", 0)
        val itemPosition = intent?.getIntExtra("com.alnovia.sceneengine.appwidget.EXTRA_ITEM_POSITION", -1)
        // itemPosition is null only when the intent is null. Any other broadcast, including the
        // update action, reaches showProgress, with -1 when no position extra was sent.
        if (itemPosition != null) {
            showProgress(context, appWidgetId,
                itemPosition, R.layout.scene_engine_appwidget_small)
        }

        clickWidgetItem(context, intent)
        super.onReceive(context, intent)
    }

    /**
     * 更新AppWidget
     *
     * @param context          上下文
     * @param appWidgetManager AppWidget管理器
     * @param appWidgetId      widgetId
     */
    override fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        Log.d(tag, "updateAppWidget isFirstIn = ${AssistantSpUtils.getSpBoolean(
            "isFirstIn",
            true
        )} ,  appWidgetId = $appWidgetId")

        // Get the layout for the App Widget
        val views = RemoteViews(context.packageName, R.layout.scene_engine_appwidget_small)

        // When the policy check fails, the widget shows whatever isAgreePolicy set on the views.
        // The grid is not bound.
        if (!isAgreePolicy(views, context)) {
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        val text = context.getString(R.string.custom_scene)
        views.setTextViewText(R.id.appwidget_text, text)
        // The empty view replaces the grid while the adapter has no items. Tapping its background
        // fires the create-scene intent.
        views.setEmptyView(R.id.gridview, R.id.rl_scene_empty_view)
        views.setOnClickPendingIntent(
            R.id.iv_empty_bg,
            getPendingIntentForCreate(context)
        )

        // Set up the collection
        val intent = Intent(context, SceneAppWidgetService::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Passed to the service as the item cap for the small size.
        intent.putExtra("com.alnovia.sceneengine.appwidget.MAX_ITEM_ACCOUNT", 4)
        // When intents are compared, the extras are ignored, so we need to embed the extras
        // into the data so that the extras will not be ignored.
        intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
        views.setRemoteAdapter(/*viewId=*/R.id.gridview, intent)
        val sceneWidgetIntent = Intent(context, SceneEngineWidgetSmall::class.java)
        sceneWidgetIntent.action = ACTION_CLICK_ITEM
        sceneWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The id is encoded into the data as for the adapter intent. Without it, widgets sharing
        // request code 0 would resolve to one PendingIntent.
        sceneWidgetIntent.data = Uri.parse(sceneWidgetIntent.toUri(Intent.URI_INTENT_SCHEME))
        // FLAG_MUTABLE lets each grid item's fill-in intent add its extras, such as the item
        // position, to this template.
        val sceneWidgetPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            sceneWidgetIntent,
            PendingIntent.FLAG_MUTABLE
        )
        views.setPendingIntentTemplate(/*viewId=*/R.id.gridview, sceneWidgetPendingIntent)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // Makes the grid query the service factory again, so data changes show up even when the
        // RemoteViews are unchanged.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, /*viewId=*/R.id.gridview)
    }
}
