/*
 * Reports the device's lock state on demand from the shared screen cache, without a listener of
 * its own.
 */
package com.alnovia.sceneengine.abilityimpl.ability.screen

import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.common.ScreenCacheManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class KeyguardStatusEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        // Negates the cached unlock flag. For example, isUnLock() returning false (still locked)
        // yields "true".
        return (!ScreenCacheManager.isUnLock()).toString()
    }
}
