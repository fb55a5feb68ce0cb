/*
 * Turns an ability chosen in the picker into an addEffective request on the edit fragment's view
 * model, at the position held by the given state change.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.model.CreateSceneDataStateChange
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

internal class EffectiveAbilitySelectCallback(
    private val fragment: SceneEditFragment,
    private val stateChange: CreateSceneDataStateChange
) : AbilityDetailShowManager.AbilitySelectCallback{

    override fun onSelected(ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?) {
        // Only the plain selection hook is overridden here, and no click event is reported. The
        // device may be null and is passed on as is.
        fragment.mViewModel.addEffective(stateChange.position, ability, data, sceneDevice)
    }
}
