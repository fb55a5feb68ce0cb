/*
 * Runs the virus detection security action each time the engine invokes this ability, passing the
 * fixed ACTION_VIRUS_DETECTION code to SecurityInteractionUtil; the script info and value
 * parameters are never read.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class SecurityVirusDetectActionAbility(info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        SecurityInteractionUtil.doAction(SecurityAction.ACTION_VIRUS_DETECTION)
    }
}
