package com.alnovia.sceneengine.home.scene

/**
 * 智能自定义创建场景页状态数据变化
 *
 */
data class SmartCreateSceneResult(
    var state: SmartCreateSceneState
)
