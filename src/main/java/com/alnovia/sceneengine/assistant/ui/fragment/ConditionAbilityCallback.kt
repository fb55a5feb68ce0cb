/*
 * Applies an ability picked for one existing condition through the view model. The condition is
 * addressed by two indices fixed at construction, position and dataPosition.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

/**
 * 某个具体条件，对应功能的设置回调
 */
private class ConditionAbilityCallback(
    private val fragment: SceneCreateFragment,
    private val position: Int,
    private val dataPosition: Int
) : AbilityDetailShowManager.AbilitySelectCallback {
    override fun onSelected(ability: BaseAbility, abilityData: AbilityData, sceneDevice: SceneDevice?) {
        // The possibly null device is forwarded unchanged.
        fragment.mViewModel.updateCondition(position, dataPosition, ability, abilityData, sceneDevice)
    }
}
