package com.alnovia.sceneengine.engine.script.model.req

import androidx.annotation.Keep as DeviceConnectionAdapter

/**
 * An unset shareCode is an empty string, not null.
 */
@DeviceConnectionAdapter
data class ShareSceneDetailReq(
    var shareCode: String = "",
)
