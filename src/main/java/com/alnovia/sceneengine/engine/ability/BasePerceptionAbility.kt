/*
 * Checks a reported perception result against a condition given as JSON. isMatch turns the
 * condition into a list of params with getParamsList. For each reported key it looks up the param
 * with that key and passes it to compare. compare parses the param's value with
 * AbilityParamParser, using this ability's info, and calls that value's isMatch with the param's
 * operator. An empty condition, an empty result or an unknown key gives false.
 */
package com.alnovia.sceneengine.engine.ability

import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.tencent.mars.xlog.Log

abstract class BasePerceptionAbility(private val info: AbilityInfo) : BaseAbility(info) {

    companion object {
        private const val TAG = "BasePerceptionAbility"
    }

    /**
     * 匹配条件与上报的数据是否匹配
     */
    private fun compare(conditionParam: AbilityValueParams, resultValue: Any?): Boolean {
        val param = AbilityParamParser.parserValue(conditionParam, info)
        // A null reported value, or a null from the parser, counts as a mismatch rather than an
        // error.
        return param?.isMatch(conditionParam.oper, resultValue ?: return false) ?: false
    }

    open fun isMatch(
        conditionJson: String,
        resultMap: HashMap<String, Any?>?
    ): Boolean {
        Log.d(
            TAG,
            "isMatch:：conditionJson::$conditionJson  resultMap::$resultMap "
        )

        val paramsList = getParamsList(conditionJson)
        if (paramsList.isNullOrEmpty()) return false

        if (resultMap.isNullOrEmpty()) return false
        // Only reported keys are checked, so condition params with no reported key are ignored:
        // with condition keys {a, b} and result {a}, only a decides the outcome.
        for (key in resultMap.keys) {
            val param = paramsList.firstOrNull() { param -> param.key == key }
            param?.let {
                if (!compare(it, resultMap[key])) return false
            } ?: return false
        }
        Log.d(
            TAG,
            "isMatch:：true"
        )
        return true
    }
}
