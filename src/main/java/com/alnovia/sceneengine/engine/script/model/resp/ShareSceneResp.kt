/*
 * Carries the details of a shared scene as strings that all default to empty.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import androidx.annotation.Keep

@Keep
data class ShareSceneResp(
    var name: String = "",
    var shareCode: String = "",
    var sceneAuthor: String = "",
    var sharerName: String = "",
    var desc: String = ""
)
