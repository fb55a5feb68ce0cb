/*
 * Describes a repeat rule for dates that kotlinx.serialization persists, that is turned into
 * localized text for display, and that is tested against a given date. The type code selects the
 * rule kind. configInfo holds its arguments as strings, such as Calendar day-of-week numbers,
 * day-of-month numbers or a year/month/day date with a zero-based month. isLunar switches the
 * yearly rule to a lunar comparison. getShowValue and isMatch each branch on the same type code on
 * their own and share no state other than these three properties.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.DateTimeRepeatInfoType
import com.alnovia.sceneengine.engine.WeekDayDesType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.R
import com.tencent.mars.xlog.Log
import kotlinx.serialization.Serializable
import smoothpath.LunarConverter
import java.util.Calendar

/**
 * kotlinx.serialization persists type, configInfo and isLunar.
 */
@Serializable
class DateRepeatValueParam : IValueParam {
    /**
     * Code from DateTimeRepeatInfoType that chooses the rule; null, or a code with no branch
     * below, gives empty text and never matches.
     */
    var type: Int? = null
    /**
     * Rule arguments as strings whose format depends on type; ONE_DAY display and DAY_OF_YEAR
     * matching read only the entry at index 0.
     */
    var configInfo: MutableList<String>? = null
    /**
     * Read only by DAY_OF_YEAR: when true, the yearly date is shown and compared as a lunar month
     * and day.
     */
    var isLunar: Boolean = false

    /**
     * Appends the label for the chosen type into result; the "$" in each description template is
     * replaced literally with the day text.
     */
    override fun getShowValue(confParam: IConfParam): String {
        val result = StringBuilder()
        when (type) {
            DateTimeRepeatInfoType.ONE_TIME.getType() -> {
                result.append(DateTimeRepeatInfoType.ONE_TIME.getDesc())
            }
            DateTimeRepeatInfoType.EVERYDAY.getType() -> {
                result.append(DateTimeRepeatInfoType.EVERYDAY.getDesc())
            }
            DateTimeRepeatInfoType.WORKDAY.getType() -> {
                result.append(DateTimeRepeatInfoType.WORKDAY.getDesc())
            }
            DateTimeRepeatInfoType.HOLIDAY.getType() -> {
                result.append(DateTimeRepeatInfoType.HOLIDAY.getDesc())
            }
            DateTimeRepeatInfoType.MONDAY_TO_FRIDAY.getType() -> {
                result.append(DateTimeRepeatInfoType.MONDAY_TO_FRIDAY.getDesc())
            }
            DateTimeRepeatInfoType.DAY_OF_WEEK.getType() -> {
                // Each entry is looked up by WeekDayDesType.week, and entries with no match add no
                // text.
                configInfo?.forEachIndexed { index, s ->
                    val weekDay = WeekDayDesType.values().firstOrNull { s == it.week }
                    weekDay?:return@forEachIndexed
                    // A single day uses the plain template; several days get one heading, then
                    // each day's short template, with "、" after every index except the last.
                    if (configInfo!!.size == 1) {
                        result.append(DateTimeRepeatInfoType.DAY_OF_WEEK.getDesc().replace("$", weekDay.desc))
                    } else {
                        if (result.isEmpty()) {
                            result.append(BaseApplication.appContext.getString(R.string.weekday_desc_head2))
                        }
                        result.append(DateTimeRepeatInfoType.DAY_OF_WEEK.getDesc2().replace("$", weekDay.desc))
                        if (index != configInfo!!.size - 1) {
                            result.append("、")
                        }
                    }
                }
            }
            DateTimeRepeatInfoType.DAY_OF_MONTH.getType() -> {
                configInfo?.takeIf { it.isNotEmpty() }?.let {
                    var day = DateTimeRepeatInfoType.DAY_OF_MONTH.getDesc()
                    val stringBuilder = StringBuilder()
                    // Entries are joined in list order, so ["1","15"] becomes "1、15" inside the
                    // month template.
                    it.forEachIndexed { index, s -> 
                        stringBuilder.append(s)
                        if (index != configInfo!!.size - 1) {
                            stringBuilder.append("、")
                        }
                    }
                    day = day.replace("$", stringBuilder.toString())
                    result.append(day)
                }
            }
            DateTimeRepeatInfoType.ONE_DAY.getType() -> {
                configInfo?.takeIf { it.isNotEmpty() }?.let {

                    val config = configInfo?.get(0)
                    config?.let {
                        // Stored as year/month/day with a zero-based month, as isMatch builds it
                        // from Calendar.MONTH, so "2024/2/15" is shown with month 3. Text that
                        // does not split into exactly three parts shows nothing, and a non-numeric
                        // month throws NumberFormatException.
                        val parts = config.split("/")
                        if (parts.size == 3) {
                            val formatText = BaseApplication.appContext.getString(R.string.date_format)
                            result.append(formatText.format(parts[0], parts[1].toInt() + 1, parts[2]))
                        }
                    }
                }

            }
            DateTimeRepeatInfoType.DAY_OF_YEAR.getType() -> {
                configInfo?.takeIf { it.isNotEmpty() }?.let {
                    val config = configInfo?.get(0)
                    config?.let {
                        val parts = config.split("/")
                        if (parts.size == 3) {
                            val monthDay: String
                            if (isLunar) {
                                val lunarYMonth = BaseApplication.appContext.resources.getStringArray(
                                    R.array.lunarDays
                                )
                                val lunarMonth = BaseApplication.appContext.resources.getStringArray(
                                    R.array.lunarMonths
                                )
                                val runMonth = BaseApplication.appContext.resources.getString(
                                    R.string.leapMonth
                                )
                                // The stored solar date is converted with a one-based month, and
                                // the result is read as lunar year, month, day and leap flag at
                                // indexes 0 to 3.
                                val resultLunar =
                                    LunarConverter.convert(parts[0].toInt(), parts[1].toInt() + 1, parts[2].toInt())
                                // A leap flag of 1 prefixes the leap-month word; the lunar month
                                // and day are one-based, so 1 is subtracted to index the resource
                                // arrays.
                                val lunarMonthText = if (resultLunar[3] == 1) {
                                    runMonth + lunarMonth[resultLunar[1] - 1]
                                } else {
                                    lunarMonth[resultLunar[1] - 1]
                                }
                                val month = lunarMonthText
                                Log.d(TAG, "getShowValue: solar = ${parts[0]}-${parts[1]}-${parts[2]}; lunar = ${resultLunar[0]}-${resultLunar[1]}-${resultLunar[2]}, isLeap = ${resultLunar[3]}")
                                val formatText = BaseApplication.appContext.getString(R.string.date_format_month_day)
                                monthDay = formatText.format(month, lunarYMonth[resultLunar[2] - 1])
                            } else {
                                val formatText = BaseApplication.appContext.getString(R.string.date_format_month_day)
                                // The solar display drops the year and shifts the zero-based
                                // month, so "2023/11/25" gives month 12 and day 25.
                                monthDay = formatText.format(parts[1].toInt() + 1, parts[2])
                            }
                            result.append(monthDay)

                        }
                    }
                }
            }
        }
        // A type with no branch returns an empty string.
        return result.toString().trim()
    }

    /**
     * Only DateInfo results are tested; each branch returns early on a match and otherwise falls
     * through to the final false.
     */
    override fun isMatch(oper: String?, result: Any): Boolean {
        if (result !is DateInfo) {
            return false
        }
        when (type) {
            // ONE_TIME and EVERYDAY match any date without reading configInfo.
            DateTimeRepeatInfoType.ONE_TIME.getType() -> {
                return true
            }
            DateTimeRepeatInfoType.EVERYDAY.getType() -> {
                return true
            }
            DateTimeRepeatInfoType.WORKDAY.getType() -> {
                // Workday and holiday status comes from the DateInfo's dateType, not from its
                // calendar.
                if (result.dateType == DateTimeRepeatInfoType.WORKDAY.getType()) {
                    return true
                }
            }
            DateTimeRepeatInfoType.HOLIDAY.getType() -> {
                if (result.dateType == DateTimeRepeatInfoType.HOLIDAY.getType()) {
                    return true
                }
            }
            DateTimeRepeatInfoType.MONDAY_TO_FRIDAY.getType() -> {
                // WEEK_DAY holds the Calendar constants for Monday through Friday; a null calendar
                // yields null, which is not in the list.
                if (result.calendar?.get(Calendar.DAY_OF_WEEK) in WEEK_DAY) {
                    return true
                }
            }
            DateTimeRepeatInfoType.DAY_OF_WEEK.getType() -> {
                // configInfo stores Calendar DAY_OF_WEEK numbers as strings, such as "1" for
                // Sunday; a null list falls through to false.
                val day = result.calendar?.get(Calendar.DAY_OF_WEEK)
                configInfo?.let {
                    return configInfo!!.contains(day.toString())
                }
            }
            DateTimeRepeatInfoType.DAY_OF_MONTH.getType() -> {
                configInfo?.takeIf { it.isNotEmpty() }?.let {
                    // Any entry equal to the day of the month matches, so "15" matches the 15th;
                    // every entry is checked even though only the first is logged.
                    val day = result.calendar?.get(Calendar.DAY_OF_MONTH)
                    Log.d(TAG, "isMatch: configInfo = ${configInfo?.get(0)}, day = $day")
                    return configInfo?.contains(day.toString()) == true
                }
            }

            DateTimeRepeatInfoType.ONE_DAY.getType() -> {
                configInfo?.takeIf { it.isNotEmpty() }?.let {
                    val day = result.calendar?.get(Calendar.DAY_OF_MONTH)
                    val month = result.calendar?.get(Calendar.MONTH)
                    val year = result.calendar?.get(Calendar.YEAR)
                    // The key uses a zero-based month with no padding, so 15 March 2024 becomes
                    // "2024/2/15" and must equal an entry exactly.
                    val date = year.toString() + "/" + month + "/" + day
                    val config = configInfo?.get(0)
                    Log.d(TAG, "isMatch: configInfo = ${config}, date = ${date}")
                    return configInfo?.contains(date) == true
                }
            }
            DateTimeRepeatInfoType.DAY_OF_YEAR.getType() -> {
                configInfo?.takeIf { it.isNotEmpty() }?.let {
                    if (isLunar) {
                        val day = result.calendar?.get(Calendar.DAY_OF_MONTH)
                        val month = result.calendar?.get(Calendar.MONTH)
                        val year = result.calendar?.get(Calendar.YEAR)
                        if (year != null && month != null && day != null) {
                            // Both the given date and the configured date are converted to lunar,
                            // each passed with a one-based month.
                            val resultLunar = LunarConverter.convert(year, month + 1, day)
                            Log.i(TAG, "isMatch: resultLunar =  ${resultLunar[0]}-${resultLunar[1]}-${resultLunar[2]}, isLeap = ${resultLunar[3]}")
                            val config = configInfo?.get(0)
                            return config?.let {
                                val parts = config.split("/")
                                if (parts.size == 3) {
                                    // The configured year only decides which lunar date that solar
                                    // day falls on; the leap flag at index 3 is logged but not
                                    // compared.
                                    val solarConfig = LunarConverter.convert(
                                        parts[0].toInt(),
                                        parts[1].toInt() + 1,
                                        parts[2].toInt()
                                    )
                                    Log.i(
                                        TAG,
                                        "isMatch: solarConfig = ${solarConfig[0]}-${solarConfig[1]}-${solarConfig[2]}, isLeap = ${solarConfig[3]}"
                                    )
                                    // Same lunar month and day, regardless of year
                                    val isMatch = solarConfig[1] == resultLunar[1] && solarConfig[2] == resultLunar[2]
                                    Log.d(TAG, "isMatch: $isMatch")
                                    return isMatch
                                }
                                // Returned when the entry does not split into three parts; a null
                                // entry also gives false through the elvis.
                                false
                            } ?: false
                        } else {
                            return false
                        }
                    } else {
                        val day = result.calendar?.get(Calendar.DAY_OF_MONTH)
                        // Builds month/day with a zero-based month, so 25 December gives "11/25".
                        val date = result.calendar?.get(Calendar.MONTH).toString() + "/" + day
                        val firstConfig = configInfo?.get(0)
                        // Configured as year/month/day; only month and day have to match
                        val result = configInfo?.get(0)?.let { config ->
                            config.split("/").takeLast(2).joinToString("/") == date
                        }
                        Log.d(TAG, "isMatch: configInfo = ${firstConfig}, date = ${date}, result = $result")
                        // Only the first entry's last two parts are compared, so "2023/11/25"
                        // matches 25 December of every year; a missing entry gives null and
                        // returns false.
                        return result == true
                    }
                }
            }
        }
        // Reached by unknown types and by branches whose checks fail.
        return false
    }

    companion object {
        private const val TAG = "DateRepeatValueParam"
        /**
         * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
         */
        private val WEEK_DAY = listOf(2, 3, 4, 5, 6)
        private val WEEKEND_DAY = listOf(7, 1)
    }
}
