/*
 * Declares a perception-trigger ability constructed from an AbilityInfo; all behaviour comes from
 * PerceptionTriggerAbility.
 */
package com.alnovia.sceneengine.engine

import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class AbilityManagerGetAbility2(abilityInfo: AbilityInfo) : PerceptionTriggerAbility(abilityInfo) {
}
