/*
 * Stores a selected option as a type and value pair, compares it with another pair, and renders
 * its value as display text.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import kotlinx.serialization.Serializable

@Serializable
class CascadeValueParam : IValueParam {
    /**
     * 选项类型
     */
    var type: String? = null

    /**
     * 值
     */
    var value: String? = null

    /**
     * Matches only another CascadeValueParam with equal type and value; oper is ignored, and two
     * nulls count as equal.
     */
    override fun isMatch(oper: String?, result: Any): Boolean {
        if (result is CascadeValueParam) {
            return type == result.type && value == result.value
        }
        return false
    }

    override fun getShowValue(confParam: IConfParam): String {
        val sb = StringBuilder()
        // With a choose config, shows the first matching item's name, or empty text if none
        // matches; otherwise the raw value.
        if (confParam is DefChooseConfParam) {
            confParam.items
                ?.find { it.value == value }
                ?.let {
                    sb.append(it.name)
                }

        } else {
            sb.append(value)
        }
        return sb.toString().trim()
    }
}
