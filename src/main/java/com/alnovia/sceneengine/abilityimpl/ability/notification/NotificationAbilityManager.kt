/*
 * Shows a notification for the given content, using an id from NotificationUtils.getNotificationId
 * computed on the content text. Any exception is caught and printed, so a failed notification does
 * not propagate into the calling action.
 */
package com.alnovia.sceneengine.abilityimpl.ability.notification

import android.util.Log
import com.alnovia.sceneengine.common.utils.NotificationUtils

object NotificationAbilityManager {
    private const val TAG = "NotificationAbilityManager"

    fun showNotify(title: String, content: String) {
        try {
            val id = NotificationUtils.getNotificationId(content)
            NotificationUtils.showNotification(id, "", content,
                null, null, null)
            Log.d(TAG, "showNotify:: id = $id, title = $title content = $content")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun executeManalAction(key: String) {
    }

    @Synchronized
    fun cancelManalAction(key: String) {
    }
}
