/*
 * Holds a text parameter. getShowValue shows the label of the matching choice item for a choice
 * config and the raw text for any other config. isMatch compares the string form of a result with
 * the stored text.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import kotlinx.serialization.Serializable

@Serializable
class StringValue : IValueParam {
    var value: String? = null

    var isSilence = 0

    override fun getShowValue(confParam: IConfParam): String {
        val builder = StringBuilder()
        if (confParam is DefChooseConfParam) {
            // If no item has this value, the shown text is empty.
            confParam.items?.firstOrNull { value == it.value }?.let {
                builder.append(it.name)
            }
        } else {
            // A null value is appended as "null".
            builder.append(value)
        }
        return builder.toString().trim()
    }

    override fun isMatch(oper: String?, result: Any): Boolean {
        // The operator is ignored; because toString is used, Int result 5 matches stored "5".
        return result.toString() == value
    }
}
