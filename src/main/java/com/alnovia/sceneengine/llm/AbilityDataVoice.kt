/*
 * Holds an ability's sign string together with an optional list of value parameters.
 */
package com.alnovia.sceneengine.llm

import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

import java.util.ArrayList

class AbilityDataVoice {
    var abilitySign: String = ""
    var params: ArrayList<AbilityValueParams>? = null
}
