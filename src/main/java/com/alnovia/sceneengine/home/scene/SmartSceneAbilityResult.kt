/*
 * Pairs a list of trigger ability groups with a flat list of ability values; both lists are
 * mutable properties.
 */
package com.alnovia.sceneengine.home.scene

import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import java.util.ArrayList

data class SmartSceneAbilityResult(
    var triggerMatchGroups: ArrayList<SmartAbilityGroup>,
    var actPreMatchGroups: ArrayList<SmartAbilityValue>,
)
