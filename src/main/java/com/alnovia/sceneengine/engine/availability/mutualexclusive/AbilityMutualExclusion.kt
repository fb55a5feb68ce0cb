/*
 * Describes one mutual-exclusion rule and decides whether a candidate ability clashes with
 * abilities already selected. A base-ability rule pairs two specific abilities, matched by logic
 * type and sign, and skips candidates found in the except list. A label rule pairs two label
 * lists, matched by sign alone. isMutual only reads fields set beforehand, so ruleType and the
 * relevant abilities or lists must be filled in before it is called.
 */
package com.alnovia.sceneengine.engine.availability.mutualexclusive

import com.alnovia.sceneengine.engine.script.model.AbilityExceptInfo
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

class AbilityMutualExclusion {
    var ruleName: String? = null
    var ruleType: Int = 0
    var scope: Int = 0
    var merBaseAbility1: BaseAbilityMutex? = null
    var merBaseAbility2: BaseAbilityMutex? = null
    var label1AbilityIds: MutableList<AbilityLabel>? = null
    var label2AbilityIds: MutableList<AbilityLabel>? = null

    /**
     * 不参与互斥判断的能力
     */
    var excepts: MutableList<AbilityExceptInfo>? = null
    var ruleDesc: String? = null
    private fun isSameAbility(abilityMutualExclusion: BaseAbilityMutex?, ability: AbilityData): Boolean {
        return abilityMutualExclusion != null &&
                abilityMutualExclusion.abilityLogicType == ability.abilityLogicType &&
                abilityMutualExclusion.abilitySign == ability.abilitySign
    }

    private fun isSameAbility(abilityMutualExclusion: BaseAbilityMutex?, ability: AbilityInfo): Boolean {
        return abilityMutualExclusion != null &&
                abilityMutualExclusion.abilityLogicType == ability.abilityLogicType &&
                abilityMutualExclusion.abilitySign == ability.abilitySign
    }

    /**
     * Returns false for a null or empty selection, and also when ruleType matches neither known
     * type.
     */
    fun isMutual(selectData: ArrayList<AbilityData>?, info: AbilityInfo): Boolean {
        if (selectData.isNullOrEmpty()) {
            return false
        }
        if (ruleType == AbilityMutuExclusiveManager.MutualExclusiveType.BASE_ABILITY.type) {
            // An except entry whose logic type is null never matches, so it exempts nothing.
            val exceptItem = excepts?.firstOrNull {
                it.abilityLogicType != null && it.abilityLogicType == info.abilityLogicType && it.abilitySign == info.abilitySign
            }
            if (exceptItem != null) return false
            // The check runs both ways: a candidate equal to ability 1 clashes with any selected
            // ability 2, and the reverse holds too.
            if (isSameAbility(merBaseAbility1, info)) {
                return selectData.any { isSameAbility(merBaseAbility2, it) }
            } else if (isSameAbility(merBaseAbility2, info)) {
                return selectData.any { isSameAbility(merBaseAbility1, it) }
            }
        } else if (ruleType == AbilityMutuExclusiveManager.MutualExclusiveType.ABILITY_LABEL.type) {
            // List 2 is tried only when the candidate's sign is absent from list 1. For example, a
            // sign present in both lists is checked only against selected signs in list 2.
            val exceptItem = label1AbilityIds?.firstOrNull { it.abilitySign == info.abilitySign }
            if (exceptItem != null) {
                for (item in selectData) {
                    val label2 = label2AbilityIds?.firstOrNull { it.abilitySign == item.abilitySign }
                    if (label2 != null) return true
                }
            } else {
                val label2 = label2AbilityIds?.firstOrNull { it.abilitySign == info.abilitySign }
                if (label2 != null) {
                    for (item in selectData) {
                        val label1 = label1AbilityIds?.firstOrNull { it.abilitySign == item.abilitySign }
                        if (label1 != null) return true
                    }
                }
            }
        }
        return false
    }
}
