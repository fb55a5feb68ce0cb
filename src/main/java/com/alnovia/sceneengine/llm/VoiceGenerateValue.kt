/*
 * Holds a generated scene's actions and conditions, both nullable lists.
 */
package com.alnovia.sceneengine.llm

class VoiceGenerateValue {
    var actions: ArrayList<AbilityDataVoice>? = null
    var conditions: ArrayList<Condition>? = null
}
