/*
 * Adapts ability-picker selections into requests to add an action group to the scene being edited,
 * at the list position carried by the given state change. Each path reports a click event through
 * the fragment before calling the view model.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.model.CreateSceneDataStateChange
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

internal class ActionGroupAbilitySelectCallback(
    private val fragment: SceneEditFragment,
    private val stateChange: CreateSceneDataStateChange
) : AbilityDetailShowManager.AbilitySelectCallback {

    override fun onSelected(ability: BaseAbility, data: AbilityData, sceneDevice: SceneDevice?) {
        fragment.reportClickData("add_action")
        // The insertion index comes from stateChange when the selection fires, and the picked
        // ability, its data and the optional device are forwarded unchanged.
        fragment.mViewModel.addActionGroup(stateChange.position, ability, data, sceneDevice)
    }

    override fun onHighLevelActionSelected(sceneDevice: SceneDevice?) {
        fragment.reportClickData("add_high_action")
        // A high-level action has no concrete ability yet, so ability and data are passed as null
        // and only the device goes through.
        fragment.mViewModel.addActionGroup(stateChange.position, null, null, sceneDevice)
    }
}
