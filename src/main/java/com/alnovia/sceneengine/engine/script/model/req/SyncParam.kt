/*
 * Carries one scene's id, version and user status for a sync request.
 */
package com.alnovia.sceneengine.engine.script.model.req

data class SyncParam(
    var sceneId:String = "",
    var sceneVer:Int = 0,
    var userSceneStatus:Int = 0
) {
    var llmGenerateSessionId:String? = null
}
