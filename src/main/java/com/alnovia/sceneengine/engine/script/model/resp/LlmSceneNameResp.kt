package com.alnovia.sceneengine.engine.script.model.resp

/**
 * What the LLM endpoints (scene name, operate plan) put in data, as a JSON string: the model's answer.
 */
class LlmSceneNameResp {
    var answer: String? = null
}
