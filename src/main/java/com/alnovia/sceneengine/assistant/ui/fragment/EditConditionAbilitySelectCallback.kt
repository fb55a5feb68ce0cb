/*
 * Routes an ability chosen in the picker to the view model as a replacement for an existing
 * condition, addressed by the pair of indices given at construction.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

internal class EditConditionAbilitySelectCallback(
    private val fragment: SceneEditFragment,
    private val position: Int,
    private val dataPosition: Int
) : AbilityDetailShowManager.AbilitySelectCallback {
    override fun onSelected(ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?) {
        // The indices go through in constructor order, so swapping them at the call site would
        // target a different entry.
        fragment.mViewModel.updateCondition(position, dataPosition, ability, data, sceneDevice)
    }
}
