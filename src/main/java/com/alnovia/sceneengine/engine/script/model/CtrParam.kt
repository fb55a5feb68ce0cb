/*
 * Holds one ability parameter's settings as a serializable data class whose identity is narrowed
 * to name and key. equals compares those two through stringTrimEqual and hashCode mixes them, so
 * the other fields never affect equality or hashing.
 */
package com.alnovia.sceneengine.engine.script.model

import androidx.annotation.Keep
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.AbilityParam
import kotlinx.serialization.Serializable

/**
 * 能力 动态 数据
 */

@Serializable
@Keep
data class CtrParam(
    var name: String? = "",
    var key: String = "",
    var orderIndex: String? = "",
    var paramFlowInfo: String? = "",
    var paramType: Int = 0,
    var confInfo: String? = "",
    var requireInfo: String? = null,

    var uiCtrInfo: AbilityUiCtrInfos? = null,

    ) {

    /**
     * Declared outside the constructor, so copy leaves it out; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var abilityParam:AbilityParam

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CtrParam

        return  stringTrimEqual(this.name, other.name) && stringTrimEqual(this.key, other.key)
    }

    override fun hashCode(): Int {
        // A common way to calculate hash codes, using prime numbers:
        var result = 0
        val prime  = 31

        // A null name adds 0, e.g. name null and key "a" give 0*31+0 = 0, then 0*31+97 = 97.
        result = result * prime + (name?.hashCode() ?: 0)
        result = result * prime + key.hashCode()
        return result
    }

    override fun toString(): String {
        // abilityParam is left out, so printing works before that lateinit field is set.
        return "CtrParam(name=$name, key=$key, orderIndex=${orderIndex}, paramFlowInfo=${paramFlowInfo}, paramType=$paramType, confInfo=$confInfo, requireInfo=$requireInfo, uiCtrInfo=$uiCtrInfo)"
    }
}
