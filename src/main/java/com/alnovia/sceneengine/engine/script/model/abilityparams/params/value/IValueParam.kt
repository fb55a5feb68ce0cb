/*
 * Contract for parameter values: condition matching, a required-value check and display text for a
 * conf parameter.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam

interface IValueParam {
    /**
     * 判断条件是否成立
     */
    fun isMatch(oper: String? = OPerSymbol.EQUAL.oper, result: Any): Boolean

    /**
     * Default accepts any value, null included.
     */
    fun doCheckRequire(value: Any?): Boolean {
        return true
    }
    fun getShowValue(confParam: IConfParam): String
}
