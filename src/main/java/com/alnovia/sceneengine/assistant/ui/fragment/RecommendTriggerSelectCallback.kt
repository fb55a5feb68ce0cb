/*
 * Connects the ability picker to the recommend editor. When the user picks an ability, the
 * fragment's view model adds it as a trigger at the slot that the state change marks. The fragment
 * and the state change are fixed when the picker is opened.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.assistant.model.CreateSceneDataStateChange
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

/**
 * Adds the selected ability as a trigger at stateChange.position. Cancel and high-level selection
 * fall back to the interface's default behaviour.
 */
class RecommendTriggerSelectCallback(
        private val fragment: RecommendSceneEditFragment,
        private val stateChange: CreateSceneDataStateChange
    ) : AbilityDetailShowManager.AbilitySelectCallback {
        /**
         * This only calls the interface's default.
         */
        override fun onCancel(ability: BaseAbility) {
            super.onCancel(ability)
        }

        /**
         * This only calls the interface's default, so nothing is added here.
         */
        override fun onHighLevelActionSelected(device: SceneDevice?) {
            super.onHighLevelActionSelected(device)
        }

        override fun onSelected(
            ability: BaseAbility,
            data: AbilityData,
            sceneDevice: SceneDevice?
        ) {
            // The device may be null and is passed on as it is, with the slot taken from the state
            // change captured when the picker was opened.
            fragment.mViewModel.addTrigger(stateChange.position, ability, data, sceneDevice)
        }
    }
