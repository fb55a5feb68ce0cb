package com.alnovia.sceneengine.llm

/**
 * A location param as the model writes it, {"address":"家"}: the place named in words, before it is matched to
 * home, company, the current position or a custom address.
 */
class LLMLocationValueParam {
    var address: String? = null
}
