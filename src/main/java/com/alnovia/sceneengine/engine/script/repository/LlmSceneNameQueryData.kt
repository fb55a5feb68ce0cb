/*
 * Models a scene-name query as action entries plus conditions, each with one trigger entry and its
 * effect entries, every entry pairing an ability name with display text.
 */
package com.alnovia.sceneengine.engine.script.repository

data class LlmSceneNameQueryData(
    var action: MutableList<AbilityShowData> = mutableListOf(),
    var conditionList: MutableList<Condition> = mutableListOf(),
) {

    data class AbilityShowData(
        var abilityName: String? = "",
        var showText: String? = "",
    )

    data class Condition(
        var effect: MutableList<AbilityShowData> = mutableListOf(),
        var trigger: AbilityShowData? = null,
    )
}
