/*
 * Serializable Wi-Fi entry with a type code that defaults to custom, plus an optional MAC and
 * name.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.AlphameInfoType
import kotlinx.serialization.Serializable

@Serializable
data class WifiItem(
    var type: Int = AlphameInfoType.CUSTOM.type,
    var mac: String? = null,
    var name: String? = null
)
