/*
 * Names a scene to delete by id and version; the defaults are an empty id and 0.
 */
package com.alnovia.sceneengine.engine.script.model.req

data class DelSceneScriptData(
    var id: String = "",
    var sceneVer: Int = 0,
)
