/*
 * Stores a time condition, either a single clock time or a start–end range, and answers two
 * questions about it: how to display it and whether a given clock-time string matches it. The type
 * field picks the mode. For ranges, getShowValue and isMatch split value on "-" or "~" and pass
 * the halves to private helpers, which turn each "H:m" into minutes since midnight. The companion
 * helpers are stateless and pad or compare single times.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.TimeInfoType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.R
import com.tencent.mars.xlog.Log
import kotlinx.serialization.Serializable
import java.text.DecimalFormat

@Serializable
class TimeValueParam : IValueParam {
    /**
     * Compared against TimeInfoType.TIME_POINT and TIME_PERIOD; any other number makes isMatch
     * return false.
     */
    var type: Int = 0
    /**
     * Holds "H:m" for a point, or two such times joined by "-" or "~" for a period.
     */
    var value: String = ""

    companion object {
        const val TAG = "TimeValueParam"
        private val mDecimalFormat = DecimalFormat("00")
        /**
         * Zero-pads both parts, so "7:5" becomes "07:05". If the text lacks a colon or has
         * non-numeric parts, the exception is caught and the input is returned unchanged.
         */
        fun formatTime(point: String): String {
            return try {
                val split = point.split(":")
                val hour = split[0].toInt()
                val minute = split[1].toInt()
                mDecimalFormat.format(hour) + ":" + mDecimalFormat.format(minute)
            } catch (e: Exception) {
                e.printStackTrace()
                point
            }
        }

        /**
         * Compares hours and minutes as numbers, so "07:05" and "7:5" count as equal.
         */
        fun judgeTimeEqual(
            point: String,
            target: String
        ): Boolean {
            var split = target.split(":")
            val hour = split[0].toInt()
            val minute = split[1].toInt()
            split = point.split(":")
            val pointHour = split[0].toInt()
            val pointMinute = split[1].toInt()
            if (hour != pointHour) {
                return false
            } else if (minute != pointMinute) {
                return false
            }
            return true
        }
    }

    /**
     * An ordinary range returns the stored value unchanged. When start is not before end, as with
     * "22:00" and "06:00", it shows start, " ~ ", the localized next-day label and then end.
     */
    private fun getTimePointInTimePeriodShowText(start: String, end: String): String {
        val startSplit = start.split(":")
        val endSplit = end.split(":")

        val startHour = startSplit[0].trim().toInt()
        val startMinute = startSplit[1].trim().toInt()

        val endHour = endSplit[0].trim().toInt()
        val endMinute = endSplit[1].trim().toInt()

        val startTotalMinutes = 60 * startHour + startMinute
        val endTotalMinutes = 60 * endHour + endMinute
        
        return if (startTotalMinutes < endTotalMinutes) {
            value
        } else {
            start + " ~ " + BaseApplication.appContext
                .getString(R.string.next_day) + end
        }
    }

    /**
     * 判断时间点是否在时间段内
     * @param start 开始时间点 格式为HH:mm：7:30
     * @param end 结束时间点 格式为HH:mm：8:00
     * @param point 时间点 格式为HH:mm：7:40
     */
    private fun judgeTimePointInTimePeriod(start: String, end: String, point: String): Boolean {
        val startSplit = start.split(":")
        val endSplit = end.split(":")
        val pointSplit = point.split(":")

        val startHour = startSplit[0].trim().toInt()
        val startMinute = startSplit[1].trim().toInt()

        val endHour = endSplit[0].trim().toInt()
        val endMinute = endSplit[1].trim().toInt()

        val pointHour = pointSplit[0].trim().toInt()
        val pointMinute = pointSplit[1].trim().toInt()

        val startTotalMinutes = 60 * startHour + startMinute
        val endTotalMinutes = 60 * endHour + endMinute
        val pointTotalMinutes = 60 * pointHour + pointMinute

        // Equal ends are treated as a whole-day period, so any point matches. For an overnight
        // range such as 22:00 to 06:00 (1320 and 360 minutes), 23:30 (1410) passes the evening
        // clause and 05:00 (300) passes the morning clause, while 12:00 (720) fails both.
        return if (startTotalMinutes == endTotalMinutes) {
            true
        } else if (startTotalMinutes < endTotalMinutes) {
            startTotalMinutes <= pointTotalMinutes && pointTotalMinutes <= endTotalMinutes
        } else {
            // 开始时间大于结束时间，包含endTime
            (startTotalMinutes <= pointTotalMinutes && pointTotalMinutes < 60 * 24 + 1) ||
                (pointTotalMinutes in 0..endTotalMinutes)
        }
    }

    /**
     * Reads value as a single time; a period value such as "7:30-8:00" leaves "30-8" as the minute
     * part, so toInt throws.
     */
    val pointTime: Pair<Int, Int> get() {
        val split = value.split(":")
        val hour = split[0].toInt()
        val minute = split[1].toInt()
        return Pair(hour, minute)
    }

    override fun getShowValue(confParam: IConfParam): String {
        val sb = StringBuilder()
        // Point values are only padded; every other type is shown as a period, split on "-" if
        // present, otherwise on "~".
        if (type == TimeInfoType.TIME_POINT.type) {
            sb.append(formatTime(value))
        } else {
            val split = value.run {
                if (contains("-")) {
                    split("-")
                } else {
                    split("~")
                }
            }
            sb.append(getTimePointInTimePeriodShowText(split[0].trim(), split[1].trim()))
        }
        return sb.toString().trim()
    }

    override fun isMatch(oper: String?, result: Any): Boolean {
        logD(
            TAG,
            "isMatch type $type, result $result value $value"
        )
        // A non-string result never matches. Parsing errors in a period are caught and logged, and
        // give false.
        return (result is String) && when (type) {
            TimeInfoType.TIME_POINT.type -> {
                judgeTimeEqual(result, value)
            }

            TimeInfoType.TIME_PERIOD.type -> {
                try {
                    val split = value.run {
                        if (contains("-")) {
                            split("-")
                        } else {
                            split("~")
                        }
                    }
                    judgeTimePointInTimePeriod(split[0].trim(), split[1].trim(), result)
                } catch (e: Exception) {
                    Log.d(TAG, "isMatch failed: $e")
                    false
                }
            }

            else -> {
                false
            }
        }
    }
}
