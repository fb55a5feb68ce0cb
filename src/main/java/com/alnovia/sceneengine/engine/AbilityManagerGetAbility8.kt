/*
 * Declares an action ability built from an AbilityInfo; it overrides ActionAbility's doAction,
 * which takes the script info and a list of value params, with an empty body.
 */
package com.alnovia.sceneengine.engine

import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class AbilityManagerGetAbility8(abilityInfo: AbilityInfo) : ActionAbility(abilityInfo) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
    }
}
