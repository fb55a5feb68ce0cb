/*
 * Pairs a relation type with its related keys and overrides equality, comparing types with
 * stringTrimEqual and key lists with ListUtils.listEqual.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.ListUtils
import kotlinx.serialization.Serializable
import java.util.Objects

@Serializable
data class AbilityParamRelations(
    var relationsType: String? = null,
    var relateKeys: ArrayList<String>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly this class, so subclass instances and null never compare equal.
        if (other?.javaClass != AbilityParamRelations::class.java) return false
        return stringTrimEqual(
            this.relationsType,
            (other as AbilityParamRelations).relationsType
        ) && ListUtils.listEqual(this.relateKeys, other.relateKeys)
    }

    /**
     * Hashes the raw field values through Objects.hash.
     */
    override fun hashCode() = Objects.hash(relationsType, relateKeys)

    override fun toString(): String {
        return "AbilityParamRelations(relationsType=$relationsType, relateKeys=$relateKeys)"
    }
}
