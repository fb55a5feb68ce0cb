package com.alnovia.sceneengine.extern.data

import com.alnovia.sceneengine.extern.BaseSupportData
import com.alnovia.sceneengine.extern.Constants

/** A scene that the voice assistant generated: its name, its script JSON ([data]) and the session. */
class AicyLlmGenerateSceneData : BaseSupportData(Constants.DATA_TYPE_LLM_GENERATE_SCENE) {
    var sessionId: String = ""
    var sceneName: String = ""
    var data: String = ""
}
