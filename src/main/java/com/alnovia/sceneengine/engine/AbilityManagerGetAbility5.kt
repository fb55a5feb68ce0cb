/*
 * Declares a perception-effective ability constructed from an AbilityInfo; all behaviour comes
 * from PerceptionEffectiveAbility.
 */
package com.alnovia.sceneengine.engine

import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class AbilityManagerGetAbility5(abilityInfo: AbilityInfo) : PerceptionEffectiveAbility(abilityInfo) {
}
