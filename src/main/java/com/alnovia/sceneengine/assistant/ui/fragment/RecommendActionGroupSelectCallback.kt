/*
 * Passes choices from the ability-detail picker to the fragment's view model. Each selection
 * reports a click event, then adds an action group at the position held in stateChange. A cancel
 * only defers to the interface's default behaviour.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.model.CreateSceneDataStateChange
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

class RecommendActionGroupSelectCallback(
        private val fragment: RecommendSceneEditFragment,
        private val stateChange: CreateSceneDataStateChange
    ) : AbilityDetailShowManager.AbilitySelectCallback {
        override fun onCancel(ability: BaseAbility) {
            super.onCancel(ability)
        }

        /**
         * A high-level selection adds a group with no ability and no data, only the optional
         * device, and reports add_high_action instead of add_action.
         */
        override fun onHighLevelActionSelected(device: SceneDevice?) {
            fragment.reportClickData("add_high_action")
            fragment.mViewModel.addActionGroup(stateChange.position, null, null, device)
        }

        override fun onSelected(
            ability: BaseAbility,
            data: AbilityData,
            sceneDevice: SceneDevice?
        ) {
            fragment.reportClickData("add_action")
            fragment.mViewModel.addActionGroup(stateChange.position, ability, data, sceneDevice)
        }
    }
