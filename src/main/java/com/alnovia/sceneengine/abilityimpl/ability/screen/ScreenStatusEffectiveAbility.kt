/*
 * Answers queries about whether the screen is on by reading ScreenCacheManager, so its value is
 * only as fresh as that shared cache.
 */
package com.alnovia.sceneengine.abilityimpl.ability.screen

import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.common.ScreenCacheManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 屏幕亮灭感知设备
 */
class ScreenStatusEffectiveAbility(private val info: AbilityInfo) : PerceptionEffectiveAbility(info) {

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        // Converts the cached Boolean to the engine's string form. A lit screen gives "true" and
        // an off screen gives "false".
        return ScreenCacheManager.isScreenOn().toString()
    }
}
