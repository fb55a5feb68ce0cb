/*
 * Finds which widgets of the small and large scene providers are placed and pushes the scene list
 * to them. The id lookups ask AppWidgetManager for the ids bound to each provider class, and the
 * active checks reduce that to whether the array is non-empty. saveScenes writes the same
 * preference key that BaseSceneEngineWidget reads and rewrites when it toggles loading flags, then
 * refreshes the grids.
 */
package com.alnovia.sceneengine.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.google.gson.Gson

object AppWidgetHelper {

    /**
     * An empty array means no small widget is placed.
     */
    fun getSmallWidgetIds(context:Context): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        return appWidgetManager.getAppWidgetIds(
            ComponentName(
                context,
                SceneEngineWidgetSmall::class.java
            )
        )
    }

    fun getLargeWidgetIds(context:Context): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        return appWidgetManager.getAppWidgetIds(
            ComponentName(
                context,
                SceneEngineWidgetLarge::class.java
            )
        )
    }


    /**
     * True if at least one widget of either size is placed; the large lookup runs only when no
     * small widget is found.
     */
    fun hasActiveAppWidgets(context: Context): Boolean {
        return isActiveSmallWidget(context) || isActiveLargeWidget(context)
    }

    fun isActiveSmallWidget(context: Context): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, SceneEngineWidgetSmall::class.java)
        val widgetIds = appWidgetManager.getAppWidgetIds(
            componentName
        )
        return widgetIds.isNotEmpty()
    }

    fun isActiveLargeWidget(context: Context): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, SceneEngineWidgetLarge::class.java)
        val widgetIds = appWidgetManager.getAppWidgetIds(
            componentName
        )
        return widgetIds.isNotEmpty()
    }

    /**
     * Stores the user's scenes as the widgets' items (what SceneAppWidgetService lists and a click runs)
     * and has every placed widget reload its grid.
     */
    fun saveScenes(context: Context, scenes: List<SceneDetailInfo>) {
        // The stored list is replaced whole, not merged; an empty scenes list is stored as an
        // empty JSON array.
        val items = scenes.map { SceneAppWidgetItem(it.id, it.name, it.icon, false, it.isEnabled) }
        AssistantSpUtils.saveSpString("scene_appwidget_item", Gson().toJson(items))
        // Both id arrays are joined so that one call refreshes every placed widget; with none
        // placed, the notify is skipped.
        val ids = getSmallWidgetIds(context) + getLargeWidgetIds(context)
        if (ids.isNotEmpty()) {
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(ids, R.id.gridview)
        }
    }
}
