/*
 * Time tick event holding a time string and date info.
 */
package com.alnovia.sceneengine.engine.script.event

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateInfo

class TimeTickEvent {
    var time: String = ""
    var dateInfo = DateInfo()
}
