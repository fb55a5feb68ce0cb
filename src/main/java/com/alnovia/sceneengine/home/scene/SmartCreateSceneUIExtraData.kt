package com.alnovia.sceneengine.home.scene

/**
 * 智能自定义创建场景页UI额外数据
 *
 */
data class SmartCreateSceneUIExtraData(
    var nameState: SmartCreateSceneState? = null,
    var name: String? = null,
    var exeState: SmartCreateSceneState? = null,
    var executeType: Int? = null
)
