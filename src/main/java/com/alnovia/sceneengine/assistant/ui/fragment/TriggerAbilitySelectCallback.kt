package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.model.CreateSceneDataStateChange
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

/**
 * Turns an ability chosen in the picker into an addTrigger request on the edit fragment's view
 * model, at the position taken from the given state change.
 */
internal class TriggerAbilitySelectCallback(
    private val fragment: SceneEditFragment,
    private val stateChange: CreateSceneDataStateChange
) : AbilityDetailShowManager.AbilitySelectCallback{

    override fun onSelected(ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?) {
        // No click event is reported on this path. The ability, its data and the possibly null
        // device are forwarded unchanged.
        fragment.mViewModel.addTrigger(stateChange.position, ability, data,sceneDevice)
    }
}
