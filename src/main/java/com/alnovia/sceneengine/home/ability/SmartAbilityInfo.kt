/*
 * Holds an ability's metadata; two instances are equal when formalAbilitySign and abilityVer
 * match, whatever the other fields hold.
 */
package com.alnovia.sceneengine.home.ability

/**
 * <pre>
 *     Desc    : 能力元数据
 * </pre>
 */
data class SmartAbilityInfo(
        var abilityName: String = "",
        var formalAbilityId: Long = 0,
        var formalAbilitySign: String = "",
        var baseAbilitySign: String = "",
        var abilityVer: Int = 1,
        var requireSdkVer: Int = 0,
        var iconUrl: String? = null,
        var formalAbilityStatus: Int = 0,
        var minAbility: Int = 0,
        var statusAbility: Int = 0,
        var permissionLevel: Int = 0,
        var remarkStr: String? = null,
        var abilityLogicTypes: Array<Int> = arrayOf(),
        var paramInfos: List<SmartUiParam>? = null,
        var logicParams: java.util.ArrayList<SmartLogicParams>? = null) {
    var desc: String? = null
    var devTypeId = 0
    var descTemplate = ""
    var uiParamIdentity: String? = null

    /**
     * Requires exactly this class, so a subclass instance is never equal; body fields such as desc
     * are ignored too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (SmartAbilityInfo::class.java != other?.javaClass) {
            return false
        }
        return formalAbilitySign == (other as SmartAbilityInfo).formalAbilitySign && abilityVer == other.abilityVer
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, e.g. version 2 gives 31 × the sign's hash + 2, so
        // equal objects hash alike.
        var result = formalAbilitySign.hashCode()
        result = 31 * result + abilityVer
        return result
    }
}
