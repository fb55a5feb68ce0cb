/*
 * Opens FeedbackActivity with a task's name, app and path extras, picks a reason by its displayed
 * text, and submits. It then checks that the page finishes and that the log line tagged "log
 * ugc_feedback" names the task's fields and the chosen reason.
 */
package com.alnovia.sceneengine.assistant.ui

import android.content.Intent
import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.launchAndAnswer
import com.alnovia.sceneengine.assistant.ui.activity.FeedbackActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The feedback on an app-operation task, opened as the task's page opens it after a trial (FeedbackActivity.start). */
@RunWith(RobolectricTestRunner::class)
class AppOperationFeedbackTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun aChosenReasonIsReportedWithTheTask() {
        launchAndAnswer()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FeedbackActivity::class.java)
            .putExtra(FeedbackActivity.KEY_NAME, "打卡").putExtra(FeedbackActivity.KEY_APP, "com.example.work")
            .putExtra(FeedbackActivity.KEY_PATH, "打开首页，点击打卡")
        val page = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        val submit = page.findViewById<View>(R.id.btn_submit)
        val reason = app.getString(R.string.feedback_short_expectation) // the reason's words, as the page shows them
        // Finds the one view whose text is the reason and clicks it.
        page.window.decorView.withText(reason).single().performClick()
        // Submit is enabled once a reason is chosen.
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertTrue("not closed", await { page.isFinishing })
        // Robolectric keeps every log message, and this takes the first one carrying the feedback
        // report, or null.
        val log = ShadowLog.getLogs().map { it.msg }.firstOrNull { it.contains("log ugc_feedback") }
        // The failure message is the log line itself, or "null" when none was found.
        assertTrue(log.toString(), log != null && log.contains("name=打卡") && log.contains("app=com.example.work") &&
            log.contains("path=打开首页，点击打卡") && log.contains("content=$reason"))
    }
}
