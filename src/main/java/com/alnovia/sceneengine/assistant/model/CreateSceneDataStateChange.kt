/*
 * Carries a change of CreateSceneState and its optional payload: a position that defaults to 0,
 * plus condition or action data and groups that each stay null unless the change supplies them.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups

data class CreateSceneDataStateChange(
    var state: CreateSceneState,
    var position: Int = 0,
    var conditionData: AbilityData? = null,
    var actionData: AbilityData? = null,
    var conditionGroup: AbilityGroups? = null,
    var actionGroup: ActPreMatchGroups? = null
)
