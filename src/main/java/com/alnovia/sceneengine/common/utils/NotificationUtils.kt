package com.alnovia.sceneengine.common.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication

/** Shows and cancels the app's notifications. */
object NotificationUtils {
    private const val DEFAULT_CHANNEL_ID = "SceneEngine"

    private val manager: NotificationManager
        get() = BaseApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The channel [id] with [importance], registered with the system on first use. */
    fun getImportantChannel(id: String, importance: Int): NotificationChannel {
        val channel = manager.getNotificationChannel(id)
            ?: NotificationChannel(id, BaseApplication.appContext.getString(R.string.app_name), importance)
                .also { manager.createNotificationChannel(it) }
        return channel
    }

    /** The same key always gives the same id, so a new notice for it replaces the shown one. */
    fun getNotificationId(key: String): Int = key.hashCode() and Int.MAX_VALUE

    /** Shows the notice [id]; without [channel] it goes to the app's high-importance channel. */
    fun showNotification(
        id: Int,
        title: String,
        content: String,
        contentIntent: PendingIntent?,
        actions: List<Notification.Action?>?,
        channel: NotificationChannel?
    ) {
        val channelId = (channel ?: getImportantChannel(DEFAULT_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)).id
        val builder = Notification.Builder(BaseApplication.appContext, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
        contentIntent?.let { builder.setContentIntent(it) }
        actions?.filterNotNull()?.forEach { builder.addAction(it) }
        manager.notify(id, builder.build())
    }

    fun cancelNotification(id: Int) {
        manager.cancel(id)
    }
}
