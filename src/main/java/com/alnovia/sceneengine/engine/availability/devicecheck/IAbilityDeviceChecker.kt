/*
 * Declares a suspending check that answers whether a scene device suits an ability, with optional
 * value parameters defaulting to null.
 */
package com.alnovia.sceneengine.engine.availability.devicecheck

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

interface IAbilityDeviceChecker {
    suspend fun doCheck(device: SceneDevice, baseAbility: BaseAbility, params: List<AbilityValueParams>? = null): Boolean
}
