/*
 * Names a scene to share by id and type code, defaulting to CUSTOM's type; @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.alnovia.sceneengine.engine.script.model.req

import androidx.annotation.Keep

import com.alnovia.sceneengine.engine.SharedSceneType

@Keep
data class ShareSceneReq(
    var sceneType: Int = SharedSceneType.CUSTOM.type,
    var sceneId: String = "",
)
