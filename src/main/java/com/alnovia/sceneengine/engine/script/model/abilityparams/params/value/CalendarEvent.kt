/*
 * Holds a serializable calendar event whose repeatRule is an RRULE-style string such as
 * "FREQ=WEEKLY;WKST=MO". getRepeatRule classifies that string into the RepeatRule enum.
 * getRepeatRuleDesc then turns it into display text through the app context's string resources.
 * For weekly and monthly rules, a weekday or month day parsed from the same string is passed as
 * the format argument.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.R
import kotlinx.serialization.Serializable

@Serializable
data class CalendarEvent(
    var id: Long = 0,
    var title: String = "", // 日程标题
    var organizer: String = "", // 日程组织者
    var description: String? = null, // 日程描述
    var startTime: Long = 0, // 日程开始时间
    var endTime: Long = 0, // 日程结束时间
    var eventTimeZone: String? = null, // 日程时区
    var eventLocation: String? = null, // 日程位置
    var eventEndTimeZone: String? = null, // 日程结束时间时区
    var duration: Long? = null, // 日程持续时间
    var allDay: Boolean = false,// 日程是否为全天事件
    var repeatRule: String? = null, // 重复规则
    var repeatDate: String? = null, // 重复日期
    var comment: String? = null, // 备注
    var date: String? = null, // 日程日期
    var eventType: String? = null,// 日程类型
    var remindersJson: String? = null,// 提醒项目，Json格式
    var isLunar: Boolean? = null, //是否是农历
    var isLeapMonth: Boolean? = null
) {

    /**
     * desc is the exact rule string matched against repeatRule, and showText is a string resource
     * id; NON uses empty strings and 0 and is never passed to getString.
     */
    enum class RepeatRule(var type: Int, val value: String, val desc: String, val showText: Int) {
        NON(0, "", "", 0),
        DAILY(
            1,
            "daily",
            "FREQ=DAILY;WKST=MO",
            R.string.daily
        ),
        WEEKLY(
            2,
            "weekly",
            "FREQ=WEEKLY;WKST=MO",
            R.string.weekly
        ),
        MONTHLY(
            3,
            "monthly",
            "FREQ=MONTHLY;WKST=MO",
            R.string.monthly
        ),
        YEARLY(
            4,
            "yearly",
            "FREQ=YEARLY;WKST=MO",
            R.string.yearly
        ),
        WORKDAY(
            5,
            "workday",
            "FREQ=WEEKLY;WKST=MO;BYDAY=MO,TU,WE,TH,FR",
            R.string.workday
        )
    }

    /**
     * DAILY, YEARLY and WORKDAY need an exact match, while WEEKLY and MONTHLY match by prefix, so
     * extra parts like BYDAY or BYMONTHDAY still classify. WORKDAY must be tested before the
     * WEEKLY prefix check, since its string starts with WEEKLY's desc. Null or unknown rules give
     * NON.
     */
    fun getRepeatRule(): RepeatRule {
        return when {
            repeatRule == RepeatRule.DAILY.desc -> {
                RepeatRule.DAILY
            }

            repeatRule == RepeatRule.YEARLY.desc -> {
                RepeatRule.YEARLY
            }

            repeatRule == RepeatRule.WORKDAY.desc -> {
                RepeatRule.WORKDAY
            }

            this.repeatRule?.startsWith(RepeatRule.WEEKLY.desc) == true -> {
                RepeatRule.WEEKLY
            }

            this.repeatRule?.startsWith(RepeatRule.MONTHLY.desc) == true -> {
                RepeatRule.MONTHLY
            }

            else -> {
                RepeatRule.NON
            }
        }
    }

    /**
     * "FREQ=MONTHLY;WKST=MO;BYMONTHDAY=15" splits into two parts and returns "15". Anything after
     * the number is kept too. Returns null if the marker is absent or appears twice.
     */
    private fun getMonthRepeatDay(): String? {
        return repeatRule?.split("BYMONTHDAY=")?.let {
            if (it.size == 2) {
                it[1]
            } else {
                null
            }
        }
    }

    /**
     * Returns only one Chinese day character, taking the first code found in MO to SU order. So
     * "BYDAY=TH,TU" yields the one for TU. Returns null without exactly one BYDAY= or without a
     * known code.
     */
    private fun getWeekRepeatDay(): String? {
        return this.repeatRule?.split("BYDAY=")?.let {
            if (it.size == 2) {
                when {
                    it[1].contains("MO") -> {
                        "一"
                    }

                    it[1].contains("TU") -> {
                        "二"
                    }

                    it[1].contains("WE") -> {
                        "三"
                    }

                    it[1].contains("TH") -> {
                        "四"
                    }

                    it[1].contains("FR") -> {
                        "五"
                    }

                    it[1].contains("SA") -> {
                        "六"
                    }

                    it[1].contains("SU") -> {
                        "日"
                    }

                    else -> {
                        null
                    }
                }
            } else {
                null
            }
        }
    }

    /**
     * Returns null for NON. For weekly or monthly rules the parsed day, possibly null, fills the
     * resource's format argument.
     */
    fun getRepeatRuleDesc(): String? {
        val rep = this.getRepeatRule()
        return when (rep) {
            RepeatRule.NON -> {
                null
            }

            RepeatRule.WEEKLY -> {
                BaseApplication.appContext.getString(rep.showText, getWeekRepeatDay())
            }

            RepeatRule.MONTHLY -> {
                BaseApplication.appContext.getString(rep.showText, getMonthRepeatDay())
            }

            else -> {
                BaseApplication.appContext.getString(rep.showText)
            }
        }
    }
}
