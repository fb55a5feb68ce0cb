package com.alnovia.sceneengine.engine

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.alnovia.sceneengine.engine.ability.ActionResultType
import com.alnovia.sceneengine.engine.ability.SceneRecordData
import com.alnovia.sceneengine.engine.script.event.NotificationClickEvent
import org.greenrobot.eventbus.EventBus

/**
 * The engine's service: the "scene about to run" notification's run and cancel buttons start it
 * with the notification id, the button and the scene run; it hands the click on to the action
 * pre-handler as a NotificationClickEvent.
 */
class SceneEngineService : Service() {

    companion object {
        /** Loads the user's scenes (signed in or out), which starts the enabled ones. */
        suspend fun loadMyScenesBlock() {
            loadMyScenes()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notifyId = intent?.getIntExtra("intent_notification_action_notify_id", -1) ?: -1
        if (notifyId >= 0) {
            EventBus.getDefault().post(
                NotificationClickEvent(
                    notifyId = notifyId,
                    buttonType = intent!!.getIntExtra(
                        "intent_notification_action_click_type", NotificationButtonType.BUTTON_CANCEL.type
                    ),
                    sceneRecordData = SceneRecordData(
                        sceneId = intent.getStringExtra("scene_id").orEmpty(),
                        runningTime = intent.getLongExtra("scene_running_time", 0L),
                        actionResultType = ActionResultType.MANUAL_EXECUTION
                    )
                )
            )
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
