package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import java.util.Calendar

data class DateInfo(
    // -1 when the date type is not set
    var dateType: Int = -1,
    var calendar: Calendar? = null,
    var isLunar: Boolean = false
) {
    /**
     * isLunar is left out of this text.
     */
    override fun toString(): String {
        return "[dateType: $dateType, calendar: $calendar]"
    }
}
