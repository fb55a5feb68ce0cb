/*
 * Identifies one property by id with optional parameters, and supplies defaults when parts are
 * missing: area 0, empty value strings, and a propertyId of 0 when it is not an integer. Equality
 * and hash combine propertyId and param, and deepCopy also copies param, so the copy can be
 * changed independently.
 */
package com.alnovia.sceneengine.engine.ability

import androidx.annotation.Keep
import com.tencent.mars.xlog.Log

@Keep
data class PropertyInfo (
    var propertyId: String,
    var param: PropertyParam?
) {
    companion object {
        const val TAG = "PropertyInfo"
    }

    fun deepCopy(): PropertyInfo {
        return PropertyInfo(propertyId, param?.deepCopy())
    }

    fun getAreaId(): Int {
        // A missing param gives area 0, the same as an unparsable area id.
        return param?.areaIdToInt() ?: 0
    }

    fun getValue(): String {
        return param?.value ?: ""
    }

    fun getValueA(): String {
        return param?.valueA ?: ""
    }

    //为当前节点是否与目标节点相同
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PropertyInfo) return false
        // Params count as equal when both are null or when PropertyParam.equals holds.
        if (propertyId != other.propertyId) return false
        if (param != other.param) return false
        return true
    }

    override fun hashCode(): Int {
        var result = propertyId.hashCode()
        result = 31 * result + (param?.hashCode() ?: 0)
        return result
    }

    fun propertyIdSafeToInt(): Int {
        var intValue = 0
        try {
            // For example, "12" gives 12, while "abc" or "" logs the failure and gives 0.
            intValue = propertyId.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "propertyId toInt fail， propertyId::$propertyId")
        }
        return intValue
    }

    /***************************** Override *******************************/
    override fun toString(): String {
        return "{propertyId:$propertyId param:${param?.toString()}}"
    }
}
