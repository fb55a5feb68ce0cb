/*
 * A concrete BaseAbility that adds nothing, so an AbilityInfo can be instantiated directly.
 */
package com.alnovia.sceneengine.home.ability.base

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class SimpleBaseAbility(info: AbilityInfo) : BaseAbility(info) {
}
