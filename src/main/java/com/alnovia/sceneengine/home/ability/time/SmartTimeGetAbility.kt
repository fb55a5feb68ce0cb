/*
 * Reports whether the current time falls inside the scene's effective time range on a day allowed
 * by its repeat setting. The current time comes from TimeManager inside runBlocking. Both
 * parameters must parse and both must match.
 */
package com.alnovia.sceneengine.home.ability.time

import com.alnovia.sceneengine.abilityimpl.ability.time.TimeManager
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityParamParser
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartGetAbility
import kotlinx.coroutines.runBlocking

/**
 * 时间服务 get 事件的生命周期
 */
class SmartTimeGetAbility(info: SmartAbilityInfo) : SmartGetAbility(info) {

    override fun isMatched(params: ArrayList<SmartAbilityValueParams>): Boolean {
        return runBlocking {
            val nowTime = TimeManager.getTimeEvent()
            //1. 时段
            val effectTime = SmartAbilityParamParser.parserTimeValueParam(AbilityParamKey.EFFECTIVE_VALUE.key, params, this@SmartTimeGetAbility)
            //2. 重复
            val effectRepeat = SmartAbilityParamParser.parserDateRepeatValueParam(AbilityParamKey.REPEAT.key, params, this@SmartTimeGetAbility)
            // A missing or unparsable parameter makes the condition fail rather than pass.
            if(effectTime != null && effectRepeat != null){
                //  当前时间 和 日期 是否都满足 设置
                effectTime.isMatch(null, nowTime.time) && effectRepeat.isMatch(null, nowTime.dateInfo)
            } else {
                false
            }
        }
    }
}
