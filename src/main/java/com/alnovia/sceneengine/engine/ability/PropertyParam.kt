/*
 * Holds the parameters of one property: target, area, two value strings, an action count and an
 * order, each with a default. The conversion methods parse string fields to integers and fall back
 * to 0 on failure. equals and hashCode cover all six fields.
 */
package com.alnovia.sceneengine.engine.ability

import androidx.annotation.Keep

@Keep
data class PropertyParam(
    var target: String = "self",
    var areaId: String = "0",
    var value: String = "",
    var valueA: String = "",
    var actionNum: Int = 1,
    var order: Int = 0
) {
    /**
     * All fields are strings or ints, so copying them gives a fully independent instance.
     */
    fun deepCopy(): PropertyParam {
        return PropertyParam(
            target,
            areaId,
            value,
            valueA,
            actionNum,
            order
        )
    }

    fun areaIdToInt(): Int {
        var intValue = 0
        try {
            // For example, "3" gives 3, while "", "abc" or a number outside Int range prints the
            // stack trace and gives 0.
            intValue = areaId.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return intValue
    }

    /**
     * Same fallback as areaIdToInt: a non-integer value such as "1.5" gives 0.
     */
    fun valueToInt(): Int {
        var intValue = 0
        try {
            intValue = value.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return intValue
    }

    //为当前节点是否与目标节点相同
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PropertyParam) return false
        if (target != other.target) return false
        if (areaId != other.areaId) return false
        if (value != other.value) return false
        if (valueA != other.valueA) return false
        if (actionNum != other.actionNum) return false
        if (order != other.order) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same six fields that equals compares, using a multiplier of 31, so equal
        // params hash alike.
        var result = target.hashCode()
        result = 31 * result + areaId.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + valueA.hashCode()
        result = 31 * result + actionNum.hashCode()
        result = 31 * result + order.hashCode()
        return result
    }

    /***************************** Override *******************************/
    override fun toString(): String {
        return "{target:$target areaId:$areaId value:$value valueA:$valueA actionNum:$actionNum order:$order}"
    }
}
