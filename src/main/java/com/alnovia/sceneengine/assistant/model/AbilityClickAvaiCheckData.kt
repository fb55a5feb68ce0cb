/*
 * Pairs an ability with a click-check state, which defaults to NONE, and an optional availability
 * result.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult

data class AbilityClickAvaiCheckData(
    val state: AbilityDataState = AbilityDataState.NONE,
    val ability: BaseAbility,
    val checkResult: AvaiCheckResult? = null
)
