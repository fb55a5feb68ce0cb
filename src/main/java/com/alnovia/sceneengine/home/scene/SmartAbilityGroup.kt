/*
 * Holds one ordered group of ability values; orderIndex starts at SMART_SCENE_INVALID_INT_ZERO.
 */
package com.alnovia.sceneengine.home.scene

import com.alnovia.sceneengine.home.ability.SmartAbilityValue

class SmartAbilityGroup {
    var orderIndex: Int = SmartSceneConstants.SMART_SCENE_INVALID_INT_ZERO
    var abilities: ArrayList<SmartAbilityValue> = ArrayList()
}
