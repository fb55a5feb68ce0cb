/*
 * Wraps an optional AlarmInfo as a value parameter. getShowValue turns it into a time and repeat
 * label, and isMatch compares its id with a result. AlarmState uses the action strings declared
 * here.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.common.utils.ExcludeFiled
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam

import java.text.DecimalFormat

const val ACTION_ALARM_ALERT = "com.android.deskclock.ALARM_ALERT"
const val ACTION_ALARM_DELAY = "com.android.deskclock.ALARM_DELAY"
const val ACTION_ALARM_DONE = "com.android.deskclock.ALARM_DONE"

class AlarmValueParam : IValueParam {

    var alarm: AlarmInfo? = null

    @ExcludeFiled
    private val mDecimalFormat = DecimalFormat("00")
    /**
     * Example: hour 7, minutes 5, daysOfWeek 127 and festival 0 give "7:05 每天". The hour is not
     * zero-padded, and confParam is not used.
     */
    override fun getShowValue(confParam: IConfParam): String {
        if (alarm == null) return ""
        val sb = StringBuilder()
        sb.append(alarm?.hour).append(":")
            .append(mDecimalFormat.format(alarm?.minutes)).append(" ")
        // 重复
        val type = AlarmRepeatType.values().firstOrNull { type ->
            type.daysOfWeek == alarm?.daysOfWeek && type.festival == alarm?.festival
        }
        // When no preset matches both values exactly, the custom label is shown instead.
        if (type == null) sb.append(AlarmRepeatType.CUSTOMISE.desc) else sb.append(type.desc)
        return sb.toString()
    }

    /**
     * oper is ignored. A null alarm never matches, and any result that is neither an AlarmInfo nor
     * a Long returns false.
     */
    override fun isMatch(oper: String?, result: Any): Boolean {
        if (result is AlarmInfo) {
            return alarm != null && alarm!!.id == result.id
        } else if (result is Long) {
            return alarm?.id == result
        }
        return false
    }
}
