package com.alnovia.sceneengine.extern.data

import com.alnovia.sceneengine.extern.BaseSupportData
import com.alnovia.sceneengine.extern.Constants

/** The answer to a generated scene: [code] and [msg] of a [Constants.AicyLlmGenerateErrorCode]. */
class AicyLlmGenerateSceneRespData : BaseSupportData(Constants.DATA_TYPE_LLM_GENERATE_SCENE_RESP) {
    var sessionId: String = ""
    var code: Int = 0
    var msg: String = ""
}
