/*
 * Turns a notification-action intent into a NotificationClickEvent posted on the default EventBus,
 * then closes itself. Both onCreate and onNewIntent route to dispatchEventAndFinish, so a reused
 * instance handles a later intent the same way. The work runs on the IO dispatcher inside
 * lifecycleScope. finish is reached in every case: when the id is missing, when posting throws,
 * and on success.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.EventBus
import com.alnovia.sceneengine.engine.NotificationButtonType
import com.alnovia.sceneengine.engine.ability.ActionResultType
import com.alnovia.sceneengine.engine.ability.SceneRecordData
import com.alnovia.sceneengine.engine.script.event.NotificationClickEvent
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnlockProxyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatchEventAndFinish(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dispatchEventAndFinish(intent)
    }

    private fun dispatchEventAndFinish(src: Intent?) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A null intent or a missing extra gives -1, and any negative id posts nothing.
                val notifyId = src?.getIntExtra(
                    "intent_notification_action_notify_id", -1
                ) ?: -1
                if (notifyId >= 0) {
                    // A missing click type falls back to the cancel button's type.
                    val actionType = src?.getIntExtra(
                        "intent_notification_action_click_type",
                        NotificationButtonType.BUTTON_CANCEL.type
                    ) ?: NotificationButtonType.BUTTON_CANCEL.type
                    // Missing scene extras become an empty id and a running time of 0.
                    val sceneId = src?.getStringExtra("scene_id").orEmpty()
                    val sceneRunningTime = src?.getLongExtra("scene_running_time", 0L) ?: 0L
                    EventBus.getDefault().post(
                        NotificationClickEvent(
                            notifyId = notifyId,
                            buttonType = actionType,
                            sceneRecordData = SceneRecordData(
                                sceneId = sceneId,
                                runningTime = sceneRunningTime,
                                actionResultType = ActionResultType.MANUAL_EXECUTION
                            )
                        )
                    )
                    Log.d(TAG, "dispatch event actionType::${actionType}, notifyId: $notifyId")
                }
            } catch (e: Throwable) {
                Log.e(TAG, "dispatchEvent failed: $e")
            } finally {
                // Runs in finally, so the activity closes even when reading extras or posting
                // fails.
                finish()
            }
        }
    }

    companion object {
        private const val TAG = "UnlockProxyActivity"
    }
}
