/*
 * Serializable request wrapper holding the list of scene devices requested.
 */
package com.alnovia.sceneengine.engine.script.model

import kotlinx.serialization.Serializable

@Serializable
data class AbilityRequest(
    /**
     * 设备请求列表
     */
    val devices: List<SceneDevice>
)
