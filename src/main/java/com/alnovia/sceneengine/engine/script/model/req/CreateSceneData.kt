/*
 * Carries one scene's ids, icon, name, description, version and optional device and script lists
 * for a create request.
 */
package com.alnovia.sceneengine.engine.script.model.req

import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo

/**
 * Unset fields default to empty strings, version 0 and null lists.
 */
data class    CreateSceneData(
    var tempSceneId: String? = "",
    var id: String = "",
    var icon: String? = "",
    var name: String? = "",
    var description: String = "",
    var sceneVer: Int = 0,
    var deviceInfos: List<SceneDevice>? = null,
    var scripts: List<ScriptDetailInfo>? = null,
)
