/*
 * Decides whether a received action group may run now, must first be confirmed by the user, or
 * must wait for the phone to be unlocked, and then runs its abilities. onReceiveAction looks up
 * the scene and its script's execute type and compares screen state with each ability's unlock
 * requirement. It then posts an ActionNotificationDataEvent; in the confirm and unlock cases it
 * also posts an ActionCheckCompleteEvent with a pending result at once. Each path past the
 * empty-list check sends a usage report. Execution starts only when an ActionExecuteDataEvent
 * reaches the EventBus subscriber, which drops repeats per scene and runs the abilities on an IO
 * coroutine, then posts ActionCheckCompleteEvent. onInit must run first, because it registers the
 * subscriber.
 */
package com.alnovia.sceneengine.engine.extension.impl

import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ExecuteAskType
import com.alnovia.sceneengine.engine.SpecialAbilityManager
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.ActionCheckCompleteEvent
import com.alnovia.sceneengine.engine.ability.ActionExecuteDataEvent
import com.alnovia.sceneengine.engine.ability.ActionNotificationDataEvent
import com.alnovia.sceneengine.engine.ability.ActionReceiveDataNotifyType
import com.alnovia.sceneengine.engine.ability.ActionResult
import com.alnovia.sceneengine.engine.ability.ActionResultType
import com.alnovia.sceneengine.engine.ability.SceneRecordData
import com.alnovia.sceneengine.engine.ability.common.ScreenCacheManager
import com.alnovia.sceneengine.engine.ability.delay.DelayExecuteActionAbility
import com.alnovia.sceneengine.engine.ability.delay.DelayExecuteManager
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.availability.requireinfo.RequireDeviceInfoType
import com.alnovia.sceneengine.engine.availability.requireinfo.ScreenStatType
import com.alnovia.sceneengine.engine.availability.requireinfo.model.ScreenRequireDevSetUp
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.alnovia.sceneengine.engine.script.scenedata.RecommendSceneData
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool
import com.elsaza.sse.scene.engine.sdk.action.model.ActionGroupInfo
import com.elsaza.sse.scene.engine.sdk.common.IActionReceiver
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the engine's IActionReceiver callbacks and also subscribes to EventBus events, so one
 * instance both receives action groups and performs their deferred execution.
 */
class ActionReceiver : IActionReceiver {
    /**
     * Maps a scene id to the time in milliseconds of its last accepted execution; it is read and
     * written only inside the synchronized subscriber, which also prunes it.
     */
    private val mSceneExecuteTimeMap = HashMap<String, Long>()

    /**
     * 判断执行该条指令是否需要检测手机是否解锁
     */
    private fun checkActionScreenUnlockRequired(actionGroupInfo: ActionGroupInfo): Boolean {
        // Scans every action in the group and returns true on the first ability that asks for an
        // unlocked screen; abilities missing from AbilityManager are skipped rather than treated
        // as requiring unlock.
        val actionInfoList = actionGroupInfo.actionList
        actionInfoList.forEach { actionInfo ->
            val abilityId = actionInfo.abilityId
            val ability = AbilityManager.getAbilityNullable(abilityId)
            if(ability!=null){
                val requireInfoList = ability.abilityInfo.requireInfos
                requireInfoList?.forEach { requireInfo ->
                    if (requireInfo.lifeCycle == AbilityUseEventType.PRE_EXECUTE.type
                        || requireInfo.lifeCycle == AbilityUseEventType.ALL_TIME.type) {
                        val requireDevSetUpList = requireInfo.devRequires
                        requireDevSetUpList?.forEach { requireDevSetUp ->
                            if (requireDevSetUp.type == RequireDeviceInfoType.SCREEN.type) {
                                // The type check guards the cast below, so a SCREEN requirement
                                // whose model is some other class is ignored.
                                if (requireDevSetUp.requireSetUpModel is ScreenRequireDevSetUp) {
                                    val stat = (requireDevSetUp.requireSetUpModel as ScreenRequireDevSetUp).stat
                                    if (stat == ScreenStatType.UNLOCK.type) {
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 依次执行动作组中的动作，执行前检查能力当前执行需要的资源（手机环境）
     */
    private fun executeAction(actionGroupInfo: ActionGroupInfo, sceneRecordData: SceneRecordData) {
        Log.i(TAG, "executeAction groupId::${actionGroupInfo.groupId}")
        // IO线程
        CoroutineScope(Dispatchers.IO).launch {
            // Starts as a default result that counts as success, so a group with a null action
            // list reports completion normally.
            var actionPreCheckResult = AvaiCheckResult()
            val actionInfoList = actionGroupInfo.actionInfoList
            if (actionInfoList == null) {
                sendCheckCompleteEvent(actionGroupInfo, sceneRecordData, actionPreCheckResult)
                return@launch
            }
            for ((index, actionInfo) in actionInfoList.withIndex()) {
                val actionAbilityId = actionInfo.abilityId
                val actionAbilityParam = actionInfo.param
                // An action with a missing ability id or parameter is logged and skipped; the
                // remaining actions still run.
                if (actionAbilityId == null || actionAbilityParam == null) {
                    Log.e(TAG, "param error:: deviceId: ${actionInfo.scriptInfo.deviceId}, Id::$actionAbilityId param::$actionAbilityParam")
                    continue
                }

                // Takes a reference on the pooled ability for the duration of this action and
                // releases it below, whether or not the ability is an ActionAbility.
                val ability = AbilityCachePool.getInstance().incrementRefAndGetAbility(actionAbilityId)
                if (ability == null) {
                    Log.e(TAG, "doAction error deviceId: ${actionInfo.scriptInfo.deviceId}, Id::$actionAbilityId")
                    continue
                }

                if (ability is ActionAbility) {
                    // Checks run only while every earlier check has passed; after the first
                    // failure, later actions still execute unchecked and the failed result is kept
                    // for the completion event.
                    if (actionPreCheckResult.isSucc()) {
                        val actionParam = ability.getParamsList(actionAbilityParam) ?: arrayListOf()
                        actionPreCheckResult = AvaiCheckerManager.doActionAbilityCheck(
                            ability,
                            actionParam,
                            ability.mAvailAbilityCheckerList
                        )
                        val result = actionPreCheckResult.result
                        val type = actionPreCheckResult.type
                        val checkSize = ability.mAvailAbilityCheckerList.size
                        logD(TAG, "action $ability actionPreCheckResult $result $type checkList size $checkSize")
                    }
                    ability.action(actionInfo.scriptInfo, actionAbilityParam)
                }

                AbilityCachePool.getInstance().decrementRefAndGetAbility(actionAbilityId)

                // A delay ability first reports completion for the actions so far. A delay under
                // 5000 ms, for example 3000, suspends this coroutine and the loop continues. A
                // delay of 5000 ms or more hands the rest of the group, starting at index + 1, to
                // DelayExecuteManager and ends this coroutine.
                if (ability is DelayExecuteActionAbility) {
                    sendCheckCompleteEvent(actionGroupInfo, sceneRecordData, actionPreCheckResult)
                    val delayTime = ability.getDelayTime(actionAbilityParam)
                    if (delayTime < 5000) {
                        delay(delayTime)
                    } else {
                        // 添加进入延时队列
                        DelayExecuteManager.execute(
                            delayTime, index + 1, actionGroupInfo, sceneRecordData)
                        // 添加到队列中了 直接return
                        return@launch
                    }
                }

            }

            // Reached when the loop finishes without handing off to the delay queue; a group
            // containing short delays can post more than one completion event.
            sendCheckCompleteEvent(actionGroupInfo, sceneRecordData, actionPreCheckResult)
        }
    }

    /**
     * 发送action执行结果
     */
    private fun sendCheckCompleteEvent(
        actionGroupInfo: ActionGroupInfo,
        sceneRecordData: SceneRecordData,
        actionPreCheckResult: AvaiCheckResult
    ) {
        val actionResult: ActionResult
        // Order of precedence: a failed pre-check always yields FAILURE; otherwise a manually
        // triggered group reports MANUAL_EXECUTION, and any other group reports the result type
        // stored in its SceneRecordData.
        if (!actionPreCheckResult.isSucc()) {
            val failure = ActionResultType.FAILURE
            actionResult = ActionResult.Error(failure.code, failure.msg)
        } else if (actionGroupInfo.triggerKey == SpecialAbilityManager.manualTriggerAbilitySign) {
            val manualExecution = ActionResultType.MANUAL_EXECUTION
            actionResult = ActionResult.Success(manualExecution.code, manualExecution.msg)
        } else {
            actionResult = ActionResult.Success(
                sceneRecordData.actionResultType.code, sceneRecordData.actionResultType.msg)
        }
        logD(TAG, "action complete, result $actionResult")
        // Scene id and running time identify which run this result belongs to, matching the values
        // used in the notification posted by onReceiveAction.
        EventBus.getDefault().post(ActionCheckCompleteEvent(sceneRecordData.sceneId, sceneRecordData.runningTime, actionResult))
    }

    companion object {
        const val TAG = "ActionReceiver"
        const val INTENT_NOTIFICATION_ACTION_CLICK_TYPE = "intent_notification_action_click_type"
        const val INTENT_NOTIFICATION_ID = "intent_notification_action_notify_id"

        // 本次触发为手动触发 1
        const val SCENE_MANUAL_RUN = 1
        // 本次触发为自动触发 2
        const val SCENE_AUTO_RUN = 2

        // 不通知 1
        const val SCENE_NOTIFY_NO = 1
        // 解锁通知 2
        const val SCENE_NOTIFY_UNLOCK = 2
        // 询问通知 3
        const val SCENE_NOTIFY_ASK = 3
        // 禁用通知 4
        const val SCENE_NOTIFY_DISABLE = 4
    }

    /**
     * 场景上报
     */
    private fun usageReportRunScene(sceneId: String, scene: SceneDetailInfo?, notice: Int) {
        // For each script, 1 means its first single-ability trigger group is the manual trigger
        // and was not auto-added, and 0 means otherwise. The last script with such a group
        // decides. Example: script A is manual and script B is not, so the result is 0, which
        // becomes 2 below.
        var manualTrigger = 0
        scene?.scripts?.forEach { script ->
            // 只看每个脚本中第一个单条件的触发组，以最后一个有此类触发组的脚本为准
            script.scriptFlow?.triggerMatchGroups?.find { group ->
                group.abilities?.size == 1
            }?.let { group ->
                manualTrigger = if (group.abilities!!.first().abilitySign == SpecialAbilityManager.manualTriggerAbilitySign && !group.autoAdd) {
                    SCENE_MANUAL_RUN
                } else 0
            }
        }
        // Anything other than a manual run, including a scene with no scripts, is reported as
        // automatic.
        if (manualTrigger != SCENE_MANUAL_RUN) {
            manualTrigger = SCENE_AUTO_RUN
        }
        PhoneUsageStatsProxy.reportData(
            "scene_run_time",
            "",
            mapOf(
                "scene_id" to sceneId,
                "scene_opstype" to "$manualTrigger",
                "scene_notice" to "$notice",
                "script_content" to getScriptContent(scene?.scripts)
            )
        )
    }

    /**
     * 获取脚本内容
     */
    fun getScriptContent(scripts: List<ScriptDetailInfo>?): String {
        // Returns every ability sign in the scripts, each followed by a comma, so the result ends
        // with a trailing comma when any sign is present.
        if (scripts.isNullOrEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        scripts.forEach { script ->
            script.scriptFlow?.triggerMatchGroups?.forEach { group ->
                group.abilities?.forEach { ability ->
                    sb.append(ability.abilitySign).append(",")
                }
            }
            // Pre-match groups contribute their condition abilities first, then their true-branch
            // actions, then their false-branch actions, in that order.
            script.scriptFlow?.actPreMatchGroups?.forEach { group ->
                group.abilities?.forEach { ability ->
                    sb.append(ability.abilitySign).append(",")
                }
                group.trueActs?.forEach { act ->
                    sb.append(act.abilitySign).append(",")
                }
                group.falseActs?.forEach { act ->
                    sb.append(act.abilitySign).append(",")
                }
            }
        }
        return sb.toString()
    }

    override fun onInit() {
        Log.i(TAG, "onInit::")
        // Without this registration onExecuteActionDataEvent is never delivered, so groups would
        // be announced but never executed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy::")
        // Unregisters the subscriber so that no further execute events reach this instance.
        EventBus.getDefault().unregister(this)
    }

    /**
     * action run
     */
    override fun onReceiveAction(actionGroupInfo: ActionGroupInfo) {
        logD(TAG, "onReceiveAction $actionGroupInfo")
        val actionInfoList = actionGroupInfo.actionInfoList
        // A group with no actions has no scene to attribute, so it is dropped without a usage
        // report or any event.
        if (actionInfoList.isNullOrEmpty()) {
            Log.e(TAG, "no action found: ${actionGroupInfo.name}")
            return
        }
        // 场景ID
        val sceneId = actionInfoList[0].scriptInfo.sceneId
        val scriptId = actionInfoList[0].scriptInfo.scriptId

        // A recommended scene skips the unlock and ask checks entirely; it is handed on as a
        // RecommendSceneData event and reported as not notified.
        RecommendSceneData.getScene(sceneId)?.let {
            Log.i(TAG, "hit recommend scene")
            EventBus.getDefault().post(com.alnovia.sceneengine.engine.script.event.RecommendSceneData(it))
            usageReportRunScene(sceneId, it, SCENE_NOTIFY_NO)
            return
        }

        // The scene is looked up in the login or logout set, depending on the current account
        // state.
        val scene = SceneDataManager.getScene(
            if (AccountManagerImpl.isLoginIn()) {
                SceneDataType.LOGIN
            } else SceneDataType.LOGOUT, sceneId
        )

        // Falls back to AUTO when the scene or the matching script is not found, so unknown
        // scripts run without asking.
        val executeType = scene?.scripts?.find { script ->
            script.id == scriptId
        }?.executeType ?: ExecuteAskType.AUTO.type

        Log.i(TAG, "onReceiveAction::${actionGroupInfo.groupId} type:${executeType}")
        val runningTime = System.currentTimeMillis()

        // 屏幕已解锁或动作无需解锁时直接处理
        if (ScreenCacheManager.isScreenOn() && ScreenCacheManager.isUnLock()
            || !checkActionScreenUnlockRequired(actionGroupInfo)
        ) {
            // 需询问后执行
            if (executeType == ExecuteAskType.RUN_AFTER_ASK.type || executeType == ExecuteAskType.RUN_FORCE_AFTER_ASK.type) {
                // 手动，直接执行
                if (actionGroupInfo.triggerKey == "phone_manual_trigger") {
                    EventBus.getDefault().post(ActionNotificationDataEvent(
                        ActionReceiveDataNotifyType.BEFORE_EXECUTE,
                        actionGroupInfo,
                        SceneRecordData(sceneId, runningTime, ActionResultType.AUTO_EXECUTION)
                    ))
                    // app上报运行场景，执行通知
                    usageReportRunScene(sceneId, scene, SCENE_NOTIFY_NO)
                } else {
                    // 自动，询问
                    val askExecution = ActionResultType.TO_BE_CONFIRMED
                    // 通过事件分发通知页面
                    EventBus.getDefault().post(ActionNotificationDataEvent(ActionReceiveDataNotifyType.BEFORE_CONFIRM,
                        actionGroupInfo,
                        SceneRecordData(sceneId, runningTime, askExecution)))
                    // A pending result is posted immediately, so listeners record this run as
                    // awaiting confirmation under the same scene id and running time.
                    val result = ActionResult.Error(askExecution.code, askExecution.msg)
                    EventBus.getDefault().post(ActionCheckCompleteEvent(sceneId, runningTime, result))
                    // app上报运行场景，不执行通知
                    usageReportRunScene(sceneId, scene, SCENE_NOTIFY_ASK)
                }
            } else {
                // 自动，直接执行
                EventBus.getDefault().post(ActionNotificationDataEvent(
                    ActionReceiveDataNotifyType.BEFORE_EXECUTE,
                    actionGroupInfo,
                    SceneRecordData(sceneId, runningTime, ActionResultType.AUTO_EXECUTION)
                ))
                // app上报运行场景，执行通知
                usageReportRunScene(sceneId, scene, SCENE_NOTIFY_NO)
            }
        } else {
            // 需要解锁，推送通知
            val beforeUnlock = ActionResultType.TO_BE_CONFIRMED
            // 通过事件分发通知页面
            EventBus.getDefault().post(ActionNotificationDataEvent(
                ActionReceiveDataNotifyType.BEFORE_UNLOCK,
                actionGroupInfo,
                SceneRecordData(sceneId, runningTime, beforeUnlock)))

            logD(TAG, "post notification, type unlock")

            // As with the confirm path, the run is recorded as pending until the user unlocks the
            // phone.
            val result = ActionResult.Error(beforeUnlock.code, beforeUnlock.msg)
            EventBus.getDefault().post(ActionCheckCompleteEvent(sceneId, runningTime, result))

            // app上报运行场景，需要解锁
            usageReportRunScene(sceneId, scene, SCENE_NOTIFY_UNLOCK)
        }
    }

    /**
     * 同一场景1500ms内重复的执行事件会被丢弃
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Synchronized
    fun onExecuteActionDataEvent(executeActionDataEvent: ActionExecuteDataEvent) {
        Log.i(TAG, "onExecuteActionDataEvent = ${executeActionDataEvent.actionGroupInfo}")
        val sceneId = executeActionDataEvent.sceneRecordData.sceneId
        val time = System.currentTimeMillis()

        // Example: accepted at t=1000, a repeat at t=2200 (gap 1200) is dropped and leaves the
        // stored time unchanged, and a repeat at t=2600 (gap 1600) runs and stores 2600.
        val lastReceiveTime = mSceneExecuteTimeMap[sceneId]
        if (lastReceiveTime != null) {
            if (time - lastReceiveTime > 1500) {
                mSceneExecuteTimeMap[sceneId] = time
                executeAction(executeActionDataEvent.actionGroupInfo, executeActionDataEvent.sceneRecordData)
            } else {
                Log.d(TAG, "onExecuteActionDataEvent too frequently, drop = $sceneId")
            }
        } else {
            mSceneExecuteTimeMap[sceneId] = time
            executeAction(executeActionDataEvent.actionGroupInfo, executeActionDataEvent.sceneRecordData)
        }

        // remove time out data
        mSceneExecuteTimeMap.entries.removeIf { entry ->
            time - entry.value > 1500
        }
    }
}
