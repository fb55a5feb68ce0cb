/*
 * Checks whether a calendar event described by script parameters exists on the device. doCheck
 * parses the parameters into a CalendarEvent and maps its eventType text to an EventDayType by
 * numeric code. It then reads the device events of that type and returns SUCCESS on the first one
 * whose title, repeat rule and date all match. Dates are compared in one of three ways: lunar date
 * text with the leap-month flag, month and day only for yearly-style events, or exact start time
 * otherwise. A failed parse, an unknown type or no match yields PARAM_DATA_UNAVAILABLE.
 */
package com.alnovia.sceneengine.abilityimpl.availability.datacheck

import com.alnovia.sceneengine.abilityimpl.ability.calendar.CalendarUtil
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEvent
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import java.util.Calendar

/**
 * Calendar日历能力数据参数检测器
 * 日历事件
 * @see AbilityParamParser.parserCalendarEvent
 */
object CalendarValueParamChecker : IAbilityValueParamChecker {

    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String,
    ): CheckItemResult {
        logD("CalendarValueParamChecker check")
        // A null parse result ends the check before any calendar data is read.
        val calendarEvent = AbilityParamParser.parserCalendarEvent(key, params, info)?: return CheckItemResult(CheckItemResultType.PARAM_DATA_UNAVAILABLE)

        // 步骤 1. 根据calendarEvent.eventType获取请求的事件类型
        val eventType = CalendarUtil.EventDayType.entries.toTypedArray().find { calendarEvent.eventType != null && it.type == calendarEvent.eventType!!.toInt()} ?: return CheckItemResult(CheckItemResultType.PARAM_DATA_UNAVAILABLE)

        // 步骤 2. 主动获取日历数据，匹配数据参数
        val events = CalendarUtil.getCalenderEvent(BaseApplication.appContext, eventType)
        // Events are checked in the order returned, and the first full match ends the loop; an
        // empty list falls through to the final return.
        for (e in events) {
            val isTitleMatch = (e.title == calendarEvent.title) // title
            val isRepeatRuleMatch = e.repeatRule == calendarEvent.repeatRule // repeatRule
            // The lunar branch needs both sides flagged lunar; if only one is, the comparison
            // drops to the month-day or start-time branch. In the yearly test that follows, an
            // exception from getRepeatRule counts as null, so it only fails that condition instead
            // of aborting the check.
            var isDateMatch = if (calendarEvent.isLunar == true && e.isLunar == true) {
                (e.date == calendarEvent.date && e.isLeapMonth == calendarEvent.isLeapMonth) // LUNAR日期数据直接比对
            } else if (eventType == CalendarUtil.EventDayType.BIRTHDAY || eventType == CalendarUtil.EventDayType.MEMORIAL_DAY
                || (try { calendarEvent.getRepeatRule() } catch (ex: Exception) { null }) == CalendarEvent.RepeatRule.YEARLY
                || (try { e.getRepeatRule() } catch (ex: Exception) { null }) == CalendarEvent.RepeatRule.YEARLY) {
                // 忽略年，比较月日
                fun monthDayFromDateString(dateString: String?): Pair<String, String>? {
                    return try {
                        // The date text is split on "/", and month and day are taken as text without
                        // leading zeros. For example, "2024/03/15" gives ("3", "15"). Fewer than three
                        // parts returns null.
                        val parts = dateString?.split("/") ?: return null
                        if (parts.size >= 3) parts[1].trimStart('0') to parts[2].trimStart('0') else null
                    } catch (e: Exception) {
                        null
                    }
                }

                // Calendar.MONTH is zero-based, hence the +1, and numbers are rendered without
                // leading zeros to match monthDayFromDateString; for example, 5 March in the
                // default time zone gives ("3", "5").
                fun monthDayFromMillis(millis: Long): Pair<String, String> {
                    val calendar = Calendar.getInstance().apply { timeInMillis = millis }
                    val month = (calendar.get(Calendar.MONTH) + 1).toString()
                    val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
                    return month to day
                }

                // Date text is preferred and startTime is used only when the text is null or has
                // fewer than three parts; for example, "2023/03/15" and "2024/3/15" both give
                // ("3", "15") and so match across years.
                val calendarEventMonthDay = monthDayFromDateString(calendarEvent.date) ?: monthDayFromMillis(calendarEvent.startTime)
                val eventMonthDay = monthDayFromDateString(e.date) ?: monthDayFromMillis(e.startTime)
                eventMonthDay == calendarEventMonthDay
            } else {
                // Exact millisecond equality, so the same day at a different time does not match.
                e.startTime == calendarEvent.startTime // SOLAR按照开始时间比对
            }
            //判断事件的准确性
            if (isTitleMatch && isDateMatch && isRepeatRuleMatch) {
                return CheckItemResult(CheckItemResultType.SUCCESS)
            }
        }

        return CheckItemResult(CheckItemResultType.PARAM_DATA_UNAVAILABLE)
    }
}
