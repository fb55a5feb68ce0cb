/*
 * Adds a new trigger through the view model when the user picks an ability, at the position held
 * by the given state change.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.model.CreateSceneDataStateChange
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

/**
 * 主动增加触发条件的回调
 */
private class AddTriggerCallback(
    private val fragment: SceneCreateFragment,
    private val stateChange: CreateSceneDataStateChange
) : AbilityDetailShowManager.AbilitySelectCallback {
    override fun onSelected(ability: BaseAbility, abilityData: AbilityData, sceneDevice: SceneDevice?) {
        // stateChange.position is read when the selection arrives, not copied when the callback is
        // constructed.
        fragment.mViewModel.addTrigger(stateChange.position, ability, abilityData, sceneDevice)
    }
}
