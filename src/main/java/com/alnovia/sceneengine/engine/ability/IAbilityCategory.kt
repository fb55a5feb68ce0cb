/*
 * Contract for a named, index-ordered group of abilities that accepts additions.
 */
package com.alnovia.sceneengine.engine.ability

interface IAbilityCategory {

    fun addAbility(ability: BaseAbility)

    val abilities: MutableList<BaseAbility>

    val categoryName: String

    val categoryIndex: Int
}
