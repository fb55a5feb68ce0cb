/*
 * Bundles trigger ability groups and pre-matched action groups with creator name, share code and
 * an adviceScene flag; each instance starts with its own empty lists.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups

data class CreateSceneUIAbilityGroupData(
    var triggerMatchGroups: ArrayList<AbilityGroups> = arrayListOf(),
    var actPreMatchGroups: ArrayList<ActPreMatchGroups> = arrayListOf(),
    var creatorName: String? = null,
    var shareCode: String? = null,
    var adviceScene: Boolean = false,
)
