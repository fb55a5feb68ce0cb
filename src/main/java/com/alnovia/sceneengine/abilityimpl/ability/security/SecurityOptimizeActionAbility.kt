/*
 * Action ability that ignores its script info and value params and launches one-click optimization
 * through SecurityInteractionUtil, which attaches the optimization data URI.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 一键优化
 */
class SecurityOptimizeActionAbility(info: AbilityInfo) : ActionAbility(info) {

  override fun doAction(
    scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>
  ) {
    SecurityInteractionUtil.doAction(SecurityAction.ACTION_ONE_CLICK_OPTIMIZATION)
  }
}
