/*
 * Serializable numeric conf parameter that keeps its default, bounds, step and unit as strings,
 * and overrides hasDefaultValue to inspect defValue.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import kotlinx.serialization.Serializable

@Serializable
class NumberConfParam : IConfParam {
    /**
     * Stays -1 when the input does not supply it.
     */
    val numberType: Int = -1

    var defValue: String? = null

    var opers: List<String>? = null//运算符
        private set

    var max: String? = null

    var maxDesc: String? = null
        private set

    var min: String? = null

    var minDesc: String? = null
        private set

    var stepValue: String? = null

    var stepValueDesc: String? = null
        private set

    var unit: String? = null

    var sortType: String? = null
        private set

    /**
     * A null or empty defValue both count as no default value.
     */
    override fun hasDefaultValue(): Boolean {
        return !defValue.isNullOrEmpty()
    }

}
