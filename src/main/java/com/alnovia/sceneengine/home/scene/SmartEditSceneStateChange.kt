package com.alnovia.sceneengine.home.scene

/**
 * 智能自定义更新场景页状态变化
 *
 */

data class SmartEditSceneStateChange(
    var state: SmartEditSceneState,
    var code: Int = 200,
    var msg: String = "",
    var position: Int = SmartSceneConstants.SMART_SCENE_INVALID_INT_ZERO
)
