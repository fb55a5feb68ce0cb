/*
 * Turns a picker selection into a new action group at the position held by the state change. A
 * click event is logged before each add.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.model.CreateSceneDataStateChange
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

/**
 * 主动增加动作组的回调
 */
private class AddActionGroupCallback(
    private val fragment: SceneCreateFragment,
    private val stateChange: CreateSceneDataStateChange
) : AbilityDetailShowManager.AbilitySelectCallback {
    override fun onSelected(ability: BaseAbility, abilityData: AbilityData, sceneDevice: SceneDevice?) {
        // The event is logged before the view model call, so it is sent even if adding throws.
        fragment.reportClickData("add_action")
        fragment.mViewModel.addActionGroup(stateChange.position, ability, abilityData, sceneDevice)
    }

    /**
     * High-level path: no concrete ability is chosen, so ability and abilityData go to the view
     * model as null, with only the optional device.
     */
    override fun onHighLevelActionSelected(sceneDevice: SceneDevice?) {
        fragment.reportClickData("add_high_action")
        fragment.mViewModel.addActionGroup(stateChange.position, null, null, sceneDevice)
    }
}
