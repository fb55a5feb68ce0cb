/*
 * Schedules a scene to resume from a given action index after a delay. It uses an exact wake-up
 * alarm that fires a broadcast back into this app. execute registers the in-process receiver once
 * and then sets the alarm. When the alarm fires, the receiver looks up the scene and hands it the
 * index. The scene id and index travel as intent extras.
 */
package com.alnovia.sceneengine.home.ability.common

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import com.tencent.mars.xlog.Log

object SmartDelaySetManager {
    private const val TIME_DELAY_ACTION = "com.alnovia.sceneengine.smart_scene_delay_action"
    private const val KEY_SCENE = "scene_key"
    private const val KEY_ACTION_INDEX = "action_index_key"
    private const val TAG = "SmartDelaySetManager"

    /**
     * Only read and set inside the synchronized execute and never reset, so register runs at most
     * once.
     */
    private var isReceiverRegister = false

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun register() {
        val bdReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val sceneId = intent.getStringExtra(KEY_SCENE)
                val actionIndex = intent.getIntExtra(KEY_ACTION_INDEX, -1)
                Log.d(TAG, "delay to execute = $sceneId, $actionIndex")
                // A missing index reads as -1, so a broadcast lacking either extra is dropped.
                if (sceneId.isNullOrEmpty() || actionIndex < 0) {
                    return
                }
                SmartSceneManager.getScene(sceneId)?.ioExecute(actionIndex)
            }
        }
        // The receiver is not exported in either branch, so only broadcasts from this app, such as
        // the alarm's, reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            BaseApplication.app.registerReceiver(
                bdReceiver,
                IntentFilter(TIME_DELAY_ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            ContextCompat.registerReceiver(BaseApplication.app, bdReceiver, IntentFilter(TIME_DELAY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    @SuppressLint("MissingPermission")
    private fun setDelayAlarm(sceneId: String, actionIndex: Int, alarmTime: Long) {
        val intent = Intent().setAction(TIME_DELAY_ACTION)
            .setPackage(BaseApplication.appContext.packageName)
            .putExtra(KEY_SCENE, sceneId)
            .putExtra(KEY_ACTION_INDEX, actionIndex)
        // There is one request code per scene. With FLAG_UPDATE_CURRENT and the same action, a new
        // delay for a scene updates the existing PendingIntent's extras, and the new alarm
        // replaces the earlier one. Only the latest pending delay for a scene fires.
        val requestCode = sceneId.hashCode()
        Log.i(
            TAG,
            "setRealAlarm requestCode: $requestCode, $sceneId, $actionIndex, $alarmTime"
        )
        val pendingIntent = PendingIntent.getBroadcast(
            BaseApplication.appContext,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // If exact alarms are not permitted, the SecurityException is only printed and no alarm is
        // set.
        try {
            val am =
                BaseApplication.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            am.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                alarmTime,
                pendingIntent
            )
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun execute(delay: Long, sceneId: String, start: Int) {
        if (!isReceiverRegister) {
            isReceiverRegister = true
            register()
        }
        setDelayAlarm(
            sceneId = sceneId,
            actionIndex = start,
            alarmTime = delay + System.currentTimeMillis()
        )
    }
}
