package com.alnovia.sceneengine.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

/**
 * Looks up placed widgets for the small and large providers of this package.
 */
object AppWidgetHelper {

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
     * True when at least one small or large widget is placed; the large check is skipped once a
     * small one is found.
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
        // An empty id array means no widget of this size is placed on any host.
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
}
