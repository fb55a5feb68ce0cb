/*
 * Runs the rest of an action group after a delay, using exact alarms and a broadcast receiver. The
 * public execute call prunes stale entries and the internal one stores the actions from a start
 * index under a unique millisecond key. It then sets an alarm whose intent carries that key plus
 * the scene data. When the broadcast arrives, the receiver takes the list out of mSceneActionMap
 * and runs it on a coroutine under mMutex. A DelayExecuteActionAbility in that list either
 * suspends briefly or schedules the remaining actions through the same path again.
 */
package com.alnovia.sceneengine.engine.ability.delay

import org.greenrobot.eventbus.EventBus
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
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.log.logE
import com.alnovia.sceneengine.engine.SpecialAbilityManager
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.ActionCheckCompleteEvent
import com.alnovia.sceneengine.engine.ability.ActionResult
import com.alnovia.sceneengine.engine.ability.ActionResultType
import com.alnovia.sceneengine.engine.ability.SceneRecordData
import com.alnovia.sceneengine.engine.ability.getActionResultType
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool
import com.elsaza.sse.scene.engine.sdk.action.model.ActionGroupInfo
import com.elsaza.sse.scene.engine.sdk.action.model.ActionInfo
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@SuppressLint("UnspecifiedRegisterReceiverFlag")
object DelayExecuteManager {

    private const val TAG = "DelayExecuteManager"

    private const val TIME_DELAY_ACTION = "com.alnovia.sceneengine.delay_action"
    private const val TIME_KEY = "time_key"
    private const val KEY_TRIGGER_KEY = "trigger_key"
    private const val KEY_ACTION_RESULT_TYPE = "action_result_type"
    private const val KEY_SCENE_RUNNING_TIME = "scene_running_time"
    private const val KEY_SCENE_ID = "scene_id"
    /**
     * An entry whose key is more than 7,200,000 ms old is dropped on the next public execute, for
     * example one whose alarm never fired.
     */
    private const val TIME_OUT = 2 * 60 * 60 * 1000L // 动作缓存2小时

    /**
     * Set to true before register runs, so the receiver is registered at most once, even if
     * registration throws.
     */
    private var isReceiverRegister = false

    internal val mSceneActionMap = HashMap<Long, ArrayList<ActionInfo>>()

    /**
     * Makes delayed segments run one at a time, so two alarms firing together do not interleave
     * their actions.
     */
    internal val mMutex = Mutex()

    @Synchronized
    fun execute(delay: Long, start: Int, actionGroupInfo: ActionGroupInfo, sceneRecordData: SceneRecordData) {
        if (!isReceiverRegister) {
            isReceiverRegister = true
            register()
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with TIME_OUT at 7,200,000, a key T is removed once now - T exceeds 7,200,000.
        val expiredKeys = mSceneActionMap.filter {
            currentTimeMillis - it.key > TIME_OUT
        }.keys
        expiredKeys.forEach {
            mSceneActionMap.remove(it)
        }

        val actionInfoList = actionGroupInfo.actionInfoList
        val triggerKey = actionGroupInfo.triggerKey

        execute(currentTimeMillis, delay, start, actionInfoList, sceneRecordData, triggerKey)
    }

    /**
     * Returns without setting an alarm when the list is null or empty, or when start is past the
     * end, for example start 3 with 3 actions.
     */
    @Synchronized
    internal fun execute(time: Long, delay: Long, start: Int, actions: List<ActionInfo>?, sceneRecordData: SceneRecordData, triggerKey: String) {
        if (actions.isNullOrEmpty() || start >= actions.size) {
            return
        }
        var timeKey = time
        // If two schedules land in the same millisecond T, the second gets T+1, so neither
        // overwrites the other's actions.
        while (mSceneActionMap.containsKey(timeKey)) {
            timeKey++
        }
        mSceneActionMap[timeKey]?.clear()
        // Copies only the actions from start onward. With start 2 and 5 actions, indices 2, 3 and
        // 4 are stored, and the first one creates the list through put.
        actions.forEachIndexed { index, actionInfo ->
            if (index >= start) {
                mSceneActionMap[timeKey]?.add(actionInfo)
                    ?: mSceneActionMap.put(timeKey, arrayListOf(actionInfo))
            }
        }
        Log.d(TAG, "$timeKey, delay start = $delay")
        // The alarm time counts from now rather than from the time argument, while timeKey still
        // identifies the stored list.
        setDelayAlarm(timeKey, System.currentTimeMillis() + delay, sceneRecordData, triggerKey)
    }

    private fun execute(timeKey: Long, actions: List<ActionInfo>, sceneRecordData: SceneRecordData, triggerKey: String) {
        CoroutineScope(Dispatchers.Default).launch {
            mMutex.withLock {
                // Checks run only while the latest result isSucc. After one fails, no further
                // checks run, but each ActionAbility still performs its action and the failure is
                // reported in the events.
                var actionPreCheckResult = AvaiCheckResult()
                actions.forEachIndexed { index, actionInfo ->
                    val abilityId = actionInfo.abilityId
                    val param = actionInfo.param
                    if (abilityId == null || param == null) {
                        logE(TAG, "param error, Id::$abilityId param::$param")
                        return@forEachIndexed
                    }
                    // Each reference taken here is released at the decrement below; an ability of
                    // null means nothing was taken.
                    val ability = AbilityCachePool.getInstance().incrementRefAndGetAbility(abilityId)
                    if (ability == null) {
                        logE(TAG, "doAction error, Id::$abilityId")
                        return@forEachIndexed
                    }
                    if (ability is ActionAbility) {
                        if (actionPreCheckResult.isSucc()) {
                            val paramsList = ability.getParamsList(param) ?: arrayListOf()
                            actionPreCheckResult = AvaiCheckerManager.doActionAbilityCheck(
                                ability,
                                paramsList,
                                ability.mAvailAbilityCheckerList
                            )
                            Log.d(
                                TAG,
                                "action $ability actionPreCheckResult ${actionPreCheckResult.result} ${actionPreCheckResult.type} checkList size ${ability.mAvailAbilityCheckerList.size}"
                            )
                        }

                        ability.action(actionInfo.scriptInfo, param)
                    }
                    AbilityCachePool.getInstance().decrementRefAndGetAbility(abilityId)
                    // A delay ability ends the current segment and reports completion for it.
                    // Under 5000 ms it suspends while still holding the mutex. Otherwise it
                    // schedules index + 1 onward via an alarm and leaves the coroutine, so the
                    // final event below is not sent for this segment.
                    if (ability is DelayExecuteActionAbility) {
                        sendCheckCompleteEvent(triggerKey, sceneRecordData, actionPreCheckResult)
                        val delayTime = ability.getDelayTime(param)
                        if (delayTime < 5 * 1000L) {
                            delay(delayTime)
                        } else {
                            // 发送延时消息
                            execute(System.currentTimeMillis(), delayTime, index + 1, actions, sceneRecordData, triggerKey)
                            return@launch
                        }
                    }
                }
                // Reached only when no long delay cut the list short.
                sendCheckCompleteEvent(triggerKey, sceneRecordData, actionPreCheckResult)
            }
        }
    }

    private fun register() {
        // 监听延时广播
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing key reads as 0, which matches no stored entry unless one was saved
                // under 0.
                val time = intent.getLongExtra(TIME_KEY, 0)
                val sceneId = intent.getStringExtra(KEY_SCENE_ID)
                val sceneRunningTime = intent.getLongExtra(KEY_SCENE_RUNNING_TIME, 0)
                val actionResultType = intent.getIntExtra(KEY_ACTION_RESULT_TYPE, ActionResultType.FAILURE.code)
                val triggerKey = intent.getStringExtra(KEY_TRIGGER_KEY)
                Log.d(TAG, "$time delay end")
                if (sceneId == null) { // 未标记场景时不执行
                    return
                }
                // Removing under the same monitor as execute means each stored list is run at most
                // once; a repeat broadcast for that key finds null and does nothing.
                val actions = synchronized(DelayExecuteManager) { mSceneActionMap.remove(time) }
                if (actions != null && triggerKey != null) {
                    execute(time, actions, SceneRecordData(sceneId, sceneRunningTime, getActionResultType(actionResultType)), triggerKey)
                }
            }
        }
        // register
        try {
            // API 33 and later pass the not-exported flag to the platform directly; older versions
            // go through ContextCompat with the same flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BaseApplication.app.registerReceiver(
                    receiver,
                    IntentFilter(TIME_DELAY_ACTION),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                ContextCompat.registerReceiver(BaseApplication.app, receiver, IntentFilter(TIME_DELAY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        } catch (e: Exception) {
            // The error is only logged; isReceiverRegister stays true, so no later call tries to
            // register again.
            Log.e(TAG, "registerReceiver error = $e")
        }
    }

    /**
     * Maps the check outcome to an ActionResult. A failed check is always FAILURE. A successful
     * one is MANUAL_EXECUTION for the manual trigger sign, otherwise the scene's own result type.
     */
    internal fun sendCheckCompleteEvent(triggerKey: String, sceneRecordData: SceneRecordData, actionPreCheckResult: AvaiCheckResult) {
        val result = if (!actionPreCheckResult.isSucc()) {
            ActionResult.Error(ActionResultType.FAILURE.code, ActionResultType.FAILURE.msg)
        } else {
            if (triggerKey == SpecialAbilityManager.manualTriggerAbilitySign) { // 手动执行
                ActionResult.Success(ActionResultType.MANUAL_EXECUTION.code, ActionResultType.MANUAL_EXECUTION.msg)
            } else {
                ActionResult.Success(sceneRecordData.actionResultType.code, sceneRecordData.actionResultType.msg)
            }
        }
        logD(TAG, "action complete, result $result")
        // Listeners match the event by scene id and running time, the same values carried through
        // the alarm intent.
        EventBus.getDefault().post(ActionCheckCompleteEvent(sceneRecordData.sceneId, sceneRecordData.runningTime, result))
    }

    @SuppressLint("MissingPermission")
    private fun setDelayAlarm(timeKey: Long, alarmTime: Long, sceneRecordData: SceneRecordData, triggerKey: String) {
        // Long.hashCode folds the high and low 32 bits with XOR, so nearby keys such as T and T+1
        // give different request codes. A repeated code would make FLAG_UPDATE_CURRENT replace the
        // earlier intent's extras.
        val requestCode = timeKey.hashCode()
        Log.i(TAG, "setRealAlarm requestCode: $requestCode")
        val intent = Intent().setAction(TIME_DELAY_ACTION)
            .setPackage(BaseApplication.appContext.packageName)
            .putExtra(TIME_KEY, timeKey)
            .putExtra(KEY_SCENE_ID, sceneRecordData.sceneId)
            .putExtra(KEY_SCENE_RUNNING_TIME, sceneRecordData.runningTime)
            .putExtra(KEY_ACTION_RESULT_TYPE, sceneRecordData.actionResultType.code)
            .putExtra(KEY_TRIGGER_KEY, triggerKey)
        val pendingIntent =
            PendingIntent.getBroadcast(
                BaseApplication.appContext,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val alarmManager =
            BaseApplication.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP uses wall-clock time, matching alarmTime from currentTimeMillis, and the
        // alarm can fire while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
    }
}
