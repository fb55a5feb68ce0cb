/*
 * Answers a value query with the current time by blocking the caller on TimeManager.getTimeEvent
 * for at most 5000 ms. It returns the time string under EFFECTIVE_VALUE and the DateInfo under the
 * REPEAT key; a slower call ends in withTimeout's exception instead of a result.
 */
package com.alnovia.sceneengine.abilityimpl.ability.time

import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * desc   : 时间区间可用性能力接入
 */
class TimeRangeEffectiveAbility(private val info: AbilityInfo): PerceptionEffectiveAbility(info) {
    override fun getValueMap(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Map<String, Any?> {
        return  runBlocking {
                val event = withTimeout(5000L){
                    TimeManager.getTimeEvent()
                }
                mutableMapOf<String,Any?>().also {
                    it[EFFECTIVE_VALUE] = event.time
                    it[AbilityParamKey.REPEAT.key] = event.dateInfo
                }
            }
    }
}
