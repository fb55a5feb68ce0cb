package com.alnovia.sceneengine.appwidget

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The small home-screen widget: placed before consent it asks for the policy, after it shows the scene grid. */
@RunWith(RobolectricTestRunner::class)
class SceneWidgetTest {

    /** AssistantSpUtils keeps its preferences for the process: the next test's app starts before consent again. */
    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun theWidgetAsksForConsentThenShowsTheScenesOnTheAppsUpdate() {
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(SceneEngineWidgetSmall::class.java, R.layout.scene_engine_appwidget_small)

        var view = widgets.getViewFor(id)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_policy).visibility)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.appwidget_text).visibility)

        // Consent given: the app's update broadcast (AssistantActivity.updateAppWidget) redraws every small widget.
        AssistantSpUtils.saveSpBoolean("isFirstIn", false)
        context.sendBroadcast(
            Intent(context, SceneEngineWidgetSmall::class.java)
                .setAction(SceneEngineWidgetSmall.ACTION_UPDATE_SMALL_WIDGET)
        )
        ShadowLooper.idleMainLooper()

        view = widgets.getViewFor(id)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_policy).visibility)
        val title = view.findViewById<TextView>(R.id.appwidget_text)
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals(context.getString(R.string.custom_scene), title.text.toString())
    }
}
