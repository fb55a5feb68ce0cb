/*
 * Serializable model of one ability of a device model, holding its parameters, UI and ASR info and
 * usage settings. Its equality looks only at name, icon, logic type and parameter list, so two
 * abilities with different ids or ordering still compare equal.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.ListUtils
import com.alnovia.sceneengine.engine.AbilityUsageType
import com.alnovia.sceneengine.engine.ExecuteAskType
import kotlinx.serialization.Serializable
import java.util.Objects

/**
 * 设备型号-能力集合
 */

@Serializable
data class AbilityInfo(
    var orderIndex: Int = 0,//在设备下面的所有能力的顺序角标
    var baseAbilityId: String = "",
    var id: Int = 0,
    var deviceTypeId: Int = 0,
    var deviceModelId: Int = 0,
    var subDeviceType: String? = null,
    var abilityLogicType: Int = -1,
    var abilitySign: String = "",
    var requireInfos: ArrayList<AbilityRequireInfos>? = null,
    var abilityName: String? = null,
    var iconUrl: String? = null,
    var descTemplate: String = "",
    var uiCtrInfo: AbilityUiCtrInfos? = null,
    var paramRelations: List<AbilityParamRelations>? = null,
    var params: ArrayList<CtrParam>? = null,
    var asrInfo: String? = "",
    var usageType: Int = AbilityUsageType.SIGNAL.type, //用法分类，详见常量，int
    var exeAskType: Int = ExecuteAskType.AUTO.type, //交互形式，int
    var stuckExe: Boolean = false,
) {
    //不在主构造函数中的字段
    var deviceModel: String = ""
    /**
     * Because these are declared in the body, copy() resets them to their defaults and the
     * generated toString leaves them out.
     */
    var categoryName: String = ""
    var cfgDeviceTypeId: Int = 0 //能力库中的子类id
    var bindDeviceTypeId: Int = 0 //绑定设备类型id
    var categoryIndex: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class before the cast below, so that cast cannot fail.
        if (AbilityInfo::class.java != other?.javaClass) return false
        other as AbilityInfo
        return stringTrimEqual(this.abilityName, other.abilityName) &&
                stringTrimEqual(this.iconUrl, other.iconUrl) &&
                this.abilityLogicType == other.abilityLogicType &&
                ListUtils.listEqual(this.params, other.params)
    }

    /**
     * Hashes the same four fields that equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(this.abilityName, this.iconUrl, this.abilityLogicType, this.params)
    }

}
