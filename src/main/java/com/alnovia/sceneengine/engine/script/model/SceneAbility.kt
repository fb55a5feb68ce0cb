/*
 * Holds one device's scene ability data (company, brand, device type, model and config type ids
 * and names, plus ability categories and mutual-exclusion rules) and can be serialized with
 * kotlinx.serialization. Two SceneAbility objects count as equal by comparing only device type,
 * device model and the abilities list. String fields are compared with a helper that treats null
 * and empty text as the same value.
 */
package com.alnovia.sceneengine.engine.script.model

import android.text.TextUtils
import com.alnovia.sceneengine.common.utils.ListUtils
import java.util.Objects
import kotlinx.serialization.Serializable

@Serializable
public class SceneAbility {
    public var id: String = ""
    public var companyId: Int = 0
    public var brandId: Int = 0
    public var brand: String = ""
    public var deviceTypeId: Int = 0
    public var deviceType: String? = null
    public var deviceModelId: Int = 0
    public var deviceModel: String? = null
    public var cfgDeviceTypeId: Int = 0
    public var cfgDeviceType: String? = null
    public var abilities: ArrayList<AbilityCategoryInfo>? = null
    public var rules: ArrayList<AbilityMutExclusiveRule>? = null

    /**
     * Equality ignores id, company, brand, all numeric ids, cfgDeviceType and rules. The exact
     * class check means a subclass instance never equals a SceneAbility.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != SceneAbility::class.java) return false
        other as SceneAbility
        if (!stringTrimEqual(this.deviceType, other.deviceType)) return false
        if (!stringTrimEqual(this.deviceModel, other.deviceModel)) return false
        if (!ListUtils.listEqual(this.abilities, other.abilities)) return false
        return true
    }

    /**
     * Hashes the same three fields that equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(deviceType, deviceModel, abilities)
    }
}

private fun mapContentEqual(thisMap: Map<String, String>?, otherMap: Map<String, String>?): Boolean {
    if (thisMap == null && otherMap == null) return true
    if (thisMap != null) for ((k, v) in thisMap) { otherMap?.filter { stringTrimEqual(k, it.key) && stringTrimEqual(v, it.value) } ?: return false }
    if (otherMap != null) for ((k, v) in otherMap) { thisMap?.filter { stringTrimEqual(it.key, k) && stringTrimEqual(it.value, v) } ?: return false }
    return true
}


/**
 * Null and empty count as equal, so (null, "") is true. Otherwise the strings must match exactly
 * with no trimming, so (" ", "") is false and ("a", "a") is true.
 */
internal fun stringTrimEqual(a: String?, b: String?): Boolean {
    return ((a == null || a.isEmpty()) && (b == null || b.isEmpty())) || TextUtils.equals(a, b)
}
