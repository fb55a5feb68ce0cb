package com.alnovia.sceneengine.assistant.model

/**
 * 数据被独占
 *
 */
data class SceneExclusiveDataChange(
    val state: AbilityDataState
)
