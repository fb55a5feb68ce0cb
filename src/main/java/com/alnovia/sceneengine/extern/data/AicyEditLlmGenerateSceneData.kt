package com.alnovia.sceneengine.extern.data

import com.alnovia.sceneengine.extern.BaseSupportData
import com.alnovia.sceneengine.extern.Constants

/** Asks to open the scene generated in session [sessionId] for editing. */
class AicyEditLlmGenerateSceneData : BaseSupportData(Constants.DATA_TYPE_LLM_EDIT_SCENE) {
    var sessionId: String = ""
}
