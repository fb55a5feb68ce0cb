/*
 * Carries a scene's name, action count, ids, version and icon with its ability requirements,
 * script details and devices; executeType defaults to the AUTO type code.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.engine.ExecuteAskType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityRequireInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo

import java.util.ArrayList

/**
 * All three lists default to null rather than empty, so readers must null-check them; icon is
 * nullable but starts as an empty string.
 */
data class CreateSceneRespWrapLogout(
    var name: String = "",
    var actionNum: Int = 0,
    var executeType: Int = ExecuteAskType.AUTO.type,
    var tempSceneId: String = "",
    var id: String = "",
    var requireInfos: ArrayList<AbilityRequireInfo>? = null,
    var sceneVer: Int = 0,
    var scripts: ArrayList<ScriptDetailInfo>? = null,
    var deviceInfos: ArrayList<SceneDevice>? = null,
    var icon: String? = ""
)
