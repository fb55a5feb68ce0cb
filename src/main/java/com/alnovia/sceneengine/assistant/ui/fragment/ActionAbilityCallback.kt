/*
 * Relays an ability chosen in the ability detail picker to the view model as an update of one
 * existing action. The position and the pre-match groups are fixed when the callback is built.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups

/**
 * 动作变更的回调
 */
private class ActionAbilityCallback(
    private val fragment: SceneCreateFragment,
    private val position: Int,
    private val actPreMatchGroups: ActPreMatchGroups
) : AbilityDetailShowManager.AbilitySelectCallback {
    override fun onSelected(ability: BaseAbility, abilityData: AbilityData, sceneDevice: SceneDevice?) {
        // The row is addressed by the constructor-held position. A null sceneDevice is passed
        // through unchanged.
        fragment.mViewModel.updateAction(position, actPreMatchGroups, ability, abilityData, sceneDevice)
    }
}
