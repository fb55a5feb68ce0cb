/*
 * Mutable time event holding a time string and date info.
 */
package com.alnovia.sceneengine.engine.script.event

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateInfo

class TimeEvent() {
    var time = ""
    var dateInfo = DateInfo()
}
