/*
 * Groups abilities under a name and an order index; adding an ability whose sign matches an
 * existing entry replaces that entry and puts the new one at the end.
 */
package com.alnovia.sceneengine.engine.ability

import android.text.TextUtils

class AbilityCategory(override val categoryName: String, private val orderIndex: Int): IAbilityCategory {
    private val mAbilities = mutableListOf<BaseAbility>()
    override val categoryIndex: Int
        get() = orderIndex

    override fun addAbility(ability: BaseAbility) {
        // replace any ability with the same sign
        mAbilities.removeIf {
            TextUtils.equals(ability.getAbilitySign(), it.getAbilitySign())
        }
        mAbilities.add(ability)
    }

    /**
     * Exposes the live backing list, so callers' changes alter the category directly.
     */
    override val abilities: MutableList<BaseAbility>
        get() = mAbilities
}
