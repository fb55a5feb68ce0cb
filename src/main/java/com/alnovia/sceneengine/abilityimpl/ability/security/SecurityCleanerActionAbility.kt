/*
 * Action ability that ignores its script info and value params and launches the phone-cleaning
 * screen through SecurityInteractionUtil whenever the engine runs it.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 手机清理
 */
class SecurityCleanerActionAbility(info: AbilityInfo) : ActionAbility(info) {

  override fun doAction(
    scriptInfo: AbilityScriptInfo,
    valueParams: MutableList<AbilityValueParams>
  ) {
    SecurityInteractionUtil.doAction(SecurityAction.ACTION_CELL_PHONE_CLEANING)
  }
}
