/*
 * Holds one smart scene, with its trigger groups and its ordered actions, and runs it. An event
 * arrives through trigger with an ability sign. Each trigger group whose first ability carries
 * that sign has its other abilities checked as conditions on an IO coroutine. A fully matched
 * group either runs the actions or, in ASK_AUTO mode, posts a notification whose buttons broadcast
 * the scene id. Actions run in order with a two-second gap, and a positive delay action passes the
 * scene id and the next index to SmartDelaySetManager and ends the run.
 */
package com.alnovia.sceneengine.home.scene

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.NotificationUtils
import com.alnovia.sceneengine.engine.ability.common.ScreenCacheManager
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.base.SmartGetAbility
import com.alnovia.sceneengine.home.ability.base.SmartSetAbility
import com.alnovia.sceneengine.home.ability.common.SmartDelaySetAbility
import com.alnovia.sceneengine.home.ability.common.SmartDelaySetManager
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

data class SmartSceneInfo(
    var id: String = "",
    var name: String = "",
    var icon: String = "",
    var enable: Boolean = true,
    var executeType: Int = SmartExecuteType.AUTO.type,
    var state: SmartSceneState = SmartSceneState.STATE_NORMAL,
    //触发条件，大条件之间是或的关系，小条件之间是与的关系
    var triggers: ArrayList<SmartAbilityGroup> = arrayListOf(),
    //执行动作，按顺序执行
    var actions: ArrayList<SmartAbilityValue> = arrayListOf(),

    //需要触发的子场景
    var innerScenes: ArrayList<String>? = null
) {
    val tag = "SmartSceneInfo"


    /**
     * Builds a copy whose trigger groups and actions are rebuilt with deepCopy on each ability, so
     * changes to the copy's lists or abilities leave this scene's untouched.
     */
    fun cloneScene(): SmartSceneInfo {
        val result = SmartSceneInfo(
            id = id,
            name =name,
            icon = icon,
            enable = enable,
            executeType = executeType,
            state = state
        )
        triggers.forEach {
            val groupCopy = SmartAbilityGroup()
            groupCopy.orderIndex = it.orderIndex
            it.abilities.forEach {
                groupCopy.abilities.add(it.deepCopy())
            }
            result.triggers.add(groupCopy)
        }
        actions.forEach {
            result.actions.add(it.deepCopy())
        }
        return result
    }

    fun ioExecute(startIndex: Int = 0) {
        // Each call builds a new scope on the IO dispatcher and returns at once, and separate
        // calls are not serialized against each other.
        CoroutineScope(Dispatchers.IO).launch {
            execute(startIndex)
        }
    }


    private suspend fun execute(startIndex: Int = 0) {
        Log.d(tag, "execute start = $startIndex")

        // A start at or past the end does nothing; for example, startIndex 3 with three actions
        // only logs.
        if (startIndex >= actions.size) {
            return
        }

        for (index in startIndex until actions.size) {
            var action = actions.get(index)
            var ability = findAction(action)
            // An action whose ability is missing or is not a SmartSetAbility is skipped with no
            // two-second wait.
            if (ability == null) {
                continue
            }
            // A delay ability never calls doAction here; with a null or non-positive time it is
            // passed over with no gap.
            if (ability is SmartDelaySetAbility) {
                val time = SmartDelaySetAbility.getDelayTime(ability, action.params)
                if (time != null) {
                    val delayTime = time.toLong()
                    if (delayTime > 0) {
                        // Example: actions [A, delay 5000, B] from 0 run A and wait 2 s. The delay
                        // then hands (5000, id, 2) to SmartDelaySetManager, and this run ends
                        // before B.
                        SmartDelaySetManager.execute(delayTime, id, index + 1)
                        return
                    }
                }
            } else {
                ability.doAction(action.params)
                //动作之间间隔2秒，最后一个动作之后不再等待
                if (index < actions.size - 1) {
                    delay(2 * 1000)
                }
            }
        }

    }

    /**
     * Resolves an action to a settable ability; any other kind yields null, which execute treats
     * as a skip.
     */
    private fun findAction(abilityValue: SmartAbilityValue): SmartSetAbility? {
        val ability = SmartAbilityManager.getAbilityFromAll(abilityValue)
        return if (ability is SmartSetAbility) {
            ability
        } else {
            null
        }
    }

    fun trigger(abilitySign: String){
        triggers.forEach {
            // The first ability stands for the event and is matched by sign alone; a group with no
            // abilities throws here, so each group needs at least one.
            val firstAbility = it.abilities[0]
            if (firstAbility.abilitySign == abilitySign) {
                // Each matching group launches its own coroutine, so two groups that share a first
                // sign can both run the scene for one event.
                CoroutineScope(Dispatchers.IO).launch {
                    var index = 0;
                    it.abilities.forEach {
                        if (index > 0) {
                            // Each later ability is an AND condition. Missing params, no gettable
                            // ability or a false isMatched ends this group's coroutine without
                            // running anything.
                            val params = it.params ?: return@launch
                            val abilityCompare = findEffective(it)
                            if (abilityCompare == null) {
                                return@launch
                            } else {
                                if (!abilityCompare.isMatched(params)) {
                                    return@launch
                                }
                            }
                        }
                        index++
                    }
                    // ASK_AUTO leaves the choice to the user through a notification; any other
                    // type runs every action from index 0.
                    if (executeType == SmartExecuteType.ASK_AUTO.type) {
                        showConfirmNotify()
                    } else {
                        execute()
                    }
                }
            }
        }
    }

    /**
     * Same lookup as findAction, but for readable abilities used as conditions.
     */
    private fun findEffective(abilityValue: SmartAbilityValue): SmartGetAbility? {
        val ability = SmartAbilityManager.getAbilityFromAll(abilityValue)
        return if (ability is SmartGetAbility) {
            ability
        } else {
            null
        }
    }


    private fun getBroadcastPendingIntent(
        notifyId: Int,
        reqCode: Int,
        type: SmartSceneNotificationButtonType
    ): PendingIntent {
        // All three buttons share this action string, and PendingIntent matching ignores extras,
        // so only the request code tells them apart. FLAG_UPDATE_CURRENT replaces the extras of a
        // match, and FLAG_IMMUTABLE keeps receivers from altering them.
        val intent = Intent("com.alnovia.sceneengine.ask_to_execute")
        val bundle = Bundle()
        bundle.putInt("intent_notification_action_notify_id", notifyId)
        bundle.putInt("intent_notification_action_click_type", type.type)
        bundle.putString("sceneId", id)
        intent.putExtras(bundle)
        return PendingIntent.getBroadcast(
            BaseApplication.appContext,
            reqCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    //ASK_AUTO 模式下，等待用户决定是否执行
    private fun showConfirmNotify() {
        // Any failure while building or posting the notification is printed and swallowed, so the
        // calling coroutine ends normally.
        try {
            val template =
                BaseApplication.appContext.getString(R.string.scene_is_about_to_run)
            val title: String = String.format(template, name)
            val notifyId: Int = NotificationUtils.getNotificationId(title)
            Log.i(tag, "showConfirmNotify notificationId: $notifyId")

            // Gives three request codes per scene: a hashCode of 10 gives base 30, then 31 for
            // cancel, 32 for run and 33 for the body click.
            val reqBase: Int = id.hashCode() * 3
            val executePendingIntent: PendingIntent =
                getBroadcastPendingIntent(notifyId, reqBase + 2, SmartSceneNotificationButtonType.BUTTON_EXECUTE)
            val cancelPendingIntent: PendingIntent =
                getBroadcastPendingIntent(notifyId, reqBase + 1, SmartSceneNotificationButtonType.BUTTON_CANCEL)

            val actions: ArrayList<Notification.Action> = ArrayList()
            // Cancel is added before run, which sets their order in the notification.
            actions.add(
                Notification.Action.Builder(
                    null, BaseApplication.appContext.getResources()
                        .getString(R.string.scene_engine_cancel),
                    cancelPendingIntent
                ).build()
            )
            actions.add(
                Notification.Action.Builder(
                    null, BaseApplication.appContext.getResources()
                        .getString(R.string.scene_engine_run), executePendingIntent
                ).build()
            )

            NotificationUtils.showNotification(
                notifyId,
                title,
                "",
                getBroadcastPendingIntent(notifyId, reqBase + 3, SmartSceneNotificationButtonType.BUTTON_CLICK),
                actions,
                null
            )

            // Turns the screen on when it is off, so the prompt is shown at once.
            if (!ScreenCacheManager.isScreenOn()) {
                ScreenCacheManager.wakeUpScreen()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
