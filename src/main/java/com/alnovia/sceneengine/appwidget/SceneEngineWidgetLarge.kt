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
 * Large widget variant. Its grid is fed by SceneAppWidgetService with 8 slots.
 */
class SceneEngineWidgetLarge : BaseSceneEngineWidget() {
    private val tag = "SceneEngineWidgetLarge"

    companion object {
        const val ACTION_UPDATE_LARGE_WIDGET = "com.alnovia.sceneengine.appwidget.ACTION_UPDATE_LARGE_WIDGET"
        const val ACTION_CLICK_ITEM = "com.alnovia.sceneengine.appwidget.CLICK_ITEM"
    }

    override fun onDisabled(context: Context) {
        Log.d(tag, "Large - onDisabled: ")
    }

    override fun onEnabled(context: Context) {
        Log.d(tag, "Large - onEnabled: ")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        Log.d(tag, "onReceive: ${intent?.action}")

        // The literal equals ACTION_UPDATE_LARGE_WIDGET. It refreshes every large widget id.
        if (intent?.action == "com.alnovia.sceneengine.appwidget.ACTION_UPDATE_LARGE_WIDGET") {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            onUpdate(context, appWidgetManager, AppWidgetHelper.getLargeWidgetIds(context)!!)
        }

        // position is null only when intent is null, so showProgress runs for every broadcast,
        // with -1 when the extra is absent.
        val appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        val position = intent?.getIntExtra(SceneAppWidgetService.EXTRA_ITEM_POSITION, -1)
        position?.let {
            showProgress(context, appWidgetId, position, R.layout.scene_engine_appwidget_large)
        }

        clickWidgetItem(context, intent);

        super.onReceive(context, intent)
    }

    override fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        Log.d(
            tag, "updateAppWidget" +
                    " isFirstIn = " + AssistantSpUtils.getSpBoolean("isFirstIn", true)
                    + "  , appWidgetId = " + appWidgetId
        )
        val remoteViews = RemoteViews(context.packageName, R.layout.scene_engine_appwidget_large)

        // Before the policy is agreed, the widget gets no adapter or click template.
        if (!isAgreePolicy(remoteViews, context)) {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            return
        }


        // 设置标题
        remoteViews.setTextViewText(R.id.appwidget_text, context.getString(R.string.custom_scene))

        // Shown only when getCount returns 0, which means a stored but empty list.
        remoteViews.setEmptyView(R.id.gridview, R.id.rl_scene_empty_view)

        // Click empty view to create scene
        remoteViews.setOnClickPendingIntent(R.id.iv_empty_bg, getPendingIntentForCreate(context))

        // Set up the intent that starts the SceneAppWidgetService, which will
        // provide the views for this collection.
        val intent = Intent(context, SceneAppWidgetService::class.java)
        // Add the app widget ID to the intent extras.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Any value other than 4 makes the factory use the large item layout.
        intent.putExtra(SceneAppWidgetService.EXTRA_MAX_ITEM_ACCOUNT, 8)
        // Intent equality ignores extras. Encoding the intent into its data keeps adapters for
        // different widget ids from sharing one factory.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)))
        // Set up the RemoteViews object to use a RemoteViews adapter.
        // This adapter connects
        // to a RemoteViewsService  through the specified intent.
        // This is how you populate the data.
        remoteViews.setRemoteAdapter(R.id.gridview, intent)

        // Here we setup the a pending intent template. Individuals items of a collection
        // cannot setup their own pending intents, instead, the collection as a whole can
        // setup a pending intent template, and the individual items can set a fillInIntent
        // to create unique behavior on an item to item basis.
        val clickIntent = Intent(context, SceneEngineWidgetLarge::class.java)
        clickIntent.setAction(ACTION_CLICK_ITEM)
        // Add the app widget ID to the clickIntent extras.
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Likewise keeps each widget's click template distinct even though they all use request
        // code 0.
        clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)))
        val clickPendingIntentTemplate = PendingIntent.getBroadcast(
            context, 0,
            clickIntent, PendingIntent.FLAG_MUTABLE
        )
        remoteViews.setPendingIntentTemplate(R.id.gridview, clickPendingIntentTemplate)

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // Triggers the factory's onDataSetChanged, which reloads the list from preferences.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.gridview)
    }
}
