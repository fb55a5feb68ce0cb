/*
 * Wraps an optional calendar event as a serializable value parameter that shows the event's title
 * and matches anything.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import kotlinx.serialization.Serializable

@Serializable
class CalendarEventValueParam : IValueParam {
    var calendarEvent: CalendarEvent? = null

    override fun getShowValue(confParam: IConfParam): String {
        val sb = StringBuilder()
        calendarEvent?.also {
            sb.append(it.title)
        }
        return sb.toString().trim()
    }

    /**
     * Returns true whatever oper and result are, so this parameter never rules a match out.
     */
    override fun isMatch(oper: String?, result: Any): Boolean {
        return true
    }
}
