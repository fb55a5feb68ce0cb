/*
 * Handles the in-app broadcast sent when the user taps a button on a scene prompt notification.
 * register() attaches a non-exported receiver for that one action to the application context.
 * onReceive reads the notification id, button type and scene id extras. Only the execute button
 * type looks up the scene through SmartSceneManager and runs it. The notification is cancelled
 * whichever button was tapped.
 */
package com.alnovia.sceneengine.home.scene

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.NotificationUtils

class SmartSceneReceiver : BroadcastReceiver() {
    companion object {
        const val TAG = "SmartSceneProvider"
        const val ACTION_SCENE_ASK_EXECUTE = "com.alnovia.sceneengine.ask_to_execute"
        const val NOTIFICATION_ACTION_CLICK_TYPE = "intent_notification_action_click_type"
        const val NOTIFICATION_ID = "intent_notification_action_notify_id"
        const val SCENE_ID = "sceneId"

        const val REQUEST_CODE_NOTIFY_CANCEL = 1
        const val REQUEST_CODE_NOTIFY_CONFIRM = 2
        const val REQUEST_CODE_NOTIFY_CLICK = 3

        @SuppressLint("UnspecifiedRegisterReceiverFlag")
        fun register() {
            val intentFilter = IntentFilter().apply {
                addAction(ACTION_SCENE_ASK_EXECUTE)
            }
            try {
                // From API 33 the platform call takes the not-exported flag directly; older
                // releases go through ContextCompat with the same flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BaseApplication.appContext.registerReceiver(
                        SmartSceneReceiver(),
                        intentFilter,
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    ContextCompat.registerReceiver(
                        BaseApplication.appContext, SmartSceneReceiver(), intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        Log.d(TAG, "receive action = $action")
        when (action) {
            ACTION_SCENE_ASK_EXECUTE -> {
                // A missing id falls back to -1, and that value is still passed to
                // cancelNotification below.
                val notifyId = intent!!.getIntExtra(NOTIFICATION_ID, -1)
                // A missing button type defaults to cancel, so an intent without this extra never
                // runs a scene.
                val type = intent.getIntExtra(
                    NOTIFICATION_ACTION_CLICK_TYPE,
                    SmartSceneNotificationButtonType.BUTTON_CANCEL.type
                )
                // An absent scene id becomes an empty string; if getScene finds nothing, execution
                // is skipped and only the notification is cancelled.
                val sceneId = intent.getStringExtra(SCENE_ID) ?: ""
                if (type == SmartSceneNotificationButtonType.BUTTON_EXECUTE.type) {
                    val scene = SmartSceneManager.getScene(sceneId)
                    scene?.ioExecute()
                }
                NotificationUtils.cancelNotification(notifyId)
            }
        }
    }
}
