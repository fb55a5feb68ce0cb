/*
 * Holds one requirement's type and text, plus a precheck flag that defaults to true.
 */
package com.alnovia.sceneengine.engine.script.model.script

data class AbilityRequireInfo(
    var runPrecheck: Boolean = true,
    var type: Int = 0,
    var requireInfo: String = ""
)
