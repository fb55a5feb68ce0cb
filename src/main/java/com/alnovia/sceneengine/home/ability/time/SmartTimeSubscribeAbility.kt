/*
 * Sets an alarm for each scene from its trigger time and repeat parameters, then fires scenes when
 * a TimeEvent arrives. onInit starts AppAlarmManager and subscribes to EventBus. onAdd sets the
 * alarm and stores a SceneTime, and onEvent triggers every scene whose stored time and repeat both
 * match the event. onRemove cancels the alarm by its stored id, and onDestroy tears down the
 * manager and unsubscribes. mAlarmMap is guarded by synchronized(this).
 */
package com.alnovia.sceneengine.home.ability.time

import com.alnovia.sceneengine.abilityimpl.ability.time.AppAlarmManager
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.script.event.TimeEvent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateRepeatValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityParamParser
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartSubscribeAbility
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 时间服务 subscribe 事件的生命周期
 */
class SmartTimeSubscribeAbility(info: SmartAbilityInfo) : SmartSubscribeAbility(info) {
    /**
     * Scene 关联的 时间触发条件
     */
    private val mAlarmMap: HashMap<String, SceneTime> = hashMapOf()

    /**
     * 触发时机点 值，是否重复
     */
    data class SceneTime(
        val uniqueId: String,
        val time: TimeValueParam,
        val repeat: DateRepeatValueParam
    ) {
        // The time of day and the date must both satisfy the scene's settings.
        fun isMatch(timeValue: String, dateValue: DateInfo): Boolean {
            return time.isMatch(null, timeValue) && repeat.isMatch(null, dateValue)
        }
    }

    /**
     * The alarm is keyed by the string of sceneId's hash code. The id returned by setAlarm is kept
     * because onRemove cancels by it.
     */
    override fun onAdd(sceneId: String, params: ArrayList<SmartAbilityValueParams>?) {
        if (params?.isNotEmpty() == true) {
            //1. 时点参数
            val point = SmartAbilityParamParser.parserTimeValueParam(AbilityParamKey.TRIGGER_VALUE.key, params, this)
            //2. 重复
            val repeat = SmartAbilityParamParser.parserDateRepeatValueParam(AbilityParamKey.REPEAT.key, params, this)
            //3. 设置时间
            if (point != null && repeat != null) {
                //3. 生成唯一Id 设置闹钟
                val uniqueId = AppAlarmManager.setAlarm(sceneId.hashCode().toString(), point.pointTime.first, point.pointTime.second, repeat)
                synchronized(this) {
                    mAlarmMap[sceneId] = SceneTime(uniqueId, point, repeat)
                }
            }
        }
    }


    override fun onDestroy() {
        //1. 取消闹钟管理器
        AppAlarmManager.destroy()
        //2. 取消事件监听
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TimeEvent) {
        logD("time trigger ${event.time} date: ${event.dateInfo}")
        // The map is copied under the lock and iterated outside it, so onAdd or onRemove on other
        // threads cannot change it mid-loop. Changing it mid-loop could raise
        // ConcurrentModificationException on the background delivery thread.
        synchronized(this) { HashMap(mAlarmMap) }.forEach { (sceneId, sceneTime) ->
            if (sceneTime.isMatch(event.time, event.dateInfo)) {
                SmartSceneManager.getScene(sceneId)?.trigger(abilityInfo.formalAbilitySign)
            }
        }
    }


    override fun onInit() {
        //1. 初始化闹钟管理器
        AppAlarmManager.init()
        //2. 监听时间事件
        EventBus.getDefault().register(this)
    }

    override fun onRemove(sceneId: String) {
        // The entry is removed under the lock and the alarm is cancelled outside it. An unknown
        // sceneId cancels nothing.
        synchronized(this) { mAlarmMap.remove(sceneId) }?.run {
            AppAlarmManager.removeAlarm(uniqueId)
        }
    }
}
