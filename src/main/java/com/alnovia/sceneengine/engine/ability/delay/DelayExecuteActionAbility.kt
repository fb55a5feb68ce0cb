/*
 * An action ability with an empty doAction; getDelayTime parses its integer action value from a
 * param string and scales it by 1000.
 */
package com.alnovia.sceneengine.engine.ability.delay

import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * Description: 延时执行的执行动作
 */
class DelayExecuteActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
    }

    fun getDelayTime(param: String): Long {
        // A null params list becomes an empty list, so the parser still runs.
        val params = getParamsList(param) ?: arrayListOf()
        // A missing value yields 0, and multiplying by 1000L makes the result a Long, so 5 gives
        // 5000.
        return (AbilityParamParser.parserIntValue(ACTION_VALUE, params, info)
                ?: 0) * 1000L
    }
}
