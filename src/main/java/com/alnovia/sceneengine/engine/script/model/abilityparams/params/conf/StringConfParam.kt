/*
 * Serializable string parameter config with an optional default and length bounds, read-only
 * outside the class.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import kotlinx.serialization.Serializable

@Serializable
class StringConfParam: IConfParam {
    var defValue: String? = null
        private set
    var maxLength: Int = 0
        private set
    var minLength: Int = 0
        private set

    override fun hasDefaultValue(): Boolean {
        // Null and empty both mean no default.
        return !defValue.isNullOrEmpty()
    }
}
