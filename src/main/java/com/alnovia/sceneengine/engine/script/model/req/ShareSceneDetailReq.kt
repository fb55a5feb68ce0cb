/*
 * Carries a share code; @Keep stops code shrinking from removing or renaming the class.
 */
package com.alnovia.sceneengine.engine.script.model.req

import androidx.annotation.Keep

@Keep
data class ShareSceneDetailReq(
    var shareCode: String = "",
)
