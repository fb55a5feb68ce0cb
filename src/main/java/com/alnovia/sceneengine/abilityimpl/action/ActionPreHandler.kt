/*
 * Holds action groups until the user confirms them before they run. EventBus delivers
 * ActionNotificationDataEvent: BEFORE_EXECUTE forwards the group straight to execution, while
 * BEFORE_CONFIRM and BEFORE_UNLOCK show a two-button notification and cache the group under that
 * notification's id. Button presses return as NotificationClickEvent. The cached group is then
 * looked up by id and either re-posted as ActionExecuteDataEvent or answered with a FAILURE
 * ActionCheckCompleteEvent, and each handled branch clears the cache entry and the notification.
 * Both subscribers lock this object, so showing and answering a confirmation never interleave, and
 * init must run first because nothing is received before registration.
 */
package com.alnovia.sceneengine.abilityimpl.action

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.assistant.ui.activity.UnlockProxyActivity
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.NotificationUtils
import com.alnovia.sceneengine.engine.NotificationButtonType
import com.alnovia.sceneengine.engine.SceneEngineService
import com.alnovia.sceneengine.engine.ability.ActionCheckCompleteEvent
import com.alnovia.sceneengine.engine.ability.ActionExecuteDataEvent
import com.alnovia.sceneengine.engine.ability.ActionNotificationDataEvent
import com.alnovia.sceneengine.engine.ability.ActionReceiveDataNotifyType
import com.alnovia.sceneengine.engine.ability.ActionResult
import com.alnovia.sceneengine.engine.ability.ActionResultType
import com.alnovia.sceneengine.engine.ability.SceneRecordData
import com.alnovia.sceneengine.engine.ability.common.ScreenCacheManager
import com.alnovia.sceneengine.engine.script.event.NotificationClickEvent
import com.elsaza.sse.scene.engine.sdk.action.model.ActionGroupInfo
import com.elsaza.sse.scene.engine.sdk.action.model.ActionInfo
import com.tencent.mars.xlog.Log
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ActionPreHandler {

    private val TAG = "ActionPreHandler"

    /** 上锁确认通知*/
    private val CONFIRM_NOTIFY_REQUEST_CODE_CONFIRM = 1
    private val CONFIRM_NOTIFY_REQUEST_CODE_CANCEL = 0

    /** 解锁通知*/
    private val UNLOCK_NOTIFY_REQUEST_CODE_CONFIRM = 2
    private val UNLOCK_NOTIFY_REQUEST_CODE_CLICK = 3

    /** 消息常量定义*/
    private val MSG_CANCEL_NOTIFICATION = 1

    /** 通知，保存10分钟*/
    private val NOTIFICATION_TIMEOUT = 600 * 1000L

    /**
     * Scene ids that were asked not to be notified, keyed by the millisecond they were added.
     * LinkedHashMap keeps insertion order, and two adds in the same millisecond share one key, so
     * the later id replaces the earlier.
     */
    private val mNotNotifyScenes = LinkedHashMap<Long, String>()

    /** 低重要性的通知渠道*/
    private val mNonImportanceNotiChannel: NotificationChannel by lazy {
        // Created only on first access through lazy; the name and IMPORTANCE_LOW are passed to
        // NotificationUtils.getImportantChannel.
        NotificationUtils.getImportantChannel(
            "NonImportance",
            NotificationManager.IMPORTANCE_LOW
        )
    }


    /**
     * Maps a shown notification id to the action group it confirms. It is written after a
     * confirmation is shown, read when one of its buttons is pressed, removed by
     * clearNotifyAction, and scanned by isConfirmShown to reject duplicates.
     */
    private val mNotifyActionCache: ConcurrentHashMap<Int, ActionGroupInfo> by lazy {
        ConcurrentHashMap<Int, ActionGroupInfo>()
    }


    /**
     * Runs on the main looper. A MSG_CANCEL_NOTIFICATION message carries the notification id in
     * arg1 and cancels that notification; any other what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (MSG_CANCEL_NOTIFICATION == msg.what) {
                Log.d(TAG, "cancelNotification, id = " + msg.arg1)
                NotificationUtils.cancelNotification(msg.arg1)
            }
        }
    }

    /**
     * Records id with the current time and prunes entries older than five minutes. Example: an
     * entry added at t=1000 is dropped by an add at t=301001, because 1000 + 300000 < 301001,
     * while an entry added at t=1001 survives that add.
     */
    fun addNotNotifyScene(id: String) {
        val time = System.currentTimeMillis()
        mNotNotifyScenes[time] = id
        // Expired keys are collected first and removed after the loop, because removing from a
        // LinkedHashMap while forEach walks it would throw ConcurrentModificationException.
        val removes = LinkedHashMap<Long, String>()
        mNotNotifyScenes.forEach {
            // 通知过期
            if (it.key + 1000 * 60 * 5 < time) {
                removes[it.key] = it.value
            }
        }
        removes.forEach {
            mNotNotifyScenes.remove(it.key)
        }
    }

    fun init() {
        EventBus.getDefault().register(this)
    }

    /**
     * Whether a confirmation of [groupId] is still shown; one the user swiped away no longer
     * counts.
     */
    private fun isConfirmShown(groupId: String?): Boolean {
        // Reads the ids of the notifications this app currently has on screen, then looks for a
        // cache entry with the same groupId whose key is among them. A cache entry left behind by
        // a swiped-away notification therefore doesn't block a new one, and a null groupId matches
        // only entries whose groupId is also null.
        val shownIds = BaseApplication.appContext.getSystemService(NotificationManager::class.java)
            .activeNotifications.map { it.id }
        return mNotifyActionCache.any { it.value.groupId == groupId && it.key in shownIds }
    }

    /**
     * 上锁确认通知
     */
    private fun showConfirmNotify(
        actionGroupInfo: ActionGroupInfo, sceneRecordData: SceneRecordData
    ) {
        // Only one confirmation per group can be showing at a time; a repeated BEFORE_CONFIRM for
        // a group still on screen is dropped, and no result is posted for it.
        if (isConfirmShown(actionGroupInfo.groupId)) {
            Log.i(TAG, "showConfirmNotify return, contains::" + actionGroupInfo.groupId + " ")
            return
        }
        try {
            val notifyTitle = String.format(
                BaseApplication.appContext.getString(R.string.scene_is_about_to_run),
                actionGroupInfo.name
            )
            val notificationId = NotificationUtils.getNotificationId(notifyTitle)
            // The two service PendingIntents need different request codes. Both target
            // SceneEngineService, and Intent equality ignores extras, so with one shared code
            // FLAG_UPDATE_CURRENT would merge them and both buttons would carry the last click
            // type. With id 500, run uses 500 and cancel uses 499; the content tap also uses 500
            // but is an activity PendingIntent, so it stays separate.
            Log.i(TAG, "showConfirmNotify notificationId: $notificationId")

            //执行
            val runIntent: PendingIntent = getServicePendingIntent(
                notificationId,
                notificationId,
                NotificationButtonType.BUTTON_EXECUTE,
                sceneRecordData
            )
            //取消
            val cancelIntent: PendingIntent = getServicePendingIntent(
                notificationId,
                notificationId - 1,
                NotificationButtonType.BUTTON_CANCEL,
                sceneRecordData
            )
            // Actions appear in the order they are added, so cancel comes before run.
            val actions = ArrayList<Notification.Action>()
            val btnCancel = Notification.Action.Builder(
                null,
                BaseApplication.appContext.getResources().getString(R.string.scene_engine_cancel),
                cancelIntent
            ).build()
            actions.add(btnCancel)
            val btnRun = Notification.Action.Builder(
                null,
                BaseApplication.appContext.getResources().getString(R.string.scene_engine_run),
                runIntent
            ).build()
            actions.add(btnRun)
            NotificationUtils.showNotification(
                notificationId,
                notifyTitle,
                "",
                getActivityPendingIntent(
                    notificationId,
                    notificationId,
                    NotificationButtonType.BUTTON_CLICK,
                    sceneRecordData
                ),
                actions, null
            )
            // The group is cached only after showNotification returns. If any earlier step throws,
            // the catch leaves no entry, and a later button press finds nothing to execute.
            mNotifyActionCache[notificationId] = actionGroupInfo
            if (!ScreenCacheManager.isScreenOn()) {
                ScreenCacheManager.wakeUpScreen()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 解锁确认通知
     */
    private fun showUnlockConfirmNotify(
        actionGroupInfo: ActionGroupInfo, sceneRecordData: SceneRecordData
    ) {
        // Uses the same duplicate guard as showConfirmNotify, shared across both kinds: a group
        // whose lock confirmation is still showing gets no unlock confirmation, and the reverse.
        if (isConfirmShown(actionGroupInfo.groupId)) {
            Log.i(
                TAG,
                "showUnlockConfirmNotify return, contains::" + actionGroupInfo.groupId + " "
            )
            return
        }
        try {
            val notifyTitle = String.format(
                BaseApplication.appContext.getString(R.string.scene_is_about_to_unlock_run),
                actionGroupInfo.name
            )
            val notificationId = NotificationUtils.getNotificationId(notifyTitle)
            // Here run opens UnlockProxyActivity with BUTTON_UNLOCK and request code id - 1, while
            // ignore goes to SceneEngineService as BUTTON_CANCEL with the id itself. With id 500:
            // the unlock activity uses 499, the cancel service 500, and the content tap
            // AssistantActivity 500, which differs from the unlock intent by component.
            Log.i(TAG, "showUnlockConfirmNotify notificationId: $notificationId")

            //执行
            val unlockRunIntent: PendingIntent = getUnlockActivityPendingIntent(
                notificationId,
                notificationId - 1,
                sceneRecordData
            )

            //取消，这个走到service去
            val cancelIntent: PendingIntent = getServicePendingIntent(
                notificationId,
                notificationId,
                NotificationButtonType.BUTTON_CANCEL,
                sceneRecordData
            )
            val actions = ArrayList<Notification.Action>()
            val btnCancel = Notification.Action.Builder(
                null,
                BaseApplication.appContext.getResources()
                    .getString(R.string.scene_engine_unlock_ignore),
                cancelIntent
            ).build()
            actions.add(btnCancel)
            val btnRun = Notification.Action.Builder(
                null,
                BaseApplication.appContext.getResources()
                    .getString(R.string.scene_engine_unlock_run),
                unlockRunIntent
            ).build()
            actions.add(btnRun)
            NotificationUtils.showNotification(
                notificationId,
                notifyTitle,
                "",
                getActivityPendingIntent(
                    notificationId,
                    notificationId,
                    NotificationButtonType.BUTTON_CLICK,
                    sceneRecordData
                ),
                actions, null
            )
            synchronized(this) {
                mNotifyActionCache[notificationId] = actionGroupInfo
            }
            if (!ScreenCacheManager.isScreenOn()) {
                ScreenCacheManager.wakeUpScreen()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cache entry is removed before the notification is cancelled, so isConfirmShown stops
     * counting this group and a later click on the same id finds no group to run.
     */
    private fun clearNotifyAction(notificationId: Int) {
        synchronized(this) {
            mNotifyActionCache.remove(notificationId)
        }
        NotificationUtils.cancelNotification(notificationId)
    }

    /**
     * 执行指令
     */
    private fun executeActionGroup(
        actionGroupInfo: ActionGroupInfo,
        sceneRecordData: SceneRecordData
    ) {
        // 清理不通知的场景记录
        var removeId : Long? = null
        // The first action's scriptInfo.sceneId identifies the scene, so actionInfoList must be
        // non-empty and start with an ActionInfo, or this throws. Because removeId is overwritten
        // on every match, only the newest matching entry is removed; older ones wait for the
        // five-minute pruning in addNotNotifyScene.
        mNotNotifyScenes.forEach {
            if (it.value == (actionGroupInfo.actionInfoList[0] as ActionInfo).scriptInfo.sceneId) {
                removeId = it.key
            }
        }
        removeId?.let {
            mNotNotifyScenes.remove(it)
        }
        // This object only forwards the group; execution happens in the subscribers of
        // ActionExecuteDataEvent.
        EventBus.getDefault().post(
            ActionExecuteDataEvent(actionGroupInfo, sceneRecordData)
        )
    }

    /**
     * Opens AssistantActivity with the notification id, click type, scene id and running time as
     * extras, so the tap can be matched to its notification and run. FLAG_UPDATE_CURRENT refreshes
     * the extras of an equal PendingIntent, and FLAG_IMMUTABLE is required on Android 12 and
     * later.
     */
    private fun getActivityPendingIntent(
        notificationId: Int,
        requestCode: Int,
        buttonType: NotificationButtonType,
        sceneRecordData: SceneRecordData
    ): PendingIntent {
        val intent = Intent(
            BaseApplication.appContext,
            AssistantActivity::class.java
        )
        val bundle = Bundle()
        bundle.putInt(
            "intent_notification_action_notify_id",
            notificationId
        )
        bundle.putInt(
            "intent_notification_action_click_type",
            buttonType.type
        )
        bundle.putString("scene_id", sceneRecordData.sceneId)
        bundle.putLong("scene_running_time", sceneRecordData.runningTime)
        intent.putExtras(bundle)
        return PendingIntent.getActivity(
            BaseApplication.appContext,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * notificationId 用于标记通知的ID; requestCode 用于区分PendingIntent
     */
    private fun getServicePendingIntent(
        notificationId: Int,
        requestCode: Int,
        buttonType: NotificationButtonType,
        sceneRecordData: SceneRecordData
    ): PendingIntent {
        val intent = Intent(
            BaseApplication.appContext,
            SceneEngineService::class.java
        )
        val bundle = Bundle()
        bundle.putInt(
            "intent_notification_action_notify_id",
            notificationId
        )
        bundle.putInt(
            "intent_notification_action_click_type",
            buttonType.type
        )
        bundle.putString("scene_id", sceneRecordData.sceneId)
        bundle.putLong("scene_running_time", sceneRecordData.runningTime)
        intent.putExtras(bundle)
        // Built with getService, so pressing the button delivers these extras to
        // SceneEngineService instead of opening a screen.
        return PendingIntent.getService(
            BaseApplication.appContext,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Carries the same extras as the other two builders, but the click type is always
     * BUTTON_UNLOCK and the target is UnlockProxyActivity.
     */
    private fun getUnlockActivityPendingIntent(
        notificationId: Int,
        requestCode: Int,
        sceneRecordData: SceneRecordData
    ): PendingIntent {
        val intent = Intent(
            BaseApplication.appContext,
            UnlockProxyActivity::class.java
        )
        val bundle = Bundle()
        bundle.putInt(
            "intent_notification_action_notify_id",
            notificationId
        )
        bundle.putInt(
            "intent_notification_action_click_type",
            NotificationButtonType.BUTTON_UNLOCK.type
        )
        bundle.putString("scene_id", sceneRecordData.sceneId)
        bundle.putLong("scene_running_time", sceneRecordData.runningTime)
        intent.putExtras(bundle)
        return PendingIntent.getActivity(
            BaseApplication.appContext,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Synchronized
    fun onActionNotificationDataEvent(actionReceiveDataEvent: ActionNotificationDataEvent) {
        logD(TAG, "onActionReceiveDataEvent $actionReceiveDataEvent")
        when (actionReceiveDataEvent.type) {
            ActionReceiveDataNotifyType.BEFORE_EXECUTE -> {
                actionReceiveDataEvent.actionGroupInfo?.let {
                    executeActionGroup(it, actionReceiveDataEvent.sceneRecordData)
                }
            }
            ActionReceiveDataNotifyType.BEFORE_CONFIRM -> {
                actionReceiveDataEvent.actionGroupInfo?.let {
                    showConfirmNotify(it, actionReceiveDataEvent.sceneRecordData)
                }
            }
            ActionReceiveDataNotifyType.BEFORE_UNLOCK -> {
                actionReceiveDataEvent.actionGroupInfo?.let {
                    showUnlockConfirmNotify(
                        it,
                        actionReceiveDataEvent.sceneRecordData
                    )
                }
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * Looks the group up by notifyId. EXECUTE and UNLOCK forward it for execution and clear the
     * notification; CLICK and CANCEL clear it and report FAILURE. Any other button type matches no
     * branch and leaves the cache and the notification in place.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onNotificationClickEvent(clickEvent: NotificationClickEvent) {
        synchronized(this) {
            Log.i(
                TAG,
                "onNotificationClickEvent buttonType::" + clickEvent.buttonType
                        + ", notifyId: " + clickEvent.notifyId
            )
            val actionGroupInfo: ActionGroupInfo?
            synchronized(this) {
                actionGroupInfo = mNotifyActionCache[clickEvent.notifyId]
            }
            when (clickEvent.buttonType) {
                //通知执行事件
                NotificationButtonType.BUTTON_EXECUTE.type -> {
                    // If the id is not cached, nothing runs and no result is posted, but the
                    // notification is still cleared.
                    actionGroupInfo?.let {
                        EventBus.getDefault().post(
                            ActionExecuteDataEvent(
                                it,
                                clickEvent.sceneRecordData
                            )
                        )
                    }
                    clearNotifyAction(clickEvent.notifyId)
                }
                //通知待解锁事件
                NotificationButtonType.BUTTON_UNLOCK.type -> {
                    actionGroupInfo?.let {
                        EventBus.getDefault().post(
                            ActionExecuteDataEvent(
                                it,
                                clickEvent.sceneRecordData
                            )
                        )
                    }
                    clearNotifyAction(clickEvent.notifyId)
                }
                //通知点击事件？ 只是打开APP了
                //通知取消事件
                NotificationButtonType.BUTTON_CLICK.type, NotificationButtonType.BUTTON_CANCEL.type -> {
                    // A plain tap (it opens the app and dismisses the notification without executing
                    // the scene) and cancelling both report FAILURE for this sceneId and runningTime,
                    // so the waiting run completes instead of staying pending.
                    clearNotifyAction(clickEvent.notifyId)
                    EventBus.getDefault().post(
                        ActionCheckCompleteEvent(
                            clickEvent.sceneRecordData.sceneId,
                            clickEvent.sceneRecordData.runningTime,
                            ActionResult.Error(
                                ActionResultType.FAILURE.code,
                                ActionResultType.FAILURE.msg
                            )
                        )
                    )
                }
            }
        }
    }
}
