/*
 * An app widget provider that, on each update broadcast, runs the base handler, logs the call and
 * then calls updateWidgetView. The body of updateWidgetView is empty.
 */
package com.alnovia.sceneengine.assistant.ui.remotewidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.util.Log

class SceneWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Log.d(TAG, "onUpdate")
        updateWidgetView(context)
    }

    companion object {
        private const val TAG = "SceneWidget"
        /**
         * Makes updateWidgetView callable from Java as a static method on SceneWidget.
         */
        @JvmStatic
        fun updateWidgetView(context: Context) {

        }
    }
}
