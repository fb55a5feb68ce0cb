/*
 * Serializable config for a choice among ChooseConfItem options, holding an optional default value
 * that hasDefaultValue checks.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DefChooseConfParam : IConfParam {
    //选项名称
    @SerialName(value = "name")
    var name: String = ""
    //选项默认值
    @SerialName(value = "defValue")
    var defValue:String? = null
    //选项内容
    @SerialName(value = "items")
    var items: List<ChooseConfItem>? = null

    /**
     * Both null and "" count as no default, so only a non-empty defValue returns true.
     */
    override fun hasDefaultValue():Boolean {
        return !(defValue==null||defValue!!.isEmpty())
    }
}
