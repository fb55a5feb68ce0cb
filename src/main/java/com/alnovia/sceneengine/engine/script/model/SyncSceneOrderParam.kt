package com.alnovia.sceneengine.engine.script.model

/**
 * 对于更新的参数
 * @param sceneId 场景的sceneId
 * @param orderIndex 排序之后的下标
 */
data class SyncSceneOrderParam(
    val sceneId: String,
    val orderIndex: Int
)
