package com.alnovia.sceneengine.assistant.feedback

import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy

/**
 * The user's feedback on an app-operation task (FeedbackActivity): scene name, app package, operation
 * path and the chosen reasons with the user's text, handed to the usage-data log.
 */
object FeedbackManager {
    private const val LOG_UGC_FEEDBACK = "ugc_feedback"

    fun postUGCFeedback(name: String, app: String, path: String, content: String): Boolean {
        PhoneUsageStatsProxy.reportLog(
            LOG_UGC_FEEDBACK,
            mapOf("name" to name, "app" to app, "path" to path, "content" to content)
        )
        return true
    }
}
