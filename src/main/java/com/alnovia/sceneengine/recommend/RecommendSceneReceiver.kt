/*
 * Listens for the broadcast action that asks to ignore a recommended scene, and passes the scene
 * id and the ignore flag to SceneRecommendManager.setSceneIgnoreTimes. register() puts one
 * receiver on the application context. A companion flag makes later register() calls return early.
 * Every received action is logged, but only the ignore action is acted on.
 */
package com.alnovia.sceneengine.recommend

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.alnovia.sceneengine.common.BaseApplication
import com.tencent.mars.xlog.Log

class RecommendSceneReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive = ${intent.action}")
        if (SCENE_IGNORE == intent.action) {
            val sceneId = intent.getStringExtra("id")
            val ignore = intent.getBooleanExtra("ignore", false)
            Log.d(TAG, "SCENE_IGNORE, id = $sceneId, ignore = $ignore")
            // A missing or empty id drops the broadcast. A missing "ignore" extra reads as false.
            if (!sceneId.isNullOrEmpty()) {
                SceneRecommendManager.setSceneIgnoreTimes(sceneId, ignore)
            }
        }
    }

    companion object {
        private const val TAG = "RecommendSceneReceiver"

        private const val SCENE_IGNORE = "flyme.intent.action.IGNORE_RECOMMEND_SCENE"

        /**
         * Nothing in this class resets the flag, and it is not synchronized.
         */
        private var isRegistered = false

        @SuppressLint("UnspecifiedRegisterReceiverFlag")
        fun register() {
            if (isRegistered) {
                return
            }
            val filter = IntentFilter()
            filter.addAction(SCENE_IGNORE)
            // From API 33 a context-registered receiver must state whether it is exported.
            // RECEIVER_EXPORTED lets other apps deliver this action. Older versions use the
            // two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BaseApplication.app.registerReceiver(RecommendSceneReceiver(), filter, Context.RECEIVER_EXPORTED)
            } else {
                BaseApplication.app.registerReceiver(RecommendSceneReceiver(), filter)
            }

            isRegistered = true
        }
    }
}
