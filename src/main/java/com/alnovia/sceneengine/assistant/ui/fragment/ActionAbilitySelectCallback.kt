/*
 * Forwards an ability chosen in the ability detail UI to the fragment's view model as an update to
 * one action row, using the row position and matched action group fixed when the callback was
 * built.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups

class ActionAbilitySelectCallback(
    private val fragment: RecommendSceneEditFragment,
    private val position: Int,
    private val groups: ActPreMatchGroups
) : AbilityDetailShowManager.AbilitySelectCallback {
    override fun onSelected(
        ability: BaseAbility,
        data: AbilityData,
        sceneDevice: SceneDevice?
    ) {
        // Because position and groups are set at construction, each callback instance only ever
        // updates the one action row it was created for.
        fragment.mViewModel.updateAction(position, groups, ability, data, sceneDevice)
    }
}
