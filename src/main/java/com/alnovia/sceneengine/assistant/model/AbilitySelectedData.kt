/*
 * Holds one in-progress ability selection: the scene device and its abilities are required up
 * front, while the chosen ability, its data and its value start null and are filled in later
 * through the mutable properties.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.DeviceAbilities
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

data class AbilitySelectedData(
    var selectedSceneDevice: SceneDevice,
    var selectedAbilities: DeviceAbilities,
    var selectedAbility: BaseAbility? = null,
    var selectedAbilityData: AbilityData? = null,
    var selectedValue: AbilityValueParams? = null
)
