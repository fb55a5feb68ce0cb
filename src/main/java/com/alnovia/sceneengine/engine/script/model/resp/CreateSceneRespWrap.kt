/*
 * Groups a scene's name, action count and execution type code with its response data list and the
 * request it came from.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import com.alnovia.sceneengine.engine.ExecuteAskType
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq

/**
 * Both the data list and the request default to null; executeType starts at the AUTO type code.
 */
data class CreateSceneRespWrap(
    var name: String = "",
    var actionNum: Int = 0,
    var executeType: Int = ExecuteAskType.AUTO.type,
    var createSceneRespData: List<CreateSceneRespData>? = null,
    var createSceneReq: CreateSceneReq? = null

)
