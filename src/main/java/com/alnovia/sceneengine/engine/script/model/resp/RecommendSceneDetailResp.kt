/*
 * Describes one recommended scene in detail: identity, version, device type ids, required
 * abilities and scripts.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.engine.script.model.script.AbilityRequireInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo

/**
 * This is a plain class, so no equals, hashCode, toString or copy are generated for it.
 */
class RecommendSceneDetailResp(
    var id: String = "",
    var icon: String? = "",
    var name: String? = "",
    var description: String? = "",
    var sceneVer: Int = 0,
    var sceneDeviceType: Int = 0,
    var deviceTypeIds: ArrayList<Int>? = null,
    var requireInfos: ArrayList<AbilityRequireInfo>? = null,
    var scripts: ArrayList<ScriptDetailInfo>? = null
)
