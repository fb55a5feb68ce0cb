/*
 * Serializable config deciding how many contacts may be picked, based on the multiSelect flag read
 * from configuration.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import com.alnovia.sceneengine.engine.MultiSelectType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContactsConfParam : IConfParam {
    @SerialName("multiSelect")
    var multiSelect: Int = 0
        private set

    //todo 不用从配置中读洗数据
    val maxSelectNum = 10

    /**
     * Yields 1 only when multiSelect matches the single-select type; any other value, including
     * the default 0 if that is not the single type, yields maxSelectNum, which is 10.
     */
    val selectNum
        get() = if (multiSelect == MultiSelectType.SINGLE.getType()) 1 else maxSelectNum
}
