/*
 * Event carrying a scene's id, running time and action result.
 */
package com.alnovia.sceneengine.engine.ability

data class ActionCheckCompleteEvent(
    val sceneId: String,
    val runningTime: Long,
    val actionResult: ActionResult
)
