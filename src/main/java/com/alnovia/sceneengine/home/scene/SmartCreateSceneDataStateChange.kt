package com.alnovia.sceneengine.home.scene

import com.alnovia.sceneengine.home.ability.SmartAbilityValue

/**
 * 智能自定义创建场景页状态数据变化
 *
 */
data class SmartCreateSceneDataStateChange(
    var state: SmartCreateSceneState,
    var position: Int = SmartSceneConstants.SMART_SCENE_INVALID_INT_ZERO,
    var conditionData: SmartAbilityValue? = null,
    var actionData: SmartAbilityValue? = null,
    var conditionGroup: SmartAbilityGroup? = null
)
