/*
 * Passes an ability chosen in the detail UI to the view model's updateCondition, addressed by two
 * indices fixed at construction: the row position and dataPosition.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

class ConditionAbilitySelectCallback(
    private val fragment: RecommendSceneEditFragment,
    private val position: Int,
    private val dataPosition: Int
) : AbilityDetailShowManager.AbilitySelectCallback {
    override fun onSelected(
        ability: BaseAbility,
        data: AbilityData,
        sceneDevice: SceneDevice?
    ) {
        // Unlike the action callback, no group object is passed, so the two indices alone locate
        // the condition to update.
        fragment.mViewModel.updateCondition(
            position,
            dataPosition,
            ability,
            data,
            sceneDevice
        )
    }
}
