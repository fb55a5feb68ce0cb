/*
 * Routes an ability chosen in the picker to the view model as a replacement for an existing
 * action, identified by its list position together with the match groups supplied at construction.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups

internal class EditActionAbilitySelectCallback(
    private val fragment: SceneEditFragment,
    private val position: Int,
    private val actPreMatchGroups: ActPreMatchGroups
) : AbilityDetailShowManager.AbilitySelectCallback {
    override fun onSelected(ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?) {
        // Unlike the add-action path, no click event is reported here. The position and match
        // groups are forwarded exactly as stored.
        fragment.mViewModel.updateAction(position, actPreMatchGroups, ability, data, sceneDevice)
    }
}
