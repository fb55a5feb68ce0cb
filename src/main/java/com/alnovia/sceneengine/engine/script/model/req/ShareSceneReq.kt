package com.alnovia.sceneengine.engine.script.model.req

import androidx.annotation.Keep as DeviceConnectionAdapter

import com.alnovia.sceneengine.engine.SharedSceneType

/**
 * sceneType defaults to CUSTOM's type. sceneId stays empty until assigned.
 */
@DeviceConnectionAdapter
data class ShareSceneReq(
    var sceneType: Int = SharedSceneType.CUSTOM.type,
    var sceneId: String = "",
)
