package com.alnovia.sceneengine.engine.ability

interface IAbilityCategory {

    fun addAbility(ability: BaseAbility)

    /**
     * DeviceAbilities removes from and sorts this list in place, so it must be the category's own
     * list, not a copy.
     */
    fun getAbilities(): MutableList<BaseAbility>

    fun getCategoryName(): String?

    fun getCategoryIndex(): Int
}
