/*
 * Event pairing an action group with its scene record data.
 */
package com.alnovia.sceneengine.engine.ability

import com.elsaza.sse.scene.engine.sdk.action.model.ActionGroupInfo

data class ActionExecuteDataEvent(
    val actionGroupInfo: ActionGroupInfo,
    val sceneRecordData: SceneRecordData
)
