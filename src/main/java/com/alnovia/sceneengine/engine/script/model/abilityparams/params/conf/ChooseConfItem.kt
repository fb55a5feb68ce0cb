/*
 * Serializable option entry pairing a display name with the value it stands for, read from the
 * "name" and "value" keys.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChooseConfItem(
    ///选项名称
    @SerialName(value = "name")
    var name: String = "",
    //选项值
    @SerialName(value = "value")
    var value: String = "",
)
