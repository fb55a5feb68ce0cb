/*
 * Serializable time parameter config with a publicly settable string default.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import kotlinx.serialization.Serializable

@Serializable
class TimeConfParam: IConfParam {
    var defValue: String = ""

    override fun hasDefaultValue(): Boolean {
        // An empty string means no default.
        return defValue.isNotEmpty()
    }
}
