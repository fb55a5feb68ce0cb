/*
 * Reuses the selected-network matching of WifiSelectedEffectiveAbility unchanged, adding no
 * behaviour of its own.
 */
package com.alnovia.sceneengine.abilityimpl.ability.wifi

import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class WifiSelectedConnectedEffectiveAbility(private val info: AbilityInfo) : WifiSelectedEffectiveAbility(info) {

}
