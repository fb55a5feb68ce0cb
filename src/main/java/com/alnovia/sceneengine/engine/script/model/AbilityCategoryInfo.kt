/*
 * Holds one ability category and its abilities as a serializable model, with equality and hashing
 * over categoryName, categoryId and abilities only, so two entries differing just in orderIndex
 * compare equal.
 */
package com.alnovia.sceneengine.engine.script.model

import androidx.annotation.Keep
import com.alnovia.sceneengine.common.utils.ListUtils
import kotlinx.serialization.Serializable
import java.util.Objects

@Keep
@Serializable
data class AbilityCategoryInfo(
    /**
     * 序号
     */
    var orderIndex: Int = 0,
    /**
     * 能力类别
     */
    var categoryName: String = "",
    /**
     * 类别ID
     */
    var categoryId: Int = 0,
    /**
     * 包含的能力列表
     */
    var abilities: ArrayList<AbilityInfo>? = null
) {
    /**
     * 重新判等条件
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument has a null javaClass and fails this exact class check, so the field
        // comparison below only ever sees another AbilityCategoryInfo.
        if (other?.javaClass != AbilityCategoryInfo::class.java) return false
        other as AbilityCategoryInfo
        // Names go through stringTrimEqual and the ability lists through ListUtils.listEqual,
        // instead of the default data-class field equality.
        return stringTrimEqual(this.categoryName, other.categoryName) &&
                this.categoryId == other.categoryId &&
                ListUtils.listEqual(abilities, other.abilities)
    }

    /**
     * 重新hashcode条件
     */
    override fun hashCode(): Int {
        return Objects.hash(this.categoryName, this.categoryId, this.abilities)
    }
}
