/*
 * Pairs an input string with an optional expected VoiceGenerateValue output.
 */
package com.alnovia.sceneengine.llm

class LLMGenerateTestData {
    var input_data: String = ""
    var pre_output_json_data: VoiceGenerateValue? = null
}
